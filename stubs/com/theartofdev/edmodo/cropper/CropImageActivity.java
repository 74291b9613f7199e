/*
 * Unlike the library's activity, which offers camera as well as gallery sources, rotation and a
 * crop item in its action bar menu, this one asks only the gallery, shows the title in a TextView
 * and the crop action as a bottom button, and never reads the shape extra, so the crop shape that
 * CropImage's builder sets has no effect.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Android Image Cropper's activity: it asks the gallery for an image, shows it in
 * a {@link CropImageView} under the title asked, and its button (the crop button title asked)
 * writes the cropped part in the format asked to the output uri. The result is RESULT_OK with the
 * output uri, CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE when it cannot be written, and RESULT_CANCELED
 * with no intent when no image is picked.
 */
public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(CropImage.EXTRA_TITLE));
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        layout.addView(title);
        cropImageView = new CropImageView(this);
        if (intent.hasExtra(CropImage.EXTRA_GUIDELINES))
            cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(intent.getStringExtra(CropImage.EXTRA_GUIDELINES)));
        layout.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText(intent.getStringExtra(CropImage.EXTRA_BUTTON_TITLE));
        crop.setOnClickListener(view -> crop());
        layout.addView(crop);
        setContentView(layout);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            cropImageView.setImageBitmap(bitmap);
        }
    }

    private void crop() {
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) return;
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(CropImage.EXTRA_OUTPUT);
        Bitmap.CompressFormat format = intent.hasExtra(CropImage.EXTRA_FORMAT)
                ? Bitmap.CompressFormat.valueOf(intent.getStringExtra(CropImage.EXTRA_FORMAT)) : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(format, 90, out);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, output));
        } catch (Exception e) {
            e.printStackTrace();
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_RESULT, output));
        }
        finish();
    }
}
