/*
 * Drives the main screen. init copies the current merchant's settings into AppConfig, and loadData
 * offers an update when the server has a newer version code. The advert loaders hand adverts to
 * the view, and connectRongIm links chat and watches for a sign-in elsewhere. Every request goes
 * through the inherited load helper and reports back through MainView. The session field guards
 * init, so repeated calls for the same merchant and token send no request.
 */
package com.renteto.parents.x.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.AdvertResponse;
import com.renteto.parents.api.response.ApkReleaseResponse;
import com.renteto.parents.api.response.ImTokenResponse;
import com.renteto.parents.api.response.MerchantSettingsResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.event.app.MerchantChangedEvent;
import com.renteto.parents.x.widget.activedialog.bean.AdInfo;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.renteto.parents.x.wrapper.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import rx.functions.Action1;

public class MainPresenter extends MvpPresenter<MainView> {

    /** The merchant and user whose settings AppConfig holds. */
    private String session;

    /**
     * The merchant's settings into AppConfig, again after a sign-in or a merchant pick, when MerchantChangedEvent
     * then tells the pages; a merchant the server refuses closes the app.
     */
    public void init() {
        // Example: merchant 7 with token abc gives "7/abc". Calling init again with both unchanged
        // returns at once, while a new token or merchant loads again.
        String current = UserSession.getMerchantId() + "/" + UserSession.SessionToken.getTokenValue();
        if (current.equals(session)) {
            return;
        }
        // A null session means this is the first load, which fills AppConfig without announcing a
        // change; any later differing key counts as a change.
        final boolean changed = session != null;
        // Stored before the request, so a second init while it runs, or after it fails, does not
        // send it again.
        session = current;
        load(ApiClient.get().merchantSettings(), new Action1<MerchantSettingsResponse>() {
            @Override
            public void call(MerchantSettingsResponse r) {
                if (!r.status) {
                    Toast.makeText(ParentApplication.getAppContext(), r.code_user_msg, Toast.LENGTH_LONG).show();
                    view.exitApp();
                    return;
                }
                // Each key and value is written separately; keys absent from this response are not
                // cleared here.
                for (Map.Entry<String, String> setting : r.result.entrySet()) {
                    AppConfig.put(setting.getKey(), setting.getValue());
                }
                if (changed) {
                    RxBus.post(new MerchantChangedEvent());
                }
            }
        });
    }

    public void loadData() {
        load(ApiClient.get().latestRelease(), new Action1<ApkReleaseResponse>() {
            @Override
            public void call(ApkReleaseResponse r) {
                Context app = ParentApplication.getAppContext();
                try {
                    // Compares the server's version_code with the installed versionCode: for
                    // example, 42 against 41 shows the dialog, while an equal or lower code does
                    // nothing. A false status skips the comparison.
                    if (r.status && r.result.version_code > app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode) {
                        view.showUpdateDialog(r.result);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // this app is always installed
                }
            }
        });
    }

    public void loadAdverts() {
        load(ApiClient.get().adverts(), new Action1<AdvertResponse>() {
            @Override
            public void call(AdvertResponse r) {
                view.onAdvertLoaded(r);
            }
        });
    }

    public void loadPopupAds(int width, int height) {
        load(ApiClient.get().popupAds(width, height), new Action1<AdvertResponse>() {
            @Override
            public void call(AdvertResponse r) {
                List<AdInfo> ads = new ArrayList<>();
                // Each advert keeps only its image path and link; an empty list still reaches
                // showAdDialog.
                for (AdvertResponse.ResultBean.DataBean ad : r.result.data) {
                    ads.add(new AdInfo(ad.img_path, ad.link_url));
                }
                view.showAdDialog(ads);
            }
        });
    }

    public void connectRongIm() {
        // Set before connecting, so a kick during or after the connect is caught;
        // MainActivityHelper.release clears it again.
        RongIM.setConnectionStatusListener(new ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus status) {
                // The view is cast to Activity, so the attached MainView must be an Activity; the
                // attachment check stops this once the view is gone.
                if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT && isViewAttached()) {
                    MainActivity.startAfterKick((Activity) view);
                }
            }
        });
        load(ApiClient.get().imToken(), new Action1<ImTokenResponse>() {
            @Override
            public void call(ImTokenResponse r) {
                RongIM.connect(r.result);
            }
        });
    }
}
