/*
 * A bottom bar of five equal-width text tabs plus an unread badge. Tapping a tab calls select,
 * which recolours every tab and passes the choice to the OnNavBarActionListener. With no listener
 * set, a tap changes nothing. The badge count is read from UnreadCountRefresher once at
 * construction and again on each refreshUnreadCount call.
 */
package com.renteto.parents.x.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteto.parents.x.event.model.UnreadCountRefresher;
import com.renteto.parents.x.ui.MainActivity;
import com.renteto.parents.x.ui.main.OnNavBarActionListener;

public class NavBar extends LinearLayout {

    private static final String[] LABELS = {"首页", "课程", "成长", "发现", "我的"};
    /**
     * One tab per label. The tabs are child positions 0 to 4, which callers rely on when they
     * click tabs by index.
     */
    private final TextView[] tabs = new TextView[LABELS.length];
    private final TextView badge;
    private OnNavBarActionListener listener;
    private MainActivity mainActivity;

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(LABELS[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(0, 30, 0, 30);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Zero width with weight 1 splits the width left after the badge equally between the
            // five tabs.
            addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        // The badge is added last, so it is child 5, sized by default wrap-content params with no
        // weight.
        addView(badge);
        refreshUnreadCount();
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setOnNavBarActionListener(OnNavBarActionListener listener) {
        this.listener = listener;
    }

    /** Highlights the tab and opens its page. */
    public void select(int index) {
        // Returning before recolouring keeps the highlight from moving when nothing handles the
        // switch.
        if (listener == null) {
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFF21B3A3 : 0xFF999999);
        }
        switch (index) {
            case 0:
                listener.onHomeClick();
                break;
            case 1:
                listener.onSecondTabClick();
                break;
            case 2:
                listener.onThirdTabClick();
                break;
            case 3:
                listener.onFourthTabClick();
                break;
            // Any index other than 0 to 3, including negative or too-large values, goes to the
            // fifth tab's callback, while no tab is highlighted for such values.
            default:
                listener.onFifthTabClick();
        }
    }

    public void refreshUnreadCount() {
        int count = UnreadCountRefresher.getUnreadCount();
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
