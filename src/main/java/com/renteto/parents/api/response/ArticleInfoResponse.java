/*
 * Adds only an empty nested type, so only BaseResponse's fields are parsed.
 */
package com.renteto.parents.api.response;

public class ArticleInfoResponse extends BaseResponse {
    public static class ArticleInfo {
    }
}
