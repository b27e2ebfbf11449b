/*
 * Builds and submits a course order from shopping-cart entries. start() packs the cart ids, parent
 * id and order type into the Intent, and initViews reads them back and binds listeners. Loading
 * runs as a chain: the presenter loads the students, onStudentsLoaded picks a child,
 * refreshOrderList fetches the sub-order list, and onSubOrderLoaded flattens it into the typed
 * rows of items for SubOrderAdapter. Coupon callbacks and the child picker change shared fields
 * and then fetch again. The submit click calls addOrder, and its error codes open dialogs, some of
 * which resubmit with a different VerifyType.
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.api.response.AddOrderResponse;
import com.renteto.parents.api.response.OrderCouponListResponse;
import com.renteto.parents.api.response.StudentsResponse;
import com.renteto.parents.api.response.SubOrderListResponse;
import com.renteto.parents.common.util.ActivityNavigator;
import com.renteto.parents.common.utils.MoneyFormatter;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.student.ui.AddChildActivity;
import com.renteto.parents.x.student.ui.MyChildrenActivity;
import com.renteto.parents.x.ui.mine.presenter.OrderPresenter;
import com.renteto.parents.x.ui.mine.activity.MyOrdersActivity;
import com.renteto.parents.x.ui.mine.activity.SignatrueWebActivity;
import com.renteto.parents.x.ui.mine.view.SubOrderView;
import com.renteto.parents.x.ui.timetable.adapter.SubOrderAdapter;
import com.renteto.parents.x.ui.timetable.widget.CouponPopupWindow;
import com.renteto.parents.x.utils.CityConstants;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.widget.DialogBuilderHelper;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;
import com.renteto.parents.x.wrapper.widget.EmptyPageLayout;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SubOrderActivity extends BaseMvpActivity implements SubOrderView {
    @Bind(R.id.rcv_sub_order)
    RecyclerView rcv_sub_order;
    @Bind(R.id.tv_sub_order)
    TextView tv_sub_order;
    @Bind(R.id.tv_real_cost)
    TextView tv_real_cost;
    @Bind(R.id.emptyPage)
    EmptyPageLayout emptyPage;
    @Bind(R.id.ll_sub_order_bottom)
    RelativeLayout ll_sub_order_bottom;
    /**
     * "2" makes the code collect package_id or goods_id into selectedIds instead of id; the value
     * is also forwarded to addOrder.
     */
    private String orderType;
    private String parentId;
    /**
     * Read from the "SHOPCARIDS" extra and sent with every sub-order fetch.
     */
    private List<String> shopCartIds;
    /**
     * Rebuilt on each successful load and filled only from type "3" groups; passed to loadCoupons.
     */
    private List<String> goodsIds;
    private SubOrderAdapter adapter;
    /**
     * Flattened rows shared with the adapter; after a successful load, index 0 is always the child
     * row (itemType 1).
     */
    private List<SubOrderListResponse.ResultBean.DataBean.SubGoodsBean> items = new ArrayList<>();
    private StudentsResponse.Student selectedChild;//已选择的孩子
    /**
     * Taken from order_actual_price on each load and sent unchanged with addOrder.
     */
    private String actualPrice;
    /**
     * Ids sent with addOrder; cleared and refilled on every successful load, so they always match
     * the rows on screen.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity. It is set through setSignBitmap,
     * checked by submitOrder when signing is enabled, and cleared in onDestroy.
     */
    public static Bitmap signBitmap;
    //优惠券
    private String couponType;
    /**
     * Empty until a coupon is picked; onCouponsLoaded resets it to "".
     */
    private String couponId;
    private String couponAmount;
    /**
     * Copied into the totals row (itemType 6) each time onSubOrderLoaded rebuilds items.
     */
    private boolean haveCoupon;
    /**
     * Last list from onCouponsLoaded; handed to the popup each time it opens.
     */
    private List<OrderCouponListResponse.ResultBean.EffectiveBean> coupons;
    private CouponPopupWindow couponPopup;
    /**
     * Cleared when a coupon response arrives, so loadCoupons is requested only by the loads that
     * happen before then.
     */
    private boolean firstLoad = true;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter so a subclass can supply its own OrderPresenter.
        return buildPresenter();
    }

    /**
     * The extra keys here must match the ones initData reads.
     */
    public static void start(Activity context, String parentId, List<String> shopCartIds, String orderType) {
        Intent intent = new Intent(context, SubOrderActivity.class);
        intent.putExtra("subOrderType", orderType);
        intent.putExtra("parentID", parentId);
        // The runtime cast throws ClassCastException if the caller's list implementation is not
        // Serializable.
        intent.putExtra("SHOPCARIDS", (Serializable) shopCartIds);
        ActivityNavigator.INSTANCE.startActivity(context, intent);
    }

    @Override
    protected void initViews() {
        // initData must run first: it creates the adapter that bindListeners registers callbacks
        // on.
        initData();
        bindListeners();
    }

    public void bindListeners() {
        // The first submit always uses Verification; the 406 and 418 dialogs resubmit with the
        // other VerifyType values.
        addSubscription(RxView.clicks(tv_sub_order)
                .compose(RxTransformers.<Void>applySchedulers())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        submitOrder(CityConstants.VerifyType.Verification);
                    }
                }));
        //签署协议
        adapter.setOnSignatureClickListener(new SubOrderAdapter.SignatureClickListener() {
            @Override
            public void onSignatureClick() {
                // The agreement page is served relative to ApiConfig.baseUrl.
                String url = ApiConfig.baseUrl + "view/Argement/argement.html";
                SignatrueWebActivity.start(getHostActivity(), url);
            }
        });
        //点击优惠券
        adapter.setOnCouponClickListener(new SubOrderAdapter.CouponClickListener() {
            @Override
            public void onCouponClick() {
                showCouponPopup();
            }
        });
        //点击学生
        adapter.setOnChildClickListener(new SubOrderAdapter.ChildClickListener() {
            @Override
            public void onChildClick() {
                if (selectedChild == null) {
                    AddChildActivity.start(getHostActivity());
                } else {
                    MyChildrenActivity.start(getHostActivity(), true, selectedChild);
                }
            }
        });
        // Retrying from the error page restarts the whole chain at loading students, because the
        // order fetch depends on the chosen child.
        emptyPage.setOnRefreshListener(new EmptyPageLayout.OnEmptyPageRefreshListener() {
            @Override
            public void onRefresh() {
                ((OrderPresenter) presenter).loadStudents();
            }
        });
    }

    @Override
    public void setSignBitmap(Bitmap signBitmap) {
        SubOrderActivity.signBitmap = signBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns before data is read.
        if (resultCode == Activity.RESULT_CANCELED) return;
        // Only the pair requestCode 5 with resultCode 6 reloads from students; any other
        // non-cancelled result is read as a child pick under "SELECTED_CHILD".
        if (requestCode == 5 && resultCode == 6)
            loadSubOrders();
        else {
            StudentsResponse.Student student = (StudentsResponse.Student) data.getExtras().get("SELECTED_CHILD");
            if (student != null) {
                selectedChild = student;
                // Patches the child row in place so the adapter shows the new child at once.
                // refreshOrderList then fetches again, and onSubOrderLoaded rebuilds items from
                // scratch.
                items.get(0).birthday = selectedChild.birthday;
                items.get(0).relation = selectedChild.relation;
                items.get(0).child_name = selectedChild.name;
                items.get(0).is_default = selectedChild.is_default;
                items.get(0).avatar = selectedChild.avatar;
                items.get(0).child_id = selectedChild.id;
                items.get(0).sex = selectedChild.sex;
                items.get(0).is_new_old_student = selectedChild.is_new_old_student;
                refreshOrderList();
            }
        }
    }

    /**
     * Reads the extras written by start(), sets up the list, and starts the loading chain.
     */
    public void initData() {
        orderType = getIntent().getStringExtra("subOrderType");
        parentId = getIntent().getStringExtra("parentID");
        // Unchecked cast; the extra is stored as Serializable, and the cast relies on start()
        // having put a List<String> there.
        shopCartIds = (List<String>) getIntent().getSerializableExtra("SHOPCARIDS");
        rcv_sub_order.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubOrderAdapter(this);
        rcv_sub_order.setAdapter(adapter);
        loadSubOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The popup is built once and its listener attached then; later calls only hand it the latest
     * coupons before showing it again.
     */
    private void showCouponPopup() {
        if (couponPopup == null) {
            couponPopup = new CouponPopupWindow(this, coupons);
            couponPopup.setOutsideTouchable(true);
            couponPopup.setOnCouponSelectListener(new CouponPopupWindow.CouponSelectListener() {
                @Override
                public void onCouponSelected(OrderCouponListResponse.ResultBean.EffectiveBean couponData) {
                    // Only the totals row (itemType 6) takes the coupon. A null couponData means
                    // "no coupon": the amount becomes "", but haveCoupon still turns true, so the
                    // coupon row stays visible.
                    if (items != null && items.size() > 0) {
                        for (SubOrderListResponse.ResultBean.DataBean.SubGoodsBean item : items) {
                            if (6 == item.itemType) {
                                if (couponData != null) {
                                    couponAmount = couponData.amount;
                                    item.coupon_money = couponData.amount;
                                } else {
                                    couponAmount = "";
                                    item.coupon_money = "";
                                }
                                item.haveCoupon = true;
                                haveCoupon = true;
                            }
                        }
                        // For example, picking a coupon sets couponType "1" and couponId to its
                        // coupon_id, while a null pick gives "2" and "". Either way the values
                        // reach the server on the next fetch.
                        if (couponData != null) {
                            couponType = "1";
                            couponId = couponData.coupon_id;
                        } else {
                            couponType = "2";
                            couponId = "";
                        }
                        // setItems shows the chosen amount at once; refreshOrderList then asks the
                        // server for prices that include the coupon.
                        adapter.setItems(items);
                        refreshOrderList();
                    }
                }
            });
        } else
            couponPopup.setCoupons(coupons);
        // Anchored to the bottom of rl_container, which must exist in activity_sub_order.
        couponPopup.showAtLocation((View) findViewById(R.id.rl_container), Gravity.BOTTOM, 0, 0);
    }

    /**
     * With no child selected, the fetch sends a null child id along with the current coupon
     * fields.
     */
    public void refreshOrderList() {
        if (selectedChild != null)
            ((OrderPresenter) presenter).fetchSubOrderList(shopCartIds, parentId, selectedChild.id, couponId, couponType);
        else
            ((OrderPresenter) presenter).fetchSubOrderList(shopCartIds, parentId, null, couponId, couponType);
    }

    /**
     * The check order is: a child is needed first, then (when signing is enabled) the agreement
     * checks, and only then addOrder. The same parameters go to addOrder on both branches.
     */
    public void submitOrder(CityConstants.VerifyType type) {
        if (AppConfig.isSignEnabled()) {
            if (selectedChild == null) {
                showToast("请先添加您的孩子");
            } else {
                // 提交前必须已签署购买协议
                if (!adapter.isAgreementChecked() && !adapter.isSigned()) {
                    showToast("请签署购买协议,才能提交哦~");
                } else if (adapter.isAgreementChecked() && !adapter.isSigned() || signBitmap == null) {
                    showToast("请签署购买协议,才能提交哦~");
                } else {
                    ((OrderPresenter) presenter).addOrder(parentId, selectedChild.id, selectedChild.name, actualPrice, selectedIds, orderType, type, signBitmap, couponType, couponId);
                }
            }
        } else {
            // With signing disabled, only a child is needed, and signBitmap is passed as it
            // stands, which may be null.
            if (selectedChild == null) {
                showToast("请先添加您的孩子");
            } else {
                ((OrderPresenter) presenter).addOrder(parentId, selectedChild.id, selectedChild.name, actualPrice, selectedIds, orderType, type, signBitmap, couponType, couponId);
            }
        }
    }

    @Override
    public void setAgreementChecked(boolean checkedAgreement) {
        adapter.setAgreementChecked(checkedAgreement);
    }

    /**
     * Starts from students rather than fetching directly, since onStudentsLoaded picks the child
     * that the fetch sends.
     */
    public void loadSubOrders() {
        ((OrderPresenter) presenter).loadStudents();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_order;
    }

    @Override
    public void onSubOrderError(String code, SubOrderListResponse subOrderListResponse) {
        if ("API_GOODS_429".equals(code)) {
            List<String> repeat_course = subOrderListResponse.result.repeat_course;
            StringBuilder stringBuilder = new StringBuilder();
            for (String courseName : repeat_course) {
                stringBuilder.append(String.format(getString(R.string.course_name), courseName));
            }
            showAlertDialog(stringBuilder.append("选择重复，请重新选择").toString());
        } else if ("API_GOODS_431".equals(code)) {
            List<String> overdue_goods = subOrderListResponse.result.overdue_goods;
            StringBuilder stringBuilder = new StringBuilder();
            for (String courseName : overdue_goods) {
                stringBuilder.append(String.format(getString(R.string.course_name), courseName));
            }
            showAlertDialog(stringBuilder.append("已失效，暂不能报名，请重新选择").toString());
        } else if ("API_GOODS_430".equals(code)) {
            showAlertDialog("亲爱的家长，孩子精力有限，一次性最多可给孩子报" + subOrderListResponse.result.max_number + "门课程");
        } else
            showAlertDialog(subOrderListResponse.code_user_msg);
    }

    @Override
    public void onCouponsLoaded(List<OrderCouponListResponse.ResultBean.EffectiveBean> coupons) {
        this.coupons = coupons;
        firstLoad = false;
        if (items != null && items.size() > 0) {
            for (SubOrderListResponse.ResultBean.DataBean.SubGoodsBean item : items) {
                if (6 == item.itemType) {
                    if (coupons != null) {
                        item.haveCoupon = true;
                        haveCoupon = true;
                        // couponAmount reaches the totals row only on the next rebuild in
                        // onSubOrderLoaded; here the row's coupon_money is cleared.
                        couponAmount = coupons.get(0).amount;
                        item.coupon_money = "";
                        couponId = "";
                    } else {
                        item.haveCoupon = false;
                        haveCoupon = false;
                        couponAmount = "";
                        item.coupon_money = "";
                        couponId = "";
                    }
                }
            }
            adapter.setItems(items);
        }
    }

    @Override
    public void onStudentsLoaded(List<StudentsResponse.Student> studentList) {
        emptyPage.setVisibility(View.GONE);
        if (studentList != null && !studentList.isEmpty()) {
            selectedChild = studentList.get(0);
        }
        refreshOrderList();
    }

    @Override
    public void showEmptyView() {
        emptyPage.setVisibility(View.VISIBLE);
        emptyPage.showError();
        rcv_sub_order.setVisibility(View.GONE);
        ll_sub_order_bottom.setVisibility(View.GONE);
    }

    /**
     * Lets anonymous listeners reach the activity, since this inside them refers to the listener.
     */
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Overrides must return an OrderPresenter, matching the casts applied to presenter throughout
     * the class.
     */
    protected OrderPresenter buildPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onAddOrderError(String code, AddOrderResponse addOrderResponse) {
        if ("API_GOODS_431".equals(code)) {
            List<String> overdue_goods = addOrderResponse.result.overdue_goods;
            StringBuilder stringBuilder = new StringBuilder();
            for (String courseName : overdue_goods) {
                stringBuilder.append(String.format(getString(R.string.course_name), courseName));
            }
            showAlertDialog(stringBuilder.append("已失效，暂不能报名，请重新选择").toString());
        } else if ("API_GOODS_432".equals(code)) {
            StringBuilder stringBuilder = new StringBuilder();
            // For 432, goods_ids are formatted through the course-name string just like the names
            // in 431.
            stringBuilder.append(addOrderResponse.result.student_name + "已报过");
            List<String> goodsids = addOrderResponse.result.goods_ids;
            int length = goodsids.size();
            for (int i = 0; i < length; i++) {
                stringBuilder.append(String.format(getString(R.string.course_name), goodsids.get(i)));
            }
            showAlertDialog(stringBuilder.append("无需重新报名,请返回重新选择").toString());
        } else if ("API_GOODS_430".equals(code)) {
            showAlertDialog("亲爱的家长，孩子精力有限，一次性最多可给孩子报" + addOrderResponse.result.max_number + "门课程");
        } else if ("API_ORDER_417".equals(code) || "API_ORDER_420".equals(code)) {
            String msg = addOrderResponse.result.msg;
            showAlertDialog(msg);
        } else if ("API_ORDER_418".equals(code)) {
            showPayOriginalDialog(addOrderResponse);
        } else if ("API_ORDER_406".equals(code)) {
            String msg = addOrderResponse.result.msg;
            showRepickDialog(msg);
        } else if ("API_GOODS_606".equals(code)) {
            String msg = addOrderResponse.result.msg;
            String telephone = addOrderResponse.result.telephone;
            showCallDialog(msg, telephone);
        } else if ("API_ORDER_419".equals(code)) {
            showToast(addOrderResponse.code_user_msg);
        } else {
            showAlertDialog(addOrderResponse.code_user_msg);
        }
    }

    @Override
    public void onAddOrderSuccess(AddOrderResponse addOrderResponse) {
        if (addOrderResponse.status) {
            PayOrderConfirmActivity.start(getHostActivity(), addOrderResponse, true, "1");
            finish();
        }
    }

    @Override
    public void onSubOrderLoaded(SubOrderListResponse subOrderListResponse) {
        if (subOrderListResponse.status) {
            // Campus info is requested using the first goods of the first group only.
            String campus_id = subOrderListResponse.result.data.get(0).sub_goods.get(0).campus_id;
            ((OrderPresenter) presenter).loadCampusInfo(campus_id);
            if (selectedChild == null) showToast("您还没有绑定孩子");
            goodsIds = new ArrayList<>();
            items.clear();
            selectedIds.clear();
            rcv_sub_order.setVisibility(View.VISIBLE);
            ll_sub_order_bottom.setVisibility(View.VISIBLE);
            actualPrice = subOrderListResponse.result.order_actual_price;
            tv_real_cost.setText(String.format(getString(R.string.mall_cost), MoneyFormatter.format(actualPrice, MoneyFormatter.Precision.BIT_2)));
            //封装添加学生的数据
            SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_title = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
            // Both branches use itemType 1. Without a child, the row shows only a placeholder
            // name, and the adapter routes clicks on it to AddChildActivity.
            if (selectedChild == null) {
                subOrderListBean_title.itemType = 1;
                subOrderListBean_title.child_name = "添加孩子";
            } else {
                subOrderListBean_title.itemType = 1;
                subOrderListBean_title.child_id = selectedChild.id;
                subOrderListBean_title.avatar = selectedChild.avatar;
                subOrderListBean_title.child_name = selectedChild.name;
                subOrderListBean_title.is_default = selectedChild.is_default;
                subOrderListBean_title.sex = selectedChild.sex;
                subOrderListBean_title.birthday = selectedChild.birthday;
                subOrderListBean_title.relation = selectedChild.relation;
                subOrderListBean_title.is_new_old_student = selectedChild.is_new_old_student;
            }
            //画线
            SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_line = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
            subOrderListBean_line.itemType = 2;

            items.add(subOrderListBean_title);
            items.add(subOrderListBean_line);
            //封装行数据
            List<SubOrderListResponse.ResultBean.DataBean> data = subOrderListResponse.result.data;
            List<String> oldMallCosts = new ArrayList<>();
            // oldMallCosts gets one entry per group whatever its type, and is later sent to
            // loadCoupons.
            for (SubOrderListResponse.ResultBean.DataBean datum : data) {
                oldMallCosts.add(datum.old_mall_cost);
                // Package group: one id per group (package_id when orderType is "2", otherwise
                // id), then a header, goods rows, a money row and a separator.
                if ("1".equals(datum.type)) {
                    if (orderType.equals("2"))
                        selectedIds.add(datum.package_id);
                    else
                        selectedIds.add(datum.id);
                    SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
                    subOrderListBean.itemType = 3;
                    subOrderListBean.type = datum.type;
                    subOrderListBean.package_name = datum.package_name;
                    items.add(subOrderListBean);
                    List<SubOrderListResponse.ResultBean.DataBean.SubGoodsBean> sub_goods = datum.sub_goods;
                    for (SubOrderListResponse.ResultBean.DataBean.SubGoodsBean sub_good : sub_goods) {
                        sub_good.itemType = 4;
                        items.add(sub_good);
                    }
                    SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_actual_money = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
                    subOrderListBean_actual_money.itemType = 5;
                    subOrderListBean_actual_money.payment_price = datum.payment_price;
                    subOrderListBean_actual_money.discount_money = datum.discount_money;
                    items.add(subOrderListBean_actual_money);
                    SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_linee = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
                    subOrderListBean_linee.itemType = 2;
                    items.add(subOrderListBean_linee);
                } else if ("2".equals(datum.type)) {
                    SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
                    subOrderListBean.itemType = 3;
                    subOrderListBean.type = datum.type;
                    subOrderListBean.discount_plans_name = datum.discount_plans_name;
                    items.add(subOrderListBean);
                    List<SubOrderListResponse.ResultBean.DataBean.SubGoodsBean> sub_goods = datum.sub_goods;
                    for (SubOrderListResponse.ResultBean.DataBean.SubGoodsBean sub_good : sub_goods) {
                        if (orderType.equals("2"))
                            selectedIds.add(sub_good.goods_id);
                        else
                            selectedIds.add(sub_good.id);
                        sub_good.itemType = 4;
                        items.add(sub_good);
                    }
                    SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_actual_money = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
                    subOrderListBean_actual_money.itemType = 5;
                    subOrderListBean_actual_money.discount_money = datum.discount_money;
                    subOrderListBean_actual_money.payment_price = datum.payment_price;
                    items.add(subOrderListBean_actual_money);
                    SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_line2 = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
                    subOrderListBean_line2.itemType = 2;
                    items.add(subOrderListBean_line2);
                } else if ("3".equals(datum.type)) {
                    List<SubOrderListResponse.ResultBean.DataBean.SubGoodsBean> sub_goods = datum.sub_goods;
                    for (SubOrderListResponse.ResultBean.DataBean.SubGoodsBean sub_good : sub_goods) {
                        if (orderType.equals("2"))
                            selectedIds.add(sub_good.goods_id);
                        else
                            selectedIds.add(sub_good.id);
                        sub_good.itemType = 4;
                        items.add(sub_good);
                        goodsIds.add(sub_good.goods_id);
                    }
                    SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_line3 = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
                    subOrderListBean_line3.itemType = 2;
                    items.add(subOrderListBean_line3);
                }
            }
            //添加金额统计
            SubOrderListResponse.ResultBean.DataBean.SubGoodsBean subOrderListBean_final = new SubOrderListResponse.ResultBean.DataBean.SubGoodsBean();
            subOrderListBean_final.itemType = 6;
            subOrderListBean_final.order_original_price = subOrderListResponse.result.order_original_price;
            subOrderListBean_final.order_books_price = subOrderListResponse.result.order_books_price;
            subOrderListBean_final.order_discount_price = subOrderListResponse.result.order_discount_price;
            subOrderListBean_final.order_actual_price = subOrderListResponse.result.order_actual_price;
            subOrderListBean_final.coupon_money = couponAmount;
            subOrderListBean_final.haveCoupon = haveCoupon;
            items.add(subOrderListBean_final);
            // Coupons are requested only when a child exists and no coupon response has arrived
            // yet.
            if (selectedChild != null) {
                if(firstLoad)
                    ((OrderPresenter) presenter).loadCoupons(selectedChild.id, oldMallCosts,goodsIds);
            }
        }
        // Runs even when status is false, re-showing whatever items already holds.
        adapter.setItems(items);
    }

    /**
     * Non-cancelable, so the user must press one of the two buttons.
     */
    public void showCallDialog(String msg, final String phone) {
        new DialogBuilderHelper.DialogBuilder()
                .setContext(getHostActivity())
                .setMessage(msg)
                .setTitle("提示")
                .setLeftText("我知道了")
                .setRightText("电话咨询")
                .setCancelable(false)
                .setListener(new DialogBuilderHelper.DialogButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the call
                        // itself is left to the user.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone));
                        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phoneIntent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Left abandons the order by finishing the activity; right resubmits with
     * AmountDiffUnValidate, going through every submitOrder check again.
     */
    public void showRepickDialog(String msg) {
        new DialogBuilderHelper.DialogBuilder()
                .setContext(getHostActivity())
                .setMessage(msg)
                .setTitle("提示")
                .setLeftText("返回重选")
                .setRightText("继续支付")
                .setCancelable(false)
                .setListener(new DialogBuilderHelper.DialogButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        submitOrder(CityConstants.VerifyType.AmountDiffUnValidate);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Left opens the order list and leaves this screen open; right resubmits with NonVerification.
     */
    public void showPayOriginalDialog(final AddOrderResponse addOrderResponse) {
        new DialogBuilderHelper.DialogBuilder()
                .setContext(getHostActivity())
                .setMessage(addOrderResponse.result.msg)
                .setTitle("提示")
                .setLeftText("支付原单")
                .setRightText("继续支付")
                .setCancelable(false)
                .setListener(new DialogBuilderHelper.DialogButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {
                        MyOrdersActivity.start(getHostActivity(), 0, 0);
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        submitOrder(CityConstants.VerifyType.NonVerification);
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .build()
                .show();
    }

    /**
     * Single-button, non-cancelable; only the right button dismisses it, so onLeftClick is empty.
     */
    public void showAlertDialog(String msg) {
        new DialogBuilderHelper.DialogBuilder()
                .setContext(getHostActivity())
                .setMessage(msg)
                .setTitle("提示")
                .setRightText("我知道了")
                .setSingleButton(true)
                .setCancelable(false)
                .setListener(new DialogBuilderHelper.DialogButtonListener() {
                    @Override
                    public void onLeftClick(DialogInterface dialog) {

                    }

                    @Override
                    public void onRightClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .build()
                .show();
    }

    @Override
    public String getPageName() {
        return "SubOrderActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        signBitmap = null;
    }
}
