package com.renteto.parents.x.compat.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.compat.contract.PersonalContract;
import com.renteto.parents.x.utils.RxTransformers;

import rx.functions.Action1;

public class PersonalPresenter extends MvpPresenter<PersonalContract.PersonalView> implements PersonalContract.PersonalPresenter {

    @Override
    public void loadFunctions() {
        addSubscription(ApiClient.get().functionSet("personal")
                .compose(RxTransformers.<FunctionSetResponse>applySchedulers())
                .subscribe(new Action1<FunctionSetResponse>() {
                    @Override
                    public void call(FunctionSetResponse response) {
                        view.showFunctions(response.result.data);
                        view.hideLoading();
                    }
                }, LOG_ERROR));
    }

    /** Keeps the user's name, phone and avatar as the backend has them now (session and merchant stay). */
    @Override
    public void refresh() {
        addSubscription(ApiClient.get().user()
                .compose(RxTransformers.<LoginResponse>applySchedulers())
                .subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse response) {
                        if (response.status) {
                            LoginResponse.User user = response.result;
                            UserSession.prefs().edit().putString("user_name", user.user_name)
                                    .putString("nick_name", user.nick_name).putString("phone", user.phone)
                                    .putString("avatar", user.avatar).apply();
                            view.refreshUserInfo();
                        }
                    }
                }, LOG_ERROR));
    }
}
