/*
 * Robolectric tests for PageFunctionNavigator, which picks the screen to open from a page
 * function's module number and link. Each test starts a stub backend and a plain host activity.
 * open() builds a PageFunction, navigates from the host, and returns the intent the host started,
 * or null when nothing was started. Other tests follow a gated module through the real login
 * screen, check the order of the unread-count event for the messages module, and pick a merchant
 * or a child from list screens.
 */
package com.renteto.parents.x.ui.homepage.entity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.api.response.StudentsResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.support.TestBackend;
import com.renteto.parents.x.R;
import com.renteto.parents.x.event.model.UnreadCountRefresher;
import com.renteto.parents.x.student.ui.MyChildrenActivity;
import com.renteto.parents.x.ui.FrameWebActivity;
import com.renteto.parents.x.ui.enter.activity.LoginActivity;
import com.renteto.parents.x.ui.mine.activity.SelectMerchatActivity;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageFunctionNavigatorTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent open(int module, String link) {
        FunctionSetResponse.ResultBean.PageFunction function = new FunctionSetResponse.ResultBean.PageFunction();
        function.module_num = module;
        function.link_url = link;
        PageFunctionNavigator.navigate(host, function);
        return shadowOf(host).getNextStartedActivity();
    }

    private String screen(Intent intent) {
        // Strips the package prefix from the short class name, so .ui.LoginActivity becomes
        // LoginActivity.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void linkOpensTheWebPageWhenSignedInAndSignInWhenNot() {
        // A linked function opens the login screen while signed out. Once signed in, it opens
        // FrameWebActivity with the link as PARAMS.
        assertEquals("LoginActivity", screen(open(0, "http://127.0.0.1/view/a.html")));
        TestBackend.signIn("13800000001", "123456");
        Intent page = open(0, "http://127.0.0.1/view/a.html");
        assertEquals(FrameWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/view/a.html", page.getStringExtra("PARAMS"));
    }

    @Test
    public void everyModuleOpensItsScreen() {
        TestBackend.signIn("13800000001", "123456");
        // The array holds pairs of module number and expected screen. Some numbers share a screen,
        // such as 11 and 35, 7 and 94, or 98 and 99. Module 15 is left out because it opens
        // nothing.
        Object[] modules = {1, "CourseListWebViewActivity", 2, "OtoSearchWebActivity", 3, "RollingSearchWebActivity",
                4, "CampusSearchWebViewActivity", 5, "TeacherSearchWebActivity", 6, "TimeTableWebActivity",
                7, "LessonAndCommentWebActivity", 8, "MyChildrenActivity", 9, "MyChildWorkActivity",
                10, "MyAuditionsWebActivity", 11, "MessageWebActivity", 12, "ShopCarActivity", 13, "MyInvoicesActivity",
                14, "AppSettingActivity", 16, "CustomerServiceActivity", 17, "LiveStreamActivity", 18, "MonmentsActivity",
                19, "NewsListActivity", 20, "MyWalletWebActivity", 23, "FullTimeWebActivity", 24, "GrowUpBusinessActivity",
                25, "BonusMallWebActivity", 35, "MessageWebActivity", 37, "MyCouponsActivity",
                94, "LessonAndCommentWebActivity", 97, "SelectMerchatActivity", 98, "MyOrdersActivity", 99, "MyOrdersActivity"};
        // Each module is opened with an empty link, and its number is put in the failure message.
        for (int i = 0; i < modules.length; i += 2) {
            assertEquals("module " + modules[i], modules[i + 1], screen(open((Integer) modules[i], "")));
        }
        // With a null link some modules build their own target. Module 1 builds a course-list
        // path, 94 a link ending in URL-encoded ClassPingReceive"}, and 19 an article list
        // carrying session parameters. Module 99 opens the orders screen on tab 1.
        assertTrue(open(1, null).getStringExtra("PARAMS").endsWith("view/Course/courseList/search_type/1/city_id/440100"));
        assertEquals(1, open(99, null).getIntExtra("ORDER_TAB", -1));
        assertTrue(open(94, null).getStringExtra("PARAMS").endsWith("ClassPingReceive%22%7D"));
        assertTrue(open(19, null).getStringExtra("PARAMS").contains("articleList.html?token_key=parent&token_val="));
        // Setting invoice_type to 1 switches module 13 from MyInvoicesActivity to the invoice
        // records screen.
        AppConfig.put("invoice_type", "1");
        assertEquals("InvoiceRecordsActivity", screen(open(13, null)));
    }

    @Test
    public void gatedModuleSignsInAgainstTheBackendThenOpensItsScreen() throws Exception {
        // Module 8 needs a session, so while signed out it starts the login screen. That screen is
        // then tried with a wrong password and with the right one.
        Intent login = open(8, null);
        final LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_password)).setText("654321");
        page.findViewById(R.id.btn_login).performClick();
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // A wrong password shows an error toast, keeps the screen open and creates no session.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing() || LoginState.isLoggedIn());

        ((EditText) page.findViewById(R.id.et_password)).setText("123456");
        page.findViewById(R.id.btn_login).performClick();
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("201", LoginState.getParentId());
        // A successful sign-in stores parent id 201, finishes the login screen and starts the
        // module's own screen, MyChildrenActivity.
        assertEquals(MyChildrenActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myMessagesClearsTheUnreadCountBeforeAskingTheBarToRefresh() {
        TestBackend.signIn("13800000001", "123456");
        // The subscriber records the count at the moment each event arrives. A result of [0]
        // therefore shows that module 35 clears the count before posting the refresher event.
        UnreadCountRefresher.setUnreadCount(3);
        final List<Integer> shown = new ArrayList<>();
        RxBus.toObservable(UnreadCountRefresher.class).subscribe(new Action1<UnreadCountRefresher>() {
            public void call(UnreadCountRefresher refresher) {
                shown.add(UnreadCountRefresher.getUnreadCount());
            }
        });
        open(35, null);
        assertEquals("[0]", shown.toString());
    }

    @Test
    public void unknownModuleShowsTheComingSoonToast() {
        // Module 15 maps to no screen, so nothing is started and the coming-soon toast is shown.
        assertEquals(null, open(15, null));
        assertEquals("此功能暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAMerchantSavesIt() throws Exception {
        SelectMerchatActivity page = Robolectric.buildActivity(SelectMerchatActivity.class).setup().get();
        // Picking row 1 must store merchant id 2 and the merchant's name, then close the screen.
        clickRow(page, 1);
        assertEquals("2", UserSession.getMerchantId());
        assertEquals("阳光艺术中心", AppConfig.getMerchantName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pickingAChildInSelectModeReturnsIt() throws Exception {
        TestBackend.signIn("13800000001", "123456");
        StudentsResponse.Student current = new StudentsResponse.Student();
        current.id = "1";
        // Starts the children screen for a result, in select mode, with the current child's id set
        // to 1.
        MyChildrenActivity.start(host, true, current);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        MyChildrenActivity page = Robolectric.buildActivity(MyChildrenActivity.class, intent).setup().get();
        ListView list = clickRow(page, 1);
        // The current child's row carries the current marker. Tapping row 1 returns the other
        // child as SELECTED_CHILD with RESULT_OK.
        assertEquals("王小明（当前）", list.getAdapter().getItem(0));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        StudentsResponse.Student picked = (StudentsResponse.Student) shadowOf(page).getResultIntent().getSerializableExtra("SELECTED_CHILD");
        assertEquals("王小红", picked.name);
    }

    private ListView clickRow(Activity page, int row) throws Exception {
        final ListView list = (ListView) page.findViewById(R.id.list);
        // The list's adapter is set only after the backend data arrives, so the click waits for
        // it.
        TestBackend.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        list.performItemClick(null, row, row);
        return list;
    }
}
