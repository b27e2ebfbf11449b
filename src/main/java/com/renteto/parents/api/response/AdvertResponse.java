/*
 * Gson shape of an advert list: result.data holds one entry per advert, each with an id, an image
 * path and a link url.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class AdvertResponse extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public List<DataBean> data;

        public static class DataBean {
            public String id;
            public String img_path;
            public String link_url;
        }
    }
}
