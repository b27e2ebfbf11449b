/*
 * Pairs the home screen's view with its presenter: one loadHomeData call fills the categories,
 * banners and hot goods. The view stops refreshing once the hot goods request ends.
 */
package com.renteto.parents.x.compat.contract;

import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse;
import com.renteto.parents.api.response.HomePageImgResponse;
import com.renteto.parents.api.response.IXiaoCategoryResponse;

import java.util.List;

public interface HomeContract {

    interface View {
        void stopRefresh();

        void showHotGoods(DiscountHotRecommendGoodsResponse.ResultBean data);

        /**
         * userSort and favorableSort are passed through exactly as the server sent them.
         */
        void showBanners(List<HomePageImgResponse.ResultBean.BannerBean> banners, int userSort, int favorableSort);

        void showCategories(List<IXiaoCategoryResponse.ResultBean.Category> categories);
    }

    interface Presenter {
        void loadHomeData();
    }
}
