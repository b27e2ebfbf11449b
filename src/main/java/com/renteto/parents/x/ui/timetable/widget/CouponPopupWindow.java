/*
 * Builds a full-width popup whose content is a vertical LinearLayout of text rows: one per coupon,
 * then a last row that stands for using none. Tapping a row closes the popup and reports that
 * row's coupon, or null for the last row, to the listener from setOnCouponSelectListener. That
 * listener has to be set before any row is tapped. setCoupons can refill the same window later.
 */
package com.renteto.parents.x.ui.timetable.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renteto.parents.api.response.OrderCouponListResponse.ResultBean.EffectiveBean;

import java.util.List;

/** Lists the coupons the order can use, then "不使用优惠券", which selects null. */
public class CouponPopupWindow extends PopupWindow {

    public interface CouponSelectListener {
        void onCouponSelected(EffectiveBean couponData);
    }

    private final LinearLayout list;
    private CouponSelectListener listener;

    public CouponPopupWindow(Context context, List<EffectiveBean> coupons) {
        // The layout is created here as the content view and read back with getContentView, so
        // list is exactly the view the popup shows.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setCoupons(coupons);
    }

    public void setOnCouponSelectListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List<EffectiveBean> coupons) {
        // Clearing first lets setCoupons run again without the rows piling up.
        list.removeAllViews();
        // A null list is accepted and leaves only the no-coupon row.
        if (coupons != null) {
            for (EffectiveBean coupon : coupons) {
                addRow(coupon.name + "  ¥" + coupon.amount, coupon);
            }
        }
        addRow("不使用优惠券", null);
    }

    private void addRow(String text, final EffectiveBean coupon) {
        TextView row = new TextView(list.getContext());
        row.setPadding(40, 30, 40, 30);
        row.setText(text);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss runs before the callback, so the listener is reached with the popup
                // already closing.
                listener.onCouponSelected(coupon);
            }
        });
        list.addView(row);
    }
}
