/*
 * Stands in for com.theartofdev.edmodo.cropper.CropImageView of Android-Image-Cropper 2.8.0, which no
 * registry serves: the members the app calls. The view shows the
 * picture turned by the rotation, with the crop window over it; a drag over the picture sets the
 * window (until then it is the whole picture). saveCroppedImageAsync really turns, crops, scales and
 * writes the picture, off the main thread, and hands the result to the listener on the main thread.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends FrameLayout {

    public enum RequestSizeOptions {
        /** Scales the crop, up or down, to fit the requested width and height, keeping its shape. */
        RESIZE_FIT
    }

    /** The outcome of a crop: the Uri it was saved to, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The saved picture; null when the crop failed. */
        public Uri getUri() {
            return uri;
        }

        /** Why the crop failed; null when it was saved. */
        public Exception getError() {
            return error;
        }
    }

    /** Told when saveCroppedImageAsync has finished. */
    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint windowPaint = new Paint();
    private final Paint shadePaint = new Paint();
    private Bitmap bitmap;
    private int degrees;
    /** The crop window in the turned picture's pixels; null for the whole picture. */
    private RectF window;
    private float downX;
    private float downY;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        windowPaint.setStyle(Paint.Style.STROKE);
        windowPaint.setStrokeWidth(3);
        windowPaint.setColor(Color.WHITE);
        shadePaint.setColor(0x88000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.degrees = 0;
        this.window = null;
        invalidate();
    }

    /** Decodes the picture off the main thread and shows it when done; a picture that cannot be read leaves the view as it was. */
    public void setImageUriAsync(Uri uri) {
        Context context = getContext();
        new Thread(() -> {
            Bitmap decoded = null;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // Decoded at full size with no EXIF turn; the library samples the picture down and
                // applies its EXIF orientation.
                decoded = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            Bitmap loaded = decoded;
            if (loaded != null) {
                main.post(() -> setImageBitmap(loaded));
            }
        }).start();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public int getRotatedDegrees() {
        return degrees;
    }

    /** Turns the picture clockwise to this angle (kept within 0-359); the crop window goes back to the whole picture. */
    public void setRotatedDegrees(int degrees) {
        this.degrees = ((degrees % 360) + 360) % 360;
        // The library turns the crop window along with the picture; this stub resets it to the
        // whole picture.
        this.window = null;
        invalidate();
    }

    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight, RequestSizeOptions options) {
        Bitmap source = bitmap;
        int turn = degrees;
        RectF crop = window == null ? null : new RectF(window);
        Context context = getContext();
        new Thread(() -> {
            CropResult result;
            try {
                // With no picture this reports a failure to the listener; the library starts no
                // crop then.
                Bitmap turned = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), turnMatrix(source, turn), true);
                Rect area = new Rect(0, 0, turned.getWidth(), turned.getHeight());
                if (crop != null) {
                    crop.round(area);
                }
                Bitmap out = Bitmap.createBitmap(turned, area.left, area.top, area.width(), area.height());
                float scale = Math.max(out.getWidth() / (float) reqWidth, out.getHeight() / (float) reqHeight);
                if (options == RequestSizeOptions.RESIZE_FIT && scale > 0 && scale != 1) {
                    out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(out.getWidth() / scale)), Math.max(1, Math.round(out.getHeight() / scale)), true);
                }
                try (OutputStream stream = "file".equals(saveUri.getScheme()) ? new FileOutputStream(saveUri.getPath())
                        : context.getContentResolver().openOutputStream(saveUri)) {
                    out.compress(format, quality, stream);
                }
                result = new CropResult(saveUri, null);
            } catch (Exception error) {
                result = new CropResult(null, error);
            }
            CropResult done = result;
            main.post(() -> {
                if (listener != null) {
                    listener.onCropImageComplete(this, done);
                }
            });
        }).start();
    }

    /** Turns the picture clockwise by degrees and moves it back to the origin. */
    private static Matrix turnMatrix(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        return matrix;
    }

    /** The turned picture's size. */
    private RectF turnedBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        turnMatrix(bitmap, degrees).mapRect(bounds);
        return bounds;
    }

    /** Fits the turned picture in the middle of the view. */
    private Matrix fitMatrix() {
        RectF bounds = turnedBounds();
        float scale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bounds.width() * scale) / 2, (getHeight() - bounds.height() * scale) / 2);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix fit = fitMatrix();
        Matrix matrix = turnMatrix(bitmap, degrees);
        matrix.postConcat(fit);
        canvas.drawBitmap(bitmap, matrix, null);
        RectF picture = turnedBounds();
        RectF shown = new RectF(window == null ? picture : window);
        fit.mapRect(shown);
        fit.mapRect(picture);
        canvas.drawRect(picture.left, picture.top, picture.right, shown.top, shadePaint);
        canvas.drawRect(picture.left, shown.bottom, picture.right, picture.bottom, shadePaint);
        canvas.drawRect(picture.left, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, picture.right, shown.bottom, shadePaint);
        canvas.drawRect(shown, windowPaint);
    }

    /** A drag over the picture sets the crop window to the rectangle it spans. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The library's crop window is moved and resized by its handles; here every drag draws a
        // new window.
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix toPicture = new Matrix();
        fitMatrix().invert(toPicture);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        RectF bounds = turnedBounds();
        float x = Math.max(bounds.left, Math.min(bounds.right, point[0]));
        float y = Math.max(bounds.top, Math.min(bounds.bottom, point[1]));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (Math.abs(x - downX) >= 1 && Math.abs(y - downY) >= 1) {
            window = new RectF(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
            invalidate();
        }
        return true;
    }
}
