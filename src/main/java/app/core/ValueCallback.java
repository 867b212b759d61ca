package app.core;

/**
 * The value callback BaseKeyframeAnimation (a copy of Lottie's) attaches to itself: Lottie's
 * LottieValueCallback, whose setAnimation takes only Lottie's own BaseKeyframeAnimation.
 */
public interface ValueCallback<T> {
    /**
     * This takes this package's BaseKeyframeAnimation, with any type arguments.
     */
    void setAnimation(BaseKeyframeAnimation<?, ?> animation);
}
