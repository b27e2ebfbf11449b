/*
 * Here the result is a bare JSON string rather than an object.
 */
package com.renteto.parents.api.response;

public class ImTokenResponse extends BaseResponse {
    public String result;
}
