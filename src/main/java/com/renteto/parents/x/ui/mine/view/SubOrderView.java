/*
 * The callbacks OrderPresenter makes on the order confirmation page: one per request outcome, plus
 * setters for the agreement tick and the signature Bitmap. Those two setters are fed by campus
 * info and by RxBus.
 */
package com.renteto.parents.x.ui.mine.view;

import android.graphics.Bitmap;

import com.renteto.parents.api.response.AddOrderResponse;
import com.renteto.parents.api.response.OrderCouponListResponse;
import com.renteto.parents.api.response.StudentsResponse;
import com.renteto.parents.api.response.SubOrderListResponse;

import java.util.List;

/** The order confirmation page, as OrderPresenter drives it. */
public interface SubOrderView {

    void onStudentsLoaded(List<StudentsResponse.Student> studentList);

    void showEmptyView();

    void onSubOrderLoaded(SubOrderListResponse subOrderListResponse);

    /**
     * code is the server's error code, taken from a response whose status was false.
     */
    void onSubOrderError(String code, SubOrderListResponse subOrderListResponse);

    void onCouponsLoaded(List<OrderCouponListResponse.ResultBean.EffectiveBean> coupons);

    void setAgreementChecked(boolean checkedAgreement);

    void setSignBitmap(Bitmap signBitmap);

    void onAddOrderSuccess(AddOrderResponse addOrderResponse);

    void onAddOrderError(String code, AddOrderResponse addOrderResponse);
}
