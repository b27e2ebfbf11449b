/*
 * Drives the order confirmation page. Each public call sends one ApiClient request through the
 * inherited load helper and hands the outcome to the SubOrderView. Any Throwable from any of those
 * requests is turned into showEmptyView. attachView also subscribes to Bitmaps on RxBus, which is
 * how the signature from SignatrueWebActivity arrives. loadCampusInfo stores the campus's is_sign
 * in AppConfig under "sign_enabled", and SubOrderAdapter reads that setting on every bind of the
 * totals row. addOrder turns the signature it is given into Base64 PNG text for the request.
 */
package com.renteto.parents.x.ui.mine.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.AddOrderResponse;
import com.renteto.parents.api.response.OrderCampusResponse;
import com.renteto.parents.api.response.OrderCouponListResponse;
import com.renteto.parents.api.response.StudentsResponse;
import com.renteto.parents.api.response.SubOrderListResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.ui.mine.view.SubOrderView;
import com.renteto.parents.x.utils.CityConstants;
import com.renteto.parents.x.utils.ListUtils;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/** Loads the order confirmation page and submits the order. */
public class OrderPresenter extends MvpPresenter<SubOrderView> {

    /** The signing screen posts the signature; signing also ticks the agreement. */
    @Override
    public void attachView(final SubOrderView view) {
        super.attachView(view);
        // Every Bitmap posted on RxBus while this subscription lives is taken as the signature,
        // whoever sent it.
        addSubscription(RxBus.toObservable(Bitmap.class).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                view.setSignBitmap(bitmap);
                // Signing ticks the agreement too, so the user need not also check the box.
                view.setAgreementChecked(true);
            }
        }));
    }

    /**
     * One error handler shared by every request below: a failure of any kind empties the page
     * instead of being reported per call.
     */
    private final Action1<Throwable> showEmptyView = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            view.showEmptyView();
        }
    };

    public void loadStudents() {
        load(ApiClient.get().students(LoginState.getParentId()), new Action1<StudentsResponse>() {
            @Override
            public void call(StudentsResponse response) {
                // A false status means the server answered but refused, and the page is emptied
                // just as on a network failure.
                if (response.status) view.onStudentsLoaded(response.result);
                else view.showEmptyView();
            }
        }, showEmptyView);
    }

    public void fetchSubOrderList(List<String> shopCartIds, String parentId, String childId, String couponId, String couponType) {
        // The cart ids travel as one comma-joined string, e.g. ["12","15"] becomes "12,15".
        load(ApiClient.get().subOrders(TextUtils.join(",", shopCartIds), parentId, childId, couponId, couponType), new Action1<SubOrderListResponse>() {
            @Override
            public void call(SubOrderListResponse response) {
                // On refusal the view gets the server's code and the whole response to decide what
                // to show.
                if (response.status) view.onSubOrderLoaded(response);
                else view.onSubOrderError(response.code, response);
            }
        }, showEmptyView);
    }

    /** The page gets null when no coupon can be used. */
    public void loadCoupons(String childId, List<String> oldMallCosts, List<String> goodsIds) {
        load(ApiClient.get().orderCoupons(childId, TextUtils.join(",", oldMallCosts), TextUtils.join(",", goodsIds)), new Action1<OrderCouponListResponse>() {
            @Override
            public void call(OrderCouponListResponse response) {
                List<OrderCouponListResponse.ResultBean.EffectiveBean> coupons = response.result.effective;
                // ListUtils.size counts null as 0, so a missing effective list and an empty one
                // both reach the page as null.
                view.onCouponsLoaded(ListUtils.size(coupons) > 0 ? coupons : null);
            }
        }, showEmptyView);
    }

    /** Where the campus asks for no signature, the agreement counts as agreed. */
    public void loadCampusInfo(String campusId) {
        load(ApiClient.get().orderCampus(campusId), new Action1<OrderCampusResponse>() {
            @Override
            public void call(OrderCampusResponse response) {
                // The flag is written first and read back through AppConfig.isSignEnabled, so this
                // page and SubOrderAdapter see the same setting.
                AppConfig.put("sign_enabled", response.result.is_sign);
                // With signing off, the agreement starts checked. With signing on, it starts
                // unchecked until the user checks it or signs.
                view.setAgreementChecked(!AppConfig.isSignEnabled());
            }
        }, showEmptyView);
    }

    public void addOrder(String parentId, String childId, String childName, String actualPrice, List<String> ids,
                         String orderType, CityConstants.VerifyType type, Bitmap signBitmap, String couponType, String couponId) {
        // sign stays null when no signature Bitmap is given, and null is passed on to the request
        // as is.
        String sign = null;
        if (signBitmap != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the bytes.
            signBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            // NO_WRAP keeps the Base64 text on one line, without a line break every 76 characters.
            sign = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        }
        // type is sent by its constant's name, e.g. VerifyType.Verification goes as
        // "Verification".
        load(ApiClient.get().addOrder(parentId, childId, childName, actualPrice, TextUtils.join(",", ids), orderType,
                type.name(), sign, couponType, couponId), new Action1<AddOrderResponse>() {
            @Override
            public void call(AddOrderResponse response) {
                if (response.status) view.onAddOrderSuccess(response);
                else view.onAddOrderError(response.code, response);
            }
        }, showEmptyView);
    }
}
