/*
 * A centred TextView that switches between two fixed prompts and forwards any tap on itself to one
 * OnEmptyPageRefreshListener.
 */
package com.renteto.parents.x.wrapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Shown instead of a list that is empty or failed to load; a tap asks for the data again. */
public class EmptyPageLayout extends TextView {

    public interface OnEmptyPageRefreshListener {
        void onRefresh();
    }

    private OnEmptyPageRefreshListener listener;

    public EmptyPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored, and setting another listener replaces
                // the previous one.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(OnEmptyPageRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Both show methods only change the text; showing or hiding the view is left to the caller.
     */
    public void showEmpty() {
        setText("暂无数据，点击刷新");
    }

    public void showError() {
        setText("加载失败，点击重试");
    }
}
