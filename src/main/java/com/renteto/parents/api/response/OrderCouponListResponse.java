/*
 * Gson shape of the coupons for an order. Only the effective list is read, each coupon with an id,
 * name and amount string.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class OrderCouponListResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public List<EffectiveBean> effective;

        public static class EffectiveBean {
            public String coupon_id, name, amount;
        }
    }
}
