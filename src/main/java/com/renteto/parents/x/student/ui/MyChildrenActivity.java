/*
 * Lists the signed-in parent's children by name, marking the one passed as CURRENT. start picks
 * the mode. In plain viewing, taps do nothing. In select mode, started for REQUEST_SELECT, a tap
 * returns that child and closes. The list is loaded in initViews and is built only from a response
 * whose status is true.
 */
package com.renteto.parents.x.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.StudentsResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import rx.functions.Action1;

/** The parent's children. In select mode a tap returns the child as SELECTED_CHILD. */
public class MyChildrenActivity extends BaseMvpActivity {

    /**
     * Callers check this code in onActivityResult; the chosen child arrives under SELECTED_CHILD
     * with RESULT_OK.
     */
    public static final int REQUEST_SELECT = 4;

    @Bind(R.id.list)
    ListView list;

    public static void start(Activity activity, boolean select, StudentsResponse.Student current) {
        // CURRENT may be null; it is only used to mark one name in the list.
        Intent intent = new Intent(activity, MyChildrenActivity.class).putExtra("CURRENT", current);
        if (select) {
            activity.startActivityForResult(intent.putExtra("SELECT", true), REQUEST_SELECT);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Final so the callback below can read it; null means no child is marked.
        final StudentsResponse.Student current = (StudentsResponse.Student) getIntent().getSerializableExtra("CURRENT");
        addSubscription(ApiClient.get().students(LoginState.getParentId())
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
                            // Matched by id rather than by reference; for example, a current id of
                            // 12 marks the listed student whose id is 12.
                            boolean isCurrent = current != null && student.id.equals(current.id);
                            names.add(isCurrent ? student.name + "（当前）" : student.name);
                        }
                        // Rows keep the order of response.result, which lets a click position
                        // index straight back into that list.
                        list.setAdapter(new ArrayAdapter<>(MyChildrenActivity.this, android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Read on each tap; without the SELECT extra the listener does
                                // nothing.
                                if (getIntent().getBooleanExtra("SELECT", false)) {
                                    // The Student object itself is returned, not its displayed
                                    // name, so the current-child marker never reaches the caller.
                                    setResult(RESULT_OK, new Intent().putExtra("SELECTED_CHILD", response.result.get(position)));
                                    finish();
                                }
                            }
                        });
                    }
                }, showNetworkError()));
    }
}
