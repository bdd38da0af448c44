package com.example.jiebao.modules.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.AppTestSupport;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.widgets.OnekeyEditTextView;
import com.example.jiebao.common.widgets.TextAlertDialog;
import com.example.jiebao.modules.splash.SplashActivity;
import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How the user and settings tests reach their screens: from the splash to the login screen, with
 * the permissions the login screen asks for allowed, and the way they type, tap and read alerts.
 */
public final class UserScreens {

    private UserScreens() {
    }

    /** A fresh cloud that answers, nobody logged in. */
    public static void reset() {
        AppTestSupport.reset();
        GizBench.cloudReachable = true;
        UserManager.getInstance().setAccessToken("");
    }

    /**
     * Splash, then login; the user allows the permissions the login screen asks for (which starts
     * the SDK) and, if asked, agrees to the privacy protocol.
     */
    public static LoginActivity openLogin(boolean agree) {
        SplashActivity splash = AppTestSupport.start(SplashActivity.class);
        LoginActivity login = AppTestSupport.next(splash, LoginActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        if (request != null) {
            shadowOf(JieBaoApp.getInstance()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            // the system's permission screen, answered above
            shadowOf(login).getNextStartedActivity();
        }
        if (agree) {
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()
                    && privacy.findViewById(R.id.button_confirm) != null) {
                click(privacy.findViewById(R.id.button_confirm));
            }
        }
        return login;
    }

    /** An account on the cloud, made before the screens are open, the way the SDK makes them. */
    public static void registerOnCloud(String account, String password, GizUserAccountType type) {
        String code = null;
        if (type == GizUserAccountType.GizUserPhone) {
            GizWifiSDK.sharedInstance().requestSendPhoneSMSCode("secret", account);
            AppTestSupport.settle(100);
            code = GizBench.lastSmsCode(account);
        }
        GizWifiSDK.sharedInstance().registerUser(account, password, code, type);
        AppTestSupport.settle(100);
    }

    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        EditText field = view instanceof OnekeyEditTextView ? ((OnekeyEditTextView) view).getEtContent() : (EditText) view;
        field.setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        click(view);
    }

    public static void click(View view) {
        assertTrue("view can't be tapped", view.performClick());
        AppTestSupport.settle(60);
    }

    /** The text of the short alert showing now, or null. */
    public static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof TextAlertDialog) || !dialog.isShowing()) {
            return null;
        }
        List<String> texts = texts(dialog.getWindow().getDecorView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && !(view instanceof EditText) && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static String string(int id, Object... args) {
        return JieBaoApp.getInstance().getString(id, args);
    }
}
