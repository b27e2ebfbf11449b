/*
 * Fetches the city list once the views are set up and shows the city names in a plain list. On a
 * tap, it saves the tapped city's id and name through AppConfig. No presenter is used: the request
 * is added as a subscription of the base activity, and network failures go to its showNetworkError
 * handler.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.CityResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import rx.functions.Action1;

/** Lists the cities; the one picked is kept as the city and the screen closes with result 2. */
public class ChangeCityActivity extends BaseMvpActivity {

    @Bind(R.id.list)
    ListView list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter because this screen calls ApiClient itself in initViews.
        return null;
    }

    @Override
    protected void initViews() {
        addSubscription(ApiClient.get().cities().compose(RxTransformers.<CityResponse>applySchedulers())
                .subscribe(new Action1<CityResponse>() {
                    @Override
                    public void call(final CityResponse response) {
                        // Names keep the order of response.result, so a row position maps straight
                        // back to the same city in the click handler.
                        List<String> names = new ArrayList<>();
                        for (CityResponse.City city : response.result) {
                            names.add(city.name);
                        }
                        list.setAdapter(new ArrayAdapter<>(ChangeCityActivity.this, android.R.layout.simple_list_item_1, names));
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The response is captured as final so the click handler can look
                                // up the full city by position; for example, tapping the third row
                                // saves the id and name of result.get(2).
                                AppConfig.saveCity(response.result.get(position).id, response.result.get(position).name);
                                // The result code is 2, not RESULT_OK, so a caller must compare
                                // against 2 to notice the change.
                                setResult(2);
                                finish();
                            }
                        });
                    }
                }, showNetworkError()));
    }
}
