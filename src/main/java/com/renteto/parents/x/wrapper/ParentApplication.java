/*
 * The process-wide Application, kept in a static field so code without a Context can reach it.
 */
package com.renteto.parents.x.wrapper;

import android.app.Application;
import android.content.Context;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.R;

public class ParentApplication extends Application {

    private static ParentApplication instance;

    public static ParentApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Valid only after onCreate has run; before that, instance is null.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // TestBackend.start replaces this value after onCreate has run.
        ApiConfig.baseUrl = getString(R.string.api_base_url);
    }
}
