/*
 * Fetches the merchant list once the views are set up and shows the merchant names in a plain
 * list. On a tap, it stores the chosen merchant in two places: its id in UserSession and its name
 * and logo in AppConfig. No presenter is used: the request is held as a subscription of the base
 * activity, and failures go to showNetworkError.
 */
package com.renteto.parents.x.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.MerchantResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import rx.functions.Action1;

/** Lists the merchants; the picked one becomes the current merchant, whose settings MainActivity then loads. */
public class SelectMerchatActivity extends BaseMvpActivity {

    @Bind(R.id.list)
    ListView list;

    public static void start(Activity activity) {
        // Uses plain startActivity, not startActivityForResult, so the caller learns of the choice
        // only from the stored values.
        activity.startActivity(new Intent(activity, SelectMerchatActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter because ApiClient is called directly from initViews.
        return null;
    }

    @Override
    protected void initViews() {
        addSubscription(ApiClient.get().merchants()
                .compose(RxTransformers.<MerchantResponse>applySchedulers())
                .subscribe(new Action1<MerchantResponse>() {
                    @Override
                    public void call(final MerchantResponse response) {
                        List<String> names = new ArrayList<>();
                        // Names keep the order of response.result, so a row's position indexes the
                        // same merchant in the click handler; for example, the first row is
                        // result.get(0).
                        for (MerchantResponse.Merchant merchant : response.result) {
                            names.add(merchant.name);
                        }
                        list.setAdapter(new ArrayAdapter<>(SelectMerchatActivity.this, android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                MerchantResponse.Merchant merchant = response.result.get(position);
                                // Both stores are written before finish, so the screen that
                                // resumes next already sees the new merchant.
                                UserSession.setMerchantId(merchant.id);
                                AppConfig.saveMerchant(merchant.name, merchant.logo);
                                finish();
                            }
                        });
                    }
                }, showNetworkError()));
    }
}
