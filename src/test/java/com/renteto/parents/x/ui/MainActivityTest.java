/*
 * Robolectric tests for MainActivity against a stub backend that is started for each test, with a
 * parent signed in beforehand. Each test covers one area: location on the home page and tab
 * switching, routing of opened pushes, the IM unread badge and being kicked off, the forced-update
 * and ad popups, or switching to another merchant's parent. Most tests go through open(), which
 * waits until the IM client is connected and both startup dialogs are shown, then clears the
 * activities already started. Backend and IM work run asynchronously, so state is polled with
 * TestBackend.await rather than asserted at once.
 */
package com.renteto.parents.x.ui;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.location.*;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.support.TestBackend;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.enter.activity.LoginActivity;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.coding.qzy.baselibrary.utils.permission.Permissions;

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
        // Disconnecting here means the connected state awaited in open() must come from this
        // test's activity start, not from an earlier test.
        RongIM.getInstance().disconnect();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void homeHasTheLocationFixAndTabsShowTheirPages() throws Exception {
        // The permission is granted before create and the fix is simulated before start, so a
        // location is already available when the home page first loads.
        shadowOf(app).grantPermissions(Permissions.Group.LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).create();
        Location fix = new Location("gps");
        fix.setLongitude(113.32);
        fix.setLatitude(23.13);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        open(controller.start().resume().visible());
        String url = shadowOf((WebView) ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0)).getLastLoadedUrl();
        // The home URL must begin with the stub server's home page and carry lng and lat taken
        // from the simulated fix.
        assertTrue(url.startsWith(server.url() + "view/home.html?test=1&") && url.contains("lng=113.32") && url.contains("lat=23.13"));
        String[] pages = {"HomePageTempleteWebView", "IXiaoStarHome", "GrowUpInteraction", "IXiaoStarDiscover", "IXiaoStarPersonal"};
        // Tabs are clicked from 4 down to 0, so each click moves away from the page shown before
        // and the loop ends back on home. Tab i must show a fragment named pages[i] followed by
        // Fragment.
        for (int i = 4; i >= 0; i--) {
            bar(i).performClick();
            assertEquals(pages[i] + "Fragment", shown());
        }
    }

    @Test
    public void homePageLocatesOnceTheUserGrantsLocation() throws Exception {
        // Only the startup group is granted, so opening the activity must end with a request for
        // the location group.
        shadowOf(app).grantPermissions(Permissions.Group.STARTUP);
        open(Robolectric.buildActivity(MainActivity.class).setup());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(Permissions.Group.LOCATION, asked.requestedPermissions);
        shadowOf(app).grantPermissions(Permissions.Group.LOCATION);
        // The shadow grant is made before the result callback, so any permission check the
        // activity makes while handling the result passes.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Location fix = new Location("gps");
        fix.setLongitude(113.5);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix, after which AppConfig must hold its
        // longitude as the string 113.5.
        ShadowLooper.idleMainLooper();
        assertEquals("113.5", AppConfig.getLongitude());
    }

    @Test
    public void pushesRouteByTypeAndBackTwiceLeaves() throws Exception {
        // This push is opened before MainActivity exists. The intent started by the broadcast is
        // used to build the activity, and for push_type 1 it must land on the discover tab.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, "{push_type:1}"));
        ShadowLooper.idleMainLooper();
        open(Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup());
        assertEquals("IXiaoStarDiscoverFragment", shown());
        // Type 2 opens goods detail with the push's goods fields. Type 6 opens the child work
        // screen on the tab given by push_type_status, or on tab 0 when that field is absent.
        assertEquals("GoodsDetailActivity Bundle[{GOODS_ID=9, STUDENT_ID=1, GOODS_NAME=琴}]", push("{push_type:2,goods_name:琴,student_id:1,goods_id:9}"));
        assertTrue(push("{push_type:3}").contains("ClassPingReceive"));
        assertEquals("MyChildWorkActivity Bundle[{TAB=2}]", push("{push_type:6,push_type_status:2}"));
        assertEquals("MyChildWorkActivity Bundle[{TAB=0}]", push("{push_type:6}"));
        // Type 9 starts no screen and instead brings the main activity back to the home tab.
        push("{push_type:9}");
        assertEquals("HomePageTempleteWebViewFragment", shown());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the press-again toast. A second press must finish the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void imUnreadCountShowsAndKickOffSignsOut() throws Exception {
        open(Robolectric.buildActivity(MainActivity.class).setup());
        // Navbar child 5 is read as a TextView holding the unread badge, and it must show the
        // count reported by the IM client.
        RongIM.getInstance().reportUnreadCount(4);
        assertEquals("4", ((TextView) bar(5)).getText() + "");
        // Being kicked offline starts an intent. Delivering that intent to MainActivity through
        // newIntent must end with the user signed out and a toast about the other device.
        RongIM.getInstance().reportStatus(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertFalse(LoginState.isLoggedIn());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("其他设备登录"));
    }

    @Test
    public void forcedUpdateStaysAndPopupAdTapOpensItsPage() throws Exception {
        // Marking the first release as mandatory makes the update dialog a forced one.
        server.table("releases").get(0).getAsJsonObject().addProperty("is_must", "1");
        open(Robolectric.buildActivity(MainActivity.class).setup());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button starts a view of the apk URL, but a forced update dialog must stay
        // showing afterwards.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("1.1.0.apk"));
        assertTrue(update.isShowing());

        Dialog ads = ShadowDialog.getShownDialogs().get(0);
        // The two shown dialogs come in no fixed order, so the ad dialog is whichever one is not
        // the update dialog.
        ads = ads == update ? ShadowDialog.getShownDialogs().get(1) : ads;
        ViewGroup list = (ViewGroup) ((ViewGroup) ads.findViewById(android.R.id.content)).getChildAt(0);
        // Inside the ad's content list, tapping child 1 must leave the popup open. Tapping child 0
        // opens a page whose PARAMS end in spring.html and closes the popup.
        list.getChildAt(1).performClick();
        assertTrue(ads.isShowing());
        list.getChildAt(0).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("PARAMS").endsWith("spring.html"));
        assertFalse(ads.isShowing());
    }

    @Test
    public void signingInAsAnotherMerchantsParentTurnsEveryPageToThem() throws Exception {
        // The user is signed out before start, so the activity is built directly instead of
        // through open(), which waits for an IM connection.
        LoginState.signOut();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Pager fragments exist only after their tab has been shown, so these tabs are visited
        // before page() looks them up by tag.
        for (int tab : new int[]{4, 3, 0, 2}) {
            bar(tab).performClick();
        }
        final AdapterView<?> grid = (AdapterView<?>) page(2).findViewById(R.id.featuredCategories);
        // The featured grid and the first merchant's invoice type both load asynchronously, and
        // both must be in place before the click.
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() == 2 && AppConfig.getInvoiceType().equals("1");
            }
        });
        grid.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        // While signed out, clicking a featured category starts LoginActivity. That screen is
        // built from the started intent and used to sign in as a different parent.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Pausing and resuming the activity is what must make the pages reload for the new
        // session.
        controller.pause().resume();
        final ListView functions = (ListView) page(4).findViewById(R.id.functions);
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                return functions.getCount() == 1;
            }
        });
        // The new merchant's function list holds a single entry.
        assertEquals("客服", ((FunctionSetResponse.ResultBean.PageFunction) functions.getItemAtPosition(0)).name);
        for (int tab : new int[]{2, 3}) {
            // Tabs 2 and 3 must both show the new merchant's name, and the invoice type must
            // change to the new merchant's value of 0.
            assertEquals("阳光艺术中心", ((TextView) page(tab).findViewById(R.id.tvMerchant)).getText().toString());
        }
        assertEquals("0", AppConfig.getInvoiceType());
        String url = shadowOf((WebView) ((ViewGroup) page(0).findViewById(R.id.container)).getChildAt(0)).getLastLoadedUrl();
        // The home page's tpl_config parameter must carry the new merchant, project and parent ids
        // as JSON.
        assertEquals("{\"merchant_id\":\"2\",\"project_id\":\"7\",\"parent_id\":\"202\"}", Uri.parse(url).getQueryParameter("tpl_config"));
    }

    private View page(int tab) {
        // Looks up a pager fragment by the tag FragmentPagerAdapter gives it,
        // android:switcher:<pager id>:<position>. For a tab never shown the lookup returns null
        // and getView() throws.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.center_layout + ":" + tab).getView();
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
        // Clearing the started activities here drops intents from startup, so push() and the
        // assertions read only intents the test caused.
        shadowOf(app).clearNextStartedActivities();
    }

    private View bar(int child) {
        // Children 0 to 4 of the navigation bar are clicked as tabs, and child 5 is read as the
        // unread badge.
        return ((ViewGroup) main.findViewById(R.id.navBar)).getChildAt(child);
    }

    private String shown() {
        // Returns the class name of the first fragment that isn't hidden, or null if every
        // fragment is hidden. The tab assertions rely on only the current tab's fragment being
        // visible.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page.getClass().getSimpleName();
            }
        }
        return null;
    }

    private String push(String extras) {
        // Sends the push and idles so the receiver runs. It then hands the MainActivity intent the
        // receiver started to the live activity through newIntent.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        ShadowLooper.idleMainLooper();
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        Intent screen = shadowOf(app).getNextStartedActivity();
        // The next started intent is the screen the push was routed to, or null if none was
        // started. Stripping the package prefix turns .ui.GoodsDetailActivity into
        // GoodsDetailActivity, which is followed by a space and the extras bundle.
        return screen == null ? null : screen.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + screen.getExtras();
    }
}
