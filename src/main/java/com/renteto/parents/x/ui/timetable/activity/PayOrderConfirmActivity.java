/*
 * Starts the payment step with the whole AddOrderResponse as one extra. Its order id and actual
 * price are also copied into their own extras.
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.app.Activity;

import com.renteto.parents.api.response.AddOrderResponse;
import com.renteto.parents.x.ui.base.ExtrasPageActivity;

/** The payment step of a new order; shows the order it was given (no payment is made here). */
public class PayOrderConfirmActivity extends ExtrasPageActivity {

    public static void start(Activity activity, AddOrderResponse order, boolean fromOrderPage, String orderType) {
        // order.result must be present, because its order_id and actual_price are read here while
        // the intent is built.
        activity.startActivity(intent(activity, PayOrderConfirmActivity.class, "ORDER", order,
                "ORDER_ID", order.result.order_id, "ACTUAL_PRICE", order.result.actual_price,
                "FROM_ORDER_PAGE", fromOrderPage, "ORDER_TYPE", orderType));
    }
}
