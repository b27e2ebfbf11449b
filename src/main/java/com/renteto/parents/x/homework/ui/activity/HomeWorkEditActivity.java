/*
 * Opened through start with an action string and a serializable homework; initViews fills the
 * title line and the previous answer, and submit sends the edited answer. On success it posts a
 * HomeWorkEvent on RxBus and closes. A false status shows the server's message and a thrown error
 * shows a fixed message; in both cases the screen stays open for another try.
 */
package com.renteto.parents.x.homework.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.BaseResponse;
import com.renteto.parents.api.response.ChildWorkResponse.ResultBean.HomeWork;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.homework.event.HomeWorkEvent;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import butterknife.Bind;
import butterknife.OnClick;
import rx.functions.Action1;

/** Shows a homework and sends the answer typed in; then posts HomeWorkEvent with its action and closes. */
public class HomeWorkEditActivity extends BaseMvpActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_answer)
    EditText etAnswer;

    private HomeWork homeWork;

    /**
     * Both extras are needed: initViews reads HOME_WORK without a null check, and submit reads
     * ACTION.
     */
    public static void start(Activity activity, String action, HomeWork homeWork) {
        activity.startActivity(new Intent(activity, HomeWorkEditActivity.class).putExtra("ACTION", action).putExtra("HOME_WORK", homeWork));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_work_edit;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Read once and kept in homeWork because submit later needs its id alongside the edited
        // answer.
        homeWork = (HomeWork) getIntent().getSerializableExtra("HOME_WORK");
        tvTitle.setText(homeWork.student_name + "：" + homeWork.title + "\n" + homeWork.content);
        etAnswer.setText(homeWork.answer);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        addSubscription(ApiClient.get().answerHomework(homeWork.id, etAnswer.getText().toString())
                .compose(RxTransformers.<BaseResponse>applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        if (response.status) {
                            // The action string from the launching intent is passed through
                            // unchanged, so listeners can tell which use of the screen finished;
                            // it is posted before finish.
                            RxBus.post(new HomeWorkEvent(getIntent().getStringExtra("ACTION")));
                            finish();
                        } else {
                            showToast(response.code_user_msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showToast("提交失败，请重试");
                    }
                }));
    }
}
