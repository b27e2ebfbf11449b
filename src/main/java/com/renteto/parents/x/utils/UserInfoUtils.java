package com.renteto.parents.x.utils;

import com.renteto.parents.x.wrapper.LoginState;

public class UserInfoUtils {

    /** The app's theme colour as the web pages take it (hex, no '#'). */
    public static String getThemeColor() {
        return "21B3A3";
    }

    public static String getUserId() {
        return LoginState.getUserId();
    }
}
