/*
 * Stands in for com.otaliastudios.cameraview.CameraView of cameraview 2.7.2. The served library is on
 * the classpath, but its camera cannot deliver a picture here: Robolectric's camera hands the JPEG
 * callback an empty array, and the preview surface never becomes available. So this is a plain
 * camera device with the members the app calls: while its lifecycle owner is resumed it is open and
 * shows the frame the device sees, the picture file that the setting CAMERA_PICTURE_FILE names, and
 * takePicture hands that file's bytes to the listeners (on the main thread) as the picture taken.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.util.PrefsUtils;
import com.otaliastudios.cameraview.controls.Audio;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout implements LifecycleEventObserver {
    /** The setting that names the picture file the device sees. */
    public static final String PREF_PICTURE_FILE = "CAMERA_PICTURE_FILE";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    private final ImageView preview;
    private Lifecycle lifecycle;
    private Audio audio;
    private boolean opened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAudio(Audio audio) {
        // Only stored: this device records nothing, so the audio setting changes no behaviour.
        this.audio = audio;
    }

    /** Opens the camera when the owner resumes, closes it when it pauses, and drops the listeners when it is destroyed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        lifecycle = owner.getLifecycle();
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            opened = true;
            String file = pictureFile();
            preview.setImageBitmap(file == null ? null : BitmapFactory.decodeFile(file));
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            opened = false;
            preview.setImageDrawable(null);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            listeners.clear();
            lifecycle.removeObserver(this);
        }
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /** Takes a picture while open: the frame's bytes are read off the main thread; a frame that cannot be read gives no picture. */
    public void takePicture() {
        if (!opened) {
            return;
        }
        String file = pictureFile();
        new Thread(() -> {
            try {
                // With no picture file set this throws and is only logged, so the listeners get no
                // callback at all.
                byte[] data = Files.readAllBytes(new File(file).toPath());
                main.post(() -> {
                    for (CameraListener listener : new ArrayList<>(listeners)) {
                        listener.onPictureTaken(new PictureResult(data));
                    }
                });
            } catch (Exception e) {
                Log.w("CameraView", "no picture: " + e);
            }
        }).start();
    }

    private String pictureFile() {
        PrefsUtils.initPrefsIfNeed(getContext());
        return PrefsUtils.getString(PREF_PICTURE_FILE, null);
    }
}
