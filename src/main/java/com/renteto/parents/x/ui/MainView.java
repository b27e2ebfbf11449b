/*
 * Callbacks MainPresenter uses to hand results to the main screen: an update offer, loaded and
 * popup adverts, and a request to exit.
 */
package com.renteto.parents.x.ui;

import com.renteto.parents.api.response.AdvertResponse;
import com.renteto.parents.api.response.ApkReleaseResponse;
import com.renteto.parents.x.widget.activedialog.bean.AdInfo;

import java.util.List;

public interface MainView {
    void showUpdateDialog(ApkReleaseResponse.Apk result);

    void onAdvertLoaded(AdvertResponse result);

    void exitApp();

    void showAdDialog(List<AdInfo> adInfoList);
}
