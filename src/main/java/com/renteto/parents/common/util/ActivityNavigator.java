/*
 * Starts activities through a single enum instance, either by class, by a ready intent, or from a
 * fragment that expects a result.
 */
package com.renteto.parents.common.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public enum ActivityNavigator {
    INSTANCE;

    public void startActivity(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public void navigateForResult(Fragment fragment, Class<? extends Activity> target, int requestCode) {
        // The result returns to the fragment's onActivityResult with requestCode. Building the
        // intent needs getActivity, so the fragment must be attached.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), target), requestCode);
    }
}
