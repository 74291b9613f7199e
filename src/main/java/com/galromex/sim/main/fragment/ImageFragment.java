/*
 * Lets the user supply one image, writes it to the file named by the "path" argument, and reports
 * the outcome through the inherited callback as an intent whose action is "select" or "error".
 * There are three routes: tapping a thumbnail in the gallery grid (proceedImage), choosing through
 * the system picker (pickImage, finished in onActivityResult), or cropping with the cropper
 * library, which writes straight to the path. Reading the gallery needs the external storage
 * permission, so updateViews and the crop route first call checkPermision. A later grant refills
 * the grid through onRequestPermissionsResult. Large images are scaled into a 300-pixel box and
 * saved as PNG, and small gallery images are copied byte for byte.
 */
package com.galromex.sim.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galromex.sim.R;
import com.galromex.sim.main.adapter.ImageAdapter;
import com.galromex.sim.main.adapter.base.RecyclerTouchListener;
import com.galromex.sim.main.fragment.base.ModFragment;
import com.galromex.sim.main.helper.Helper;
import com.galromex.sim.main.helper.MediaHelper;
import com.galromex.sim.main.model.MediaItem;
import com.galromex.sim.main.view.Inform;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Select image fragment.
 */
public class ImageFragment extends ModFragment {

    public static final String TAG = "ImageFragment";
    public static final String DESIGNER_PACKAGE_NAME = "com.galromex.designer";
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the storage
     * permission prompt.
     */
    protected static final int REQUEST_EXTERNAL_STORAGE = 129;

    protected ImageAdapter adapter;
    protected GridLayoutManager layoutManager;
    /**
     * name goes back in every result intent, and path is the destination file that every route
     * writes to and is also sent back as "reference". query filters the gallery listing passed to
     * MediaHelper.getImages.
     */
    protected String name, path, query;

    private TextView designerLink;
    /**
     * Request code for the system picker; onActivityResult uses it to tell picker results apart
     * from cropper results.
     */
    public static final int SELECT_IMAGE_REQUEST_CODE = 100;
    private View grantView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them name and path stay null, and proceedImage then
        // writes nothing but still closes the dialog.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.name = bundle.getString("name");
            this.path = bundle.getString("path");
            this.query = bundle.getString("query");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.image_fragment, container, false);

        // init dialogs
        initDialog();

        // init transparency
        try {
            // Darkens almost all of the screen behind the fragment when it is shown as a dialog;
            // the catch stops requireNonNull on a missing window from aborting view creation.
            Dialog dialog = getDialog();
            if (dialog != null) {
                Objects.requireNonNull(dialog.getWindow()).setDimAmount(0.95f);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        RecyclerView recList = root.findViewById(R.id.images);
        // Starts with two columns; showData widens the grid once the image count is known.
        this.layoutManager = new GridLayoutManager(getContext(), 2);
        recList.setLayoutManager(layoutManager);

        this.adapter = new ImageAdapter(getContext(), new ArrayList<>());
        recList.setAdapter(adapter);

        // A tap takes the adapter item at that position and hands it to proceedImage; long presses
        // do nothing.
        recList.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recList, new RecyclerTouchListener.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                MediaItem image = (MediaItem) adapter.getItem(position);
                proceedImage(image);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        root.findViewById(R.id.crop_image_link).setOnClickListener(view -> cropImageNew());
        root.findViewById(R.id.select_image_link).setOnClickListener(view -> pickImage());

        View designerHolder = root.findViewById(R.id.designer_holder);
        View designerInfo = root.findViewById(R.id.designer_info);
        this.designerLink = root.findViewById(R.id.designer_link);
        this.grantView = root.findViewById(R.id.grant_permissions);
        // Tapping the grant prompt calls checkPermision, which shows the system request again
        // while access is still denied.
        grantView.setOnClickListener(view -> checkPermision());

        // Called last so that every view it touches has already been looked up.
        updateViews();
        return root;
    }

    private void updateViews() {
        // checkPermision both tests the permission and requests it if missing, so on a first visit
        // the grant prompt shows and the grid fills later through onRequestPermissionsResult.
        if (checkPermision()) {
            showData();
            grantView.setVisibility(View.GONE);
            designerLink.setVisibility(View.VISIBLE);
        } else {
            designerLink.setVisibility(View.GONE);
            grantView.setVisibility(View.VISIBLE);
        }

        if (getContext() == null) return;

        // The link label and click action depend on whether the designer package is installed: if
        // it is not, the link goes to its store page via Helper.playIntent; if it is, the link
        // launches it.
        boolean designerIsInstalled = Helper.isPackageInstalled(getContext(), DESIGNER_PACKAGE_NAME);
        if (!designerIsInstalled) {
            designerLink.setText(getResources().getString(R.string.designer_info_install));
            designerLink.setOnClickListener(view -> designerAction(true));
        } else {
            designerLink.setText(getResources().getString(R.string.designer_info_open));
            designerLink.setOnClickListener(view -> designerAction(false));
        }
    }



    /**
     *
     * Actions
     *
     */

    // select proper actions
    private void proceedImage(MediaItem image) {
        if (getLifecycleActivity() == null) return;
        if (image == null) {
            Inform.error(getContext());
            return;
        }
        // Nothing is written unless a callback is attached and both name and path were given,
        // because the result intent carries them.
        if (callback != null && name != null && path != null) {
            // proceed big image to small file
            if (image.getWidth() > 512) {
                Bitmap imageBitmap = null;
                try {
                    imageBitmap = MediaStore.Images.Media.getBitmap(getLifecycleActivity().getContentResolver(), image.getUri());
                    proceedBitmap(imageBitmap, image.getWidth(), image.getHeight());
                    returnAction("select");
                } catch (IOException ex) {
                    ex.printStackTrace();
                    if (copyFile(image.getUri(), new File(path)))
                        returnAction("select");
                }
            } else {
                if (copyFile(image.getUri(), new File(path)))
                    returnAction("select");
            }
        }
        // close the dialog and return function
        cancelDialog();
    }


    /**
     * Fits the bitmap inside a 300 by 300 box and keeps its aspect ratio, using the width and
     * height passed in. For example, 1000 by 500 gives k = 0.5 and a 300 by 150 result; 600 by
     * 1200 gives 150 by 300; a square gives 300 by 300. The int cast truncates, so 1000 by 333
     * gives a height of 99.
     */
    private void proceedBitmap(Bitmap imageBitmap, int width, int height) throws IOException {
        if (imageBitmap == null) return;
        int newWidth = 300, newHeight = 300;
        if (width > height) {
            float k = (float) height / (float) width;
            newHeight = (int) (newHeight * k);
        }
        else if (width < height) {
            float k = (float) width / (float) height;
            newWidth = (int) (newWidth * k);
        }
        imageBitmap = Bitmap.createScaledBitmap(imageBitmap, newWidth, newHeight, true);
        saveScaledImage(imageBitmap);
    }


    // save converted image
    private void saveScaledImage(Bitmap imageBitmap) throws IOException {
        // Overwrites whatever is at path. PNG is lossless, so the quality value of 100 does not
        // change the output.
        File file = new File(path);
        FileOutputStream out = new FileOutputStream(file);
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     *
     * Photo utils
     *
     */

    protected void showData() {
        // The column count grows with the number of images: 16 or more give four columns, 9 to 15
        // give three, 2 to 8 give two, and 0 or 1 leave the current count as it is.
        List<MediaItem> images = MediaHelper.getImages(requireActivity(), query);
        if (images.size() >= 16) layoutManager.setSpanCount(4);
        else if (images.size() >= 9) layoutManager.setSpanCount(3);
        else if (images.size() > 1) layoutManager.setSpanCount(2);
        adapter.swapData(images);
    }

    /**
     * Returns true only when read access to external storage is already granted. Otherwise it
     * fires the permission request as a side effect and returns false, so each call made while
     * access is denied can prompt the user again.
     */
    protected boolean checkPermision() {
        if (getLifecycleActivity() == null) return false;
        int permission = ActivityCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so ask user
            requestPermissions(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, REQUEST_EXTERNAL_STORAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Only a grant rebuilds the views; after a denial the grant prompt stays visible.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateViews();
            }
        }
    }


    /**
     * Streams the content behind source into out in 1024-byte chunks. Any exception while opening,
     * reading or writing is logged and returns false, and by then out may already be created or
     * partly written.
     */
    protected boolean copyFile(Uri source, File out) {
        if (getLifecycleActivity() == null) return false;
        if (source == null) return false;
        try (InputStream inputStream = getLifecycleActivity().getContentResolver().openInputStream(source); OutputStream output = new FileOutputStream(out)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Crop photo with the image cropper
     */

    protected void cropImageNew() {
        if (getLifecycleActivity() == null) return;
        // Cropping also needs the storage permission; when it is missing, the request is fired and
        // this call stops, so the user has to tap again after granting.
        if (!checkPermision()) return;

        // The cropper writes its PNG directly to the destination file, so nothing has to be copied
        // when it returns.
        Uri uri = Uri.fromFile(new File(path));

        CropImage.activity()
                .setActivityTitle("Archery League")
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                .setOutputUri(uri)
                .start(getLifecycleActivity(), this);
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A null result intent is ignored entirely and the dialog stays open.
        if (intent != null) {
            // Success with an output URI reports "select", success without one reports nothing,
            // and any other result code reports "error"; the dialog closes in all three cases.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(intent);
                if (resultCode == Activity.RESULT_OK) {
                    if (result.getUri() != null) {
                        returnAction("select");
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    returnAction("error");
                } else {
                    returnAction("error");
                }
                cancelDialog();
            }

            else if (requestCode == SELECT_IMAGE_REQUEST_CODE) {
                Uri imageUri = intent.getData();
                if (getLifecycleActivity() == null || imageUri == null) return;
                Bitmap imageBitmap;
                try {
                    imageBitmap = MediaStore.Images.Media.getBitmap(getLifecycleActivity().getContentResolver(), imageUri);
                    if (imageBitmap != null) {
                        proceedBitmap(imageBitmap, imageBitmap.getWidth(), imageBitmap.getHeight());
                        returnAction("select");
                    }
                    cancelDialog();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The intent action carries the outcome, and the extras hold name and, under "reference", the
     * destination path. If no callback is attached, the result is dropped.
     */
    protected void returnAction(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("name", name);
        intent.putExtra("reference", path);
        if (callback != null) callback.getAction(intent);
    }


    /**
     * A failure in either branch is caught and shown as a generic error.
     */
    protected void designerAction(boolean install) {
        if (getContext() == null) return;
        try {
            if (install) {
                Helper.playIntent(getContext(), DESIGNER_PACKAGE_NAME);
            } else {
                Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(DESIGNER_PACKAGE_NAME);
                startActivity(intent);
            }
        } catch (Exception ex) {
            Inform.error(getContext());
        }
    }


    private boolean checkSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        Toast.makeText(getContext(), "Logo: " + imageWidth + "-" + imageHeight, Toast.LENGTH_SHORT).show();

        if (imageWidth < 300 && imageHeight < 300) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Opens ACTION_PICK on the external images collection; the chosen image returns through
     * onActivityResult under SELECT_IMAGE_REQUEST_CODE.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "Select image"), SELECT_IMAGE_REQUEST_CODE);
    }

}
