package com.airbnb.lottie.x;

public class c_2<T> {
    private final b<T> a = new b<>();
    protected T b = null;

    public c_2(T staticValue) {
        this.b = staticValue;
    }

    public final void c(com.airbnb.lottie.r.c.a<?, ?> animation) {
    }

    /**
     * Loads all seven arguments into the field a, then hands it to a(). Overriders see the values
     * from this call.
     */
    public final T b(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
        this.a.a(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
        return this.a(this.a);
    }

    /**
     * The default ignores the frame data and always returns the value given to the constructor.
     */
    public T a(b<T> keyframeInfo) {
        return this.b;
    }
}
