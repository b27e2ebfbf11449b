/*
 * Stand-in for the baselibrary permission requester (library not served): asks the system for the
 * permissions of a request that are not granted yet.
 */
package com.coding.qzy.baselibrary.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    private Activity activity;
    private Fragment fragment;
    private String[] permissions = new String[0];
    private int requestCode;

    public static PermissionRequester create() {
        return new PermissionRequester();
    }

    public PermissionRequester with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionRequester with(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        return this;
    }

    public PermissionRequester permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Returns the permissions that were asked for: those not granted yet. */
    public String[] request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        String[] asked = missing.toArray(new String[missing.size()]);
        if (asked.length > 0) {
            if (fragment != null) {
                fragment.requestPermissions(asked, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, asked, requestCode);
            }
        }
        return asked;
    }
}
