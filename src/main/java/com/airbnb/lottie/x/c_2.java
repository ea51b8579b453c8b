/*
 * Supplies a value for an animation frame: b() loads the frame data into one LottieFrameInfo,
 * overwritten on every call, and passes it to a(), which here ignores it and returns the fixed
 * value given at construction. Subclasses can override a() to derive a value from that frame data.
 */
package com.airbnb.lottie.x;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class c_2<T> {
    private final LottieFrameInfo<T> a = new LottieFrameInfo<>();
    protected T b = null;

    public c_2(T staticValue) {
        this.b = staticValue;
    }

    public final void c(BaseKeyframeAnimation<?, ?> animation) {
    }

    public final T b(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.a.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
        return this.a(this.a);
    }

    public T a(LottieFrameInfo<T> keyframeInfo) {
        return this.b;
    }
}
