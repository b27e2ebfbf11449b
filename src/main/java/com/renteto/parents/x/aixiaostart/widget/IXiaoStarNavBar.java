/*
 * A bottom navigation bar with three tabs (message, service, mine), each made of a container
 * layout plus a checkable VectorCompatTextView label, all routed to one click listener. The
 * selected tab is kept in selectedId and mirrored by each label's checked state and text color.
 * Tapping the id already selected does nothing. While one container is pressed, the touch listener
 * makes the other items unclickable. Setting the action listener runs the default selection, which
 * reports the service tab, and the message tab may open a login screen instead of switching.
 */
package com.renteto.parents.x.aixiaostart.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renteto.parents.x.R;
import com.renteto.parents.x.config.AppConfig;
import com.renteto.parents.x.config.LoginConfig;
import com.renteto.parents.x.ui.MainActivity;
import com.renteto.parents.x.ui.enter.activity.LoginActivity;
import com.renteto.parents.x.ui.enter.activity.PwdLoginActivity;
import com.renteto.parents.x.ui.navbar.OnNavBarActionListener;
import com.renteto.parents.x.widget.svgText.VectorCompatTextView;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ParentApplication;

public class IXiaoStarNavBar extends LinearLayout {
    @Bind(R.id.vectorCompatMessage)
    VectorCompatTextView vectorCompatMessage;
    @Bind(R.id.vectorCompatMine)
    VectorCompatTextView vectorCompatMine;
    @Bind(R.id.message)
    LinearLayout message;
    @Bind(R.id.mine)
    LinearLayout mine;
    @Bind(R.id.vectorCompatService)
    VectorCompatTextView vectorCompatService;
    @Bind(R.id.service)
    LinearLayout service;
    @Bind(R.id.tv_message_count_ixiao)
    TextView tv_message_count_ixiao;
    private OnNavBarActionListener navBarActionListener;
    /**
     * homePage differs from every tab id, so the first tap on any tab goes through, including
     * service, which is already shown checked after inflation.
     */
    private int selectedId = R.id.homePage;

    /**
     * Guards against repeated DOWN or UP events, so clickability is toggled once per press.
     */
    private boolean touchPressed = false;

    //按下时只保留当前项可点击，抬起后恢复全部可点击
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!touchPressed) {
                        touchPressed = true;
                        // v is the pressed container. It stays clickable while the other
                        // containers and all three labels are disabled.
                        setNavItemsClickable(v.getId(), false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchPressed) {
                        touchPressed = false;
                        // -1 matches no case in setNavItemsClickable, so every item becomes
                        // clickable again.
                        setNavItemsClickable(-1, true);
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so normal click handling still runs.
            return false;
        }
    };

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until setOnNavBarActionListener has been called.
            if (navBarActionListener == null) return;
            if (selectedId != v.getId()) {
                // All labels are cleared first. The login branch below then re-checks the label
                // for the earlier selectedId, so the bar looks unchanged.
                resetCheckedState();
                switch (v.getId()) {
                    case R.id.message:
                    case R.id.vectorCompatMessage:
                        // When login is required, mainActivity must already be set. Login types
                        // other than "1" and "3" open nothing. The selection stays on the tab
                        // selected before, so a tap after logging in opens the messages.
                        if (AppConfig.isLoginRequired() && !LoginState.isLoggedIn()) {
                            // When login is required, mainActivity must already be set. Login
                            // types other than "1" and "3" open nothing. The selection stays on
                            // the tab selected before, so a tap after logging in opens the
                            // messages.
                            if ("1".equals(LoginConfig.getLoginType())) {
                                LoginActivity.start(mainActivity, null);
                            } else if ("3".equals(LoginConfig.getLoginType())) {
                                PwdLoginActivity.start(mainActivity, null);
                            }
                            setCheckedItem(selectedId);
                            updateTextColors();
                            return;
                        } else {
                            navBarActionListener.onMessageSelected();
                        }
                        break;
                    case R.id.mine:
                    case R.id.vectorCompatMine:
                        navBarActionListener.onMineSelected();
                        break;
                    case R.id.service:
                    case R.id.vectorCompatService:
                        navBarActionListener.onServiceSelected();
                        break;
                }
                // Both container and label ids check the same label, but selectedId keeps the raw
                // view id. For example, after tapping the mine container (selectedId = R.id.mine),
                // tapping the vectorCompatMine label has a different id and calls onMineSelected
                // again.
                setCheckedItem(v.getId());
                updateTextColors();
                selectedId = v.getId();
            }
        }
    };
    /**
     * Set through setMainActivity and used only as the context for starting the login screens.
     */
    MainActivity mainActivity;

    /**
     * This constructor doesn't inflate widget_navbar_ixiaostar, unlike the one taking attributes.
     */
    public IXiaoStarNavBar(Context context) {
        super(context, null);
    }

    public IXiaoStarNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this bar, so its children exist when onFinishInflate binds
        // them.
        LayoutInflater.from(context).inflate(R.layout.widget_navbar_ixiaostar, this, true);
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // After inflation, only the service label starts checked.
        resetCheckedState();
        vectorCompatService.setChecked(true);
        updateTextColors();
        vectorCompatMessage.setDrawableTopCompat(R.drawable.navbar_message_button_selector);
        vectorCompatService.setDrawableTopCompat(R.drawable.navbar_discover_button_selector);
        vectorCompatMine.setDrawableTopCompat(R.drawable.navbar_mine_button_selector);
        message.setOnClickListener(clickListener);
        mine.setOnClickListener(clickListener);
        service.setOnClickListener(clickListener);
        vectorCompatMessage.setOnClickListener(clickListener);
        vectorCompatService.setOnClickListener(clickListener);
        vectorCompatMine.setOnClickListener(clickListener);

        // Only the containers get the touch listener, so setNavItemsClickable only needs to match
        // container ids.
        message.setOnTouchListener(touchListener);
        service.setOnTouchListener(touchListener);
        mine.setOnTouchListener(touchListener);
    }

    /**
     * viewId is the one container to keep clickable. Any other value, such as -1, leaves every
     * item set to flag.
     */
    private void setNavItemsClickable(int viewId, boolean flag) {
        message.setClickable(flag);
        mine.setClickable(flag);
        service.setClickable(flag);
        vectorCompatMessage.setClickable(flag);
        vectorCompatService.setClickable(flag);
        vectorCompatMine.setClickable(flag);
        switch (viewId) {
            case R.id.message:
                message.setClickable(true);
                break;
            case R.id.mine:
                mine.setClickable(true);
                break;
            case R.id.service:
                service.setClickable(true);
                break;
        }
    }


    /**
     * Gives checked labels the theme color and the others gray. It has to run after any change to
     * the checked state, as the click handler and onFinishInflate do.
     */
    public void updateTextColors() {
        if (vectorCompatMessage.isChecked()) {
            vectorCompatMessage.setTextColor(ContextCompat.getColor(ParentApplication.getInstance(), R.color.themeColor));
        } else {
            vectorCompatMessage.setTextColor(ContextCompat.getColor(ParentApplication.getInstance(), R.color.color_d6d6d6));
        }
        if (vectorCompatService.isChecked()) {
            vectorCompatService.setTextColor(ContextCompat.getColor(ParentApplication.getInstance(), R.color.themeColor));
        } else {
            vectorCompatService.setTextColor(ContextCompat.getColor(ParentApplication.getInstance(), R.color.color_d6d6d6));
        }
        if (vectorCompatMine.isChecked()) {
            vectorCompatMine.setTextColor(ContextCompat.getColor(ParentApplication.getInstance(), R.color.themeColor));
        } else {
            vectorCompatMine.setTextColor(ContextCompat.getColor(ParentApplication.getInstance(), R.color.color_d6d6d6));
        }
    }

    private void resetCheckedState() {
        vectorCompatMessage.setChecked(false);
        vectorCompatService.setChecked(false);
        vectorCompatMine.setChecked(false);
    }

    /**
     * Container and label ids map to the same label. An id matching no case leaves every label
     * unchanged.
     */
    private void setCheckedItem(int id) {
        switch (id) {
            case R.id.message:
            case R.id.vectorCompatMessage:
                vectorCompatMessage.setChecked(true);
                break;
            case R.id.mine:
            case R.id.vectorCompatMine:
                vectorCompatMine.setChecked(true);
                break;
            case R.id.service:
            case R.id.vectorCompatService:
                vectorCompatService.setChecked(true);
                break;
        }
    }

    public void setOnNavBarActionListener(OnNavBarActionListener navBarActionListener) {
        this.navBarActionListener = navBarActionListener;
        // The default selection runs on every call, so replacing the listener reports the service
        // tab again.
        selectDefaultTab();
    }

    private void selectDefaultTab() {
        if (navBarActionListener != null) {
            // R.id.mall matches no case in setCheckedItem, so the service label simply stays
            // checked from onFinishInflate, and selectedId is left unchanged.
            setCheckedItem(R.id.mall);
            navBarActionListener.onServiceSelected();
        }
    }

}
