/*
 * Declares what CampusCoursePresenter can show: courses, empty and error pages, the no-more tip,
 * and hiding the loading-more indicator.
 */
package com.renteto.parents.x.ui.homepage.view;

import com.renteto.parents.api.response.GoodsResponse;

import java.util.List;

public interface CampusCourseView {

    void showCourses(List<GoodsResponse.Result.Goods> courses);

    void showEmptyPage();

    void showErrorPage();

    void showNoMoreCoursesTip();

    void hideLoadingMore();
}
