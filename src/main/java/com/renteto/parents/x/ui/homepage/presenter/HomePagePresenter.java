/*
 * Asks the view to load its web page, passing whether a user is signed in and false for both the
 * VIP and student flags.
 */
package com.renteto.parents.x.ui.homepage.presenter;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.ui.homepage.view.HomePageView;
import com.renteto.parents.x.utils.UserInfoUtils;

/** The user record has no VIP or student flags. */
public class HomePagePresenter extends BasePresenter<HomePageView> {

    public void loadHomePage() {
        view.loadWebPage(UserInfoUtils.getCurrentUser() != null, false, false);
    }

    /**
     * Refreshing repeats the first load and re-reads the login state.
     */
    public void refresh() {
        loadHomePage();
    }
}
