/*
 * Reads and writes string values in one private SharedPreferences file named session, opened
 * through the application context on every call. Getters fall back to an empty string, except the
 * merchant id, which falls back to DEFAULT_MERCHANT_ID.
 */
package com.renteto.parents.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.renteto.parents.x.wrapper.ParentApplication;

/** The signed-in session and the current merchant, kept in SharedPreferences. */
public class UserSession {

    public static final String DEFAULT_MERCHANT_ID = "1";

    public static class SessionToken {
        public static String getTokenKey() {
            return get("token_key");
        }

        public static String getTokenValue() {
            return get("token_val");
        }
    }

    public static String getMerchantId() {
        // ApiClient reads this on every request, so setMerchantId changes later calls without
        // rebuilding the client.
        return prefs().getString("merchant_id", DEFAULT_MERCHANT_ID);
    }

    public static void setMerchantId(String merchantId) {
        put("merchant_id", merchantId);
    }

    public static String getProjectId() {
        return get("project_id");
    }

    public static String get(String key) {
        return prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        // apply writes to disk asynchronously, but the next read in this process already sees the
        // new value.
        prefs().edit().putString(key, value).apply();
    }

    public static SharedPreferences prefs() {
        return ParentApplication.getAppContext().getSharedPreferences("session", Context.MODE_PRIVATE);
    }
}
