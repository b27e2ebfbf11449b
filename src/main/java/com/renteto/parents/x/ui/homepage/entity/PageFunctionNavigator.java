/*
 * Routes a tapped home-page function tile to the screen it stands for. A non-empty link_url wins:
 * it opens in FrameWebActivity for a logged-in user, otherwise the login screen. Without a link,
 * module_num picks the destination in one switch. Some cases first check LoginState and send
 * logged-out users to login, while others launch directly. Codes with no case show a short toast.
 * The class keeps no state, and login, session, token and invoice settings are read at call time.
 */
package com.renteto.parents.x.ui.homepage.entity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.common.util.ActivityNavigator;
import com.renteto.parents.x.aixiaostart.ui.activity.GrowUpBusinessActivity;
import com.renteto.parents.x.event.model.UnreadCountRefresher;
import com.renteto.parents.x.homework.ui.activity.MyChildWorkActivity;
import com.renteto.parents.x.invoice.ui.InvoiceRecordsActivity;
import com.renteto.parents.x.invoice.ui.MyInvoicesActivity;
import com.renteto.parents.x.student.ui.MyChildrenActivity;
import com.renteto.parents.x.ui.FrameWebActivity;
import com.renteto.parents.x.ui.MyWalletWebActivity;
import com.renteto.parents.x.ui.classcircle.MonmentsActivity;
import com.renteto.parents.x.ui.enter.activity.LoginActivity;
import com.renteto.parents.x.ui.homepage.activity.CampusSearchWebViewActivity;
import com.renteto.parents.x.ui.homepage.activity.CourseListWebViewActivity;
import com.renteto.parents.x.ui.homepage.activity.LessonAndCommentWebActivity;
import com.renteto.parents.x.ui.homepage.activity.LiveStreamActivity;
import com.renteto.parents.x.ui.homepage.activity.MessageWebActivity;
import com.renteto.parents.x.ui.homepage.activity.MyCouponsActivity;
import com.renteto.parents.x.ui.homepage.activity.NewsListActivity;
import com.renteto.parents.x.ui.homepage.activity.OtoSearchWebActivity;
import com.renteto.parents.x.ui.homepage.activity.RollingSearchWebActivity;
import com.renteto.parents.x.ui.homepage.activity.TeacherSearchWebActivity;
import com.renteto.parents.x.ui.mine.BonusMallWebActivity;
import com.renteto.parents.x.ui.mine.activity.AppSettingActivity;
import com.renteto.parents.x.ui.mine.activity.CustomerServiceActivity;
import com.renteto.parents.x.ui.mine.activity.MyAuditionsWebActivity;
import com.renteto.parents.x.ui.mine.activity.MyOrdersActivity;
import com.renteto.parents.x.ui.mine.activity.SelectMerchatActivity;
import com.renteto.parents.x.ui.timetable.activity.FullTimeWebActivity;
import com.renteto.parents.x.ui.timetable.activity.ShopCarActivity;
import com.renteto.parents.x.ui.timetable.activity.TimeTableWebActivity;
import com.renteto.parents.x.utils.UserInfoUtils;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.renteto.parents.x.wrapper.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PageFunctionNavigator {
    public static void navigate(Activity activity, FunctionSetResponse.ResultBean.PageFunction pageFunction) {
        // A non-empty link_url takes precedence, so module_num is never looked at for such tiles,
        // even when it names a known module.
        if (!TextUtils.isEmpty(pageFunction.link_url)) {
            if (LoginState.isLoggedIn()) {
                FrameWebActivity.launch(activity, pageFunction.link_url);
            } else {
                // Logged-out users go to login with a null target, so no destination travels with
                // the login request, unlike cases 8 and 16.
                LoginActivity.start(activity, null);
            }
        } else {
            // 所有的跳转逻辑都在这里
            switch (pageFunction.module_num) {
                case 1: //课程列表
                    // Cases 1 to 5 each build a fresh SearchFilter from a new Builder, differ only
                    // in which build method picks the search kind, and open without a login check.
                    CourseListWebViewActivity.start(activity, new SearchFilter.Builder().buildCourseFilter());
                    break;
                case 2:
                    OtoSearchWebActivity.start(activity, new SearchFilter.Builder().buildOtoFilter());
                    break;
                case 3:
                    RollingSearchWebActivity.start(activity, new SearchFilter.Builder().buildRollingFilter());
                    break;
                case 4: //校区搜索
                    CampusSearchWebViewActivity.start(activity, new SearchFilter.Builder().buildCampusFilter());
                    break;
                case 5: //辅导老师
                    TeacherSearchWebActivity.start(activity, new SearchFilter.Builder().buildTeacherFilter());
                    break;
                case 6: //课表
                    TimeTableWebActivity.start(activity);
                    break;
                case 7:
                    // Passes an empty string as the parameter, where case 94 passes a JSON object
                    // that selects one type.
                    LessonAndCommentWebActivity.start(activity, "");
                    break;
                case 8://我的孩子
                    if (LoginState.isLoggedIn()) {
                        activity.startActivity(new Intent(activity, MyChildrenActivity.class));
                    } else {
                        // Builds a Target holding the destination class and the caller's class
                        // name, so the login screen is told where the user was headed. Case 16
                        // repeats the same pattern for customer service.
                        LoginActivity.Target<MyChildrenActivity> target = new LoginActivity.Target<>();
                        target.targetActivity = MyChildrenActivity.class;
                        target.sourceActivityName = activity.getClass().getName();
                        LoginActivity.start(activity, target);
                    }
                    break;
                case 9://课后作业
                    MyChildWorkActivity.start(activity, 0);
                    break;
                case 10://我的试听
                    MyAuditionsWebActivity.start(activity, "");
                    break;
                case 11://消息中心
                    MessageWebActivity.start(activity);
                    break;
                case 12://购物车
                    ShopCarActivity.start(activity);
                    break;
                case 13://我的发票
                    if (LoginState.isLoggedIn()) {
                        // getInvoiceType must not return null, because equals is called on it. A
                        // value of "1" selects the invoice records screen, and anything else
                        // selects the invoice list keyed by the current user id.
                        if (AppConfig.getInvoiceType().equals("1")) {
                            InvoiceRecordsActivity.start(activity);
                        } else {
                            MyInvoicesActivity.start(activity, UserInfoUtils.getUserId());
                        }
                    } else {
                        LoginActivity.start(activity, null);
                    }
                    break;
                case 14://系统设置
                    // Settings opens through the shared ActivityNavigator instance and has no
                    // login check.
                    ActivityNavigator.INSTANCE.startActivity(activity, AppSettingActivity.class);
                    break;
                case 16://客服
                    if (LoginState.isLoggedIn()) {
                        activity.startActivity(new Intent(activity, CustomerServiceActivity.class));
                    } else {
                        LoginActivity.Target<CustomerServiceActivity> target = new LoginActivity.Target<>();
                        target.targetActivity = CustomerServiceActivity.class;
                        target.sourceActivityName = activity.getClass().getName();
                        LoginActivity.start(activity, target);
                    }
                    break;
                case 17://我要直播
                    LiveStreamActivity.start(activity, 0);
                    break;
                case 18://公告动态
                    MonmentsActivity.start(activity);
                    break;
                case 19://新闻中心
                    boolean isLogin = LoginState.isLoggedIn();
                    String token_key = "";
                    String token_val = "";
                    if (isLogin) {
                        // Uri.encode percent-escapes each token so characters such as &, = or +
                        // inside it cannot split the query string.
                        token_key = Uri.encode(UserSession.SessionToken.getTokenKey());
                        token_val = Uri.encode(UserSession.SessionToken.getTokenValue());
                    }
                    // When logged out, both token values stay empty, so the URL reads baseUrl +
                    // view/Article/articleList.html?token_key=&token_val=&merchant_id= followed by
                    // the merchant id. When logged in, the escaped key and value fill those gaps.
                    String pre_url = ApiConfig.baseUrl + "view/Article/articleList.html?token_key=";
                    String next_url = "&token_val=";
                    String end_url = "&merchant_id=";
                    // The tokens are URL-encoded; the merchant id is a plain number.
                    String url = pre_url + token_key + next_url + token_val + end_url + UserSession.getMerchantId();
                    NewsListActivity.start(activity, url);
                    break;
                case 20://我的钱包
                    // Cases 20, 25 and 37 share one pattern: launch when logged in, otherwise open
                    // login with no target.
                    if (LoginState.isLoggedIn()) {
                        MyWalletWebActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, null);
                    }
                    break;
                case 23://我要全日制
                    FullTimeWebActivity.start(activity);
                    break;
                case 24://成长商学院
                    GrowUpBusinessActivity.start(activity);
                    break;
                case 25://我的奖金商城
                    if (LoginState.isLoggedIn()) {
                        BonusMallWebActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, null);
                    }
                    break;
                case 35://我的消息
                    if (LoginState.isLoggedIn()) {
                        MessageWebActivity.start(activity);
                        // Case 11 opens the same message screen with no login check. This case
                        // also resets the unread count and then posts an UnreadCountRefresher on
                        // RxBus, so subscribers to that event type are notified.
                        UnreadCountRefresher.clearUnread();
                        RxBus.post(new UnreadCountRefresher());
                    } else {
                        LoginActivity.start(activity, null);
                    }
                    break;
                case 37://我的优惠券
                    if (LoginState.isLoggedIn()) {
                        MyCouponsActivity.start(activity);
                    } else {
                        LoginActivity.start(activity, null);
                    }
                    break;
                case 94://课堂评价
                    try {
                        // The JSON string {"type":"ClassPingReceive"} goes to the same activity as
                        // case 7. If building it throws, the stack trace is printed and no screen
                        // opens.
                        JSONObject object = new JSONObject();
                        object.put("type", "ClassPingReceive");
                        LessonAndCommentWebActivity.start(activity, object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 97:
                    SelectMerchatActivity.start(activity);
                    break;
                case 98:
                    // Cases 98 and 99 open the same orders screen and differ only in the two
                    // integer arguments.
                    MyOrdersActivity.start(activity, 0, 0);
                    break;
                case 99:
                    MyOrdersActivity.start(activity, 1, 1);
                    break;

                default:
                    // Uses the application context instead of the activity, so the toast is not
                    // tied to the calling activity's lifetime.
                    Toast.makeText(ParentApplication.getAppContext(), "此功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
