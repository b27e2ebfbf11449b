/*
 * A FrameLayout that adds one image button with a system menu icon at its end edge, exposed so the
 * owner can attach its own click handling.
 */
package com.renteto.parents.x.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/** A title bar with an image button at its right end. */
public class ToolbarWrapper extends FrameLayout {

    private final ImageButton rightImageButton;

    public ToolbarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightImageButton = new ImageButton(context);
        rightImageButton.setImageResource(android.R.drawable.ic_menu_manage);
        // END rather than RIGHT follows layout direction, so the button sits on the left in
        // right-to-left locales.
        addView(rightImageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }
}
