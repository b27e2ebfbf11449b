/*
 * Shows the first file in the advert folder full screen and cropped, then after a delay starts
 * MainActivity and closes itself. With no saved file the delay is zero.
 */
package com.renteto.parents.x.ui.enter.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.renteto.parents.x.ui.MainActivity;
import com.renteto.parents.x.ui.base.BaseActivity;
import com.renteto.parents.x.utils.AdvertImageTask;

import java.io.File;

/** The launch screen: a saved advert for two seconds, if there is one, then the main screen. */
public class FiringActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView advert = new ImageView(this);
        advert.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(advert);
        // listFiles returns null when the folder is missing or unreadable, hence both checks; only
        // the first file is used.
        File[] saved = AdvertImageTask.advertDir().listFiles();
        long delay = 0;
        if (saved != null && saved.length > 0) {
            advert.setImageBitmap(BitmapFactory.decodeFile(saved[0].getPath()));
            delay = 2000;
        }
        // Posting on the image view, even with zero delay, runs the switch after onCreate has
        // returned.
        advert.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FiringActivity.this, MainActivity.class));
                finish();
            }
        }, delay);
    }
}
