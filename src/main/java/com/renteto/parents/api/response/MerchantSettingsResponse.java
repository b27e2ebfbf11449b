/*
 * The result is a flat JSON object, read as string keys mapped to string values.
 */
package com.renteto.parents.api.response;

import java.util.Map;

public class MerchantSettingsResponse extends BaseResponse {
    public Map<String, String> result;
}
