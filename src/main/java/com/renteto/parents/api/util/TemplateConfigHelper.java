package com.renteto.parents.api.util;

import com.google.gson.Gson;
import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.x.utils.UserInfoUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** The home page template's settings for a user, as the JSON the page reads. */
public class TemplateConfigHelper {

    public static String toTemplateConfig(LoginResponse.User user) {
        Map<String, String> config = new LinkedHashMap<>();
        config.put("merchant_id", user.merchant_id);
        config.put("project_id", user.project_id);
        config.put("parent_id", user.parent_id);
        config.put("theme_color", UserInfoUtils.getThemeColor());
        return new Gson().toJson(config);
    }
}
