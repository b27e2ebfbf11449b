package com.renteto.parents.x.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** One- or two-button prompt dialogs. */
public class DialogBuilderHelper {

    public interface DialogButtonListener {
        void onLeftClick(DialogInterface dialog);

        void onRightClick(DialogInterface dialog);

        void onDismiss(DialogInterface dialog);
    }

    public static class DialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private boolean singleButton;
        private boolean cancelable = true;
        private DialogButtonListener listener;

        public DialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public DialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /** Only the right button is shown. */
        public DialogBuilder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setListener(DialogButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onRightClick(dialog);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            listener.onDismiss(dialog);
                        }
                    });
            if (!singleButton) {
                builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLeftClick(dialog);
                    }
                });
            }
            return builder.create();
        }
    }
}
