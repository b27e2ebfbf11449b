/*
 * Declares the backend endpoints as Retrofit methods, each returning an rx Observable that runs
 * its HTTP call when subscribed. The paths have no leading slash, so they resolve under the base
 * url ApiClient builds with. @FormUrlEncoded posts send their @Field values as a form body, while
 * @Query values go into the url. Every answer parses into a BaseResponse subclass that adds its
 * own result shape.
 */
package com.renteto.parents.api;

import com.renteto.parents.api.response.AddOrderResponse;
import com.renteto.parents.api.response.AdvertResponse;
import com.renteto.parents.api.response.ApkReleaseResponse;
import com.renteto.parents.api.response.BaseResponse;
import com.renteto.parents.api.response.CampusDetailResponse;
import com.renteto.parents.api.response.CartResponse;
import com.renteto.parents.api.response.ChildWorkResponse;
import com.renteto.parents.api.response.CityResponse;
import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.api.response.GoodsCommentsResponse;
import com.renteto.parents.api.response.GoodsResponse;
import com.renteto.parents.api.response.HomePageImgResponse;
import com.renteto.parents.api.response.IXiaoCategoryResponse;
import com.renteto.parents.api.response.ImTokenResponse;
import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.api.response.MerchantResponse;
import com.renteto.parents.api.response.MerchantSettingsResponse;
import com.renteto.parents.api.response.OrderCampusResponse;
import com.renteto.parents.api.response.OrderCouponListResponse;
import com.renteto.parents.api.response.StudentsResponse;
import com.renteto.parents.api.response.SubOrderListResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The backend's calls. Token and merchant are added by ApiClient. */
public interface ApiService {

    // sign-in, merchants, children

    @FormUrlEncoded
    @POST("api/login")
    Observable<LoginResponse> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * There is no merchant argument, so the merchant that ApiClient puts on the request decides
     * nothing else here.
     */
    @GET("api/merchants")
    Observable<MerchantResponse> merchants();

    /**
     * parent_id is passed by the caller; nothing in ApiClient adds it.
     */
    @GET("api/students")
    Observable<StudentsResponse> students(@Query("parent_id") String parentId);

    /**
     * Sends the child's details as form text fields. Only status, code and message come back.
     */
    @FormUrlEncoded
    @POST("api/students/add")
    Observable<BaseResponse> addStudent(@Field("parent_id") String parentId, @Field("name") String name,
                                        @Field("sex") String sex, @Field("birthday") String birthday,
                                        @Field("relation") String relation);

    // four main pages

    @GET("api/functions")
    Observable<FunctionSetResponse> functionSet(@Query("place") String place);

    /**
     * There are no parameters, so the answer depends only on the merchant and token the request
     * carries.
     */
    @GET("api/homework")
    Observable<ChildWorkResponse> childWorks();

    /**
     * A form post with the homework id and the answer text; the reply is a plain BaseResponse.
     */
    @FormUrlEncoded
    @POST("api/homework/answer")
    Observable<BaseResponse> answerHomework(@Field("id") String id, @Field("answer") String answer);

    /**
     * Returns the city list as id and name pairs.
     */
    @GET("api/cities")
    Observable<CityResponse> cities();

    /**
     * This call and the two below take the same city_id query and differ only in path and answer
     * shape.
     */
    @GET("api/course_home/categories")
    Observable<IXiaoCategoryResponse> courseCategories(@Query("city_id") String cityId);

    /**
     * The goods come back under result.hot_goods.
     */
    @GET("api/course_home/hot_goods")
    Observable<DiscountHotRecommendGoodsResponse> hotGoods(@Query("city_id") String cityId);

    /**
     * Returns the banner list plus two sort numbers.
     */
    @GET("api/course_home/banners")
    Observable<HomePageImgResponse> banners(@Query("city_id") String cityId);

    /**
     * Answers in the same LoginResponse shape as login, so the same user fields can be read from
     * either.
     */
    @GET("api/user")
    Observable<LoginResponse> user();

    // campus

    @GET("api/campus/detail")
    Observable<CampusDetailResponse> campusDetail(@Query("campus_id") String campusId, @Query("lng") String lng, @Query("lat") String lat);

    /**
     * Paged with page and page_size as ints, which Retrofit writes as decimal text. The answer
     * carries a count beside the page's data.
     */
    @GET("api/campus/comments")
    Observable<GoodsCommentsResponse> campusComments(@Query("campus_id") String campusId, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Uses the same paging parameters as the comments call.
     */
    @GET("api/campus/courses")
    Observable<GoodsResponse> campusCourses(@Query("campus_id") String campusId, @Query("page") int page, @Query("page_size") int pageSize);

    // order

    @GET("api/order/cart")
    Observable<CartResponse> cart();

    /**
     * Turns cart ids, parent, child and coupon into the priced groups of SubOrderListResponse.
     * cart_ids is a single string field.
     */
    @FormUrlEncoded
    @POST("api/order/sub_orders")
    Observable<SubOrderListResponse> subOrders(@Field("cart_ids") String cartIds, @Field("parent_id") String parentId,
                                               @Field("child_id") String childId, @Field("coupon_id") String couponId,
                                               @Field("coupon_type") String couponType);

    /**
     * All three values travel as strings in the url.
     */
    @GET("api/order/coupons")
    Observable<OrderCouponListResponse> orderCoupons(@Query("child_id") String childId,
                                                     @Query("old_mall_costs") String oldMallCosts,
                                                     @Query("goods_ids") String goodsIds);

    /**
     * Returns only the campus's is_sign flag.
     */
    @GET("api/order/campus")
    Observable<OrderCampusResponse> orderCampus(@Query("campus_id") String campusId);

    /**
     * Places the order with every value, including sign_img, as a text form field. The answer
     * carries the new order_id, the price and any overdue goods.
     */
    @FormUrlEncoded
    @POST("api/order/add")
    Observable<AddOrderResponse> addOrder(@Field("parent_id") String parentId, @Field("student_id") String studentId,
                                          @Field("student_name") String studentName, @Field("actual_price") String actualPrice,
                                          @Field("ids") String ids, @Field("order_type") String orderType,
                                          @Field("verify_type") String verifyType, @Field("sign_img") String signImage,
                                          @Field("coupon_type") String couponType, @Field("coupon_id") String couponId);

    // main screen

    @GET("api/merchant/settings")
    Observable<MerchantSettingsResponse> merchantSettings();

    /**
     * Returns the newest app release record.
     */
    @GET("api/release/latest")
    Observable<ApkReleaseResponse> latestRelease();

    /**
     * Returns the same AdvertResponse shape as the popup call below.
     */
    @GET("api/adverts")
    Observable<AdvertResponse> adverts();

    /**
     * Width and height go into the url as plain integers.
     */
    @GET("api/adverts/popup")
    Observable<AdvertResponse> popupAds(@Query("width") int width, @Query("height") int height);

    /**
     * The token comes back as the bare string result of ImTokenResponse.
     */
    @GET("api/im/token")
    Observable<ImTokenResponse> imToken();
}
