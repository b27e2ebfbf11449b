/*
 * Hosts a web page in a bridge-enabled WebView, using the caller's PARAMS extra as the base URL
 * and appending session and profile values as query parameters. initData sets the order: it reads
 * the extra, requests upload permissions, builds the WebView into the container, and only then
 * builds and loads the URL. It needs that order because webView does not exist until initWebView
 * runs. onActivityResult sends file-chooser results back into whichever inherited upload callback
 * is pending, and clears each callback after one delivery.
 */
package com.renteto.parents.x.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.renteto.parents.api.UserSession;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.common.util.ActivityNavigator;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.UserInfoUtils;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpWebViewActivity;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseWebPresenter;
import com.renteto.parents.x.wrapper.ui.base.upgrade.WebPageView;
import com.coding.qzy.baselibrary.utils.permission.PermissionRequester;
import com.coding.qzy.baselibrary.utils.permission.Permissions;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class FrameWebActivity extends BaseMvpWebViewActivity implements WebPageView {

    @Bind(R.id.container)
    LinearLayout container;
    /**
     * Set in initData from the PARAMS extra and used unchanged as the prefix of the loaded URL. If
     * the extra is absent, string concatenation turns null into the text "null".
     */
    public String params;
    private String defaultUrl = "file:///android_asset/test.html";

    @Override
    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    /**
     * Puts params under the PARAMS key that initData reads back, so the string given here becomes
     * the start of the page URL.
     */
    public static void launch(Activity activity,String params) {
        Intent intent = new Intent(activity, FrameWebActivity.class);
        intent.putExtra("PARAMS",params);
        ActivityNavigator.INSTANCE.startActivity(activity, intent);
    }

    /** Opens a page of the given FrameWebActivity subclass. */
    public static void launch(Activity activity, Class<? extends FrameWebActivity> page, String params) {
        ActivityNavigator.INSTANCE.startActivity(activity, new Intent(activity, page).putExtra("PARAMS", params));
    }

    /**
     * Returns an anonymous BaseWebPresenter that overrides nothing. providePresenter delegates
     * here, so a subclass can replace the presenter by overriding this method alone.
     */
    protected BaseWebPresenter<WebPageView> createPresenter() {
        return new BaseWebPresenter<WebPageView>() {
        };
    }

    @Override
    protected void initData() {
        params = getIntent().getStringExtra("PARAMS");
        requestPermission();
        initWebView();
        // Token key and value, avatar URL and nick name are percent-encoded so reserved characters
        // cannot split the query. Parent id, project id, merchant id, phone and theme color are
        // appended as they are.
        String token_key = Uri.encode(UserSession.SessionToken.getTokenKey());
        String token_val = Uri.encode(UserSession.SessionToken.getTokenValue());
        String parent_id = LoginState.getParentId();
        String pj_id = UserSession.getProjectId();
        String me_id = UserSession.getMerchantId();
        String avatarUrl = Uri.encode(LoginState.getAvatarUrl());
        String phone = LoginState.getPhone();
        String nick_name = Uri.encode(LoginState.getNickName());
        String theme_color = UserInfoUtils.getThemeColor();
        url = params+"?token_key="+ token_key+"&token_val="+ token_val+"&"+
                "parent_id="+parent_id+"" +
                "&platform_id=YOUR_PLATFORM_ID" +
                "&project_id="+pj_id+"" +
                "&phone="+phone+"&parentPhone="+phone+"&" +
                "nick_name="+nick_name+"" +
                "&avatar="+avatarUrl+""+
                "&theme_color="+theme_color+""+
                "&merchant_id="+ me_id+"";
        Log.d("webviewurl:", params);

        // webView is valid here only because initWebView has already been called above in this
        // method.
        webView.loadUrl(url);
    }
    /**
     * Asks for the UPLOAD permission group before the page loads, so that file-chooser uploads
     * started from the page can proceed.
     */
    private void requestPermission(){
        PermissionRequester.create().with(this)
                .permissions(Permissions.Group.UPLOAD)
                .requestCode(1 << 2)
                .request();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_wallet;
    }

    @Override
    protected void initWebView() {
        // progressBar comes from the layout. The BridgeWebView is created in code and fills the
        // container at MATCH_PARENT in both directions.
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        // 动态添加WebView
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new BridgeWebView(this);
        webView.setLayoutParams(params);
        container.addView(webView);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initExtras() {
    }

    @Override
    protected void onReload() {
        webView.reload();
    }

    /**
     * 处理上传图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQUEST_CHOOSE, the single-Uri callback uploadMessage is checked first, and the
        // Uri-array callback uploadMessageAboveL is used only when uploadMessage is null.
        if (requestCode == REQUEST_CHOOSE) {
            if (null != uploadMessage) {
                handleChooseBelowResult(resultCode, data);

            } else if (null != uploadMessageAboveL) {
                handleChooseAboveResult(resultCode, data);
            }
        } else if (requestCode == REQUEST_CHOOSE_LEGACY) {
            if (null != uploadMessageLegacy || null != uploadMessageAboveL) {
                // result is null when the Intent is missing or the result is not OK. The array
                // callback then receives either a one-element array or an empty array, while the
                // single callback receives result on OK and Uri.EMPTY otherwise.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (null != uploadMessageAboveL) {
                    if (result != null) {
                        uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                        uploadMessageAboveL = null;
                    } else {
                        uploadMessageAboveL.onReceiveValue(new Uri[0]);
                        uploadMessageAboveL = null;
                    }
                } else if (null != uploadMessageLegacy) {
                    if (resultCode == RESULT_OK) {
                        uploadMessageLegacy.onReceiveValue(result);
                        uploadMessageLegacy = null;
                    } else {
                        uploadMessageLegacy.onReceiveValue(Uri.EMPTY);
                        uploadMessageLegacy = null;
                    }
                }
            }
        }
    }

    /**
     * On OK it calls onChooseResultOk, then delivers the returned Uri, or null if there is none.
     * When no Intent comes back, it delivers the inherited cameraUri instead. A cancelled chooser
     * delivers null, and uploadMessage is always cleared so the answer is sent once.
     */
    private void handleChooseBelowResult(int resultCode, Intent data) {
        Log.e("LiuH", "返回调用方法--chooseBelow");
        if (RESULT_OK == resultCode) {
            onChooseResultOk();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Log.e("LiuH", "系统返回URI：" + result.toString());
                    uploadMessage.onReceiveValue(result);
                } else {
                    uploadMessage.onReceiveValue(null);
                }
            } else {
                Log.e("LiuH", "自定义结果：" + cameraUri.toString());
                uploadMessage.onReceiveValue(cameraUri);
            }
        } else {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = null;
    }

    /**
     * Array version of the same flow. It delivers a one-element array holding the returned Uri or
     * cameraUri, and null when there is no Uri or the chooser was cancelled. uploadMessageAboveL
     * is cleared afterwards.
     */
    private void handleChooseAboveResult(int resultCode, Intent data) {
        Log.e("LiuH", "返回调用方法--chooseAbove");
        if (RESULT_OK == resultCode) {
            onChooseResultOk();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = {result};
                    for (Uri re : results) {
                        Log.e("LiuH", "系统返回URI：" + re.toString());
                    }
                    uploadMessageAboveL.onReceiveValue(results);
                } else {
                    uploadMessageAboveL.onReceiveValue(null);
                }
            } else {
                Log.e("LiuH", "自定义结果：" + cameraUri.toString());
                uploadMessageAboveL.onReceiveValue(new Uri[]{cameraUri});
            }
        } else {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = null;
    }
}
