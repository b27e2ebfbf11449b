/*
 * Gson shape of the priced order preview: order totals, the list of groups with their goods, and
 * string lists of repeated courses and overdue goods.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class SubOrderListResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        /**
         * All totals arrive as strings and are parsed only where they are used.
         */
        public String order_original_price, order_books_price, order_discount_price, order_actual_price, max_number;
        public List<DataBean> data;
        public List<String> repeat_course, overdue_goods;

        /** One group: type "1" package, "2" discount plan, "3" single goods. */
        public static class DataBean {
            public String type, id, package_id, package_name, discount_plans_name, old_mall_cost, payment_price, discount_money;
            public List<SubGoodsBean> sub_goods;

            /** A goods item of a group, and the row the order page builds from it (itemType 1..6). */
            public static class SubGoodsBean {
                /**
                 * When the answer has no itemType key, Gson leaves it at 0, which is outside the
                 * 1..6 row types.
                 */
                public int itemType;
                /**
                 * Likewise false unless the answer or the code that builds the rows sets it.
                 */
                public boolean haveCoupon;
                /**
                 * One flat class holds the goods, child and order total fields, so any row type
                 * can read what it shows. Every amount is a string.
                 */
                public String id, goods_id, goods_name, price, campus_id, type, package_name, discount_plans_name,
                        payment_price, discount_money, coupon_money, order_original_price, order_books_price,
                        order_discount_price, order_actual_price, child_id, child_name, avatar, is_default, sex,
                        birthday, relation, is_new_old_student;
            }
        }
    }
}
