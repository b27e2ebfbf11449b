/*
 * Turns three ids of a signed-in user into one JSON object string, for example
 * {"merchant_id":"1","project_id":"2","parent_id":"7"}.
 */
package com.renteto.parents.api.util;

import com.google.gson.Gson;
import com.renteto.parents.api.response.LoginResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class TemplateConfigHelper {

    public static String toTemplateConfig(LoginResponse.User user) {
        // LinkedHashMap keeps insertion order, so the keys always come out as merchant_id,
        // project_id, parent_id.
        Map<String, String> config = new LinkedHashMap<>();
        config.put("merchant_id", user.merchant_id);
        config.put("project_id", user.project_id);
        config.put("parent_id", user.parent_id);
        return new Gson().toJson(config);
    }
}
