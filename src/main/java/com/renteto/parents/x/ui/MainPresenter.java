package com.renteto.parents.x.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.AdvertResponse;
import com.renteto.parents.api.response.ApkReleaseResponse;
import com.renteto.parents.api.response.ImTokenResponse;
import com.renteto.parents.api.response.MerchantSettingsResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.widget.activedialog.bean.AdInfo;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.renteto.parents.x.wrapper.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import rx.functions.Action1;

public class MainPresenter extends BasePresenter<MainView> {

    private final Action1<Throwable> ignoreError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
        }
    };

    /** Loads the merchant's settings into AppConfig; a merchant the server refuses closes the app. */
    public void init() {
        addSubscription(ApiClient.get().merchantSettings().compose(RxTransformers.<MerchantSettingsResponse>applySchedulers())
                .subscribe(new Action1<MerchantSettingsResponse>() {
                    @Override
                    public void call(MerchantSettingsResponse r) {
                        if (!r.status) {
                            Toast.makeText(ParentApplication.getAppContext(), r.code_user_msg, Toast.LENGTH_LONG).show();
                            view.exitApp();
                            return;
                        }
                        for (Map.Entry<String, String> setting : r.result.entrySet()) {
                            AppConfig.put(setting.getKey(), setting.getValue());
                        }
                    }
                }, ignoreError));
    }

    /** Offers the backend's latest release when it is newer than this app. */
    public void loadData() {
        addSubscription(ApiClient.get().latestRelease().compose(RxTransformers.<ApkReleaseResponse>applySchedulers())
                .subscribe(new Action1<ApkReleaseResponse>() {
                    @Override
                    public void call(ApkReleaseResponse r) {
                        if (r.status && r.result.version_code > appVersionCode()) {
                            view.showUpdateDialog(r.result);
                        }
                    }
                }, ignoreError));
    }

    private static int appVersionCode() {
        Context context = ParentApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public void loadAdverts() {
        addSubscription(ApiClient.get().adverts().compose(RxTransformers.<AdvertResponse>applySchedulers())
                .subscribe(new Action1<AdvertResponse>() {
                    @Override
                    public void call(AdvertResponse r) {
                        if (r.status) {
                            view.onAdvertLoaded(r);
                        }
                    }
                }, ignoreError));
    }

    public void loadPopupAds(int width, int height) {
        addSubscription(ApiClient.get().popupAds(width, height).compose(RxTransformers.<AdvertResponse>applySchedulers())
                .subscribe(new Action1<AdvertResponse>() {
                    @Override
                    public void call(AdvertResponse r) {
                        if (r.status) {
                            List<AdInfo> ads = new ArrayList<>();
                            for (AdvertResponse.ResultBean.DataBean ad : r.result.data) {
                                ads.add(new AdInfo(ad.img_path, ad.link_url));
                            }
                            view.showAdDialog(ads);
                        }
                    }
                }, ignoreError));
    }

    /** Connects the IM with the user's token; being kicked off by another device restarts the main screen. */
    public void connectRongIm() {
        RongIM.setConnectionStatusListener(new ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT && isViewAttached()) {
                    MainActivity.startAfterKick((Activity) view);
                }
            }
        });
        addSubscription(ApiClient.get().imToken().compose(RxTransformers.<ImTokenResponse>applySchedulers())
                .subscribe(new Action1<ImTokenResponse>() {
                    @Override
                    public void call(ImTokenResponse r) {
                        RongIM.connect(r.result);
                    }
                }, ignoreError));
    }
}
