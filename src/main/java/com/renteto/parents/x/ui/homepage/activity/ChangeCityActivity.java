package com.renteto.parents.x.ui.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.CityResponse;
import com.renteto.parents.x.ui.base.BaseActivity;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/** Lists the cities; the one picked is kept as the city and the screen closes with result 2. */
public class ChangeCityActivity extends BaseActivity {

    private ListView list;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        subscription = ApiClient.get().cities()
                .compose(RxTransformers.<CityResponse>applySchedulers())
                .subscribe(new Action1<CityResponse>() {
                    @Override
                    public void call(CityResponse response) {
                        showCities(response.result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        showToast("城市加载失败");
                    }
                });
    }

    private void showCities(final List<CityResponse.City> cities) {
        List<String> names = new ArrayList<>();
        for (CityResponse.City city : cities) {
            names.add(city.name);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppConfig.saveCity(cities.get(position).id, cities.get(position).name);
                setResult(2);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }
}
