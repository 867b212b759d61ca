/*
 * Captures a photo with the camera view or picks one from the gallery, lets the user rotate and
 * crop it, then hands the crop to ResultActivity. The screen switches between the live preview and
 * a crop container that holds the captured or picked image, with a progress bar shown while a
 * capture decodes. Next registers a crop listener and saves the crop asynchronously to a cache
 * file. onCropComplete then reads that file, re-encodes it as a Base64 JPEG and opens the result
 * screen, which ends this activity. The progress dialog built in onCreate stays up from Next until
 * openResultScreen hides it.
 */
package text.voice.camera.translate.activities.newcamera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import com.otaliastudios.cameraview.controls.Audio;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

public class CameraMainActivity extends BaseActivity {
    /**
     * Links the request started in openGallery to the check in onActivityResult. Any other request
     * code is passed straight to the superclass.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3330;
    private ImageButton captureButton;
    /**
     * Holds the most recent decoded capture; each new picture replaces it.
     */
    private Bitmap capturedBitmap;
    private CameraView cameraView;
    private Button nextButton;
    private Button restoreButton;
    private ProgressDialog progressDialog;
    private CropImageView cropImageView;
    private ViewGroup cropContainer;
    private ImageButton galleryButton;
    private ImageButton closeButton;
    private ProgressBar progressBar;
    private Button rotateButton;

    /** Takes the picture decoded from a capture (CameraBitmapCallbackAdapter hands it on). */
    public interface BitmapHandler {
        void handleBitmap(Bitmap bitmap);
    }

    /**
     * Each call makes a new uniquely named file in the app cache directory. An IOException becomes
     * a RuntimeException, so a failure here crashes the Next click instead of returning null.
     */
    protected Uri createCropOutputUri() {
        try {
            return Uri.fromFile(File.createTempFile("cropped", ".png", getCacheDir()));
        } catch (IOException e) {
            throw new RuntimeException("Failed to create temp file for output image", e);
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * The three show methods keep exactly one of the crop container and the camera preview
     * visible, and each hides the progress bar.
     */
    private void showCameraPreview() {
        this.cropContainer.setVisibility(View.GONE);
        this.cameraView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    private void showBitmap(Bitmap bitmap) {
        // A null bitmap returns before anything changes, so the spinner set by onCaptureClick
        // stays visible.
        if (bitmap == null) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.cropContainer.setVisibility(View.VISIBLE);
        this.cameraView.setVisibility(View.GONE);
        this.cropImageView.setImageBitmap(bitmap);
    }

    private void showImageUri(Uri uri) {
        if (uri == null) {
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.cropContainer.setVisibility(View.VISIBLE);
        this.cameraView.setVisibility(View.GONE);
        this.cropImageView.setImageUriAsync(uri);
    }

    /**
     * FORWARD_RESULT passes ResultActivity's result to whoever started this activity for a result.
     * finish removes the camera screen from the back stack.
     */
    private void openResultScreen(String base64Image, Uri uri) {
        this.progressDialog.hide();
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("base64Image", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    /**
     * takePicture works asynchronously. The picture arrives later in onPictureTaken, and the
     * spinner shown here stays up until showBitmap hides it.
     */
    public void onCaptureClick(View view) {
        this.progressBar.setVisibility(View.VISIBLE);
        this.cameraView.takePicture();
    }

    public void onGalleryClick(View view) {
        openGallery();
    }

    /**
     * The result URI is a file URI from createCropOutputUri, so getPath gives a filesystem path
     * that decodeFile can read. The saved crop is re-encoded as JPEG at quality 100 before Base64
     * encoding.
     */
    public void onCropComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        Uri uri = result.getUri();
        Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        // Base64.DEFAULT adds a line break every 76 characters.
        openResultScreen(Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT), uri);
    }

    public void onCloseClick(View view) {
        onBackPressed();
    }

    public void onRestoreClick(View view) {
        showCameraPreview();
    }

    /**
     * The listener is set before the save starts so the completion is not missed. RESIZE_FIT
     * scales the crop down to fit 2048x2048 and keeps its aspect ratio; for example, a 4000x3000
     * crop is saved as 2048x1536 JPEG at quality 90.
     */
    public void onNextClick(View view) {
        this.progressDialog.setMessage(getString(R.string.processing));
        this.progressDialog.show();
        this.cropImageView.setOnCropImageCompleteListener(new CameraMainCropListener(this));
        this.cropImageView.saveCroppedImageAsync(createCropOutputUri(), Bitmap.CompressFormat.JPEG, 90, 2048, 2048, CropImageView.RequestSizeOptions.RESIZE_FIT);
    }

    /**
     * Each press adds 90 degrees to the crop view's current rotation, so four presses add 360.
     */
    public void onRotateClick(View view) {
        this.cropImageView.setRotatedDegrees((this.cropImageView.getRotatedDegrees() + 90));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data leaves the current view as it is.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            showImageUri(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * showCameraPreview runs before the camera setup so the screen always opens in preview mode
     * with the crop container hidden.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_main);
        this.galleryButton = findViewById(R.id.btnGallery);
        this.captureButton = findViewById(R.id.btnCapture);
        this.cropContainer = findViewById(R.id.cropImageView);
        this.cropImageView = findViewById(R.id.imageView);
        this.cameraView = findViewById(R.id.camera);
        this.closeButton = findViewById(R.id.btnClose);
        this.restoreButton = findViewById(R.id.btnRestore);
        this.nextButton = findViewById(R.id.btnNext);
        this.progressBar = findViewById(R.id.progressBar);
        this.rotateButton = findViewById(R.id.btnRotate);
        showCameraPreview();
        this.cameraView.setAudio(Audio.OFF);
        // Binding the camera view to this activity's lifecycle lets it open and close the camera
        // as the activity resumes and pauses.
        this.cameraView.setLifecycleOwner(this);
        this.cameraView.addCameraListener(new CameraListener() {
            // Receives the decoded picture from CameraBitmapCallbackAdapter.
            public void onBitmapReady(Bitmap bitmap) {
                // The bitmap is stored before it is shown, so capturedBitmap always matches the
                // image last placed in the crop view from a capture.
                CameraMainActivity.this.capturedBitmap = bitmap;
                CameraMainActivity.this.showBitmap(CameraMainActivity.this.capturedBitmap);
            }

            // toBitmap decodes the picture asynchronously and hands the bitmap to onBitmapReady
            // through the adapter.
            @Override
            public void onPictureTaken(PictureResult result) {
                result.toBitmap(new CameraBitmapCallbackAdapter(this::onBitmapReady));
            }
        });
        this.captureButton.setOnClickListener(new CameraCaptureClickListener(this));
        this.galleryButton.setOnClickListener(new CameraGalleryClickListener(this));
        this.closeButton.setOnClickListener(new CameraCloseClickListener(this));
        this.restoreButton.setOnClickListener(new CameraRestoreClickListener(this));
        this.nextButton.setOnClickListener(new CameraNextClickListener(this));
        this.rotateButton.setOnClickListener(new CameraRotateClickListener(this));
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
        // Non-cancelable, so the back key cannot dismiss the dialog while the crop save is
        // running.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("cameramain");
    }
}
