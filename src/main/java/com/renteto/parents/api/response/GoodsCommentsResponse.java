/*
 * Gson shape of a page of comments; count arrives as a string next to the entries of user name and
 * text.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class GoodsCommentsResponse extends BaseResponse {
    public Result result;

    public static class Result {
        public String count;
        public List<GoodsComment> data;

        public static class GoodsComment {
            public String user_name, content;
        }
    }
}
