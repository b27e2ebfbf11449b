/*
 * Handles JPush broadcasts and acts only when the user opened a notification. In that case the
 * intent's extras are passed to MainActivity.startFromPush; every other action is ignored.
 */
package com.renteto.parents.x.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renteto.parents.x.ui.MainActivity;

import cn.jpush.android.api.JPushInterface;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            MainActivity.startFromPush(context, intent.getExtras());
        }
    }
}
