/*
 * Stand-in for the baselibrary permission groups (library not served): the runtime permissions each
 * part of the app asks for.
 */
package com.coding.qzy.baselibrary.utils.permission;

import android.Manifest;

public final class Permissions {

    public static final class Group {
        public static final String[] STARTUP = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        public static final String[] UPLOAD = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
