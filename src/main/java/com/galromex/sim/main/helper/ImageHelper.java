/*
 * Loads images into ImageViews through Glide from three sources: team logos stored as PNG files in
 * a "teams" folder, an arbitrary path, and a remote URL. The logo folder is resolved once in the
 * constructor and reused by showLocalImg, while the other two methods take their source directly.
 */
package com.galromex.sim.main.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galromex.sim.R;

import java.io.File;

/**
 * A helper class for Glide
 */

public class ImageHelper {

    private final Context context;
    private final String imgPath;

    public ImageHelper(Context context) {
        this.context = context;

        this.imgPath = AppFile.getBaseFileDirPath(context, "teams");
    }

    public boolean showLocalImg(String teamLogo, ImageView imageView) {
        // Example: teamLogo "abc" maps to <teams folder>/abc.png. If that file is missing, the
        // method returns false without touching the view, so the caller can show a fallback.
        String localPath = this.imgPath + File.separator + teamLogo + ".png";
        File imgFile = new File(localPath);

        if (imgFile.exists()) {

            // Memory and disk caching are both off, so each call decodes the file again and a
            // replaced logo appears on the next load.
            Glide.with(context)
                    .load(imgFile)
                    .centerCrop()
                    .fitCenter()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.round_primary)
                    .into(imageView);

            return true;
        } else {
            return false;
        }
    }

    public static void showImgByPath(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.round_white_light)
                .into(imageView);
    }

    public void showRemoteImageByUrl(String url, ImageView img) {
        // Unlike the local loads, remote images use DiskCacheStrategy.ALL, so later loads of the
        // same URL can be served from the disk cache.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .fitCenter()
                .error(R.drawable.round_white_light)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);
    }
}
