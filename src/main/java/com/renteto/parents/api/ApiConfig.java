/*
 * Holds the one mutable backend address that ApiClient compares and builds on.
 */
package com.renteto.parents.api;

/**
 * The server address. It comes from the string setting api_base_url, read when the application
 * starts; the pages under view/ are served from the same address.
 */
public class ApiConfig {
    public static String baseUrl;
}
