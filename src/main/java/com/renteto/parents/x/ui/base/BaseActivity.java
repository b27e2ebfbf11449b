/*
 * Base for the app's screens: registers each activity in ActivityStack between onCreate and
 * onDestroy, and offers short toasts and a shared network-error handler.
 */
package com.renteto.parents.x.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.renteto.parents.common.util.ActivityStack;

import rx.functions.Action1;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before the superclass teardown, mirroring the push after super.onCreate, so the
        // stack holds the activity only while it lives.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Tells the user that a backend call failed. */
    public Action1<Throwable> showNetworkError() {
        // Builds a new action on each call, for use as the error argument to subscribe; it shows a
        // fixed short toast.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showToast("网络异常，请稍后重试");
            }
        };
    }

    public Activity getHostActivity() {
        return this;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
