/*
 * Tracks an animation's progress across a list of keyframes and turns it into a value of type A.
 * The constructor picks one of three seekers by keyframe count. setProgress clamps the progress to
 * the keyframes' span and lets the seeker move to the keyframe holding it, notifying listeners
 * when that can change the value. getValueForProgress interpolates within the current keyframe and
 * passes the result to the subclass's getValue. It reuses the last value when neither the keyframe
 * nor the interpolated progress changed and no value callback is set.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {

    /**
     * Finds the keyframe for a progress. advance returns whether listeners should be notified.
     * isCacheValid both tests and records the cache key, so every call to it changes its state.
     */
    private static interface KeyframeSeeker<T> {
        Element<T> getCurrentKeyframe();

        float getEndProgress();

        float getStartProgress();

        boolean advance(float progress);

        boolean isCacheValid(float progress);

        boolean isEmpty();
    }

    /**
     * Used for an empty keyframe list. getCurrentKeyframe and isCacheValid throw, so callers must
     * rule out isEmpty before reaching them, as setProgress does.
     */
    private static final class EmptyKeyframes<T> implements KeyframeSeeker<T> {
        @Override
        public Element<T> getCurrentKeyframe() {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public float getEndProgress() {
            return 1f;
        }

        @Override
        public float getStartProgress() {
            return 0f;
        }

        @Override
        public boolean advance(float progress) {
            return false;
        }

        @Override
        public boolean isCacheValid(float progress) {
            throw new IllegalStateException("not implemented");
        }

        @Override
        public boolean isEmpty() {
            return true;
        }
    }

    private static final class SingleKeyframeSeeker<T> implements KeyframeSeeker<T> {

        private final Element<T> keyframe;
        /**
         * Starting at -1f makes the first check miss unless the progress is exactly -1.
         */
        private float lastProgress = -1f;

        SingleKeyframeSeeker(List<? extends Element<T>> keyframes) {
            keyframe = keyframes.get(0);
        }

        @Override
        public Element<T> getCurrentKeyframe() {
            return keyframe;
        }

        @Override
        public float getStartProgress() {
            return keyframe.getStartProgress();
        }

        @Override
        public float getEndProgress() {
            return keyframe.getEndProgress();
        }

        @Override
        public boolean advance(float progress) {
            // The only keyframe always stays current, so a progress change matters only when that
            // keyframe is not static.
            return !keyframe.isStatic();
        }

        @Override
        public boolean isCacheValid(float progress) {
            if (lastProgress == progress) {
                return true;
            }

            lastProgress = progress;
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

    private static final class MultiKeyframeSeeker<T> implements KeyframeSeeker<T> {

        private final List<? extends Element<T>> keyframes;

        private Element<T> currentKeyframe;
        /**
         * Together with lastProgress this is the cache key, and both must match for a hit.
         */
        private Element<T> lastKeyframe = null;
        private float lastProgress = -1f;

        MultiKeyframeSeeker(List<? extends Element<T>> keyframes) {
            this.keyframes = keyframes;
            // currentKeyframe is still null here, so findKeyframe skips no keyframe in this first
            // search.
            currentKeyframe = findKeyframe(0f);
        }

        @Override
        public Element<T> getCurrentKeyframe() {
            return currentKeyframe;
        }

        @Override
        public float getStartProgress() {
            return keyframes.get(0).getStartProgress();
        }

        @Override
        public float getEndProgress() {
            return keyframes.get(keyframes.size() - 1).getEndProgress();
        }

        @Override
        public boolean advance(float progress) {
            // Staying inside the same keyframe notifies only if it is not static. Moving to
            // another keyframe always notifies.
            if (currentKeyframe.containsProgress(progress)) {
                return !currentKeyframe.isStatic();
            }

            currentKeyframe = findKeyframe(progress);
            return true;
        }

        @Override
        public boolean isCacheValid(float progress) {
            if (lastKeyframe == currentKeyframe && lastProgress == progress) {
                return true;
            }

            lastKeyframe = currentKeyframe;
            lastProgress = progress;
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        private Element<T> findKeyframe(float progress) {
            Element<T> keyframe = keyframes.get(keyframes.size() - 1);
            if (progress >= keyframe.getStartProgress()) {
                // Fast path: the progress lies in the last keyframe.
                return keyframe;
            }
            // If we make it this far then the progress is not in the last keyframe.
            // Linear search backwards, skipping the current keyframe; falls back to the first one.
            for (int i = keyframes.size() - 2; i >= 1; i--) {
                keyframe = keyframes.get(i);
                // advance only searches after the current keyframe failed containsProgress, so
                // retesting it is skipped.
                if (currentKeyframe == keyframe) {
                    continue;
                }

                if (keyframe.containsProgress(progress)) {
                    return keyframe;
                }
            }
            // Index 0 is never tested. Any progress not claimed by the last keyframe or by indices
            // 1 to size-2 lands here. Example: with keyframes starting at 0, 0.3 and 0.6, the
            // progress 0.45 fails the last-keyframe test and returns index 1 if that keyframe
            // contains it. The progress 0.1 matches nothing in the loop and returns index 0.
            return keyframes.get(0);
        }
    }

    public interface AnimationListener {
        void onValueChanged();
    }

    private final KeyframeSeeker<K> seeker;

    /**
     * Package-private and sized for one listener. ArrayList keeps duplicates, so a listener added
     * twice is called twice per notification.
     */
    final List<AnimationListener> listeners = new ArrayList<>(1);
    private boolean frozen = false;


    protected ValueCallback<A> valueCallback;
    protected float progress = 0f;

    private A cachedValue = null;
    /**
     * -1f marks a bound as not yet read from the seeker.
     */
    private float cachedStartProgress = -1f;
    private float cachedEndProgress = -1f;

    BaseKeyframeAnimation(List<? extends Element<K>> keyframes) {
        seeker = createSeeker(keyframes);
    }

    /**
     * Choosing by size lets a single keyframe skip all searching and lets an empty list
     * short-circuit setProgress.
     */
    private static <T> KeyframeSeeker<T> createSeeker(List<? extends Element<T>> keyframes) {
        if (keyframes.isEmpty()) {
            return new EmptyKeyframes<>();
        }
        if (keyframes.size() == 1) {
            return new SingleKeyframeSeeker<>(keyframes);
        }
        return new MultiKeyframeSeeker<>(keyframes);
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(ValueCallback<A> callback) {
        // The old callback is detached before the new one is attached. Passing null just detaches.
        if (valueCallback != null) {
            valueCallback.setAnimation(null);
        }
        this.valueCallback = callback;
        if (callback != null) {
            callback.setAnimation(this);
        }
    }

    public void setProgress(float progress) {
        if (seeker.isEmpty()) {
            return;
        }
        // Clamps into the keyframes' span. For example, with a span of 0.2 to 0.8, 0.9 becomes 0.8
        // and 0.1 becomes 0.2.
        if (progress < getStartProgress()) {
            progress = getStartProgress();
        } else if (progress > getEndProgress()) {
            progress = getEndProgress();
        }
        // An unchanged progress returns before advance, so nothing is notified. Because progress
        // starts at 0f, a first setProgress(0f) does nothing when 0 lies inside the span.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        if (seeker.advance(progress)) {
            notifyListeners();
        }
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Start progress of the first keyframe, cached after the first call.
     */
    private float getStartProgress() {
        if (cachedStartProgress == -1f) {
            cachedStartProgress = seeker.getStartProgress();
        }
        return cachedStartProgress;
    }

    /**
     * End progress of the last keyframe, cached after the first call.
     */
    float getEndProgress() {
        if (cachedEndProgress == -1f) {
            cachedEndProgress = seeker.getEndProgress();
        }
        return cachedEndProgress;
    }

    /**
     * @return the progress through the current keyframe, or 0 if the animation is frozen
     * or the keyframe is static.
     */
    float getLinearProgress() {
        if (frozen) {
            return 0f;
        }
        final Element<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // Example: a keyframe from 0.2 to 0.6 at progress 0.3 gives 0.1 / 0.4 = 0.25.
        float elapsedProgress = progress - keyframe.getStartProgress();
        float keyframeProgress = keyframe.getEndProgress() - keyframe.getStartProgress();
        return elapsedProgress / keyframeProgress;
    }

    /**
     * @return the linear progress with the current keyframe's interpolator applied, or 0 if
     * the keyframe is static.
     */
    protected float getInterpolatedProgress() {
        final Element<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // When frozen, the interpolator is still applied, but to a linear progress of 0.
        return keyframe.interpolator.getInterpolation(getLinearProgress());
    }

    protected Element<K> getCurrentKeyframe() {
        com.airbnb.lottie.L.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
        Element<K> keyframe = seeker.getCurrentKeyframe();
        com.airbnb.lottie.L.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
        return keyframe;
    }

    public A getValueForProgress() {
        final float interpolatedProgress = getInterpolatedProgress();
        // With a value callback, the cache is bypassed and getValue runs on every call. Because of
        // the short-circuit, isCacheValid is then not called and its recorded key stays as it was.
        if (valueCallback == null && seeker.isCacheValid(interpolatedProgress)) {
            return cachedValue;
        }
        cachedValue = getValue(getCurrentKeyframe(), interpolatedProgress);
        return cachedValue;
    }

    /**
     * Subclasses build the value from the current keyframe and the interpolated progress.
     */
    abstract A getValue(Element<K> keyframe, float interpolatedProgress);

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /**
     * Causes the animation to return 0 f progress no matter what its current progression is.
     */
    public void freeze() {
        // Nothing in this class clears the flag, and freezing does not notify listeners.
        frozen = true;
    }
}
