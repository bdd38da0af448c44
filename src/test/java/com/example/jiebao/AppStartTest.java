/*
 * Robolectric test of the app's start. It checks that the launcher intent resolves to
 * SplashActivity, runs the splash, and takes the intent the splash started. It then builds
 * LoginActivity from that intent and checks that the login fields are on screen. Both screens are
 * drawn to PNG files through save, and tearDown closes whatever controllers the test built.
 */
package com.example.jiebao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.jiebao.modules.splash.SplashActivity;
import com.example.jiebao.modules.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher opens the splash, which opens the login screen. Each screen reached is
 * saved as a PNG under the build folder's screens/ (see the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private ActivityController<?> splash;
    private ActivityController<?> login;

    @After
    public void tearDown() {
        // Login is closed before the splash, the reverse of the start order, and the idle
        // afterwards runs any tasks their closing posted.
        if (login != null) {
            login.close();
        }
        if (splash != null) {
            splash.close();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherShowsSplashThenLogin() throws IOException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.example.jiebao");
        assertEquals(SplashActivity.class.getName(), JieBaoApp.getInstance().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name);
        assertTrue(JieBaoApp.getInstance() instanceof JieBaoApp);

        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        save(splash.get(), "1-splash");
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Built from the splash's own intent, so login receives whatever extras the splash set.
        login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        // Runs the tasks posted during setup so the checks below see the settled layout.
        shadowOf(Looper.getMainLooper()).idle();
        Activity screen = login.get();
        assertNotNull(screen.findViewById(R.id.btn_login));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_login).getVisibility());
        // isShown also requires every ancestor to be visible, which getVisibility alone does not
        // check.
        assertTrue(screen.findViewById(R.id.btn_login).isShown());
        assertTrue(screen.findViewById(R.id.phone).isShown());
        assertTrue(screen.findViewById(R.id.passwords).isShown());
        save(screen, "2-login");
    }

    static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects zero sizes, so a decor view
        // that was never laid out gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property overrides the default path, which is relative to the
        // working directory.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
