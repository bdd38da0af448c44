/*
 * Robolectric tests for the forgotten-password screen reached from the login screen's link.
 * openForget opens the login screen and taps through to ForgetPasswordsActivity, keeping both in
 * fields that the helpers and later steps use; the screen starts in email mode, and
 * tv_change_forget_psw_way switches it to phone mode with the SMS code and password rows.
 * requestCode taps send and reads the code the bench cloud issued for the number, fillPhone fills
 * all four phone-mode fields, and waitForAlert polls for a message that arrives with a cloud
 * reply. tearDown switches the bench cloud back on and finishes the forget screen before closing
 * the rest.
 */
package com.example.jiebao.modules.user;

import android.view.View;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.R;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.jiebao.modules.user.UserScreens.alert;
import static com.example.jiebao.modules.user.UserScreens.click;
import static com.example.jiebao.modules.user.UserScreens.openLogin;
import static com.example.jiebao.modules.user.UserScreens.registerOnCloud;
import static com.example.jiebao.modules.user.UserScreens.string;
import static com.example.jiebao.modules.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forgotten password, reset from the login screen by phone with the SMS code or by email, the
 * page that follows, and the errors on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordsTest {

    /**
     * Kept open under the forget screen; the phone test returns to it to log in with the new
     * password.
     */
    private LoginActivity login;
    /**
     * Set by openForget; tearDown finishes it if it is still open.
     */
    private ForgetPasswordsActivity forget;

    @Before
    public void setUp() {
        UserScreens.reset();
    }

    @After
    public void tearDown() {
        // u7_resetRefused switches the cloud off and never switches it back, so tearDown restores
        // it for the next test.
        GizBench.cloudReachable = true;
        if (forget != null && !forget.isFinishing()) {
            forget.finish();
        }
        AppTestSupport.closeAll();
    }

    private ForgetPasswordsActivity openForget() {
        login = openLogin(true);
        click(login, R.id.tv_forget_passwords);
        forget = AppTestSupport.next(login, ForgetPasswordsActivity.class);
        return forget;
    }

    /**
     * Used for alerts caused by a cloud reply, which come later; checks made before any request
     * are read at once with alert().
     */
    private static void waitForAlert(final String text) {
        AppTestSupport.waitFor("alert \"" + text + "\"", () -> text.equals(alert()));
    }

    private String requestCode(String phone) {
        click(forget, R.id.tv_send_captcha);
        // The code exists only once the bench cloud has answered the send request.
        AppTestSupport.waitFor("SMS code", () -> GizBench.lastSmsCode(phone) != null);
        // Gives the screen time to handle the send reply before the fields are filled.
        AppTestSupport.settle(100);
        return GizBench.lastSmsCode(phone);
    }

    private void fillPhone(String phone, String code, String password, String repeat) {
        // Types every field again, so earlier values never leak into the next check.
        type(forget, R.id.phone, phone);
        type(forget, R.id.captcha, code);
        type(forget, R.id.passwords, password);
        type(forget, R.id.re_passwords, repeat);
    }

    @Test
    public void u7_u8_resetByPhone_thenLogInWithTheNewPassword() {
        // Registered with the +86 prefix, while the screen is given the bare number; requestCode
        // reads the code for "+8613800138000", showing the screen adds the default area code 86.
        registerOnCloud("+8613800138000", "old123", GizUserAccountType.GizUserPhone);
        openForget();
        // One toggle takes the screen from its default email mode to phone mode.
        click(forget, R.id.tv_change_forget_psw_way);
        assertTrue(forget.isPhoneForgetPsw());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.ly_captcha).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.tv_forget_password_for_email).getVisibility());

        type(forget, R.id.phone, "13800138000");
        String code = requestCode("+8613800138000");
        fillPhone("13800138000", code, "new456", "new456");
        assertTrue(forget.findViewById(R.id.btn_next).isClickable());
        click(forget, R.id.btn_next);
        AppTestSupport.waitFor("result page", () -> shadowOf(forget).peekNextStartedActivity() != null);
        // The forget screen finishes as it opens the result page.
        assertTrue(forget.isFinishing());
        ResultActivity result = AppTestSupport.next(forget, ResultActivity.class);
        assertEquals(string(R.string.activity_reset_password_content),
                ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        // The enter button closes the result page, leaving the login screen from openForget
        // underneath.
        click(result, R.id.btn_enter);
        assertTrue(result.isFinishing());

        // back on the login screen
        click(login, R.id.tv_change_login_way);
        // The login screen is switched to phone mode on the line above before the bare number is
        // typed.
        type(login, R.id.phone, "13800138000");
        type(login, R.id.passwords, "new456");
        click(login, R.id.btn_login);
        AppTestSupport.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void u7_u8_resetByEmail_saysCheckYourMail() {
        registerOnCloud("fish@example.com", "old123", GizUserAccountType.GizUserEmail);
        openForget();
        // Email mode is the default: the code and password rows are hidden and only the reset-link
        // note shows.
        assertFalse(forget.isPhoneForgetPsw());
        assertEquals(View.GONE, forget.findViewById(R.id.ly_captcha).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.ly_password).getVisibility());
        assertEquals(View.VISIBLE, forget.findViewById(R.id.tv_forget_password_for_email).getVisibility());
        assertEquals(string(R.string.lbl_we_will_send_a_reset_link),
                ((TextView) forget.findViewById(R.id.tv_forget_password_for_email)).getText().toString());
        // The next button stays unclickable until an address is typed.
        assertFalse(forget.findViewById(R.id.btn_next).isClickable());

        type(forget, R.id.phone, "fish@example.com");
        assertTrue(forget.findViewById(R.id.btn_next).isClickable());
        click(forget, R.id.btn_next);
        AppTestSupport.waitFor("result page", () -> shadowOf(forget).peekNextStartedActivity() != null);
        ResultActivity result = AppTestSupport.next(forget, ResultActivity.class);
        assertEquals(string(R.string.text_forget_psw_for_email),
                ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        click(result, R.id.btn_enter);
        assertTrue(result.isFinishing());
    }

    @Test
    public void u7_resetRefused_notRegisteredWrongCodeNetwork() {
        registerOnCloud("+8613800138000", "old123", GizUserAccountType.GizUserPhone);
        openForget();
        // In email mode an unregistered address passes the local checks, reaches the cloud and
        // comes back as phone_not_register.
        type(forget, R.id.phone, "nobody@example.com");
        click(forget, R.id.btn_next);
        waitForAlert(string(R.string.phone_not_register));

        click(forget, R.id.tv_change_forget_psw_way);
        type(forget, R.id.phone, "13800138000");
        String code = requestCode("+8613800138000");
        // Picks a code sure to differ from the real one: "000001" if the real code is "000000",
        // otherwise "000000".
        fillPhone("13800138000", code.equals("000000") ? "000001" : "000000", "new456", "new456");
        click(forget, R.id.btn_next);
        waitForAlert(string(R.string.verification_code_error));

        // With the cloud off, even the correct code now fails with check_network, and the screen
        // stays open.
        GizBench.cloudReachable = false;
        type(forget, R.id.captcha, code);
        click(forget, R.id.btn_next);
        waitForAlert(string(R.string.check_network));
        assertFalse(forget.isFinishing());
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void u7_resetChecks_beforeAnyRequest() {
        openForget();
        // "fish@example" has no dot after the domain and is refused as an email.
        type(forget, R.id.phone, "fish@example");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.email_is_not_valid), alert());

        click(forget, R.id.tv_change_forget_psw_way);
        // Empty password fields are refused before the empty code.
        fillPhone("13800138000", "", "", "");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.text_account_or_password_can_not_null), alert());

        // With both passwords filled, the empty code is refused next.
        fillPhone("13800138000", "", "new456", "new456");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.text_verification_code_can_not_null), alert());

        fillPhone("13800138000", "123456", "new456", "new457");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.text_twice_password_are_different), alert());

        // A five-character password, "new45", is refused with the password hint.
        fillPhone("13800138000", "123456", "new45", "new45");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.activity_login_password_hint), alert());

        // The underscore in "new_456" counts as a special symbol.
        fillPhone("13800138000", "123456", "new_456", "new_456");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.text_password_can_not_with_special_symbol), alert());

        // A four-digit number passes every other check and is refused only as a phone, both on
        // next and on send code.
        fillPhone("1380", "123456", "new456", "new456");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.phone_is_not_valid), alert());
        click(forget, R.id.tv_send_captcha);
        assertEquals(string(R.string.phone_is_not_valid), alert());

        // Lets any stray request finish, so the check that nothing opened covers late replies too.
        AppTestSupport.settle(300);
        assertNull(shadowOf(forget).getNextStartedActivity());
    }
}
