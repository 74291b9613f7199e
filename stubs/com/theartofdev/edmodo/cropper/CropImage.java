package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Android Image Cropper's CropImage, which no registry serves: the builder that
 * ImageFragment fills starts {@link CropImageActivity}, which lets the user pick an image, crop it
 * to the rectangle drawn on it and write it to the output uri; its result is read back here.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 300;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 301;

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_GUIDELINES = "guidelines";
    static final String EXTRA_SHAPE = "shape";
    static final String EXTRA_BUTTON_TITLE = "buttonTitle";
    static final String EXTRA_FORMAT = "format";
    static final String EXTRA_OUTPUT = "output";
    static final String EXTRA_RESULT = "result";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * The result of CropImageActivity, or null for an intent that holds none.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null || !data.hasExtra(EXTRA_RESULT) ? null : new ActivityResult(data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        public ActivityBuilder setActivityTitle(String title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines.name());
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            intent.putExtra(EXTRA_SHAPE, shape.name());
            return this;
        }

        public ActivityBuilder setCropMenuCropButtonTitle(String title) {
            intent.putExtra(EXTRA_BUTTON_TITLE, title);
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            intent.putExtra(EXTRA_FORMAT, format.name());
            return this;
        }

        public ActivityBuilder setOutputUri(Uri uri) {
            intent.putExtra(EXTRA_OUTPUT, uri);
            return this;
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(new Intent(intent).setClass(context, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
