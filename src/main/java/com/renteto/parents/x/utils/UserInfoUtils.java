/*
 * Small helpers used around the app. They read the signed-in ids from LoginState and UserSession,
 * build web page URLs under ApiConfig.baseUrl, and open a goods page for a push.
 */
package com.renteto.parents.x.utils;

import android.app.Activity;
import android.net.Uri;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.x.ui.homepage.activity.GoodsDetailActivity;
import com.renteto.parents.x.wrapper.LoginState;

import java.util.Map;

public class UserInfoUtils {

    public static final String HOME_PAGE_URL = "view/home.html";

    /** The app's theme colour as the web pages take it (hex, no '#'). */
    public static String getThemeColor() {
        return "21B3A3";
    }

    public static String getUserId() {
        return LoginState.getUserId();
    }

    public static LoginResponse.User getCurrentUser() {
        // Returns null when nobody is signed in, so callers must check before reading any id.
        if (!LoginState.isLoggedIn()) {
            return null;
        }
        // A new User is built on each call, and only parent, merchant and project ids are filled
        // in. Every other field keeps its default.
        LoginResponse.User user = new LoginResponse.User();
        user.parent_id = LoginState.getParentId();
        user.merchant_id = UserSession.getMerchantId();
        user.project_id = UserSession.getProjectId();
        return user;
    }

    public static String buildUrl(String test, String page, Map<String, String> params) {
        // test always comes first, then params in the map's iteration order, each value encoded by
        // Uri.Builder. E.g. page HOME_PAGE_URL, test "1" and {id=5} give baseUrl +
        // "view/home.html?test=1&id=5".
        Uri.Builder url = Uri.parse(ApiConfig.baseUrl + page).buildUpon().appendQueryParameter("test", test);
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        return url.build().toString();
    }

    public static void handleGoodsPush(Activity activity, String goodsName, String studentId, String goodsId) {
        GoodsDetailActivity.start(activity, goodsName, studentId, goodsId);
    }
}
