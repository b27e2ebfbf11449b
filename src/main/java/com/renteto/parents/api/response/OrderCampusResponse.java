/*
 * Gson shape of the order campus answer, which holds only the is_sign string.
 */
package com.renteto.parents.api.response;

/** is_sign "1": buyers at the campus sign the purchase agreement. */
public class OrderCampusResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public String is_sign;
    }
}
