package com.renteto.parents.api;

import com.renteto.parents.api.response.AdvertResponse;
import com.renteto.parents.api.response.ApkReleaseResponse;
import com.renteto.parents.api.response.BaseResponse;
import com.renteto.parents.api.response.CampusDetailResponse;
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
import com.renteto.parents.api.response.StudentsResponse;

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

    @GET("api/merchants")
    Observable<MerchantResponse> merchants();

    @GET("api/students")
    Observable<StudentsResponse> students(@Query("parent_id") String parentId);

    @FormUrlEncoded
    @POST("api/students/add")
    Observable<BaseResponse> addStudent(@Field("parent_id") String parentId, @Field("name") String name,
                                        @Field("sex") String sex, @Field("birthday") String birthday,
                                        @Field("relation") String relation);

    // four main pages

    @GET("api/functions")
    Observable<FunctionSetResponse> functionSet(@Query("place") String place);

    @GET("api/homework")
    Observable<ChildWorkResponse> childWorks();

    @FormUrlEncoded
    @POST("api/homework/answer")
    Observable<BaseResponse> answerHomework(@Field("id") String id, @Field("answer") String answer);

    @GET("api/cities")
    Observable<CityResponse> cities();

    @GET("api/course_home/categories")
    Observable<IXiaoCategoryResponse> courseCategories(@Query("city_id") String cityId);

    @GET("api/course_home/hot_goods")
    Observable<DiscountHotRecommendGoodsResponse> hotGoods(@Query("city_id") String cityId);

    @GET("api/course_home/banners")
    Observable<HomePageImgResponse> banners(@Query("city_id") String cityId);

    @GET("api/user")
    Observable<LoginResponse> user();

    // campus

    @GET("api/campus/detail")
    Observable<CampusDetailResponse> campusDetail(@Query("campus_id") String campusId, @Query("lng") String lng, @Query("lat") String lat);

    @GET("api/campus/comments")
    Observable<GoodsCommentsResponse> campusComments(@Query("campus_id") String campusId, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("api/campus/courses")
    Observable<GoodsResponse> campusCourses(@Query("campus_id") String campusId, @Query("page") int page, @Query("page_size") int pageSize);

    // order

    // main screen

    @GET("api/merchant/settings")
    Observable<MerchantSettingsResponse> merchantSettings();

    @GET("api/release/latest")
    Observable<ApkReleaseResponse> latestRelease();

    @GET("api/adverts")
    Observable<AdvertResponse> adverts();

    @GET("api/adverts/popup")
    Observable<AdvertResponse> popupAds(@Query("width") int width, @Query("height") int height);

    @GET("api/im/token")
    Observable<ImTokenResponse> imToken();
}
