/*
 * Robolectric tests for FrameWebActivity, opened the way the app opens it: a user is signed in
 * through LoginState, launch() is called on a plain host activity, and the intent that call
 * started is used to build the page. One test checks that the URL loaded into the page's WebView
 * carries the session fields. The other drives the WebView's file chooser and checks which result
 * reaches the page's callback. Both tests reach the WebView as the second child of the container
 * view.
 */
package com.renteto.parents.x.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.x.R;
import com.renteto.parents.x.wrapper.LoginState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameWebActivityTest {

    private FrameWebActivity page;
    private final List<Uri[]> picked = new ArrayList<>();

    @Before
    public void openPage() {
        LoginResponse.User user = new LoginResponse.User();
        user.token_key = "parent";
        user.token_val = "tk1";
        user.parent_id = "201";
        user.project_id = "7";
        user.merchant_id = "1";
        user.phone = "13800000001";
        // The nickname mixes non-ASCII text with a space, '&' and '#', so the loaded URL shows
        // whether each character is percent-encoded or instead breaks the query.
        user.nick_name = "芳芳 &#";
        user.avatar = "a.png";
        LoginState.signIn(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameWebActivity.launch(host, "http://127.0.0.1/view/wallet.html");
        Intent started = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(FrameWebActivity.class, started).setup().get();
    }

    @Test
    public void loadsThePageWithTheSessionAppended() {
        String url = shadowOf(webView()).getLastLoadedUrl();
        // The activity fixes the parameter order, so the whole URL is compared. The nickname
        // appears as UTF-8 percent-encoding, with %20, %26 and %23 standing for the space, the
        // ampersand and the hash.
        assertEquals("http://127.0.0.1/view/wallet.html?token_key=parent&token_val=tk1&parent_id=201"
                        + "&platform_id=YOUR_PLATFORM_ID&project_id=7&phone=13800000001&parentPhone=13800000001"
                        + "&nick_name=%E8%8A%B3%E8%8A%B3%20%26%23&avatar=a.png&theme_color=21B3A3&merchant_id=1", url);
        // Decoding the parameter again gives back the original nickname, which shows it was
        // neither cut short nor encoded twice.
        assertEquals("芳芳 &#", Uri.parse(url).getQueryParameter("nick_name"));
    }

    @Test
    public void fileChooserHandsThePickToThePageOrNothingWhenCancelled() {
        Uri photo = Uri.parse("content://media/1");
        chooseAndAnswer(Activity.RESULT_OK, new Intent().setData(photo));
        // picked grows by one entry per answer, so index 0 holds the array for the OK result.
        assertArrayEquals(new Uri[]{photo}, picked.get(0));
        chooseAndAnswer(Activity.RESULT_CANCELED, null);
        // A cancelled pick reaches the callback as null rather than as an empty array.
        assertNull(picked.get(1));
    }

    private WebView webView() {
        return (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(1);
    }

    private void chooseAndAnswer(int resultCode, Intent data) {
        WebView webView = webView();
        // The chooser is called directly on the shadow's WebChromeClient with null
        // FileChooserParams. The callback only records whatever array the activity hands back.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked.add(value);
            }
        }, null);
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FrameWebActivity.REQUEST_CHOOSE, request.requestCode);
        // The chooser intent must offer a camera capture as its first initial intent. That capture
        // writes to a content URI under the file provider's upload path.
        Intent camera = (Intent) request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertTrue(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().startsWith("content://com.renteto.parents.x.fileprovider/upload/"));
        // Answering the captured request is what makes the activity deliver a value to the pending
        // callback.
        shadowOf(page).receiveResult(request.intent, resultCode, data);
    }
}
