/*
 * Stand-in for the location SDK's fix (not served here): a fix of Android's LocationManager. The
 * SDK's city lookup is not available, so city and city code are null.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location location;

    public BDLocation(Location location) {
        this.location = location;
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }
}
