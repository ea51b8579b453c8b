/*
 * Describes one animation keyframe: a start and end value plus the frame span they cover,
 * converted on demand into fractions of the owning composition's duration. e() and b() compute the
 * span's start and end progress once and cache it, and a(progress) uses both to test whether a
 * progress value falls inside the span. f(), c(), g() and d() unbox the start or end value as
 * float or int the first time they are asked, keeping the result in a sentinel-initialised field.
 */
package com.airbnb.lottie.x;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class a<T> {
    public T c;
    private final LottieComposition a;
    public final Interpolator d;
    public Float f;
    public final float e;
    public final T b;
    public PointF m;
    public PointF n;
    private float l;
    private float h;
    private int j;
    private float k;
    private float g;
    private int i;

    /**
     * Fields g, h, i and j start at sentinels so the getters below know nothing is cached yet; k
     * and l start at Float.MIN_VALUE for the same reason.
     */
    public a(LottieComposition composition, T startValue,
             T endValue, Interpolator interpolator, float startFrame,
             Float endFrame) {
        this.g = -3987645.8f;
        this.h = -3987645.8f;
        this.i = 784923401;
        this.j = 784923401;
        this.k = Float.MIN_VALUE;
        this.l = Float.MIN_VALUE;
        this.m = null;
        this.n = null;
        this.a = composition;
        this.b = startValue;
        this.c = endValue;
        this.d = interpolator;
        this.e = startFrame;
        this.f = endFrame;
    }

    /**
     * Static keyframe: the same value at both ends, with no composition and no interpolator, so
     * e() gives 0, b() gives 1 and h() is true.
     */
    public a(T value) {
        this.g = -3987645.8f;
        this.h = -3987645.8f;
        this.i = 784923401;
        this.j = 784923401;
        this.k = Float.MIN_VALUE;
        this.l = Float.MIN_VALUE;
        this.m = null;
        this.n = null;
        this.a = null;
        this.b = value;
        this.c = value;
        this.d = null;
        this.e = Float.MIN_VALUE;
        this.f = Float.MAX_VALUE;
    }

    /**
     * Half-open test: with a span from 0.25 to 0.5, 0.4 is inside and 0.5 is not, so adjacent
     * keyframes don't both claim a boundary.
     */
    public boolean a(float progress) {
        return progress >= this.e() && progress < this.b();
    }

    /**
     * Example: composition start frame 0, duration 100 frames and startFrame 25 give (25 - 0) /
     * 100 = 0.25.
     */
    public float e() {
        if (this.a == null) {
            return 0.0f;
        } else {
            if (this.k == Float.MIN_VALUE) {
                this.k = (this.e - this.a.getStartFrame()) / this.a.getDurationFrames();
            }

            return this.k;
        }
    }

    /**
     * A null end frame runs to 1; otherwise the frame length is scaled and added to the start, so
     * frames 25 to 50 over 100 give 0.25 + 25/100 = 0.5.
     */
    public float b() {
        if (this.a == null) {
            return 1.0f;
        } else {
            if (this.l == Float.MIN_VALUE) {
                if (this.f == null) {
                    this.l = 1.0f;
                } else {
                    float durationFrames = this.f - this.e;
                    float durationProgress = durationFrames / this.a.getDurationFrames();
                    this.l = this.e() + durationProgress;
                }
            }

            return this.l;
        }
    }

    /**
     * Casts the start value, so T must be Float here; a null value or another type throws when
     * first read.
     */
    public float f() {
        if (this.g == -3987645.8F) {
            this.g = (Float) this.b;
        }

        return this.g;
    }

    public float c() {
        if (this.h == -3987645.8F) {
            this.h = (Float) this.c;
        }

        return this.h;
    }

    public int g() {
        if (this.i == 784923401) {
            this.i = (Integer) this.b;
        }

        return this.i;
    }

    public int d() {
        if (this.j == 784923401) {
            this.j = (Integer) this.c;
        }

        return this.j;
    }

    public boolean h() {
        return this.d == null;
    }

    public String toString() {
        return "Keyframe{startValue=" + this.b + ", endValue=" + this.c + ", startFrame=" + this.e + ", endFrame=" + this.f + ", interpolator=" + this.d + '}';
    }
}
