/*
 * Backs the order page's RecyclerView with a flat list of SubGoodsBean rows. Each row's itemType
 * picks both the view that is built and what gets bound to it. Every type except 6 is a bare
 * padded TextView made in code, while type 6 inflates the totals layout. The adapter is itself the
 * click and check listener for all rows and routes clicks by view id to the child, coupon and
 * signature listeners. The agreement tick lives in agreementChecked, while the signed state is
 * read from SubOrderActivity's static signBitmap at each bind.
 */
package com.renteto.parents.x.ui.timetable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renteto.parents.api.response.SubOrderListResponse.ResultBean.DataBean.SubGoodsBean;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.timetable.activity.SubOrderActivity;
import com.renteto.parents.x.utils.ViewUtils;
import com.renteto.parents.x.wrapper.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The order page's rows by itemType: 1 child, 2 divider, 3 group title, 4 goods, 5 group subtotal,
 * 6 order totals with the coupon row and, when the campus asks for it, the agreement check and sign row.
 */
public class SubOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public interface ChildClickListener {
        void onChildClick();
    }

    public interface CouponClickListener {
        void onCouponClick();
    }

    public interface SignatureClickListener {
        void onSignatureClick();
    }

    private final Context context;
    /**
     * Starts empty, so the count is 0 before the first setItems. setItems replaces the list rather
     * than copying it.
     */
    private List<SubGoodsBean> items = new ArrayList<>();
    private boolean agreementChecked;
    private ChildClickListener childClickListener;
    private CouponClickListener couponClickListener;
    private SignatureClickListener signatureClickListener;

    public SubOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebinds every row, including the totals row that reads the agreement and signed state.
     */
    public void setItems(List<SubGoodsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnChildClickListener(ChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnCouponClickListener(CouponClickListener listener) {
        couponClickListener = listener;
    }

    public void setOnSignatureClickListener(SignatureClickListener listener) {
        signatureClickListener = listener;
    }

    public boolean isAgreementChecked() {
        return agreementChecked;
    }

    /**
     * notifyDataSetChanged redraws the checkbox from this value. A tick by the user goes through
     * onCheckedChanged instead, which only stores it.
     */
    public void setAgreementChecked(boolean checked) {
        agreementChecked = checked;
        notifyDataSetChanged();
    }

    /** Signed once the signing screen has handed its signature to the order page. */
    public boolean isSigned() {
        // This is a static field of SubOrderActivity, so every adapter instance gives the same
        // answer.
        return SubOrderActivity.signBitmap != null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own itemType is the view type. A value outside 1 to 6 gets a bare TextView
        // that binding leaves blank.
        return items.get(position).itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 6 is inflated. All other types share a plain TextView, which is why binding
        // can cast itemView to TextView for types 1, 3, 4 and 5.
        View view = viewType == 6 ? LayoutInflater.from(context).inflate(R.layout.item_sub_order_total, parent, false) : new TextView(context);
        // The padding is in raw pixels, not dp.
        if (viewType != 6) view.setPadding(30, 20, 30, 20);
        // Type 2 is given no text at bind, only this background, so it shows as a padded coloured
        // strip.
        if (viewType == 2) view.setBackgroundColor(0xFFF2F2F2);
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract. It
        // caches no child views, so binding finds them by id every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubGoodsBean item = items.get(position);
        View view = holder.itemView;
        if (item.itemType == 1) {
            ((TextView) view).setText(item.child_name);
            // The child row has no id that onClick checks for, so its clicks fall through to
            // childClickListener.
            view.setOnClickListener(this);
        } else if (item.itemType == 3) {
            ((TextView) view).setText("1".equals(item.type) ? item.package_name : item.discount_plans_name);
        } else if (item.itemType == 4) {
            ((TextView) view).setText(item.goods_name + "  ¥" + item.price);
        } else if (item.itemType == 5) {
            ((TextView) view).setText("优惠 ¥" + item.discount_money + "    小计 ¥" + item.payment_price);
        } else if (item.itemType == 6) {
            ((TextView) view.findViewById(R.id.tv_order_prices)).setText("课程总价 ¥" + item.order_original_price
                    + "\n教材费 ¥" + item.order_books_price + "\n优惠 -¥" + item.order_discount_price + "\n实付 ¥" + item.order_actual_price);
            TextView coupon = (TextView) view.findViewById(R.id.tv_coupon);
            // The coupon row has three states. It reads "none usable" when haveCoupon is false,
            // "please choose" when coupon_money is empty, and otherwise shows the amount off, e.g.
            // coupon_money "20" shows as -¥20.
            coupon.setText(!item.haveCoupon ? "优惠券：暂无可用" : TextUtils.isEmpty(item.coupon_money) ? "优惠券：请选择" : "优惠券：-¥" + item.coupon_money);
            coupon.setOnClickListener(this);
            // The row is hidden with GONE when the campus asks for no signature. AppConfig is read
            // at each bind, so a changed flag shows from the next rebind on.
            ViewUtils.setVisible(view.findViewById(R.id.ll_agreement), AppConfig.isSignEnabled());
            CheckBox check = (CheckBox) view.findViewById(R.id.cb_agreement);
            // The listener is removed before setChecked so that restoring the stored state on a
            // recycled view does not fire onCheckedChanged. It is then put back for the user's own
            // taps.
            check.setOnCheckedChangeListener(null);
            check.setChecked(agreementChecked);
            check.setOnCheckedChangeListener(this);
            ((TextView) view.findViewById(R.id.tv_sign)).setText(isSigned() ? "已签署" : "签署协议");
            // The sign label follows isSigned, and tapping it asks signatureClickListener to open
            // signing.
            view.findViewById(R.id.tv_sign).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and any other view goes to the child listener.
        if (v.getId() == R.id.tv_coupon) couponClickListener.onCouponClick();
        else if (v.getId() == R.id.tv_sign) signatureClickListener.onSignatureClick();
        else childClickListener.onChildClick();
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The tick is stored without rebinding, since the checkbox already shows it.
        // isAgreementChecked reports it from then on.
        agreementChecked = checked;
    }
}
