/*
 * Static string accessors over one private preferences file named app_config. Each call fetches
 * the SharedPreferences from the application context, so none of these work before
 * ParentApplication.onCreate. Writes go through put, which applies one key at a time.
 */
package com.renteto.parents.x.wrapper.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renteto.parents.x.wrapper.ParentApplication;

/** The merchant's settings, the chosen city and the last location, kept in SharedPreferences. */
public class AppConfig {

    private static SharedPreferences prefs() {
        return ParentApplication.getAppContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * The default comes back whenever the key was never stored.
     */
    private static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** "1": invoices are listed as records; any other value: per-user invoice list. */
    public static String getInvoiceType() {
        // Empty when never saved, which falls into the per-user case.
        return get("invoice_type", "");
    }

    public static String getMerchantName() {
        return get("merchant_name", "");
    }

    public static String getMerchantLogo() {
        return get("merchant_logo", "");
    }

    public static void saveMerchant(String name, String logo) {
        put("merchant_name", name);
        put("merchant_logo", logo);
    }

    public static boolean isSignEnabled() {
        // A missing key reads as "0", so signing stays off until exactly "1" is stored.
        return "1".equals(get("sign_enabled", "0"));
    }

    public static String getCity(String defaultName) {
        return get("city_name", defaultName);
    }

    public static String getCityName(String defaultName) {
        // Returns the same value as getCity, by delegation.
        return getCity(defaultName);
    }

    public static String getCityId(String defaultId) {
        return get("city_id", defaultId);
    }

    public static void saveCity(String id, String name) {
        put("city_id", id);
        put("city_name", name);
    }

    public static void saveLocation(double longitude, double latitude) {
        // Stored as text, so 113.264385 becomes "113.264385". Both getters give an empty string
        // until the first save.
        put("lng", String.valueOf(longitude));
        put("lat", String.valueOf(latitude));
    }

    public static String getLongitude() {
        return get("lng", "");
    }

    public static String getLatitude() {
        return get("lat", "");
    }
}
