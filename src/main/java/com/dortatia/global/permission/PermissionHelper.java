/*
 * Wraps runtime permission requests around an activity that is also the OnPermissionCallback.
 * request asks only for the missing permissions; the activity must forward its results to
 * onRequestPermissionsResult, and its onActivityResult to onActivityForResult. lastPermissions
 * links a request to a later return from REQUEST_SETTING. Results are reported only through the
 * callback, with a different method for each outcome.
 */
package com.dortatia.global.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dortatia.global.permission.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests for an activity that implements OnPermissionCallback.
 */
public class PermissionHelper {

    public static final int REQUEST_PERMISSIONS = 1;
    /**
     * Nothing in this class starts an activity with this code; onActivityForResult reacts only to
     * it.
     */
    public static final int REQUEST_SETTING = 2;

    private final Activity activity;
    private final OnPermissionCallback callback;
    private boolean forceAccepting;
    /**
     * Empty until the first request, which keeps onActivityForResult from acting before then.
     */
    private String[] lastPermissions = new String[0];

    private PermissionHelper(Activity activity) {
        this.activity = activity;
        // The activity must implement OnPermissionCallback, or this cast throws.
        this.callback = (OnPermissionCallback) activity;
    }

    public static PermissionHelper getInstance(@NonNull Activity activity) {
        // Returns a new helper on every call, so state such as forceAccepting is not shared
        // between calls.
        return new PermissionHelper(activity);
    }

    /** When true, a declined permission that still allows a rationale is reported for re-asking. */
    public PermissionHelper setForceAccepting(boolean forceAccepting) {
        this.forceAccepting = forceAccepting;
        return this;
    }

    public void request(@NonNull String[] permissions) {
        lastPermissions = permissions;
        // Below Android M, permissions are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onNoPermissionNeeded();
            return;
        }
        String[] missing = missing(permissions);
        // If everything is already granted, a single permission is reported as pre-granted and
        // several as granted, without a dialog.
        if (missing.length == 0) {
            if (permissions.length == 1) {
                callback.onPermissionPreGranted(permissions[0]);
            } else {
                callback.onPermissionGranted(permissions);
            }
            return;
        }
        // Asks only for the permissions still missing, under REQUEST_PERMISSIONS.
        ActivityCompat.requestPermissions(activity, missing, REQUEST_PERMISSIONS);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> declined = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result, such as an empty array from an interrupted request, is counted as
            // declined.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                declined.add(permissions[i]);
            }
        }
        if (declined.isEmpty()) {
            // Reports the permissions from this result, which may be only the subset that request
            // asked for.
            callback.onPermissionGranted(permissions);
            return;
        }
        for (String permission : declined) {
            // A rationale still allowed means the user may be asked again, which is reported only
            // when forceAccepting is on; otherwise the permission counts as really declined.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                if (forceAccepting) {
                    callback.onPermissionNeedExplanation(permission);
                }
            } else {
                callback.onPermissionReallyDeclined(permission);
            }
        }
        // Always follows the per-permission calls, with every declined permission in result order.
        callback.onPermissionDeclined(declined.toArray(new String[0]));
    }

    public void requestAfterExplanation(@NonNull String permission) {
        // Asks again for one permission under the same code, so its answer also comes back through
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_PERMISSIONS);
    }

    /** Call from onActivityResult; acts only on returns from REQUEST_SETTING. */
    public void onActivityForResult(int requestCode) {
        if (requestCode != REQUEST_SETTING || lastPermissions.length == 0) {
            return;
        }
        // Checks the last requested set again after the user returns from settings.
        String[] missing = missing(lastPermissions);
        if (missing.length == 0) {
            callback.onPermissionGranted(lastPermissions);
        } else {
            callback.onPermissionDeclined(missing);
        }
    }

    /**
     * Keeps the input order and returns an empty array when all are granted.
     */
    private String[] missing(String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }
}
