package com.renteto.parents.x.widget.activedialog.bean;

/** A popup ad: its image and the address a tap opens (empty: none). */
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
