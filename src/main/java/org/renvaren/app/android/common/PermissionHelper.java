package org.renvaren.app.android.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests runtime permissions for an activity.
 */

public class PermissionHelper {
    private final Activity activity;

    /**
     * Create a permission helper for the given activity.
     *
     * @param activity the activity
     */

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Check whether the permission has been granted.
     *
     * @param permission the permission name
     * @return true if the permission has been granted
     */

    public boolean hasPermission(String permission) {
        // On devices without runtime permissions this reports granted for any permission declared
        // in the manifest.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request the permission. The result goes to the activity's onRequestPermissionsResult.
     *
     * @param permission  the permission name
     * @param requestCode the request code
     */

    public void requestPermission(String permission, int requestCode) {
        // Asynchronous: the call returns at once, and the result arrives later under the same
        // request code. When the activity is a support FragmentActivity, the code must fit in 16
        // bits.
        ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
    }
}
