/*
 * Gson shape of the hot goods answer, read from result.hot_goods; price stays the string that was
 * sent.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class DiscountHotRecommendGoodsResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public List<Goods> hot_goods;

        public static class Goods {
            public String name;
            public String price;
        }
    }
}
