package com.renteto.parents.api.response;

/** A campus's order settings: is_sign "1" when buyers must sign the purchase agreement. */
public class OrderCampusResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public String is_sign;
    }
}
