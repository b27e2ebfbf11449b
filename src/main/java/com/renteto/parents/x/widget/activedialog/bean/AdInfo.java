/*
 * An immutable ad: the image address AdDialog displays, and a url kept alongside it for click
 * handlers.
 */
package com.renteto.parents.x.widget.activedialog.bean;

public class AdInfo {
    private final String imageUrl;
    private final String url;

    public AdInfo(String imageUrl, String url) {
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
