/*
 * Shows the personal-center screen: the logged-in user's name, phone and avatar, a list of
 * function entries, and shortcut buttons into the order screens. When the view is created it wires
 * the event subscriptions and click handlers, asks the presenter to load the functions, and fills
 * the user fields from LoginState. The presenter reaches the screen through the PersonalView
 * methods showFunctions and refreshUserInfo. The avatar view's tag holds the URL it last loaded,
 * so repeated refreshes skip reloading an unchanged image, and each merchant change on the RxBus
 * reloads the function list.
 */
package com.renteto.parents.x.aixiaostart.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.common.util.ActivityNavigator;
import com.renteto.parents.x.R;
import com.renteto.parents.x.aixiaostart.ui.adapter.PersonalFunctionAdapter;
import com.renteto.parents.x.event.app.MerchantChangedEvent;
import com.renteto.parents.x.compat.base.BaseMvpFragment;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.compat.contract.PersonalContract;
import com.renteto.parents.x.compat.presenter.PresenterFactory;
import com.renteto.parents.x.ui.homepage.entity.PageFunctionNavigator;
import com.renteto.parents.x.ui.mine.activity.AppSettingActivity;
import com.renteto.parents.x.ui.mine.activity.MyOrdersActivity;
import com.renteto.parents.x.ui.mine.activity.PersonInfoActivity;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.utils.ViewUtils;
import com.renteto.parents.x.widget.FixedListView;
import com.renteto.parents.x.widget.ToolbarWrapper;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.functions.Action1;

public class IXiaoStarPersonalFragment extends BaseMvpFragment<PersonalContract.PersonalPresenter>
        implements PersonalContract.PersonalView {

    @Bind(R.id.toolbar)
    ToolbarWrapper toolbar;
    @Bind(R.id.head)
    CircleImageView head;
    @Bind(R.id.tv_userName)
    TextView tv_userName;
    @Bind(R.id.tv_userPhone)
    TextView tv_userPhone;
    @Bind(R.id.functions)
    FixedListView functionListView;
    private PersonalFunctionAdapter functionAdapter;

    @Override
    @NonNull
    public BasePresenter createPresenter() {
        return PresenterFactory.providePersonalPresenter();
    }

    @Override
    public void showFunctions(List<FunctionSetResponse.ResultBean.PageFunction> functions) {
        // A new adapter replaces the previous one on each call, so the list shows exactly the
        // functions passed in, with nothing merged from earlier calls.
        functionAdapter = new PersonalFunctionAdapter(functions);
        functionListView.setAdapter(functionAdapter);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onPrepare() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_personal;
    }

    /**
     * 刷新用户数据显示
     */
    @Override
    public void refreshUserInfo() {
        // The name row is hidden when no user name is stored, while the phone text is always set,
        // with an empty string when no phone is stored.
        ViewUtils.setVisible(tv_userName, !TextUtils.isEmpty(LoginState.getUserName()));
        tv_userPhone.setText(TextUtils.isEmpty(LoginState.getPhone()) ? "" : LoginState.getPhone());
        tv_userName.setText(TextUtils.isEmpty(LoginState.getUserName()) ? "" : LoginState.getUserName());
        // The avatar is reloaded only when the tag is null, empty (as set after a failed load), or
        // differs from the current URL. For example, tag "a.png" with URL "a.png" skips the
        // request, while a new URL "b.png" shows the placeholder and loads it.
        if (head.getTag() == null || "".equals(head.getTag()) || !head.getTag().equals(LoginState.getAvatarUrl())) {
            // The placeholder replaces any old avatar at once, so a previous user's image isn't
            // shown while the new one loads.
            head.setImageResource(R.mipmap.user_avatar);
            // The URL is captured here so that the tag records the URL requested at this moment,
            // even if LoginState changes before Glide finishes.
            final String avatarUrl = LoginState.getAvatarUrl();
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide is given the application context, so the request follows the application
            // lifecycle rather than this fragment's, and the callbacks check head before touching
            // it.
            Glide.with(ParentApplication.getInstance())
                    .asBitmap()
                    .load(avatarUrl)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap>
                                transition) {
                            showHead(resource, transition);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            if (head != null) {
                                // An empty tag makes the next refreshUserInfo call retry the
                                // download instead of treating the avatar as loaded.
                                head.setTag("");
                            }
                        }

                        public void showHead(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (head != null) {
                                head.setImageBitmap(resource);
                                // The tag records the URL that was requested for this image.
                                head.setTag(avatarUrl);
                            }
                        }

                    });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events are bound before the first load, and user info is filled even when logged out,
        // unlike in onResume.
        bindEvents();
        presenter.loadFunctions();
        refreshUserInfo();
    }

    public void bindEvents() {
        // Every MerchantChangedEvent triggers a fresh loadFunctions, which rebuilds the adapter
        // through showFunctions.
        addSubscription(RxBus.toObservable(MerchantChangedEvent.class)
                .subscribe(new Action1<MerchantChangedEvent>() {
                    @Override
                    public void call(MerchantChangedEvent event) {
                        onMerchantChanged(event);
                    }

                    public void onMerchantChanged(MerchantChangedEvent event) {
                        Log.d("ChangeMerchantEvent", "IXiaoStarPersonalFragment 个人中心");
                        presenter.loadFunctions();
                    }
                }));
        // Avatar taps pass through RxTransformers.applySchedulers before opening the personal-info
        // screen.
        addSubscription(RxView.clicks(head)
                .compose(RxTransformers.<Void>applySchedulers())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onHeadClicked(aVoid);
                    }

                    public void onHeadClicked(Void aVoid) {
                        PersonInfoActivity.start(getHostContext());
                    }
                }));
        toolbar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.INSTANCE.startActivity(getActivity(), AppSettingActivity.class);
            }
        });
        functionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from whichever adapter is attached at click time, so after
                // showFunctions swaps adapters the positions refer to the new list.
                FunctionSetResponse.ResultBean.PageFunction function = (FunctionSetResponse.ResultBean.PageFunction) parent.getAdapter().getItem(position);
                PageFunctionNavigator.navigate(getActivity(), function);
            }
        });

    }

    /**
     * Each of the four order shortcuts opens MyOrdersActivity with its own fixed pair of integer
     * arguments.
     */
    @OnClick({R.id.tv_order, R.id.tv_wait_pay, R.id.tv_wait_paid, R.id.tv_evaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                MyOrdersActivity.start(getHostContext(), 0, 0);
                break;
            case R.id.tv_wait_pay:
                MyOrdersActivity.start(getHostContext(), 1, 1);
                break;
            case R.id.tv_wait_paid:
                MyOrdersActivity.start(getHostContext(), 3, 2);
                break;
            case R.id.tv_evaluate:
                MyOrdersActivity.start(getHostContext(), 2, 7);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info is re-read from LoginState each time the fragment resumes, but only while
        // logged in.
        if (LoginState.isLoggedIn()) {
            refreshUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView is null before the view exists, so early hint calls only update the superclass
        // state. Once the view exists, a hidden fragment's view is set to GONE, and the presenter
        // refreshes only when the fragment becomes visible and the user is logged in.
        if (getView() != null) {
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
            if (isVisibleToUser && LoginState.isLoggedIn()) {
                presenter.refresh();
            }
        }
    }
}
