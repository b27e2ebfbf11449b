/*
 * Gson shape of a page of courses, each entry giving its goods, price, teacher and campus as id
 * and name strings.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class GoodsResponse extends BaseResponse {
    public Result result;

    public static class Result {
        public List<Goods> data;

        public static class Goods {
            public String goods_id, goods_name, price, teacher_id, teacher_name, campus_id;
        }
    }
}
