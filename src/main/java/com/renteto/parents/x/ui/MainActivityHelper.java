/*
 * Static helpers for the main screen's chat session: handleKicked signs out, disconnects RongIM
 * and shows a long toast. release clears the connection status listener that
 * MainPresenter.connectRongIm sets.
 */
package com.renteto.parents.x.ui;

import android.app.Activity;
import android.widget.Toast;

import com.renteto.parents.x.wrapper.LoginState;

import io.rong.imkit.RongIM;

public class MainActivityHelper {

    /** The account signed in on another device: ends the session here and says so. */
    public static void handleKicked(Activity activity) {
        LoginState.signOut();
        RongIM.getInstance().disconnect();
        Toast.makeText(activity, "您的账号已在其他设备登录，请重新登录", Toast.LENGTH_LONG).show();
    }

    public static void release() {
        RongIM.setConnectionStatusListener(null);
    }
}
