/*
 * Loads a campus's detail and its first comments as two independent requests. Each result is
 * passed to the view only when the response's status is true. Errors go to Actions.empty(), so a
 * failed request leaves the view unchanged and shows no message.
 */
package com.renteto.parents.x.ui.homepage.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.CampusDetailResponse;
import com.renteto.parents.api.response.GoodsCommentsResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.ui.homepage.view.CampusHomeView;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.config.AppConfig;

import rx.functions.Action1;
import rx.functions.Actions;

public class CampusHomePresenter extends BasePresenter<CampusHomeView> {

    public void loadCampusDetail(String campusId) {
        // The longitude and latitude stored in AppConfig are read at call time and sent with the
        // campus id.
        addSubscription(ApiClient.get().campusDetail(campusId, AppConfig.getLongitude(), AppConfig.getLatitude())
                .compose(RxTransformers.<CampusDetailResponse>applySchedulers())
                .subscribe(new Action1<CampusDetailResponse>() {
                    @Override
                    public void call(CampusDetailResponse response) {
                        if (response.status) {
                            view.showCampusDetail(response.result);
                        }
                    }
                }, Actions.empty()));
    }

    public void loadComments(String campusId) {
        // Page 1 with a size of 3 asks for only the first three comments, while result.count
        // carries the total for the view.
        addSubscription(ApiClient.get().campusComments(campusId, 1, 3)
                .compose(RxTransformers.<GoodsCommentsResponse>applySchedulers())
                .subscribe(new Action1<GoodsCommentsResponse>() {
                    @Override
                    public void call(GoodsCommentsResponse response) {
                        if (response.status) {
                            view.showComments(response.result.count, response.result.data);
                        }
                    }
                }, Actions.empty()));
    }
}
