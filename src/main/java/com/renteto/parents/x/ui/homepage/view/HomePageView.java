/*
 * Declares the callbacks a home page screen offers for articles, discounted goods, search
 * keywords, lessons, messages, teachers, campuses, banners and page functions. It also covers
 * hiding the refresh and loading indicators and loading a web page. HomePagePresenter drives only
 * loadWebPage.
 */
package com.renteto.parents.x.ui.homepage.view;

import com.renteto.parents.api.response.ArticleInfoResponse;
import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse;
import com.renteto.parents.api.response.ExcellentTeacherResponse;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.api.response.HomeMessageResponse;
import com.renteto.parents.api.response.HomePageImgResponse;
import com.renteto.parents.api.response.HotCampusResponse;
import com.renteto.parents.api.response.StudentLessonResponse;
import com.renteto.parents.api.response.TeacherInfoResponse;

import java.util.List;

public interface HomePageView {
    void showArticles(List<ArticleInfoResponse.ArticleInfo> articles);

    void showDiscountGoods(DiscountHotRecommendGoodsResponse.ResultBean goods);

    void hideRefresh();

    void showSearchKeywords(List<String> data);

    void showStudentLessons(List<StudentLessonResponse.ResultBean> lessons);

    void showHomeMessages(List<HomeMessageResponse.ResultBean> messages);

    void showExcellentTeachers(ExcellentTeacherResponse response);

    void showHotCampuses(HotCampusResponse response);

    /**
     * The banner list comes with a width and a height.
     */
    void showBanners(List<HomePageImgResponse.ResultBean.BannerBean> banners, int bannerWidth, int bannerHeight);

    void showPageFunctions(List<FunctionSetResponse.ResultBean.PageFunction> functions);

    void showTeachers(List<TeacherInfoResponse.ResultBean.TeacherBean> teachers);

    void dismissLoading();

    /**
     * Takes the login state plus the VIP and student flags; HomePagePresenter passes false for
     * both flags.
     */
    void loadWebPage(boolean isLogin, boolean isVip, boolean is8lStudent);
}
