package com.renteto.parents.api.response;

import java.io.Serializable;
import java.util.List;

public class AddOrderResponse extends BaseResponse implements Serializable {
    public ResultBean result;

    public static class ResultBean implements Serializable {
        public String order_id;
        public String actual_price;
        public String msg;
        public String telephone;
        public String student_name;
        public String max_number;
        public List<String> overdue_goods;
        public List<String> goods_ids;
    }
}
