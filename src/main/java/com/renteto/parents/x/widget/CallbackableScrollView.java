/*
 * A ScrollView subclass with only the XML constructor, so it can be inflated from layouts and
 * otherwise behaves as a plain ScrollView.
 */
package com.renteto.parents.x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of the growth-interaction and personal pages. */
public class CallbackableScrollView extends ScrollView {

    public CallbackableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
