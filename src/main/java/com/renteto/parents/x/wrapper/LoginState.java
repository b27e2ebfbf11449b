/*
 * Static helpers that write a LoginResponse.User into UserSession's preferences, clear them, and
 * read single fields back by the same keys.
 */
package com.renteto.parents.x.wrapper;

import android.text.TextUtils;

import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.LoginResponse;

/** Who is signed in; the values live in UserSession's store. */
public class LoginState {

    /**
     * A null or empty token value counts as signed out.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserSession.SessionToken.getTokenValue());
    }

    public static void signIn(LoginResponse.User user) {
        // These key names must match the ones the getters below pass to UserSession.get, or those
        // reads miss.
        UserSession.prefs().edit()
                .putString("token_key", user.token_key)
                .putString("token_val", user.token_val)
                .putString("parent_id", user.parent_id)
                .putString("user_id", user.user_id)
                .putString("user_name", user.user_name)
                .putString("nick_name", user.nick_name)
                .putString("phone", user.phone)
                .putString("avatar", user.avatar)
                .putString("merchant_id", user.merchant_id)
                .putString("project_id", user.project_id)
                .apply();
    }

    public static void signOut() {
        // Clears every entry in the store, not only the keys signIn writes.
        UserSession.prefs().edit().clear().apply();
    }

    /**
     * Each getter returns whatever UserSession.get yields for its key, normally the value signIn
     * last stored.
     */
    public static String getParentId() {
        return UserSession.get("parent_id");
    }

    public static String getUserId() {
        return UserSession.get("user_id");
    }

    public static String getUserName() {
        return UserSession.get("user_name");
    }

    public static String getNickName() {
        return UserSession.get("nick_name");
    }

    public static String getPhone() {
        return UserSession.get("phone");
    }

    public static String getAvatarUrl() {
        return UserSession.get("avatar");
    }
}
