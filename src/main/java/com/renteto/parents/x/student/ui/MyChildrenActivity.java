package com.renteto.parents.x.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.StudentsResponse;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.base.BaseActivity;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.LoginState;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/** The parent's children. In select mode a tap returns the child as SELECTED_CHILD. */
public class MyChildrenActivity extends BaseActivity {

    public static final int REQUEST_SELECT = 4;

    private Subscription subscription;

    public static void start(Activity activity, boolean select, StudentsResponse.Student current) {
        Intent intent = new Intent(activity, MyChildrenActivity.class).putExtra("CURRENT", current);
        if (select) {
            activity.startActivityForResult(intent.putExtra("SELECT", true), REQUEST_SELECT);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        final ListView list = (ListView) findViewById(R.id.list);
        final StudentsResponse.Student current = (StudentsResponse.Student) getIntent().getSerializableExtra("CURRENT");
        subscription = ApiClient.get().students(LoginState.getParentId())
                .compose(RxTransformers.<StudentsResponse>applySchedulers())
                .subscribe(new Action1<StudentsResponse>() {
                    @Override
                    public void call(final StudentsResponse response) {
                        if (!response.status) {
                            showToast(response.code_user_msg);
                            return;
                        }
                        List<String> names = new ArrayList<>();
                        for (StudentsResponse.Student student : response.result) {
                            boolean isCurrent = current != null && student.id.equals(current.id);
                            names.add(isCurrent ? student.name + "（当前）" : student.name);
                        }
                        list.setAdapter(new ArrayAdapter<>(MyChildrenActivity.this, android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (getIntent().getBooleanExtra("SELECT", false)) {
                                    setResult(RESULT_OK, new Intent().putExtra("SELECTED_CHILD", response.result.get(position)));
                                    finish();
                                }
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("网络异常，请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }
}
