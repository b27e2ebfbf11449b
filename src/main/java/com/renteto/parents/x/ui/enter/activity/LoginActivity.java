/*
 * Signs in with the typed phone and password. A true status stores the result through
 * LoginState.signIn, opens Target.targetActivity when a Target extra was given, and closes. A
 * false status shows the server's message and keeps the form. Thrown errors go to the shared
 * network-error toast.
 */
package com.renteto.parents.x.ui.enter.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import java.io.Serializable;

import butterknife.Bind;
import butterknife.OnClick;
import rx.functions.Action1;

/** Signs in with phone and password, keeps the session, then opens the target screen if one was given. */
public class LoginActivity extends BaseMvpActivity {

    /** The screen to open after signing in, and the screen that asked for it. */
    public static class Target<T extends Activity> implements Serializable {
        /**
         * The screen to open, started with a plain intent, so it gets no extras.
         */
        public Class<T> targetActivity;
        public String sourceActivityName;
    }

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;

    public static void start(Activity activity, Target target) {
        // Target may be null; the screen then only signs in and closes.
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("TARGET", target));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        addSubscription(ApiClient.get().login(etPhone.getText().toString(), etPassword.getText().toString())
                .compose(RxTransformers.<LoginResponse>applySchedulers())
                .subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse response) {
                        if (!response.status) {
                            showToast(response.code_user_msg);
                            return;
                        }
                        LoginState.signIn(response.result);
                        Target target = (Target) getIntent().getSerializableExtra("TARGET");
                        // Without a target, the sign-in just returns to whichever screen is
                        // beneath.
                        if (target != null) {
                            startActivity(new Intent(LoginActivity.this, target.targetActivity));
                        }
                        finish();
                    }
                }, showNetworkError()));
    }
}
