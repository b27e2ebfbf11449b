/*
 * Nests an empty ResultBean and maps no result field, so only BaseResponse's fields parse.
 */
package com.renteto.parents.api.response;

public class HomeMessageResponse extends BaseResponse {
    public static class ResultBean {
    }
}
