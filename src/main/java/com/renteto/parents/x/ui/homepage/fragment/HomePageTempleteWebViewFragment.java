/*
 * Shows the home page inside a bridge web view rather than with native widgets, so nearly all
 * HomePageView callbacks are left empty. When its view is created, it asks the presenter to load
 * the home page and then requests location permission. It also registers a listener that stores
 * each location fix in AppConfig. When loadWebPage is called, the stored coordinates, the city id
 * and name, and a template config built from the current user become query parameters of the home
 * page URL, which the web view then loads.
 */
package com.renteto.parents.x.ui.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renteto.parents.api.util.TemplateConfigHelper;
import com.renteto.parents.api.response.ArticleInfoResponse;
import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse;
import com.renteto.parents.api.response.ExcellentTeacherResponse;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.api.response.HomeMessageResponse;
import com.renteto.parents.api.response.HomePageImgResponse;
import com.renteto.parents.api.response.HotCampusResponse;
import com.renteto.parents.api.response.StudentLessonResponse;
import com.renteto.parents.api.response.TeacherInfoResponse;
import com.renteto.parents.common.util.LogUtils;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.MainActivity;
import com.renteto.parents.x.ui.base.BaseActivity;
import com.renteto.parents.x.ui.homepage.presenter.HomePagePresenter;
import com.renteto.parents.x.ui.homepage.view.HomePageView;
import com.renteto.parents.x.utils.CityConstants;
import com.renteto.parents.x.utils.UserInfoUtils;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.renteto.parents.x.wrapper.config.LocationService;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseFragment;
import com.coding.qzy.baselibrary.utils.permission.PermissionRequester;
import com.coding.qzy.baselibrary.utils.permission.PermissionResults;
import com.coding.qzy.baselibrary.utils.permission.Permissions;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：首页模板化后webView展示首页
 */
public class HomePageTempleteWebViewFragment extends BaseFragment implements HomePageView {

    /**
     * Holds the web view that initView creates and adds in code, so the layout only has to supply
     * this empty LinearLayout.
     */
    @Bind(R.id.container)
    LinearLayout container;

    /**
     * Set in onAttach by casting the context to MainActivity, so attaching this fragment to any
     * other activity throws a ClassCastException.
     */
    private BaseActivity mainActivity;

    @Override
    protected BasePresenter getPresenter() {
        // Delegates to createPresenter so a subclass can supply its own presenter. Later code
        // casts presenter to HomePagePresenter, so any override must still return one.
        return createPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The home page load starts before the permission request, so it does not wait for the
        // user's answer.
        super.onViewCreated(view, savedInstanceState);
        ((HomePagePresenter) presenter).loadHomePage();
        requestLocationPermission();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_webview;
    }

    @Override
    protected void initView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view is built from the application context instead of the host activity. With
        // MATCH_PARENT in both directions it fills the container.
        webView = new BridgeWebView(ParentApplication.getAppContext());
        webView.setLayoutParams(params);
        container.addView(webView);

    }

    @Override
    public void refreshData() {
        ((HomePagePresenter) presenter).refresh();
    }

    @Override
    public void showArticles(List<ArticleInfoResponse.ArticleInfo> previewBean) {

    }

    @Override
    public void showDiscountGoods(DiscountHotRecommendGoodsResponse.ResultBean previewDiscountGoodsBean) {

    }

    @Override
    public void hideRefresh() {

    }

    /**
     * Ignores null fixes. For every other fix it logs the city and coordinates and stores
     * longitude and latitude through AppConfig, which is where loadWebPage later reads the lng and
     * lat parameters.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                LogUtils.Holder.INSTANCE.info("HomePageTempleteWebViewFragment", "name:%s,code:%s,lng:%s,lat:%s", bdLocation.getCity(), bdLocation.getCityCode(), bdLocation.getLongitude(), bdLocation.getLatitude());
                AppConfig.saveLocation(bdLocation.getLongitude(), bdLocation.getLatitude());
            }
        }
    };

    @Override
    protected void initData() {
    }

    private void requestLocationPermission() {
        // Request code 3 comes back through onRequestPermissionsResult, which passes it to
        // PermissionResults.
        PermissionRequester.create().with(this).permissions(Permissions.Group.LOCATION)
                .requestCode(3)
                .request();
        // The listener is registered right away, without waiting for the permission answer, and
        // onRequestPermissionsResult registers it again once the answer arrives.
        LocationService.registerListener(locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the answer to the permission library's result handling, keyed by the request code
        // given in requestLocationPermission.
        PermissionResults.dispatch(this, requestCode, permissions, grantResults);
        // The client started before the answer gets no fixes without the permission: start it again.
        LocationService.unregisterListener(locationListener);
        LocationService.registerListener(locationListener);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops location fixes from reaching the listener once the view
        // is gone. It pairs with the registration made from onViewCreated.
        LocationService.unregisterListener(locationListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getPageName() {
        return "HomePageTempleteWebViewFragment";
    }


    @Override
    public void showSearchKeywords(List<String> data) {

    }

    @Override
    public void showStudentLessons(List<StudentLessonResponse.ResultBean> studentLessonList) {

    }

    @Override
    public void showHomeMessages(List<HomeMessageResponse.ResultBean> result) {

    }

    @Override
    public void showExcellentTeachers(ExcellentTeacherResponse response) {

    }

    @Override
    public void showHotCampuses(HotCampusResponse response) {

    }

    @Override
    public void showBanners(List<HomePageImgResponse.ResultBean.BannerBean> banners, int bannerWidth, int bannerHeight) {

    }

    @Override
    public void showPageFunctions(List<FunctionSetResponse.ResultBean.PageFunction> pageFunction) {
    }

    @Override
    public void showTeachers(List<TeacherInfoResponse.ResultBean.TeacherBean> teachers) {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Does nothing when no user is signed in, so the web view keeps whatever it showed before. The
     * three flags are not read here, because user state reaches the page through tpl_config.
     */
    @Override
    public void loadWebPage(boolean isLogin, boolean isVip, boolean is8lStudent) {
        if (UserInfoUtils.getCurrentUser() != null) {
            String tplConfig = TemplateConfigHelper.toTemplateConfig(UserInfoUtils.getCurrentUser());
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("lng", AppConfig.getLongitude());
            paramsMap.put("lat", AppConfig.getLatitude());
            // If no city id has been stored, the code of the default city is sent; likewise
            // city_name falls back to an empty string.
            String id = AppConfig.getCityId(CityConstants.City.DEFAULT.getCode());
            paramsMap.put("city_id", id);
            paramsMap.put("city_name", AppConfig.getCityName(""));
            paramsMap.put("tpl_config", tplConfig);
            String test = "1";
            // Stores the result in the inherited url field and logs it before loading.
            // Concatenating with an empty string turns a null from buildUrl into the text "null"
            // instead of passing null on.
            url = "" + UserInfoUtils.buildUrl(test, UserInfoUtils.HOME_PAGE_URL, paramsMap);
            Log.d("webviewurl:", url);
            webView.loadUrl(url);

        }
    }
}
