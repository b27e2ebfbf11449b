/*
 * Gson shape of the course home banners: a list of image and link pairs, with two int sort fields
 * parsed beside it.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class HomePageImgResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public List<BannerBean> banners;
        public int user_sort;
        public int favorable_sort;

        public static class BannerBean {
            public String img_path;
            public String link_url;
        }
    }
}
