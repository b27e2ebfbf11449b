/*
 * Gson shape of the order placement answer: order id, price and contact strings plus lists of
 * goods ids. Both classes are Serializable.
 */
package com.renteto.parents.api.response;

import java.io.Serializable;
import java.util.List;

public class AddOrderResponse extends BaseResponse implements Serializable {
    public ResultBean result;

    public static class ResultBean implements Serializable {
        public String order_id, actual_price, msg, telephone, student_name, max_number;
        public List<String> overdue_goods, goods_ids;
    }
}
