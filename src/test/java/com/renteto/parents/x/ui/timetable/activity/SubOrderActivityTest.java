/*
 * Drives the order confirmation page under Robolectric against a local backend, started before
 * each test and stopped after it. Each test signs in, then opens SubOrderActivity, either from the
 * cart or through its static start with chosen cart ids, waits for texts and clicks submit.
 * Helpers flatten a view tree into "|"-joined text and poll until a string shows on the page, in
 * the latest toast or in the latest dialog. A successful submit must finish the page, start
 * PayOrderConfirmActivity with the expected price and leave an order in the server's store with
 * the expected verify type.
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renteto.parents.support.TestBackend;
import com.renteto.parents.x.R;
import com.renteto.parents.x.student.ui.AddChildActivity;
import com.renteto.parents.x.student.ui.MyChildrenActivity;
import com.renteto.parents.x.ui.mine.activity.SignatrueWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.BackendServer;

import static com.renteto.parents.support.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubOrderActivityTest {

    /**
     * Tests edit this server's rows directly to change prices between the page's load and its
     * submit.
     */
    private BackendServer server;
    /**
     * open() replaces this, so helpers always act on the newest page.
     */
    private SubOrderActivity page;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settlingTheCartShowsTheOrderAndSubmitOpensPayment() throws Exception {
        ShopCarActivity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        see(cart, "艺术双科套餐|编程围棋同报立减|硬笔书法");
        cart.findViewById(R.id.tv_settle).performClick();
        page = Robolectric.buildActivity(SubOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        see(page, "优惠券：请选择");
        // The two packages cost 1200+1500 and 1800+900, less 300 and 200, and 600 stands alone,
        // for 6000 in all; with 210 of books and 500 off, the page asks 6000+210-500=5710.
        assertEquals("实付：¥5710.00|提交订单|王小明|艺术双科套餐|少儿美术  ¥1200|少儿舞蹈  ¥1500|优惠 ¥300.00    小计 ¥2400.00"
                + "|编程围棋同报立减|少儿编程  ¥1800|围棋入门  ¥900|优惠 ¥200.00    小计 ¥2500.00|硬笔书法  ¥600"
                + "|课程总价 ¥6000.00\n教材费 ¥210.00\n优惠 -¥500.00\n实付 ¥5710.00|优惠券：请选择", text(page.findViewById(R.id.rl_container)));
        pay("5710.00", "Verification");
    }

    @Test
    public void submitNeedsASignatureWhenAskedAndAChild() throws Exception {
        open("3");
        see(page, "签署协议");
        submit("请签署购买协议,才能提交哦~");
        page.findViewById(R.id.tv_sign).performClick();
        SignatrueWebActivity signing = Robolectric.buildActivity(SignatrueWebActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // ACTION_DOWN is 0 and ACTION_MOVE is 2, so x goes from 10 to 110 at y 40, a short stroke
        // for the pad to confirm.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE}) {
            signing.findViewById(R.id.sign_pad).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10 + 50 * action, 40, 0));
        }
        signing.findViewById(R.id.tv_confirm).performClick();
        see(page, "已签署");
        pay("630.00", "Verification");
        // The server marks an order signed only when the submit carried a non-empty sign_img, so
        // "1" shows the signature went with the order.
        assertEquals("1", lastOrder("signed"));

        TestBackend.signIn("13800000002", "654321");
        open("3");
        see(page, "添加孩子");
        submit("请先添加您的孩子");
        row0().performClick();
        // The same intent is used below to deliver the result back to the page.
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        AddChildActivity adding = Robolectric.buildActivity(AddChildActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.et_child_name)).setText("李小乐");
        adding.findViewById(R.id.tv_save).performClick();
        // Waiting until saving finishes the screen lets its request complete before the result
        // reaches the page.
        await(finishing(adding));
        // Result code 6 carries no data, so the new name can't come from the result itself.
        shadowOf(page).receiveResult(add, 6, null);
        see(page, "李小乐");
    }

    @Test
    public void couponAndChildChoicesRepriceTheOrder() throws Exception {
        open("1", "2", "3");
        see(page, "优惠券：请选择");
        // Row 0 is the coupon, taking 5710 down to 5610; row 1 turns it off again.
        pickCoupon(0);
        see(page, "实付：¥5610.00");
        pickCoupon(1);
        see(page, "实付：¥5710.00");

        row0().performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        MyChildrenActivity children = Robolectric.buildActivity(MyChildrenActivity.class, pick).setup().get();
        see(children, "王小红");
        ((ListView) children.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // Goods 7 is raised before the result arrives, so the 100 rise to 5810 shows the order is
        // fetched again after a child change.
        server.first("order_goods", "id", "7").addProperty("price", "700");
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, shadowOf(children).getResultIntent());
        see(page, "实付：¥5810.00");
        assertEquals("王小红", text(row0()));
        // The server refuses a child who has an order with status 1 sharing one of these goods
        // ids.
        submit("王小红已报过《3》无需重新报名,请返回重新选择");
    }

    @Test
    public void verdictsShowTheirDialogsAndResubmitWithTheirVerifyType() throws Exception {
        open("1", "4");
        // Each open() makes a fresh page whose load already returns a verdict: here a repeated
        // course, then an expired one, then more courses than the merchant allows.
        see(page, "《少儿美术》选择重复，请重新选择");
        open("5");
        see(page, "《书法》已失效，暂不能报名，请重新选择");
        open("1", "2", "3", "6");
        see(page, "最多可给孩子报5门课程");
        open("6");
        see(page, "实付：¥1000.00");
        // Item 6 loads without error; its verdict comes back only from the submit.
        submit("口才表达名额紧张，请电话咨询");

        open("2");
        see(page, "实付：¥2600.00");
        // The page still shows 2600, but the server now quotes 2700, so a Verification submit is
        // refused with the new amount and a dialog asks whether to go on.
        server.first("order_goods", "id", "4").addProperty("price", "1000");
        submit("订单金额有变动，现需支付¥2700.00，是否继续支付？");
        pay("2700.00", "AmountDiffUnValidate");
        open("2");
        see(page, "实付：¥2700.00");
        // The order just made still has status 0 and shares the course, so a plain submit is
        // stopped until the dialog's NonVerification resubmit.
        submit("尚未支付");
        pay("2700.00", "NonVerification");
    }

    private void open(String... cartIds) {
        // A bare host Activity calls start() so its shadow yields the intent a real caller would
        // send.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubOrderActivity.start(host, "201", Arrays.asList(cartIds), "1");
        page = Robolectric.buildActivity(SubOrderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private void submit(String answer) throws Exception {
        page.findViewById(R.id.tv_sub_order).performClick();
        see(page, answer);
    }

    /** Submit (or the dialog's right button): order made, payment opened. */
    private void pay(String price, String verifyType) throws Exception {
        (verifyType.equals("Verification") ? page.findViewById(R.id.tv_sub_order)
                : ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        // The page finishes once its order is accepted, so the wait comes before reading the
        // started activity.
        await(finishing(page));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PayOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(price, next.getStringExtra("ACTUAL_PRICE"));
        // Read from the store rather than the page, this proves which verify type the request
        // carried.
        assertEquals(verifyType, lastOrder("verify_type"));
    }

    private void pickCoupon(int row) {
        page.findViewById(R.id.tv_coupon).performClick();
        // The coupon list sits in a popup window outside the activity's decor view, so it is taken
        // from the application's shadow.
        ViewGroup coupons = (ViewGroup) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("满3000减100  ¥100.00|不使用优惠券", text(coupons));
        coupons.getChildAt(row).performClick();
    }

    private String lastOrder(String field) {
        // nextId gives one more than the largest id, so while stored ids run from 1 without gaps
        // the newest order's id equals the table's size.
        return server.first("orders", "id", "" + server.table("orders").size()).get(field).getAsString();
    }

    private View row0() {
        return ((ViewGroup) page.findViewById(R.id.rcv_sub_order)).getChildAt(0);
    }

    private Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** Waits for the text on the screen, its last dialog or toast. */
    private void see(final Activity activity, final String part) throws Exception {
        // The toast and dialog checked are the latest ones shown, so a matching message from
        // earlier still counts.
        await(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return (text(activity.getWindow().getDecorView()) + ShadowToast.getTextOfLatestToast()
                        + (dialog == null ? "" : shadowOf(dialog).getMessage())).contains(part);
            }
        });
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        String text = "";
        // Hidden groups and views that are neither TextView nor ViewGroup give ""; a TextView is
        // read whatever its visibility.
        for (int i = 0; view instanceof ViewGroup && view.isShown() && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i));
            // Empty texts add no separator, so children "a", "" and "b" give "a|b".
            text += text.isEmpty() || child.isEmpty() ? child : "|" + child;
        }
        return text;
    }
}
