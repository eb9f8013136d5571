/*
 * The outcomes a permission request reports to its requester: grants and declines arrive as arrays
 * of names, while pre-granted, explanation-needed and really-declined each carry one name, and
 * onNoPermissionNeeded carries none.
 */
package com.dortatia.global.permission.callback;

import android.support.annotation.NonNull;

/**
 * Results of a PermissionHelper request, delivered to the requesting activity.
 */
public interface OnPermissionCallback {

    void onPermissionGranted(@NonNull String[] permissionName);

    void onPermissionDeclined(@NonNull String[] permissionName);

    void onPermissionPreGranted(@NonNull String permissionsName);

    void onPermissionNeedExplanation(@NonNull String permissionName);

    void onPermissionReallyDeclined(@NonNull String permissionName);

    void onNoPermissionNeeded();
}
