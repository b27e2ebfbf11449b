/*
 * initViews takes subclasses through initExtras, initData, web view setup and initEvents in that
 * order, so webView must be assigned by the time setup runs. The chrome client sends loading
 * progress to progressBar. When the page asks for a file, it stores the web view's callback in the
 * field for that Android version and opens a chooser offering the gallery plus a camera capture
 * into cameraUri.
 */
package com.renteto.parents.x.wrapper.ui.base.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.io.File;

/**
 * A page around a web view: shows the loading progress and lets the page pick a file to upload,
 * from the gallery or the camera. The pick comes back to onActivityResult with request 1234
 * (uploadMessage, uploadMessageAboveL) or 2345 (uploadMessageLegacy).
 */
public abstract class BaseMvpWebViewActivity extends BaseMvpActivity {

    public static final int REQUEST_CHOOSE = 1234;
    public static final int REQUEST_CHOOSE_LEGACY = 2345;

    protected BridgeWebView webView;
    protected ProgressBar progressBar;
    protected String url;
    protected ValueCallback<Uri> uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageAboveL;
    protected ValueCallback<Uri> uploadMessageLegacy;
    protected Uri cameraUri;

    @Override
    protected void initViews() {
        initExtras();
        initData();
        setupWebView();
        initEvents();
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ChooserChromeClient());
    }

    protected abstract void initExtras();

    protected abstract void initWebView();

    protected abstract void initData();

    protected abstract void initEvents();

    protected abstract void onReload();

    /** A picked file came back: lets the gallery know of a photo the camera took. */
    protected void onChooseResultOk() {
        if (cameraUri != null) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri));
        }
    }

    private void choose(int requestCode) {
        // Each request gets a new cache file, such as upload_<millis>.jpg, so photos never
        // overwrite each other. The authority must match the FileProvider declared for this
        // package.
        cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg"));
        // The grant flags let the camera app write the photo into the provider Uri.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        // The camera intent is added as an extra initial choice next to the gallery picker.
        Intent chooser = Intent.createChooser(pick, "选择图片").putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        startActivityForResult(chooser, requestCode);
    }

    private class ChooserChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A subclass that never sets progressBar gets no progress display.
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // The bar hides only when loading reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            uploadMessageAboveL = callback;
            choose(REQUEST_CHOOSE);
            // Returning true tells the web view that this activity will deliver the result through
            // callback.
            return true;
        }

        /** Called by the web views of Android 4.1 to 4.4. */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            uploadMessage = callback;
            choose(REQUEST_CHOOSE);
        }

        /** Called by the web views of Android 3.x. */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            uploadMessageLegacy = callback;
            choose(REQUEST_CHOOSE_LEGACY);
        }
    }
}
