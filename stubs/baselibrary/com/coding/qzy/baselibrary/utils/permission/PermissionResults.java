/*
 * Stand-in for the baselibrary permission result handler (library not served): tells the user when
 * a permission the app asked for was refused.
 */
package com.coding.qzy.baselibrary.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public final class PermissionResults {

    /** Returns the refused permissions of the result, and toasts when there are any. */
    public static List<String> dispatch(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity()
                : target instanceof Activity ? (Activity) target : null;
        if (!denied.isEmpty() && context != null) {
            Toast.makeText(context, "权限被拒绝，部分功能将无法使用", Toast.LENGTH_SHORT).show();
        }
        return denied;
    }
}
