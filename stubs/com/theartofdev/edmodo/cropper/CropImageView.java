/*
 * Unlike the library's view, whose Guidelines also has OFF and ON_TOUCH and whose CropShape also
 * has OVAL, these enums hold one value each, and a touch only pulls the nearest edges to the
 * finger, so the window cannot be dragged whole or held to an aspect ratio.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for the Android Image Cropper's CropImageView: shows the image with a crop rectangle,
 * the whole image at first; a touch drags the nearest corner of the rectangle to the finger.
 */
public class CropImageView extends ImageView {

    public enum Guidelines {
        ON
    }

    public enum CropShape {
        RECTANGLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** The crop rectangle in the image's own pixels. */
    private final Rect crop = new Rect();
    private Guidelines guidelines;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        super.setImageBitmap(bitmap);
    }

    /**
     * The part of the image inside the crop rectangle, or null while no image is shown.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || crop.isEmpty()) return null;
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix toImage = new Matrix();
        getImageMatrix().invert(toImage);
        toImage.mapPoints(point);
        int x = Math.max(0, Math.min(bitmap.getWidth(), Math.round(point[0])));
        int y = Math.max(0, Math.min(bitmap.getHeight(), Math.round(point[1])));
        if (Math.abs(x - crop.left) < Math.abs(x - crop.right)) crop.left = Math.min(x, crop.right - 1);
        else crop.right = Math.max(x, crop.left + 1);
        if (Math.abs(y - crop.top) < Math.abs(y - crop.bottom)) crop.top = Math.min(y, crop.bottom - 1);
        else crop.bottom = Math.max(y, crop.top + 1);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF frame = new RectF(crop);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
    }
}
