// Stand-in for NoPermission (ru.alexbykov.nopermission): asks Android for runtime permissions and runs the success,
// denied or never-ask-again action by what Android reports. The activity forwards onRequestPermissionsResult here.
package ru.alexbykov.nopermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    // Fits in the lower 16 bits, as FragmentActivity requires of request codes.
    private static final int REQUEST_CODE = 0x4e50;

    private final Activity activity;
    private String[] permissions = new String[0];
    private Runnable successAction;
    private Runnable deniedAction;
    private Runnable neverAskAgainAction;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper onSuccess(Runnable successAction) {
        this.successAction = successAction;
        return this;
    }

    public PermissionHelper onDenied(Runnable deniedAction) {
        this.deniedAction = deniedAction;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable neverAskAgainAction) {
        this.neverAskAgainAction = neverAskAgainAction;
        return this;
    }

    /**
     * Runs the success action at once when every permission is already granted, otherwise asks for the missing ones.
     */
    public void run() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            runAction(successAction);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result means the request was interrupted, which counts as a denial.
        boolean granted = grantResults.length > 0;
        boolean neverAskAgain = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAskAgain = true;
                }
            }
        }
        if (granted) {
            runAction(successAction);
        } else if (neverAskAgain) {
            runAction(neverAskAgainAction);
        } else {
            runAction(deniedAction);
        }
    }

    private void runAction(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
