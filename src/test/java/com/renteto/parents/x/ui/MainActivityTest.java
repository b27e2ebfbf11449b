package com.renteto.parents.x.ui;

import android.app.*;
import android.content.*;
import android.location.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.renteto.parents.support.TestBackend;
import com.renteto.parents.x.R;
import com.renteto.parents.x.wrapper.LoginState;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import stubserver.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn("13800000001", "123456");
        RongIM.getInstance().disconnect();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homeHasTheLocationFixAndTabsShowTheirPages() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        Location fix = new Location("gps");
        fix.setLongitude(113.32);
        fix.setLatitude(23.13);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        open(controller.start().resume().visible());
        String url = shadowOf((WebView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0)).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url() + "view/home.html?test=1&") && url.contains("lng=113.32") && url.contains("lat=23.13"));
        String[] pages = {"HomePageTempleteWebView", "IXiaoStarHome", "GrowUpInteraction", "IXiaoStarDiscover", "IXiaoStarPersonal"};
        for (int i = 4; i >= 0; i--) {
            bar(i).performClick();
            assertEquals(pages[i] + "Fragment", shown());
        }
    }

    @Test
    public void pushesRouteByTypeAndBackTwiceLeaves() throws Exception {
        open(Robolectric.buildActivity(MainActivity.class).setup());
        push("{push_type:1}");
        assertEquals("IXiaoStarDiscoverFragment", shown());
        assertEquals("GoodsDetailActivity Bundle[{GOODS_ID=9, STUDENT_ID=1, GOODS_NAME=琴}]", push("{push_type:2,goods_name:琴,student_id:1,goods_id:9}"));
        assertTrue(push("{push_type:3}").contains("ClassPingReceive"));
        assertEquals("MyChildWorkActivity Bundle[{TAB=2}]", push("{push_type:6,push_type_status:2}"));
        assertEquals("MyChildWorkActivity Bundle[{TAB=0}]", push("{push_type:6}"));
        push("{push_type:9}");
        assertEquals("HomePageTempleteWebViewFragment", shown());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void imUnreadCountShowsAndKickOffSignsOut() throws Exception {
        open(Robolectric.buildActivity(MainActivity.class).setup());
        RongIM.getInstance().reportUnreadCount(4);
        assertEquals("4", ((TextView) bar(5)).getText() + "");
        RongIM.getInstance().reportStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertFalse(LoginState.isLoggedIn());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("其他设备登录"));
    }

    @Test
    public void forcedUpdateStaysAndPopupAdTapOpensItsPage() throws Exception {
        server.table("releases").get(0).getAsJsonObject().addProperty("is_must", "1");
        open(Robolectric.buildActivity(MainActivity.class).setup());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("1.1.0.apk"));
        assertTrue(update.isShowing());

        Dialog ads = ShadowDialog.getShownDialogs().get(0);
        ads = ads == update ? ShadowDialog.getShownDialogs().get(1) : ads;
        ViewGroup list = (ViewGroup) ((ViewGroup) ads.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(1).performClick();
        assertTrue(ads.isShowing());
        list.getChildAt(0).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("PARAMS").endsWith("spring.html"));
        assertFalse(ads.isShowing());
    }

    private void open(ActivityController<MainActivity> started) throws Exception {
        controller = started;
        main = started.get();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RongIM.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED
                        && ShadowDialog.getShownDialogs().size() == 2;
            }
        });
        shadowOf(app).clearNextStartedActivities();
    }

    private View bar(int child) {
        return ((ViewGroup) main.findViewById(R.id.navBar)).getChildAt(child);
    }

    private String shown() {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page.getClass().getSimpleName();
            }
        }
        return null;
    }

    private String push(String extras) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        ShadowLooper.idleMainLooper();
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        Intent screen = shadowOf(app).getNextStartedActivity();
        return screen == null ? null : screen.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + screen.getExtras();
    }
}
