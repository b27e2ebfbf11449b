/*
 * Gson shape of the course categories. Home010Adapter joins their names into its header row.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class IXiaoCategoryResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public List<Category> data;

        public static class Category {
            public String name;
        }
    }
}
