/*
 * Gson shape of the homework list. Only HomeWork is Serializable, so a single task can be
 * serialized but the wrapper classes cannot.
 */
package com.renteto.parents.api.response;

import java.io.Serializable;
import java.util.List;

public class ChildWorkResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public List<HomeWork> data;

        public static class HomeWork implements Serializable {
            public String id;
            public String student_name;
            public String title;
            public String content;
            public String answer;
        }
    }
}
