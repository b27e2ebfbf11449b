/*
 * Pairs the personal screen's view with its presenter: functions are loaded and shown, loading is
 * hidden, and the user details are redrawn after a reread.
 */
package com.renteto.parents.x.compat.contract;

import com.renteto.parents.api.response.FunctionSetResponse;

import java.util.List;

public interface PersonalContract {

    interface PersonalView {
        void showFunctions(List<FunctionSetResponse.ResultBean.PageFunction> functions);

        void hideLoading();

        void refreshUserInfo();
    }

    interface PersonalPresenter {
        void loadFunctions();

        /** Reads the signed-in user's details again. */
        void refresh();
    }
}
