package app.core;

import com.airbnb.lottie.value.Keyframe;

/** The name BaseKeyframeAnimation (a copy of Lottie's) uses for Lottie's Keyframe. */
public class Element<T> extends Keyframe<T> {
    /**
     * A keyframe whose start and end values are both this value.
     */
    public Element(T value) {
        super(value);
    }
}
