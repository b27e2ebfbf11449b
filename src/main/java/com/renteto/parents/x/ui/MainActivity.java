/*
 * Main tabbed screen. A NavBar selects pages from MainPagerAdapter, and those pages are swapped
 * into the center FrameLayout by calling the adapter directly. Intents carry MAIN_PAGE_INDEX, a
 * push "message" map and BE_KICKED; the static starters build these extras, and initViews and
 * onNewIntent consume them. The adapter is created only at the nav bar's first layout, because it
 * needs the bar's measured height, so earlier page switches only record currentPageIndex. The
 * activity also wires a connectivity and screen-state receiver to RxBus, a location listener, a
 * RongIM unread-count observer and presenter-driven update and advert dialogs, and releases them
 * in onDestroy.
 */
package com.renteto.parents.x.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renteto.parents.api.response.AdvertResponse;
import com.renteto.parents.api.response.ApkReleaseResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.common.util.ActivityNavigator;
import com.renteto.parents.common.util.ActivityStack;
import com.renteto.parents.common.util.DeviceUtils;
import com.renteto.parents.common.util.LogUtils;
import com.renteto.parents.common.util.StatusBarUtils;
import com.renteto.parents.x.R;
import com.renteto.parents.x.event.app.MerchantChangedEvent;
import com.renteto.parents.x.event.model.NetworkConnectedEvent;
import com.renteto.parents.x.event.model.ScreenStateEvent;
import com.renteto.parents.x.event.model.UnreadCountRefresher;
import com.renteto.parents.x.homework.ui.activity.MyChildWorkActivity;
import com.renteto.parents.x.ui.enter.activity.FiringActivity;
import com.renteto.parents.x.ui.homepage.activity.AdvertWebViewActivity;
import com.renteto.parents.x.ui.homepage.activity.LessonAndCommentWebActivity;
import com.renteto.parents.x.ui.main.BackHandler;
import com.renteto.parents.x.ui.main.OnNavBarActionListener;
import com.renteto.parents.x.ui.main.PageSwitcher;
import com.renteto.parents.x.ui.main.StatusBarAware;
import com.renteto.parents.x.utils.AdvertImageTask;
import com.renteto.parents.x.utils.JsonUtils;
import com.renteto.parents.x.utils.UserInfoUtils;
import com.renteto.parents.x.utils.ViewUtils;
import com.renteto.parents.x.widget.NavBar;
import com.renteto.parents.x.widget.activedialog.AdDialog;
import com.renteto.parents.x.widget.activedialog.bean.AdInfo;
import com.renteto.parents.x.widget.appupdate.util.UpdateDialogBuilder;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.renteto.parents.x.wrapper.config.LocationService;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseFragment;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;
import com.coding.qzy.baselibrary.utils.permission.PermissionRequester;
import com.coding.qzy.baselibrary.utils.permission.PermissionResults;
import com.coding.qzy.baselibrary.utils.permission.Permissions;
import com.tencent.bugly.beta.Beta;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class MainActivity extends BaseMvpActivity implements PageSwitcher, MainView {

    /**
     * The index is read back in initViews or onNewIntent and then passed to switchTo.
     */
    public static void launchWithPageIndex(Activity activity, int pageIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("MAIN_PAGE_INDEX", pageIndex);
        activity.startActivity(intent);
    }

    @Bind(R.id.coveringVercital)
    View coveringVercital;
    /**
     * Shows or hides the coveringVercital view through ViewUtils.setVisible, so callers can toggle
     * the overlay without touching the view directly.
     */
    public void setCoveringVisible(boolean visible){
        ViewUtils.setVisible(coveringVercital,visible);
    }

    @Bind(R.id.center_layout)
    FrameLayout container;
    /**
     * Looked up in initViews instead of being bound. It must be set before the layout listener and
     * the tab callbacks use it.
     */
    NavBar navBar;

    /**
     * Parses the JPush EXTRA_EXTRA JSON into a string map. push_type "1" opens PAGE_FOURTH, "2",
     * "3" and "6" pass the whole map as "message" for handlePushIntent, and any other value, or a
     * missing map or key, opens PAGE_HOME. NEW_TASK lets a non-activity context start it, and
     * CLEAR_TOP removes activities stacked above an existing MainActivity.
     */
    public static void startFromPush(Context context, Bundle bundle){
        Intent intent = new Intent(context, MainActivity.class);
        String pushContent = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Map<String,String> message = JsonUtils.toMap(pushContent, String.class);
        if(message!=null && message.containsKey("push_type")){
            switch (message.get("push_type")){
                case "1":
                    intent.putExtra("MAIN_PAGE_INDEX", MainPagerAdapter.PAGE_FOURTH);
                    break;
                case "2":
                    intent.putExtra("message",(Serializable)message);
                    break;
                case "3":
                    intent.putExtra("message",(Serializable)message);
                    break;
                case "6":
                    intent.putExtra("message",(Serializable)message);
                    break;
                default:
                    intent.putExtra("MAIN_PAGE_INDEX", MainPagerAdapter.PAGE_HOME);
                    break;
            }
        }else{
            intent.putExtra("MAIN_PAGE_INDEX", MainPagerAdapter.PAGE_HOME);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the home page with BE_KICKED set. Only onNewIntent checks that flag and passes it on
     * to MainActivityHelper.handleKicked.
     */
    public static void startAfterKick(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("MAIN_PAGE_INDEX", MainPagerAdapter.PAGE_HOME);
        intent.putExtra("BE_KICKED", true);
        activity.startActivity(intent);
    }

    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * A single static receiver for the whole class, registered at most once through
     * registerNetworkReceiver. A connectivity change posts NetworkConnectedEvent only when a
     * network is available; losing the network is only logged. Screen on and off post
     * ScreenStateEvent(true) and ScreenStateEvent(false).
     */
    private static BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    if (DeviceUtils.isNetworkAvailable(context)) {
                        RxBus.post(new NetworkConnectedEvent());
                        LogUtils.Holder.INSTANCE.debug("MainActivity", "Network status changed: active");
                    } else {
                        LogUtils.Holder.INSTANCE.debug("MainActivity", "Network status changed: negative");
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    RxBus.post(new ScreenStateEvent(true));
                    LogUtils.Holder.INSTANCE.debug("MainActivity", "Screen status changed: on");
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    RxBus.post(new ScreenStateEvent(false));
                    LogUtils.Holder.INSTANCE.debug("MainActivity", "Screen status changed: off");
                }
            }
        }
    };

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private MainPagerAdapter pagerAdapter;
    private Fragment currentFragment;
    /**
     * Starts at home, and is replaced by the intent extra, by restored state and by every
     * switchPage call. The nav bar is selected with this value once the adapter exists.
     */
    private int currentPageIndex = MainPagerAdapter.PAGE_HOME;
    private int screenWidth, screenHeight;
    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        StatusBarUtils.setStatusBar( getHostActivity());
    }

    /**
     * Checked in priority order. If goods_name, student_id and goods_id are all present, it goes
     * to handleGoodsPush. Otherwise push_type "3" opens the lesson web page with
     * {"type":"ClassPingReceive"}, and push_type "6" opens MyChildWorkActivity at index 0 for
     * status "1" or a missing status, or at index 2 for status "2". A push_type "2" map without
     * the goods keys does nothing here.
     */
    public void handlePushIntent(Intent intent){
        if( intent != null && intent.getSerializableExtra("message") != null ){
            Map<String,String> message = (Map)intent.getSerializableExtra("message");
            if(message.containsKey("goods_name")&&message.containsKey("student_id")&&message.containsKey("goods_id")){
                UserInfoUtils.handleGoodsPush(this, message.get("goods_name"),message.get("student_id"),message.get("goods_id"));
            }else if(message.containsKey("push_type") && "3".equals(message.get("push_type"))){
                JSONObject obj = new JSONObject();
                try {
                    obj.put("type", "ClassPingReceive");
                    LessonAndCommentWebActivity.start(getHostActivity(),obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(message.containsKey("push_type") && "6".equals(message.get("push_type"))){
                if( message.containsKey("push_type_status")){
                    String type =  message.get("push_type_status");
                    if("1".equals(type)){
                        MyChildWorkActivity.start( getHostActivity(),0 );
                    }else if("2".equals(type)){
                        MyChildWorkActivity.start( getHostActivity(),2 );
                    }
                }else{
                    MyChildWorkActivity.start( getHostActivity(),0 );
                }
            }
        }
    }

    @Override
    protected void initViews() {
        navBar = (NavBar) findViewById(R.id.navBar);
        navBar.setMainActivity(this);
        // The listener removes itself on its first call, so the adapter is built once, using the
        // nav bar's measured height. select then uses currentPageIndex as it stands at that
        // moment.
        navBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                navBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), navBar.getMeasuredHeight());
                navBar.setOnNavBarActionListener(navBarActionListener);
                navBar.select(currentPageIndex);
            }
        });

        handlePushIntent(getIntent());
        // Falls back to the current value, which is home or a restored index, when the extra is
        // missing.
        currentPageIndex = getIntent().getIntExtra("MAIN_PAGE_INDEX", currentPageIndex);

        screenWidth = DeviceUtils.getScreenWidth(getHostActivity());
        screenHeight = DeviceUtils.getScreenHeight(getHostActivity());
        LogUtils.Holder.INSTANCE.debug("MainActivity", "status bar height: " + StatusBarUtils.getStatusBarHeight(this));
        checkNetwork();
        requestPermissions();
        registerNetworkReceiver();
        ((MainPresenter) presenter).init();
        ((MainPresenter) presenter).loadData();
        ((MainPresenter) presenter).addSubscription(RxBus.toObservable(UnreadCountRefresher.class).subscribe(new Action1() {
            @Override public void call(Object o) {
                navBar.refreshUnreadCount();
            }
        }));
        ((MainPresenter) presenter).addSubscription(RxBus.toObservable(MerchantChangedEvent.class).subscribe(new Action1() {
            @Override public void call(Object o) {
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    if (page instanceof BaseFragment) ((BaseFragment) page).refreshData();
                }
            }
        }));
        // Must run after screenWidth and screenHeight are set above, because the popup ad request
        // uses them.
        sendScreenSize();
        Beta.checkUpgrade(false,false);
    }

    /**
     * Prevents registering twice, and lets onDestroy unregister only a receiver that was actually
     * registered.
     */
    private boolean receiverRegistered = false;

    public void registerNetworkReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(networkStateReceiver, intentFilter);
        }
    }

    @Override
    public void showUpdateDialog(ApkReleaseResponse.Apk result) {
        boolean isCompel = "1".equals(result.is_must);
        String version = TextUtils.isEmpty(result.version) ? String.valueOf(result.version_code) : result.version;
        UpdateDialogBuilder.with(this)
                .versionCode(result.version_code)
                .versionName(version)
                .downloadUrl(result.download_link)
                .content(result.content)
                .force(isCompel)
                .show();
    }

    String apkUrl = "http://cdn.example/download/client/android/app/client.apk";
    /**
     * Requests the STARTUP permission group under request code 6; results return through
     * onRequestPermissionsResult to PermissionResults.dispatch. It also starts receiving location
     * updates, which onDestroy stops.
     */
    private void requestPermissions(){
        PermissionRequester.create().with(this)
                .permissions(Permissions.Group.STARTUP)
                .requestCode(6)
                .request();
        LocationService.registerListener(locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResults.dispatch(this, requestCode, permissions, grantResults);
    }

    /**
     * Starts both advert loads. The popup request carries the screen size so the ads can suit this
     * device.
     */
    public void sendScreenSize() {
        ((MainPresenter) presenter).loadAdverts();
        ((MainPresenter) presenter).loadPopupAds(screenWidth, screenHeight);
    }

    private void checkNetwork() {
        if (!DeviceUtils.isNetworkAvailable(MainActivity.this)) showToast(R.string.error_netwrok);
    }

    /**
     * Handles a push map first, then switches to MAIN_PAGE_INDEX, keeping the current page when
     * the extra is absent. Kick handling runs last.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
        int index = intent.getIntExtra("MAIN_PAGE_INDEX", currentPageIndex);
        switchTo(index);
        if (intent.getBooleanExtra("BE_KICKED", false)) {
            MainActivityHelper.handleKicked(this);
        }

    }

    /**
     * The presenter's init runs on every resume, not only in initViews. The page is re-applied
     * only once the adapter exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((MainPresenter) presenter).init();
        if (pagerAdapter != null) {
            switchTo(currentPageIndex);
        }
        if(LoginState.isLoggedIn()){
            // The observer is created once and reused. It stores the count in UnreadCountRefresher
            // and posts the event that refreshes the nav bar.
            if (unreadObserver == null) {
                unreadObserver = new IUnReadMessageObserver() {
                    @Override public void onCountChanged(int i) {
                        UnreadCountRefresher.setUnreadCount(i);
                        RxBus.post(new UnreadCountRefresher());
                    }
                };
            }
            // A RongIM connection is requested, and the observer added for group and private
            // chats, only while the status is not CONNECTED.
            if(!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
                ((MainPresenter) presenter).connectRongIm();
                RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.GROUP,Conversation.ConversationType.PRIVATE);
            }
        }
    }

    @Override
    public void switchTo(int index) {
        switchPage(index);
    }

    /**
     * Drives the pager adapter by hand: instantiateItem returns the fragment for the position,
     * setPrimaryItem marks it primary, and finishUpdate commits the pending fragment changes.
     * While the adapter is null, only the index is stored.
     */
    private void switchPage(int position) {
        currentPageIndex = position;
        if (pagerAdapter != null) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(container, position);
            pagerAdapter.setPrimaryItem(container, position, fragment);
            pagerAdapter.finishUpdate(container);
            currentFragment = fragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A fragment that can go back consumes the key first. Otherwise a second press within 1000
        // ms exits: presses at t=0 and t=800 exit, while presses at t=0 and t=1500 only show the
        // toast again and reset the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment instanceof BackHandler && ((BackHandler) currentFragment).canGoBack()) {
                ((BackHandler) currentFragment).goBack();
                return true;
            }
            final long currentTimeMillis = System.currentTimeMillis();
            if (lastBackPressTime == 0 || currentTimeMillis - lastBackPressTime >= 1000) {
                showToast(R.string.one_more_clicking_to_exit);
                lastBackPressTime = currentTimeMillis;
                return true;
            }else {
                // Same exit sequence as exitApp: finish this activity, release the helper, then
                // finish every activity on the stack.
                finish();
                MainActivityHelper.release();
                ActivityStack.getInstance().finishAll();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private long lastBackPressTime = 0;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same "currentPosition" key that onSaveInstanceState writes, and defaults to the
        // first page.
        currentPageIndex = savedInstanceState.getInt("currentPosition", 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", currentPageIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(pagerAdapter != null){
        }
        return super.dispatchTouchEvent(event);
    }


    private IUnReadMessageObserver unreadObserver;
    @Override
    protected void onDestroy() {
        // Undoes what onCreate and onResume set up: the location listener, the unread observer,
        // the receiver if it was registered, and finally the RongIM connection.
        super.onDestroy();
        LocationService.unregisterListener(locationListener);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(networkStateReceiver);
        }
        RongIM.getInstance().disconnect();
    }
    private AdvertImageTask advertTask;

    /**
     * Hands the advert list from the response to a new AdvertImageTask each time adverts load.
     */
    @Override public void onAdvertLoaded(AdvertResponse result) {
        List<AdvertResponse.ResultBean.DataBean> data = result.result.data;
        advertTask = new AdvertImageTask();
        advertTask.execute(data);
    }

    @Override public void exitApp() {
        finish();
        MainActivityHelper.release();
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Nothing is shown for an empty list. Clicking an item with an empty URL leaves the dialog
     * open; any other click opens the advert page and dismisses it.
     */
    @Override public void showAdDialog(List<AdInfo> adInfoList) {
        if(!adInfoList.isEmpty()){
            final AdDialog dialog = new AdDialog( getHostActivity(), adInfoList );
            dialog.setOnItemClickListener(new AdDialog.OnItemClickListener() {
                @Override public void onItemClick(View view, AdInfo adInfo) {
                    if(!TextUtils.isEmpty(adInfo.getUrl())){
                        AdvertWebViewActivity.launch(getHostActivity(), adInfo.getUrl() );
                        dialog.dismiss();
                    }
                }
            }).setMargin(100).setWidthScale(0.6f).show( -11 ) ;
        }
    }

    @Override
    protected void navigateToLaunch() {
        // Opens FiringActivity when the base class asks to navigate to launch.
        ActivityNavigator.INSTANCE.startActivity(getHostActivity(), FiringActivity.class);
    }

    /**
     * Null fixes are ignored. Otherwise the city and coordinates are logged, and longitude and
     * latitude are stored in AppConfig.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override public void onReceiveLocation(BDLocation bdLocation) {
            if(bdLocation!=null){
                LogUtils.Holder.INSTANCE.debug("MainActivity", "name:%s,code:%s,lng:%s,lat:%s", bdLocation.getCity(), bdLocation.getCityCode(),bdLocation.getLongitude(),bdLocation.getLatitude() );
                AppConfig.saveLocation( bdLocation.getLongitude(),bdLocation.getLatitude() );
            }
        }
    };

    private OnNavBarActionListener navBarActionListener = new OnNavBarActionListener() {
        @Override public void onHomeClick() {
            switchPage(MainPagerAdapter.PAGE_HOME);
        }

        // Tabs other than home also let a StatusBarAware page adjust the status bar, but only when
        // StatusBarUtils.immersive is false. currentFragment is checked after switchPage has
        // updated it.
        @Override
        public void onSecondTabClick() {
            switchPage(MainPagerAdapter.PAGE_SECOND);
            if(!StatusBarUtils.immersive && currentFragment instanceof StatusBarAware){
                ((StatusBarAware)currentFragment).adjustStatusBar();
            }
        }

        @Override
        public void onThirdTabClick() {
            switchPage(MainPagerAdapter.PAGE_THIRD);
            if(!StatusBarUtils.immersive && currentFragment instanceof StatusBarAware){
                ((StatusBarAware)currentFragment).adjustStatusBar();
            }
        }

        @Override
        public void onFourthTabClick() {
            switchPage(MainPagerAdapter.PAGE_FOURTH);
            if(!StatusBarUtils.immersive && currentFragment instanceof StatusBarAware){
                ((StatusBarAware)currentFragment).adjustStatusBar();
            }
        }

        @Override
        public void onFifthTabClick() {
            switchPage(MainPagerAdapter.PAGE_FIFTH);
            if(!StatusBarUtils.immersive && currentFragment instanceof StatusBarAware){
                ((StatusBarAware)currentFragment).adjustStatusBar();
            }
        }

        @Override public void onSixthTabClick() {
            switchPage(MainPagerAdapter.PAGE_SIXTH);
            if(!StatusBarUtils.immersive && currentFragment instanceof StatusBarAware){
                ((StatusBarAware)currentFragment).adjustStatusBar();
            }
        }

        @Override public void onSeventhTabClick() {
            switchPage(MainPagerAdapter.PAGE_SEVENTH);
            if(!StatusBarUtils.immersive && currentFragment instanceof StatusBarAware){
                ((StatusBarAware)currentFragment).adjustStatusBar();
            }
        }
    };


}
