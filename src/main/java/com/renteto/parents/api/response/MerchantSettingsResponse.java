package com.renteto.parents.api.response;

import java.util.Map;

/** The merchant's settings, keyed as AppConfig keeps them. */
public class MerchantSettingsResponse extends BaseResponse {
    public Map<String, String> result;
}
