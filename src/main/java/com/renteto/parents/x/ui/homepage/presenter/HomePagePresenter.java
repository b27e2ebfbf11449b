package com.renteto.parents.x.ui.homepage.presenter;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.ui.homepage.view.HomePageView;
import com.renteto.parents.x.utils.UserInfoUtils;

/** The web home page: loaded for the signed-in user (who carries no VIP or student flags here). */
public class HomePagePresenter extends BasePresenter<HomePageView> {

    public void loadHomePage() {
        view.loadWebPage(UserInfoUtils.getCurrentUser() != null, false, false);
    }

    public void refresh() {
        loadHomePage();
    }
}
