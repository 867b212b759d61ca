/*
 * Shows the picture held by the activity-scoped CameraTranslateViewModel and redraws it with the
 * detected text boxes and their text as translation states arrive. onViewCreated observes the
 * state. READY loads the raw picture and RUNNING shows the spinner. ANALYZE_DONE and
 * TRANSLATE_DONE hide the spinner and redraw the overlay from the analysis result or the last
 * translation, and the error states only hide the spinner. drawOverlay copies the picture, dims
 * it, outlines each annotation in red and draws its text, rotated and sized by computeTextSize to
 * fill the box. Views are fetched through a cache owned by this fragment, which is emptied when
 * the view is destroyed.
 */
package text.voice.camera.translate.activities.newcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import app.core.ImageTranslateModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import translateallpro.translate.translator.com.R;

public final class PhotoScanningFragment extends Fragment {
    private HashMap viewCache;
    /**
     * These paints are shared by every annotation drawn. textPaint's size is changed repeatedly by
     * computeTextSize, so it holds whatever size was set last.
     */
    private final Paint redPaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    /**
     * The view model is created lazily on first getValue. The store and factory suppliers both
     * call requireActivity, so getViewModel must not run before the fragment is attached.
     */
    private final Lazy viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(CameraTranslateViewModel.class), new ActivityViewModelStore(this), new ActivityViewModelFactory(this));
    static final KProperty[] $$delegatedProperties;

    static {
        // Kotlin reflection metadata for the delegated view-model property, registered once when
        // the class loads.
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PhotoScanningFragment.class), "myViewModel", "getMyViewModel()Ltext/voice/camera/translate/activities/newcamera/PhotoScanningViewModel;");
        Reflection.property1(reference);
        $$delegatedProperties = new KProperty[]{reference};
    }

    public PhotoScanningFragment() {
        // Red outlines, a black mask and white text.
        this.redPaint.setColor(Color.RED);
        this.maskPaint.setColor(Color.BLACK);
        // An alpha of 180 out of 255 makes the mask about 70% opaque, so the picture still shows
        // through the dimmed area.
        this.maskPaint.setAlpha(180);
        this.textPaint.setColor(Color.WHITE);
    }

    private final CameraTranslateViewModel getViewModel() {
        return (CameraTranslateViewModel) this.viewModelDelegate.getValue();
    }

    private final void loadImage() {
        Glide.with(this).load(getViewModel().getBitmap()).into((ImageView) findCachedViewById(R.id.image_view));
    }

    /**
     * Hides the spinner with GONE, then redraws with the last translation. If that translation is
     * null, the plain copy of the picture is shown without a mask or boxes.
     */
    private final void showInitialState() {
        ProgressBar progressBar = (ProgressBar) findCachedViewById(R.id.progress);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress");
        progressBar.setVisibility(View.GONE);
        drawOverlay(getViewModel().getLastTranslation());
    }

    // Binary search over the text size (in hundredths) until the layout height matches the box.
    private final float computeTextSize(String text, ImageTranslateModel.BoundingPoly boundingPoly) {
        // Sizes are in hundredths of a pixel: the search starts at 500 (5.00 px) within 0 to
        // 100000. If 5.00 px text is shorter than the box, next = (100000 + 500) / 2 = 50250 and
        // low becomes 500. The layout width is always the top side length, so only the wrapped
        // height varies.
        int low = 0;
        int high = 100000;
        int size = 500;
        while (true) {
            this.textPaint.setTextSize(size / 100.0f);
            StaticLayout staticLayout = new StaticLayout(text, this.textPaint, (int) boundingPoly.getTopLength(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
            int next;
            // The box height used for the comparison is the left side length of the bounding
            // polygon.
            if (staticLayout.getHeight() < boundingPoly.getLeftLength()) {
                next = (high + size) / 2;
                low = size;
            } else if (staticLayout.getHeight() > boundingPoly.getLeftLength()) {
                next = (size + low) / 2;
                high = size;
            } else {
                next = size;
            }
            // The search ends on an exact height match or when the bounds meet. With low 500, high
            // 501 and size 500, next = (501 + 500) / 2 = 500, so 5.00 px is returned.
            if (size == next) {
                return next / 100.0f;
            }
            size = next;
        }
    }

    /**
     * Does nothing when the view model holds no bitmap. Otherwise it paints onto a new bitmap of
     * the same size and config, so the view model's bitmap is never drawn on.
     */
    private final void drawOverlay(ImageTranslateModel imageTranslateModel) {
        Bitmap bitmap = getViewModel().getBitmap();
        if (bitmap != null) {
            Bitmap overlayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(overlayBitmap);
            canvas.drawBitmap(bitmap, new Matrix(), null);
            canvas.drawBitmap(bitmap, new Matrix(), null);
            if (imageTranslateModel != null) {
                // The mask covers the model's width and height, not the bitmap's, so the dimmed
                // area matches the picture only when those sizes agree.
                canvas.drawRect(0.0f, 0.0f, imageTranslateModel.getWidth(), imageTranslateModel.getHeight(), this.maskPaint);
                for (ImageTranslateModel.TextAnnotation textAnnotation : imageTranslateModel.getTextAnnotations()) {
                    // Four lines join the corners in the order 0, 1, 2, 3 and back to 0, closing
                    // the quadrilateral even when it is rotated.
                    canvas.drawLine(textAnnotation.getBoundingPoly().getPoint0().getX(), textAnnotation.getBoundingPoly().getPoint0().getY(), textAnnotation.getBoundingPoly().getPoint1().getX(), textAnnotation.getBoundingPoly().getPoint1().getY(), this.redPaint);
                    canvas.drawLine(textAnnotation.getBoundingPoly().getPoint1().getX(), textAnnotation.getBoundingPoly().getPoint1().getY(), textAnnotation.getBoundingPoly().getPoint2().getX(), textAnnotation.getBoundingPoly().getPoint2().getY(), this.redPaint);
                    canvas.drawLine(textAnnotation.getBoundingPoly().getPoint2().getX(), textAnnotation.getBoundingPoly().getPoint2().getY(), textAnnotation.getBoundingPoly().getPoint3().getX(), textAnnotation.getBoundingPoly().getPoint3().getY(), this.redPaint);
                    canvas.drawLine(textAnnotation.getBoundingPoly().getPoint3().getX(), textAnnotation.getBoundingPoly().getPoint3().getY(), textAnnotation.getBoundingPoly().getPoint0().getX(), textAnnotation.getBoundingPoly().getPoint0().getY(), this.redPaint);
                    // save and restore bracket the rotate and translate steps, so each annotation
                    // starts from the unrotated canvas instead of adding to the previous one's
                    // transforms.
                    canvas.save();
                    // getAngle() is the rotation angle in degrees, with point3 as the pivot.
                    canvas.rotate(textAnnotation.getAngle(), textAnnotation.getBoundingPoly().getPoint3().getX(), textAnnotation.getBoundingPoly().getPoint3().getY());
                    this.textPaint.setTextSize(textAnnotation.getTextSize());
                    // This size from the search replaces the annotation's own text size set just
                    // before.
                    this.textPaint.setTextSize(computeTextSize(textAnnotation.getText(), textAnnotation.getBoundingPoly()));
                    StaticLayout staticLayout = new StaticLayout(textAnnotation.getText(), this.textPaint, (int) textAnnotation.getBoundingPoly().getTopLength(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                    // The origin moves up from point3 by the box height, so the layout's top-left
                    // lands on the box's top-left corner in the rotated frame.
                    canvas.translate(textAnnotation.getBoundingPoly().getPoint3().getX(), textAnnotation.getBoundingPoly().getPoint3().getY() - textAnnotation.getBoundingPoly().getLeftLength());
                    staticLayout.draw(canvas);
                    canvas.restore();
                }
            }
            // The finished overlay replaces whatever image_view showed before.
            Glide.with(this).load(overlayBitmap).into((ImageView) findCachedViewById(R.id.image_view));
        }
    }

    private final void showAnalysisResult() {
        drawOverlay(getViewModel().getTranslationResult());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.photo_scanning_fragment, viewGroup, false);
    }

    /**
     * The observer only reacts after the view exists, since each branch looks up views through
     * findCachedViewById. A null state is ignored.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getViewModel().observeState(this, new Observer<CameraTranslateViewModel.TranslateState>() {
            @Override
            public final void onChanged(CameraTranslateViewModel.TranslateState translateState) {
                if (translateState != null) {
                    switch (translateState) {
                        // TRANSLATE_DONE redraws through showInitialState (last translation),
                        // while ANALYZE_DONE redraws from the analysis result. Both first hide the
                        // spinner with INVISIBLE.
                        case READY:
                            PhotoScanningFragment.this.loadImage();
                            return;
                        case ANALYZE_DONE:
                            ProgressBar progressBar = (ProgressBar) PhotoScanningFragment.this.findCachedViewById(R.id.progress);
                            Intrinsics.checkNotNullExpressionValue(progressBar, "progress");
                            // INVISIBLE keeps the spinner's space, unlike the GONE used in
                            // showInitialState.
                            progressBar.setVisibility(View.INVISIBLE);
                            PhotoScanningFragment.this.showAnalysisResult();
                            return;
                        case TRANSLATE_DONE:
                            ProgressBar progressBar2 = (ProgressBar) PhotoScanningFragment.this.findCachedViewById(R.id.progress);
                            Intrinsics.checkNotNullExpressionValue(progressBar2, "progress");
                            progressBar2.setVisibility(View.INVISIBLE);
                            PhotoScanningFragment.this.showInitialState();
                            return;
                        case RUNNING:
                            ProgressBar progressBar3 = (ProgressBar) PhotoScanningFragment.this.findCachedViewById(R.id.progress);
                            Intrinsics.checkNotNullExpressionValue(progressBar3, "progress");
                            progressBar3.setVisibility(View.VISIBLE);
                            return;
                        case ANALYZE_ERROR:
                        case TRANSLATE_ERROR:
                            ProgressBar progressBar4 = (ProgressBar) PhotoScanningFragment.this.findCachedViewById(R.id.progress);
                            Intrinsics.checkNotNullExpressionValue(progressBar4, "progress");
                            progressBar4.setVisibility(View.INVISIBLE);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The map is created on the first lookup. A miss searches the fragment's root view and returns
     * null when no view exists yet.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            // A null result is stored too, but a null entry counts as a miss, so the next call
            // searches the view again.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * The cache is cleared here so that views from a destroyed hierarchy are never returned after
     * the fragment builds a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
