/*
 * Robolectric tests for the login screen: the saved account it shows, the privacy dialog, email
 * and phone logins, the area-code picker and the failures that stop a login. Each test opens the
 * screen with UserScreens.openLogin; false is passed only where the privacy dialog is under test.
 * Login requests go to the bench cloud, where registerOnCloud creates accounts and cloudReachable
 * can be switched off; tearDown switches it back on. rowTexts, row and touchLetter are static
 * helpers for the area-code picker's list and its A–Z bar, and row and touchLetter both rely on
 * rowTexts laying the list out again after it changes.
 */
package com.example.jiebao.modules.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.SharedPreferencesUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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
 * The login screen: the saved account, the privacy protocol, logging in by email or by phone with
 * an area code, the checks before a request and the errors the cloud answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Clears saved user state, so the first open in each test sees no stored account.
        UserScreens.reset();
    }

    @After
    public void tearDown() {
        // Restores the cloud for the next test, since two tests switch it off.
        GizBench.cloudReachable = true;
        AppTestSupport.closeAll();
    }

    /**
     * Used for alerts that come with a cloud reply; local checks are read at once with alert().
     */
    private static void waitForAlert(final String text) {
        AppTestSupport.waitFor("alert \"" + text + "\"", () -> text.equals(alert()));
    }

    @Test
    public void u1_loginFormShowsTheSavedAccount() {
        // With no saved account the screen opens in email mode, hides the area code, leaves the
        // field empty and keeps the login button unclickable.
        LoginActivity fresh = openLogin(true);
        assertFalse(fresh.isPhoneLogin());
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_area_code).getVisibility());
        assertEquals("", fresh.getPhone());
        assertFalse(fresh.findViewById(R.id.btn_login).isClickable());
        // Closed so the next openLogin builds a new screen that reads the account saved below.
        AppTestSupport.closeAll();

        UserManager.getInstance().setAccount("7700900123");
        UserManager.getInstance().setPassword("secret1");
        UserManager.getInstance().setAreaCode(44);
        // A saved number, password and area code 44 open the screen in phone mode with both fields
        // filled and the code shown as "< +44 >".
        LoginActivity login = openLogin(true);
        assertTrue(login.isPhoneLogin());
        assertEquals("7700900123", login.getPhone());
        assertEquals("secret1", login.getPasswords());
        TextView areaCode = login.findViewById(R.id.tv_area_code);
        assertEquals(View.VISIBLE, areaCode.getVisibility());
        assertEquals("< +44 >", areaCode.getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void u2_privacyProtocol_declineClosesAgreeIsRemembered() throws Exception {
        // Passing false lets the privacy dialog show on opening.
        LoginActivity login = openLogin(false);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(string(R.string.text_privacy_protocol),
                ((TextView) privacy.findViewById(R.id.text_title)).getText().toString());
        // the policy's name in the text opens its page; back returns to the dialog
        TextView tips = privacy.findViewById(R.id.text_content);
        // The text uses LinkMovementMethod, so its clickable span works as a link.
        assertTrue(tips.getMovementMethod() instanceof LinkMovementMethod);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        // The span's onClick is invoked directly, and the page it starts is taken next.
        WebViewActivity page = AppTestSupport.next(login, WebViewActivity.class);
        assertEquals(string(R.string.text_privacy_protocol),
                ((BackTitleBar) page.findViewById(R.id.top_toolbar)).getTitleTextView().getText().toString());
        // The page loads the policy from the app's assets, and the asset is checked to exist.
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertNotNull(page.getAssets().open("privacy_policy.html"));
        // Back closes only the policy page; the dialog stays showing.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(privacy.isShowing());
        click(privacy.findViewById(R.id.button_cancel));
        // Declining finishes the login screen and stores no agreement.
        assertTrue("declining closes the app's login", login.isFinishing());
        assertFalse(SharedPreferencesUtil.queryBooleanValue("isAgree"));
        AppTestSupport.closeAll();

        login = openLogin(false);
        privacy = ShadowDialog.getLatestDialog();
        assertTrue("asked again until agreed", privacy.isShowing());
        click(privacy.findViewById(R.id.button_confirm));
        assertFalse(login.isFinishing());
        // Agreeing keeps the screen open and stores isAgree as true, which later opens read.
        assertTrue(SharedPreferencesUtil.queryBooleanValue("isAgree"));
        AppTestSupport.closeAll();

        // Clears the last dialog, so getLatestDialog returns null unless this open shows a new
        // one.
        ShadowDialog.reset();
        login = openLogin(false);
        Dialog next = ShadowDialog.getLatestDialog();
        // Passes when no dialog was shown, or when the one shown is not showing.
        assertTrue("not asked once agreed", next == null || !next.isShowing());

        // registering asks again; declining stays on the login screen
        click(login, R.id.tv_register);
        // Tapping register asks again; declining here keeps the login screen and starts nothing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_cancel));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void u3_loginWithEmail_opensMainAndSavesTheAccount() {
        registerOnCloud("fish@example.com", "reef123", GizUserAccountType.GizUserEmail);
        LoginActivity login = openLogin(true);
        type(login, R.id.phone, "fish@example.com");
        type(login, R.id.passwords, "reef123");
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        click(login, R.id.btn_login);

        // Login answers asynchronously, so this polls for the started activity before reading it.
        AppTestSupport.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // A successful login saves the account and password, and the uid the cloud holds for the
        // email.
        assertEquals("fish@example.com", UserManager.getInstance().getAccount());
        assertEquals("reef123", UserManager.getInstance().getPassword());
        assertEquals(GizWifiSDK.sharedInstance().uidOfAccount("fish@example.com"), UserManager.getInstance().getUid());
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void u3_u4_loginWithPhone_areaCodeChosenFromTheList() {
        // Registered with the full number "+447700900123", while the screen gets area code 44 and
        // the bare number.
        registerOnCloud("+447700900123", "reef123", GizUserAccountType.GizUserPhone);
        LoginActivity login = openLogin(true);
        click(login, R.id.tv_change_login_way);
        assertTrue(login.isPhoneLogin());
        TextView areaCode = login.findViewById(R.id.tv_area_code);
        assertEquals(View.VISIBLE, areaCode.getVisibility());
        // Phone mode starts with area code 86.
        assertEquals("< +86 >", areaCode.getText().toString());

        click(areaCode);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        RecyclerView list = picker.findViewById(R.id.recycler_list);
        // The picker lists 35 countries, with Argentina first.
        assertEquals(35, list.getAdapter().getItemCount());
        assertEquals("Argentina", rowTexts(list).get(0));
        // "U" on the A-Z bar scrolls the countries under U into view
        touchLetter(picker.findViewById(R.id.bar_list), 20);
        // Touching "U" (index 20) scrolls United Kingdom into view and Argentina out of it.
        assertTrue(rowTexts(list).contains("United Kingdom"));
        assertFalse(rowTexts(list).contains("Argentina"));
        // row returns the name's TextView, and clicking it selects that country.
        click(row(list, "United Kingdom"));
        // Saving closes the picker and shows the chosen code.
        click(picker.findViewById(R.id.iv_save));
        assertFalse(picker.isShowing());
        assertEquals("< +44 >", areaCode.getText().toString());

        type(login, R.id.phone, "7700900123");
        type(login, R.id.passwords, "reef123");
        click(login, R.id.btn_login);
        AppTestSupport.waitFor("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7700900123", UserManager.getInstance().getAccount());
        // The bare number is saved as the account and 44 as the area code.
        assertEquals(44, UserManager.getInstance().getAreaCode());
    }

    @Test
    public void u4_areaCodeList_cancelAndSaveWithoutChoiceKeepTheCode() {
        LoginActivity login = openLogin(true);
        click(login, R.id.tv_change_login_way);
        TextView areaCode = login.findViewById(R.id.tv_area_code);

        click(areaCode);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.recycler_list);
        // A choice followed by cancel closes the picker and keeps "< +86 >".
        click(row(list, "Argentina"));
        click(picker.findViewById(R.id.iv_cancel));
        assertFalse(picker.isShowing());
        assertEquals("< +86 >", areaCode.getText().toString());

        click(areaCode);
        picker = ShadowDialog.getLatestDialog();
        // Saving without choosing also keeps the current code.
        click(picker.findViewById(R.id.iv_save));
        assertFalse(picker.isShowing());
        assertEquals("< +86 >", areaCode.getText().toString());
    }

    @Test
    public void u3_loginFailures_wrongPasswordNetworkUnknownAccount() {
        registerOnCloud("fish@example.com", "reef123", GizUserAccountType.GizUserEmail);
        LoginActivity login = openLogin(true);
        type(login, R.id.phone, "fish@example.com");
        type(login, R.id.passwords, "wrong12");
        click(login, R.id.btn_login);
        // A registered account with the wrong password gets password_error.
        waitForAlert(string(R.string.password_error));

        // With the cloud off, even the right password fails with check_network.
        GizBench.cloudReachable = false;
        type(login, R.id.passwords, "reef123");
        click(login, R.id.btn_login);
        waitForAlert(string(R.string.check_network));
        GizBench.cloudReachable = true;

        type(login, R.id.phone, "shark@example.com");
        click(login, R.id.btn_login);
        // An unknown account shows the SDK's error name unchanged.
        waitForAlert("GIZ_SDK_USER_NOT_REGISTERED");
        assertNull(shadowOf(login).getNextStartedActivity());
        // None of the three attempts opens the main screen or logs the user in.
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void u3_loginChecks_beforeAnyRequest() {
        // The account really has this password, so its later refusal must come from the local
        // check.
        registerOnCloud("fish@example.com", "reef!23", GizUserAccountType.GizUserEmail);
        LoginActivity login = openLogin(true);
        // Empty account and password are refused first.
        click(login, R.id.btn_login);
        assertEquals(string(R.string.text_account_or_password_can_not_null), alert());

        type(login, R.id.phone, "fish@example");
        type(login, R.id.passwords, "reef123");
        click(login, R.id.btn_login);
        assertEquals(string(R.string.email_is_not_valid), alert());

        type(login, R.id.phone, "fish@example.com");
        type(login, R.id.passwords, "reef1");
        click(login, R.id.btn_login);
        // A five-character password is refused with the password rule.
        assertEquals(string(R.string.text_input_password_rule), alert());

        type(login, R.id.passwords, "reef!23");
        click(login, R.id.btn_login);
        // "reef!23" is refused for its special symbol, even though the cloud would accept it.
        assertEquals(string(R.string.text_password_can_not_with_special_symbol), alert());

        // In phone mode an email address is refused as a phone number.
        click(login, R.id.tv_change_login_way);
        type(login, R.id.phone, "fish@example.com");
        type(login, R.id.passwords, "reef123");
        click(login, R.id.btn_login);
        assertEquals(string(R.string.phone_is_not_valid), alert());

        // Lets any late request finish before checking that nothing opened and no login happened.
        AppTestSupport.settle(300);
        assertNull("nothing was sent", shadowOf(login).getNextStartedActivity());
        assertFalse(UserManager.getInstance().isLogin());
    }

    /**
     * Measures the list at its current size, exactly, and lays it out in place, so its on-screen
     * children match its current scroll before their texts are read.
     */
    static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Only rows on screen are children, so only their texts are returned.
        return UserScreens.texts(list);
    }

    static View row(RecyclerView list, String name) {
        // Lays the list out first, so children scrolled in by a touch are found.
        rowTexts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.text_item_name);
            // Matches only the name view, text_item_name, and returns that view rather than the
            // whole row.
            if (text != null && name.contentEquals(text.getText())) {
                return text;
            }
        }
        // A country not on screen fails the test with its name.
        throw new AssertionError(name + " is not on screen");
    }

    /** Touches the side bar on the letter with this index (A = 0). */
    static void touchLetter(View bar, int index) {
        // A missing bar fails here instead of as a null touch.
        assertNotNull(bar);
        // Splits the bar into 27 equal slots and aims at the middle of slot index; for a 540-pixel
        // bar and index 20, y = 540 × 20.5 / 27 = 410.
        float y = bar.getHeight() * (index + 0.5f) / 27f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the bar's horizontal centre make a tap on that letter.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0);
        bar.dispatchTouchEvent(down);
        bar.dispatchTouchEvent(up);
        // Lets the list's scroll, posted by the touch, run before the caller reads the rows.
        AppTestSupport.settle(60);
    }
}
