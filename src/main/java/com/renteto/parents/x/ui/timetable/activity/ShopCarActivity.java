/*
 * Loads the cart once while the views are set up and shows each item's name in a plain list. The
 * item ids are kept in the same order for settling. There is no presenter: the request goes
 * straight to ApiClient and is delivered on the main thread by RxTransformers.applySchedulers.
 * Settling hands the collected ids to SubOrderActivity together with the signed-in parent's id and
 * the fixed argument "1".
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.CartResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.common.util.ActivityNavigator;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;
import rx.functions.Action1;

/** The signed-in parent's cart; settling takes it to the order confirmation page. */
public class ShopCarActivity extends BaseMvpActivity {
    @Bind(R.id.lv_cart)
    ListView lvCart;
    /**
     * Filled only from the cart response. It stays empty until the response arrives, or for good
     * if loading fails, and settle checks exactly that.
     */
    private final ArrayList<String> cartIds = new ArrayList<>();

    public static void start(Activity activity) {
        ActivityNavigator.INSTANCE.startActivity(activity, ShopCarActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_car;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Delivery on the main thread matters here because the callback sets the adapter on
        // lvCart.
        addSubscription(ApiClient.get().cart()
                .compose(RxTransformers.<CartResponse>applySchedulers())
                .subscribe(new Action1<CartResponse>() {
                    @Override
                    public void call(CartResponse response) {
                        List<String> names = new ArrayList<>();
                        // Ids and names are appended together, so row i of the list shows the item
                        // whose id is cartIds.get(i).
                        for (CartResponse.CartItem item : response.result) {
                            cartIds.add(item.id);
                            names.add(item.name);
                        }
                        lvCart.setAdapter(new ArrayAdapter<>(ShopCarActivity.this, android.R.layout.simple_list_item_1, names));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list stays blank and cartIds stays empty, so settling is
                        // refused.
                        showToast("加载失败，请稍后再试");
                    }
                }));
    }

    @OnClick(R.id.tv_settle)
    void settle() {
        // This branch also covers a cart that has not finished loading or failed to load.
        if (cartIds.isEmpty()) {
            showToast("购物车还是空的");
        } else {
            SubOrderActivity.start(this, LoginState.getParentId(), cartIds, "1");
        }
    }
}
