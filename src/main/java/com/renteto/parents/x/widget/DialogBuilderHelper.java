/*
 * Builds an AlertDialog from settings gathered by a chained builder and sends its button presses
 * and its dismissal to one DialogButtonListener. The builder itself serves as the dialog's click
 * and dismiss listener. The positive button maps to the right click and any other button to the
 * left. Every close reaches onDismiss, whether by button, back key or an outside tap. setContext
 * must be called before build.
 */
package com.renteto.parents.x.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Prompt dialogs with a left and a right button, or the right one only. */
public class DialogBuilderHelper {

    public interface DialogButtonListener {
        void onLeftClick(DialogInterface dialog);

        void onRightClick(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }

    public static class DialogBuilder implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        private Context context;
        private String title, message, leftText, rightText;
        /**
         * Dialogs are cancelable unless set otherwise, and singleButton starts false, which gives
         * two buttons.
         */
        private boolean singleButton, cancelable = true;
        private DialogButtonListener listener;

        public DialogBuilder setContext(Context context) { this.context = context; return this; }

        public DialogBuilder setTitle(String title) { this.title = title; return this; }

        public DialogBuilder setMessage(String message) { this.message = message; return this; }

        public DialogBuilder setLeftText(String leftText) { this.leftText = leftText; return this; }

        public DialogBuilder setRightText(String rightText) { this.rightText = rightText; return this; }

        public DialogBuilder setSingleButton(boolean singleButton) { this.singleButton = singleButton; return this; }

        public DialogBuilder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public DialogBuilder setListener(DialogButtonListener listener) { this.listener = listener; return this; }

        public Dialog build() {
            // With singleButton the negative button gets null text, which AlertDialog leaves out,
            // so only the right button shows.
            return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                    .setNegativeButton(singleButton ? null : leftText, this).setPositiveButton(rightText, this)
                    .setOnDismissListener(this).create();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Negative and neutral presses both count as left, and this builder sets no neutral
            // button.
            if (which == DialogInterface.BUTTON_POSITIVE) listener.onRightClick(dialog);
            else listener.onLeftClick(dialog);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // A button press also closes the dialog, so it produces two callbacks: the button's
            // first, then this one.
            listener.onDismiss(dialog);
        }
    }
}
