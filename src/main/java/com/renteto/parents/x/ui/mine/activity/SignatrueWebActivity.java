/*
 * Shows the agreement page from the given URL in a WebView above a signing pad, and on confirm
 * passes the drawn signature to whoever subscribes to Bitmap on RxBus. start puts the URL in the
 * "URL" extra, and initViews reads it back under the same key. SignPadView keeps one Path for all
 * strokes plus a signed flag. confirm does nothing but show a toast until that flag is set. Once
 * it is set, confirm renders the pad to a Bitmap, posts it and finishes.
 */
package com.renteto.parents.x.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * The purchase agreement page with a signing pad. Confirming posts the signature Bitmap on RxBus,
 * where the order page's presenter takes it, and closes.
 */
public class SignatrueWebActivity extends BaseMvpActivity {
    @Bind(R.id.wv_agreement)
    WebView wvAgreement;
    @Bind(R.id.sign_pad)
    SignPadView signPad;

    public static void start(Activity activity, String url) {
        activity.startActivity(new Intent(activity, SignatrueWebActivity.class).putExtra("URL", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        wvAgreement.loadUrl(getIntent().getStringExtra("URL"));
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        if (!signPad.signed) {
            showToast("请先在签名区签名");
            return;
        }
        // Every Bitmap subscriber on RxBus receives this. OrderPresenter.attachView is the one
        // that puts it on the order page.
        RxBus.post(signPad.toBitmap());
        finish();
    }

    /** Draws the finger's strokes. */
    public static class SignPadView extends View {
        /**
         * One Path holds every stroke. Each finger-down starts a new subpath with moveTo, so
         * separate strokes are not joined by a line.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean signed;

        public SignPadView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
                // Every event after a down takes this branch, the finger lifting included, so even
                // a single tap marks the pad as signed.
                signed = true;
            }
            invalidate();
            // Returning true claims the gesture, so the move and up events keep arriving here.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        Bitmap toBitmap() {
            // Draws the whole view, background included, at its current on-screen size into a new
            // ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
