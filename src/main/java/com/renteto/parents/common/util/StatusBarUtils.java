/*
 * Colours the status bar with the app's dark primary colour and reports the bar's height in
 * pixels.
 */
package com.renteto.parents.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.renteto.parents.x.R;

public class StatusBarUtils {

    /** Pages under a see-through status bar: not here, the bar is coloured. */
    public static boolean immersive;

    public static void setStatusBar(Activity activity) {
        // setStatusBarColor exists from API 21 on, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. If that resource is missing
        // the id is 0, and the height reported is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
