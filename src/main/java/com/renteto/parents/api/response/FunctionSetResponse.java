/*
 * Gson shape of a function set: each entry has a name, an icon path, a link url and an int
 * module_num.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class FunctionSetResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public List<PageFunction> data;

        public static class PageFunction {
            public String name;
            public String img_path;
            public String link_url;
            public int module_num;
        }
    }
}
