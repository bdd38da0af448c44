/*
 * Drives the register screen under Robolectric. It reaches the screen through
 * UserScreens.openLogin and the privacy dialog, then fills fields and taps views with the
 * UserScreens helpers. Tests switch the cloud off and on with GizBench's static cloudReachable
 * flag and read the SMS code it records for each full phone number. Results are read from the
 * alert UserScreens.alert finds, from the next started activity, from GizWifiSDK.uidOfAccount and
 * from UserManager. openRegister sets the shared register field, so each test calls it before
 * fill, requestCode or any check on register.
 */
package com.example.jiebao.modules.user;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.CacheActivity;
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.example.jiebao.modules.user.UserScreens.alert;
import static com.example.jiebao.modules.user.UserScreens.click;
import static com.example.jiebao.modules.user.UserScreens.openLogin;
import static com.example.jiebao.modules.user.UserScreens.registerOnCloud;
import static com.example.jiebao.modules.user.UserScreens.string;
import static com.example.jiebao.modules.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering from the login screen: by email, or by phone with the SMS code the cloud sends; the
 * checks before a request, the cloud's refusals, and the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Set only by openRegister; it stays null when a test fails before the screen opens, which is
     * why tearDown checks it.
     */
    private RegisterActivity register;

    @Before
    public void setUp() {
        // Resets the app, marks the cloud reachable and empties the access token, so no test
        // starts logged in.
        UserScreens.reset();
    }

    @After
    public void tearDown() {
        // cloudReachable is static, so a test that fails while it is false would leave the cloud
        // unreachable for the next test without this reset.
        GizBench.cloudReachable = true;
        // A successful registration already finishes the screen, so finish is called only on a
        // screen still open.
        if (register != null && !register.isFinishing()) {
            // the way back out of the screen; it lets go of the cloud's answers
            register.finish();
        }
        AppTestSupport.closeAll();
    }

    /** Login, "register", agree to the privacy protocol: the register screen. */
    private RegisterActivity openRegister() {
        // true also accepts a privacy dialog shown at startup, if there is one, before register is
        // tapped.
        LoginActivity login = openLogin(true);
        click(login, R.id.tv_register);
        // Tapping register raises a privacy dialog; its title is checked so the confirm tap is
        // known to hit that dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.text_privacy_protocol),
                ((TextView) privacy.findViewById(R.id.text_title)).getText().toString());
        click(privacy.findViewById(R.id.button_confirm));
        // The login screen must still be listed in CacheActivity.activityList after confirming, so
        // register opens on top of it.
        assertTrue(CacheActivity.activityList.contains(login));
        register = AppTestSupport.next(login, RegisterActivity.class);
        return register;
    }

    private static void waitForAlert(final String text) {
        // Polls until the showing alert reads exactly text. It is used where the answer comes back
        // from the cloud; checks made before any request are asserted right after the click.
        AppTestSupport.waitFor("alert \"" + text + "\"", () -> text.equals(alert()));
    }

    /**
     * The account goes into R.id.phone in both email and phone mode. Each call overwrites what an
     * earlier step typed.
     */
    private void fill(String account, String password, String repeat) {
        type(register, R.id.phone, account);
        type(register, R.id.passwords, password);
        type(register, R.id.re_passwords, repeat);
    }

    /** Taps the send-code button and reads the code the phone receives. */
    private String requestCode(String phone) {
        // Polls for a code under the full number with its prefix, e.g. area 61 and 412345678 give
        // +61412345678. The extra 100 ms lets the screen react to the send before the caller reads
        // the button.
        click(register, R.id.tv_send_captcha);
        AppTestSupport.waitFor("SMS code", () -> GizBench.lastSmsCode(phone) != null);
        AppTestSupport.settle(100);
        return GizBench.lastSmsCode(phone);
    }

    /** The seconds the send-code button counts down from. */
    private static int secondsLeft(TextView send) {
        // Formats text_after_resend with "(\\d+)" in place of the seconds, so the whole label
        // becomes the pattern and group 1 captures the number.
        String pattern = string(R.string.text_after_resend, "(\\d+)");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(pattern).matcher(send.getText().toString());
        // matches() needs the whole label, so the idle "get code" text fails here: no countdown
        // has begun.
        assertTrue("counting down: " + send.getText(), m.matches());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void u5_u8_registerByEmail_showsTheSuccessPage() {
        openRegister();
        // Email is the default way: no captcha row, and enter can't be tapped until all three
        // fields are filled.
        assertFalse(register.isPhoneRegister());
        assertEquals(View.GONE, register.findViewById(R.id.ly_captcha).getVisibility());
        assertFalse(register.findViewById(R.id.btn_enter).isClickable());
        fill("fish@example.com", "reef123", "reef123");
        assertTrue(register.findViewById(R.id.btn_enter).isClickable());
        click(register, R.id.btn_enter);

        // Success starts the result page and finishes register. The SDK then knows the account,
        // and UserManager holds the account and password as typed.
        AppTestSupport.waitFor("result page", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertTrue(register.isFinishing());
        assertNotNull(GizWifiSDK.sharedInstance().uidOfAccount("fish@example.com"));
        assertEquals("fish@example.com", UserManager.getInstance().getAccount());
        assertEquals("reef123", UserManager.getInstance().getPassword());

        ResultActivity result = AppTestSupport.next(register, ResultActivity.class);
        assertEquals(string(R.string.text_register_success),
                ((TextView) result.findViewById(R.id.tv_content)).getText().toString());
        // The result page's button closes that page.
        click(result, R.id.btn_enter);
        assertTrue(result.isFinishing());
    }

    @Test
    public void u5_u6_registerByPhone_withTheSmsCode() {
        openRegister();
        // Phone mode shows the captcha row.
        click(register, R.id.tv_change_register_way);
        assertTrue(register.isPhoneRegister());
        assertEquals(View.VISIBLE, register.findViewById(R.id.ly_captcha).getVisibility());
        TextView send = register.findViewById(R.id.tv_send_captcha);
        // The default area is +86. Picking Australia and saving makes it 61, so the local
        // 412345678 is sent to the cloud as +61412345678, while UserManager keeps 412345678 and 61
        // apart.
        assertEquals("< +86 >", ((TextView) register.findViewById(R.id.tv_area_code)).getText().toString());
        click(register, R.id.tv_area_code);
        Dialog picker = ShadowDialog.getLatestDialog();
        click(LoginTest.row(picker.findViewById(R.id.recycler_list), "Australia"));
        click(picker.findViewById(R.id.iv_save));

        type(register, R.id.phone, "412345678");
        assertTrue(send.isClickable());
        String code = requestCode("+61412345678");
        assertNotNull(code);
        int left = secondsLeft(send);
        // Only 51 to 59 passes, so the countdown starts near 60 and has already ticked during the
        // settles. While it runs, the button can't send a second code.
        assertTrue(left > 50 && left < 60);
        assertFalse("no second code while counting down", send.isClickable());
        // After 1.1 s at least one tick has passed, so the number must be lower.
        AppTestSupport.settle(1100);
        assertTrue(secondsLeft(send) < left);

        type(register, R.id.captcha, code);
        type(register, R.id.passwords, "reef123");
        type(register, R.id.re_passwords, "reef123");
        click(register, R.id.btn_enter);
        AppTestSupport.waitFor("result page", () -> shadowOf(register).peekNextStartedActivity() != null);
        assertNotNull(GizWifiSDK.sharedInstance().uidOfAccount("+61412345678"));
        assertEquals("412345678", UserManager.getInstance().getAccount());
        assertEquals(61, UserManager.getInstance().getAreaCode());
        AppTestSupport.next(register, ResultActivity.class);
    }

    @Test
    public void u5_registerRefused_networkTakenEmailWrongCodeTakenPhone() {
        // Both accounts exist before the screen opens, for the "already registered" refusals
        // below.
        registerOnCloud("taken@example.com", "other12", GizUserAccountType.GizUserEmail);
        registerOnCloud("+8613900139000", "other12", GizUserAccountType.GizUserPhone);
        openRegister();
        fill("fish@example.com", "reef123", "reef123");
        // Fields are valid but the cloud is off, so the request fails with the network alert. The
        // flag is set back before the next step.
        GizBench.cloudReachable = false;
        click(register, R.id.btn_enter);
        waitForAlert(string(R.string.check_network));
        GizBench.cloudReachable = true;

        type(register, R.id.phone, "taken@example.com");
        click(register, R.id.btn_enter);
        waitForAlert(string(R.string.email_is_register));

        click(register, R.id.tv_change_register_way);
        type(register, R.id.phone, "13800138000");
        String code = requestCode("+8613800138000");
        // Types a six-digit code that is sure to differ from the one sent: 000001 if the sent code
        // is 000000, otherwise 000000.
        type(register, R.id.captcha, code.equals("000000") ? "000001" : "000000");
        click(register, R.id.btn_enter);
        waitForAlert(string(R.string.verification_code_error));

        // The captcha field still holds the wrong code, yet the alert is phone_is_register, so a
        // taken phone is reported in place of the code error.
        type(register, R.id.phone, "13900139000");
        click(register, R.id.btn_enter);
        waitForAlert(string(R.string.phone_is_register));
        // The refusal stores the number in shared preferences under "<phone>_isRegister".
        assertTrue("remembered", SharedPreferencesUtil.queryBooleanValue("13900139000_isRegister"));
        // No refusal started a screen, and the email account was never made on the cloud.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(GizWifiSDK.sharedInstance().uidOfAccount("fish@example.com"));
    }

    @Test
    public void u5_u6_registerChecks_beforeAnyRequest() {
        openRegister();
        // Each check from here to the send-code ones alerts at once, with no wait, because no
        // request goes out. First case: all fields empty.
        click(register, R.id.btn_enter);
        assertEquals(string(R.string.text_account_or_password_can_not_null), alert());

        fill("fish@example.com", "reef123", "reef124");
        click(register, R.id.btn_enter);
        assertEquals(string(R.string.text_twice_password_are_different), alert());

        // Lacks a domain suffix, e.g. ".com".
        fill("fish@example", "reef123", "reef123");
        click(register, R.id.btn_enter);
        assertEquals(string(R.string.email_is_not_valid), alert());

        // A five-character password is refused with the password hint text as the alert.
        fill("fish@example.com", "reef1", "reef1");
        click(register, R.id.btn_enter);
        assertEquals(string(R.string.activity_login_password_hint), alert());

        // A space counts as a special symbol.
        fill("fish@example.com", "reef 123", "reef 123");
        click(register, R.id.btn_enter);
        assertEquals(string(R.string.text_password_can_not_with_special_symbol), alert());

        click(register, R.id.tv_change_register_way);
        fill("13800138000", "reef123", "reef123");
        click(register, R.id.btn_enter);
        assertEquals(string(R.string.text_verification_code_can_not_null), alert());

        type(register, R.id.phone, "");
        click(register, R.id.tv_send_captcha);
        assertEquals(string(R.string.no_empty_phone), alert());
        // The dash and the short length make the number invalid before any SMS request.
        type(register, R.id.phone, "138-0013");
        click(register, R.id.tv_send_captcha);
        assertEquals(string(R.string.phone_is_not_valid), alert());

        // With the cloud off, the alert shows the SDK's error name, the button keeps its idle
        // label and stays clickable, and no code is recorded for the number.
        GizBench.cloudReachable = false;
        type(register, R.id.phone, "13800138000");
        click(register, R.id.tv_send_captcha);
        waitForAlert("GIZ_SDK_NETWORK_UNREACHABLE");
        TextView send = register.findViewById(R.id.tv_send_captcha);
        assertEquals(string(R.string.get_checkcode), send.getText().toString());
        assertTrue(send.isClickable());
        assertNull(GizBench.lastSmsCode("+8613800138000"));
        assertNull(GizWifiSDK.sharedInstance().uidOfAccount("fish@example.com"));
    }
}
