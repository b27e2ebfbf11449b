/*
 * Replaces the saved advert images in the background. It empties the adverts folder under the
 * app's files dir, then downloads each advert's img_path into a file named by that advert's id.
 * advertDir gives that folder to any caller that needs the images.
 */
package com.renteto.parents.x.utils;

import android.os.AsyncTask;

import com.renteto.parents.api.response.AdvertResponse;
import com.renteto.parents.x.wrapper.ParentApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/** The adverts' images for the launch screen, in place of those saved before. */
public class AdvertImageTask extends AsyncTask<List<AdvertResponse.ResultBean.DataBean>, Void, Void> {

    public static File advertDir() {
        return new File(ParentApplication.getAppContext().getFilesDir(), "adverts");
    }

    @Override
    protected Void doInBackground(List<AdvertResponse.ResultBean.DataBean>... adverts) {
        File dir = advertDir();
        // mkdirs does nothing when the folder exists. All old files are deleted before any
        // download, so an advert whose download fails ends up with no image at all.
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        // Only the first list passed to execute is used.
        for (AdvertResponse.ResultBean.DataBean advert : adverts[0]) {
            try (InputStream in = new URL(advert.img_path).openStream();
                 OutputStream out = new FileOutputStream(new File(dir, advert.id))) {
                byte[] buffer = new byte[8192];
                // The copy runs in 8 KB chunks and stops once read returns no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // this advert is left out
            }
        }
        return null;
    }
}
