/*
 * Parses a JSON object into a map from string keys to values of the given class. Gson's TypeToken
 * builds the generic Map type so that the values come out as that class.
 */
package com.renteto.parents.x.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {

    public static <V> Map<String, V> toMap(String json, Class<V> valueType) {
        return new Gson().fromJson(json, TypeToken.getParameterized(Map.class, String.class, valueType).getType());
    }
}
