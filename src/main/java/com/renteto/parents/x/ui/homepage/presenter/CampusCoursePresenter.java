/*
 * Loads a campus's courses ten at a time and tells the view what to show. That is the courses, an
 * empty or error page for the first page, or a no-more tip for later pages. The page field holds
 * the last page that returned data, so loadMoreCourses asks for the page after it.
 */
package com.renteto.parents.x.ui.homepage.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.GoodsResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.ui.homepage.view.CampusCourseView;
import com.renteto.parents.x.utils.RxTransformers;

import rx.Observable;
import rx.functions.Action1;

public class CampusCoursePresenter extends BasePresenter<CampusCourseView> {

    /**
     * Only advanced when a page returns data; a failed or empty load leaves it unchanged, so the
     * next load-more asks for the same page again.
     */
    private int page = 1;

    public void loadCourses(String campusId) {
        load(campusId, 1);
    }

    public void loadMoreCourses(String campusId) {
        load(campusId, page + 1);
    }

    private void load(String campusId, final int next) {
        // Errors are replaced with a new GoodsResponse, so a failure reaches the success handler
        // below instead of an error callback.
        addSubscription(ApiClient.get().campusCourses(campusId, next, 10)
                .onErrorResumeNext(Observable.just(new GoodsResponse()))
                .compose(RxTransformers.<GoodsResponse>applySchedulers())
                .subscribe(new Action1<GoodsResponse>() {
                    @Override
                    public void call(GoodsResponse response) {
                        // The loading-more indicator is hidden for every outcome, the first load
                        // included.
                        view.hideLoadingMore();
                        // A failed later page changes nothing else, so the courses already shown
                        // stay.
                        if (!response.status) {
                            if (next == 1) {
                                view.showErrorPage();
                            }
                        } else if (!response.result.data.isEmpty()) {
                            // For example, after page 2 loads, page becomes 2 and the next
                            // load-more asks for 3; a fresh loadCourses that returns data resets
                            // it to 1.
                            page = next;
                            view.showCourses(response.result.data);
                        } else if (next == 1) {
                            view.showEmptyPage();
                        } else {
                            view.showNoMoreCoursesTip();
                        }
                    }
                }));
    }
}
