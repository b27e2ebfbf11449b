/*
 * Starts this screen from a fragment, passing campus id, address, longitude and latitude as extras
 * under CAMPUS_ID, ADDRESS, LNG and LAT.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.support.v4.app.Fragment;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class CampusLocationActivity extends ExtrasPageActivity {

    public static void start(Fragment fragment, String campusId, String address, String lng, String lat) {
        fragment.startActivity(intent(fragment.getActivity(), CampusLocationActivity.class, "CAMPUS_ID", campusId,
                "ADDRESS", address, "LNG", lng, "LAT", lat));
    }
}
