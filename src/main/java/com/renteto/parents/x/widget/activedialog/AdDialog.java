/*
 * A title-less dialog that stacks one image per AdInfo in a vertical column and reports taps
 * through OnItemClickListener. The fluent setters must run before show(int), which reads margin
 * and widthScale while building a fresh content view on every call.
 */
package com.renteto.parents.x.widget.activedialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renteto.parents.x.widget.activedialog.bean.AdInfo;

import java.util.List;

public class AdDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(View view, AdInfo adInfo);
    }

    private final Activity activity;
    private final List<AdInfo> ads;
    private OnItemClickListener listener;
    private int margin;
    private float widthScale = 1f;

    public AdDialog(Activity activity, List<AdInfo> ads) {
        super(activity);
        this.activity = activity;
        this.ads = ads;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public AdDialog setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public AdDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public AdDialog setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    /** Shown offsetY pixels below the centre; margin between ads; widthScale: of the screen width. */
    public void show(int offsetY) {
        // Example: a 1080 px screen at widthScale 0.8 gives 864 px images, each 864 * 4 / 3 = 1152
        // px tall, a fixed 3:4 frame whatever the loaded picture's shape.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthScale);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final AdInfo ad : ads) {
            ImageView image = new ImageView(activity);
            // Glide loads asynchronously, so images may appear after the dialog is already
            // showing.
            Glide.with(activity).load(ad.getImageUrl()).into(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, ad);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 4 / 3);
            // The first image gets no top margin, so margin only separates neighbouring images.
            params.topMargin = list.getChildCount() == 0 ? 0 : margin;
            list.addView(image, params);
        }
        setContentView(list);
        // Set after setContentView and before show, so the window opens already offset.
        getWindow().getAttributes().y = offsetY;
        show();
    }
}
