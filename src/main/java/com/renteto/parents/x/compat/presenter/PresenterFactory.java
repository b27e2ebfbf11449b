package com.renteto.parents.x.compat.presenter;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.compat.base.MvpPresenter;

public class PresenterFactory {

    public static MvpPresenter createDiscoverPresenter() {
        return new DiscoverPresenter();
    }

    public static MvpPresenter createHomePresenter() {
        return new HomePresenter();
    }

    public static BasePresenter providePersonalPresenter() {
        return new PersonalPresenter();
    }
}
