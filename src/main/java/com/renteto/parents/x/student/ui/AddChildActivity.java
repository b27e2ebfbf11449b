/*
 * Collects name, sex, birthday and relation, and on save sends them with the signed-in parent's id
 * in one addStudent call. Success sets result code 6 and closes. A false status shows the server's
 * message and keeps the form. A thrown error goes to the shared network-error toast.
 */
package com.renteto.parents.x.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.BaseResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import butterknife.Bind;
import butterknife.OnClick;
import rx.functions.Action1;

/** Adds a child of the signed-in parent; started for request 5, answers result 6 once added. */
public class AddChildActivity extends BaseMvpActivity {
    @Bind(R.id.et_child_name)
    EditText etName;
    @Bind(R.id.rb_boy)
    RadioButton rbBoy;
    @Bind(R.id.et_birthday)
    EditText etBirthday;
    @Bind(R.id.et_relation)
    EditText etRelation;

    public static void start(Activity activity) {
        // The caller must match request code 5 in onActivityResult. Only code 6 is set here, so a
        // back press returns the default canceled result.
        activity.startActivityForResult(new Intent(activity, AddChildActivity.class), 5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_child;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.tv_save)
    void save() {
        // Sex is sent as "1" when the boy button is checked and "2" otherwise, so an unchecked
        // pair counts as "2". The birthday and relation are sent as typed.
        addSubscription(ApiClient.get().addStudent(LoginState.getParentId(), etName.getText().toString(),
                rbBoy.isChecked() ? "1" : "2", etBirthday.getText().toString(), etRelation.getText().toString())
                .compose(RxTransformers.<BaseResponse>applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        if (response.status) {
                            setResult(6);
                            finish();
                        } else {
                            showToast(response.code_user_msg);
                        }
                    }
                }, showNetworkError()));
    }
}
