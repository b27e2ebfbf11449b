/*
 * Robolectric tests of the main screen's tab pages against a BackendServer. Each test starts the
 * server, builds MainActivity and waits for the startup merchant load. It then opens a tab with
 * show, waits with until for the page's visible text to reach an exact string, and uses click to
 * check which activity each tap starts. Server tables can change mid-test, with reloads triggered
 * by RxBus events, result delivery or view recreation.
 */
package com.renteto.parents.x.aixiaostart.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.support.TestBackend;
import com.renteto.parents.x.R;
import com.renteto.parents.x.event.app.MerchantChangedEvent;
import com.renteto.parents.x.homework.event.HomeWorkEvent;
import com.renteto.parents.x.homework.ui.activity.HomeWorkEditActivity;
import com.renteto.parents.x.ui.MainActivity;
import com.renteto.parents.x.ui.homepage.activity.ChangeCityActivity;
import com.renteto.parents.x.wrapper.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    private BackendServer server;
    private MainActivity host;
    private Intent started;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the activities started during startup, so click sees only those the test causes.
        shadowOf(host).clearNextStartedActivities();
        // the merchant's settings, loaded at the start, land before a test sets its own
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                return !AppConfig.getMerchantName().isEmpty();
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <F extends Fragment> F show(Class<F> page, int tab) {
        ((ViewGroup) host.findViewById(R.id.navBar)).getChildAt(tab).performClick();
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so the
        // tab index doubles as the page position. The cast fails if the page has the wrong class.
        return page.cast(host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.center_layout + ":" + tab));
    }

    /** The visible texts, each with ';'. */
    private static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Example: a layout holding TextViews "a" and "" yields "a;;", which is why expected
        // strings contain ";;".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + ";";
        }
        StringBuilder s = new StringBuilder();
        // A leaf that is not a TextView adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static void until(final String expected, final View v) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                // The match is exact, so any extra or missing visible text keeps the wait going
                // until the five-second limit.
                return text(v).equals(expected);
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view or its row; the screen opened. */
    private String click(View v, int row) {
        // A negative row means tap the view itself. Otherwise the row's item click runs with no
        // row view and the row as both position and id.
        if (row < 0) {
            v.performClick();
        } else {
            ((AdapterView) v).performItemClick(null, row, row);
        }
        idle();
        started = shadowOf(host).getNextStartedActivity();
        // Strips the package, so com.a.b.NewsListActivity becomes NewsListActivity; this fails if
        // the tap started nothing.
        return started.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void growUpInteraction() throws Exception {
        // Saved after setUp's wait, so the page header shows this name.
        AppConfig.saveMerchant("星辰教育", "");
        GrowUpInteractionFragment page = show(GrowUpInteractionFragment.class, 2);
        until("星辰教育;孩子作业;直播课堂;更多资讯;课程列表;我的孩子;成长商学院;", page.getView());
        assertEquals("CourseListWebViewActivity", click(page.featuredCategories, 0));
        assertEquals("GrowUpBusinessActivity", click(page.featuredBusiness, 0));
        assertEquals("LiveStreamActivity", click(page.live, -1));
        assertEquals("MyChildWorkActivity", click(page.writeWork, -1));
        assertEquals("NewsListActivity", click(page.more, -1));
        // The token values are empty because this test never signs in.
        assertTrue(started.getStringExtra("PARAMS").endsWith("view/Article/articleList.html?token_key=&token_val=&merchant_id=1"));
        // The same clicks must still work after the view is rebuilt, when the presenter and
        // subscriptions are set up anew.
        recreateView(page);
        until("星辰教育;孩子作业;直播课堂;更多资讯;课程列表;我的孩子;成长商学院;", page.getView());
        assertEquals("GrowUpBusinessActivity", click(page.featuredBusiness, 0));
    }

    /** Destroys the page's view and makes a new one, the fragment kept. */
    private void recreateView(Fragment page) {
        // commitNow runs each step at once, so the view is destroyed and recreated before the next
        // line.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
    }

    @Test
    public void discover() throws Exception {
        // Signs in as the parent that the homework row added below belongs to.
        TestBackend.signIn("13800000002", "654321");
        AppConfig.saveMerchant("阳光", "");
        IXiaoStarDiscoverFragment page = show(IXiaoStarDiscoverFragment.class, 3);
        String empty = "阳光;课堂评价;暂无孩子作业;点击刷新;";
        until(empty, page.getView());
        assertEquals("LessonAndCommentWebActivity", click(page.featuredCategories, 0));

        server.table("homework").add(JsonParser.parseString(
                "{id: '3', parent_id: '202', student_name: '李乐', title: '单词', content: '抄写', answer: ''}"));
        // An event carrying "2" must leave the list unchanged; the sleep and idle give any reload
        // time to land before the check.
        RxBus.post(new HomeWorkEvent("2"));
        Thread.sleep(500);
        idle();
        assertEquals(empty, text(page.getView()));
        // Only "1" reloads, and the new row appears with its pending status.
        RxBus.post(new HomeWorkEvent("1"));
        until("阳光;课堂评价;孩子作业;单词\n李乐：待完成;", page.getView());

        // Child 1 of the list opens the edit screen for the row just added.
        page.recyclerView.getChildAt(1).performClick();
        HomeWorkEditActivity edit = Robolectric.buildActivity(HomeWorkEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("李乐：单词\n抄写;;提交;", text(edit.findViewById(android.R.id.content)));
        ((EditText) edit.findViewById(R.id.et_answer)).setText("apple");
        edit.findViewById(R.id.btn_submit).performClick();
        // Submitting saves the answer, and the discover page reloads to show it in place of the
        // pending status.
        until("阳光;课堂评价;孩子作业;单词\n李乐：apple;", page.getView());
        // The edit screen closes itself after a successful submit.
        assertTrue(edit.isFinishing());
        recreateView(page);
        until("阳光;课堂评价;孩子作业;单词\n李乐：apple;", page.getView());
        assertEquals("LessonAndCommentWebActivity", click(page.featuredCategories, 0));
    }

    @Test
    public void homeAndChangeCity() throws Exception {
        IXiaoStarHomeFragment page = show(IXiaoStarHomeFragment.class, 1);
        // The home tab opens on the first city, with its subjects and one priced course.
        until("广州;;数学  英语;数学思维课  ￥1280.00;", page.getView());
        assertEquals("SearchActivity", click(page.search, -1));

        page.city.performClick();
        idle();
        // The city picker is started for a result, so its intent is read from the for-result
        // queue.
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        ChangeCityActivity cities = Robolectric.buildActivity(ChangeCityActivity.class, request).setup().get();
        View list = cities.findViewById(R.id.list);
        until("广州;深圳;", list);
        ((AdapterView) list).performItemClick(null, 1, 1);
        // Picking row 1 finishes the picker with result code 2.
        assertEquals(2, shadowOf(cities).getResultCode());
        // Delivers that result code to the host with no data, and the page must then reload for
        // the chosen city.
        shadowOf(host).receiveResult(request, 2, null);
        until("深圳;;美术;少儿美术课  ￥860.00;", page.getView());
    }

    @Test
    public void personal() throws Exception {
        TestBackend.signIn("13800000001", "123456");
        final IXiaoStarPersonalFragment page = show(IXiaoStarPersonalFragment.class, 4);
        String rest = "13800000001;全部订单;待付款;已付款;待评价;我的优惠券;切换机构;";
        until("个人中心;王芳;" + rest, page.getView());
        // Renames the signed-in user on the server; setUserVisibleHint(true) must make the page
        // fetch the profile again.
        server.first("users", "id", "101").addProperty("user_name", "王芳芳");
        page.setUserVisibleHint(true);
        until("个人中心;王芳芳;" + rest, page.getView());

        assertEquals("SelectMerchatActivity", click(page.functionListView, 1));
        assertEquals("AppSettingActivity", click(page.toolbar.getRightImageButton(), -1));
        assertEquals("PersonInfoActivity", click(page.head, -1));
        int[] ids = {R.id.tv_order, R.id.tv_wait_pay, R.id.tv_wait_paid, R.id.tv_evaluate};
        // Expected ORDER_STATUS/ORDER_TAB for each view; for example, tv_wait_paid must send
        // status 3 and tab 2. A missing extra reads as -1.
        String[] statusAndTab = {"0/0", "1/1", "3/2", "2/7"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("MyOrdersActivity", click(page.getView().findViewById(ids[i]), -1));
            assertEquals(statusAndTab[i], started.getIntExtra("ORDER_STATUS", -1) + "/" + started.getIntExtra("ORDER_TAB", -1));
        }

        // Twelve extra rows for merchant 1 plus the two existing ones make 14.
        for (int i = 0; i < 12; i++) {
            server.table("functions").add(JsonParser.parseString("{merchant_id: '1', place: 'personal', name: '我的优惠券', module_num: 37}"));
        }
        RxBus.post(new MerchantChangedEvent());
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the list holds all 14 rows after the merchant event reloads it.
                return page.functionListView.getChildCount() == 14;
            }
        });
        View last = page.functionListView.getChildAt(13);
        // Six upward drags of 280 px each scroll the page until the last row comes into the
        // window.
        for (int swipe = 0; swipe < 6; swipe++) {
            drag(160, 300, 280);
        }
        int[] at = new int[2];
        last.getLocationInWindow(at);
        // A drag with dy 0 at the row's centre acts as a tap through real touch dispatch.
        drag(at[0] + last.getWidth() / 2, at[1] + last.getHeight() / 2, 0);
        assertEquals("MyCouponsActivity", shadowOf(host).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** A finger down on the window at (x, y), moved up by dy in ten steps, and lifted. */
    private void drag(float x, float y, float dy) {
        View window = host.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Example with y 300 and dy 280: the moves reach 272, 244 and so on down to 20, and the
        // finger lifts at 20, 110 ms after going down.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, x, y - dy * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - dy, 0));
        // Lets scrolling and fling animations run for a second of clock time before the next
        // gesture.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void merchantChangeReloadsHomeDiscoverPersonal() throws Exception {
        // Loads home, discover and personal for merchant 1 first, so the later texts can only come
        // from reloads.
        TestBackend.signIn("13800000001", "123456");
        IXiaoStarHomeFragment home = show(IXiaoStarHomeFragment.class, 1);
        IXiaoStarDiscoverFragment discover = show(IXiaoStarDiscoverFragment.class, 3);
        until("课后作业;", discover.featuredCategories);
        IXiaoStarPersonalFragment personal = show(IXiaoStarPersonalFragment.class, 4);
        until("我的优惠券;切换机构;", personal.functionListView);

        // Switching the merchant id and name before the event means each page's reload asks for
        // merchant 2.
        UserSession.setMerchantId("2");
        AppConfig.saveMerchant("阳光", "");
        RxBus.post(new MerchantChangedEvent());
        until("客服;", personal.functionListView);
        // Home and discover are shown again to check the content they loaded after the event was
        // posted while they were off screen.
        show(IXiaoStarHomeFragment.class, 1);
        until("钢琴;钢琴一对一  ￥200.00;", home.swipe_target);
        show(IXiaoStarDiscoverFragment.class, 3);
        until("课堂评价;", discover.featuredCategories);
    }
}
