/*
 * Collects release details through chained setters and builds an AlertDialog in show, so every
 * setter must run before show.
 */
package com.renteto.parents.x.widget.appupdate.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The new-release dialog: update opens the download; a forced one lets the user do nothing else. */
public class UpdateDialogBuilder {

    private final AlertDialog.Builder builder;
    private String versionName, downloadUrl;
    private int versionCode;
    private boolean force;

    private UpdateDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public static UpdateDialogBuilder with(Activity activity) {
        return new UpdateDialogBuilder(activity);
    }

    public UpdateDialogBuilder versionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public UpdateDialogBuilder versionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public UpdateDialogBuilder downloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UpdateDialogBuilder content(String content) {
        builder.setMessage(content);
        return this;
    }

    public UpdateDialogBuilder force(boolean force) {
        this.force = force;
        return this;
    }

    public void show() {
        // Example title for versionName "2.3" and versionCode 23: 发现新版本 2.3 (23). Cancelable is
        // the inverse of force, so a forced dialog ignores back presses and outside taps. The null
        // listener only creates the positive button; its real handler is attached after show.
        builder.setTitle("发现新版本 " + versionName + " (" + versionCode + ")").setCancelable(!force)
                .setPositiveButton("立即更新", null);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.show();
        // Replacing the button's own click listener bypasses AlertDialog's automatic dismiss,
        // which is what lets a forced dialog stay open after the download page opens. getButton
        // only returns the button once the dialog has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
    }
}
