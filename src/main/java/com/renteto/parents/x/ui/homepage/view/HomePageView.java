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

/** The home page; the web template shows it all, so only loadWebPage is called here. */
public interface HomePageView {
    void showArticles(List<ArticleInfoResponse.ArticleInfo> previewBean);

    void showDiscountGoods(DiscountHotRecommendGoodsResponse.ResultBean previewDiscountGoodsBean);

    void hideRefresh();

    void showSearchKeywords(List<String> data);

    void showStudentLessons(List<StudentLessonResponse.ResultBean> studentLessonList);

    void showHomeMessages(List<HomeMessageResponse.ResultBean> result);

    void showExcellentTeachers(ExcellentTeacherResponse response);

    void showHotCampuses(HotCampusResponse response);

    void showBanners(List<HomePageImgResponse.ResultBean.BannerBean> banners, int bannerWidth, int bannerHeight);

    void showPageFunctions(List<FunctionSetResponse.ResultBean.PageFunction> pageFunction);

    void showTeachers(List<TeacherInfoResponse.ResultBean.TeacherBean> teachers);

    void dismissLoading();

    void loadWebPage(boolean isLogin, boolean isVip, boolean is8lStudent);
}
