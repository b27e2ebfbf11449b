/*
 * Loads an image URL into an ImageView through Glide, tied to the given context, with the caller's
 * RequestOptions applied.
 */
package com.renteto.parents.x.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    public static void load(Context context, String url, ImageView view, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(view);
    }
}
