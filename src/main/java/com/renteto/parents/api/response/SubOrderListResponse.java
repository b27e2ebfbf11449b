package com.renteto.parents.api.response;

import java.util.List;

public class SubOrderListResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public String order_original_price;
        public String order_books_price;
        public String order_discount_price;
        public String order_actual_price;
        public List<DataBean> data;
        public List<String> repeat_course;
        public List<String> overdue_goods;
        public String max_number;

        /** One group: type "1" package, "2" discount plan, "3" single goods. */
        public static class DataBean {
            public String type;
            public String id;
            public String package_id;
            public String package_name;
            public String discount_plans_name;
            public String old_mall_cost;
            public String payment_price;
            public String discount_money;
            public List<SubGoodsBean> sub_goods;

            /** A goods item of a group, and the row the order page builds from it (itemType 1..6). */
            public static class SubGoodsBean {
                public int itemType;
                public String id;
                public String goods_id;
                public String goods_name;
                public String price;
                public String campus_id;
                public String type;
                public String package_name;
                public String discount_plans_name;
                public String payment_price;
                public String discount_money;
                public String child_id;
                public String child_name;
                public String avatar;
                public String is_default;
                public String sex;
                public String birthday;
                public String relation;
                public String is_new_old_student;
                public String order_original_price;
                public String order_books_price;
                public String order_discount_price;
                public String order_actual_price;
                public String coupon_money;
                public boolean haveCoupon;
            }
        }
    }
}
