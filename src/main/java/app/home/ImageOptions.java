/*
 * Subclass of E1.f_2 that overrides the chainable option methods so each returns its result typed
 * as ImageOptions, which lets callers keep chaining without losing the subtype. Most overrides
 * call the superclass and cast. A few take another route: clone goes through d_3, x goes through y
 * with true, and k sets the inherited flag n directly. ImageRequestManager uses applyOptions to
 * turn other option objects into this type.
 */
package app.home;

import android.graphics.drawable.Drawable;

public final class ImageOptions extends E1.f_2 {
    public ImageOptions() {
    }

    @Override
    public final E1.a_2 a(E1.a_2 options) {
        // Each cast of a superclass result holds only when the superclass hands back this object
        // or another ImageOptions; any other return type raises ClassCastException here.
        return (ImageOptions) super.a(options);
    }

    @Override
    public final E1.a_2 x(n1.m_2 option) {
        return (ImageOptions) y(option, true);
    }

    @Override
    public final E1.a_2 v(boolean flag) {
        return (ImageOptions) super.v(true);
    }

    /**
     * Typed entry point around a, used by ImageRequestManager.u to copy a plain E1.f_2 into a new
     * ImageOptions.
     */
    public final ImageOptions applyOptions(E1.f_2 options) {
        return (ImageOptions) a(options);
    }

    @Override
    public final Object clone() {
        // clone shares the d_3 path, so both yield the same kind of copy.
        return (ImageOptions) super.d_3();
    }

    @Override
    public final E1.a_2 d_3() {
        return (ImageOptions) super.d_3();
    }

    @Override
    public final E1.a_2 m() {
        return (ImageOptions) super.m();
    }

    @Override
    public final E1.a_2 k() {
        // Sets the flag in place and returns this without calling the superclass override.
        n = true;
        return this;
    }

    @Override
    public final E1.a_2 b() {
        return (ImageOptions) super.b();
    }

    @Override
    public final E1.a_2 l() {
        return (ImageOptions) super.l();
    }

    @Override
    public final E1.a_2 n() {
        return (ImageOptions) super.n();
    }

    @Override
    public final E1.a_2 r() {
        return (ImageOptions) super.r();
    }

    @Override
    public final E1.a_2 u(H1.b_2 transformation) {
        return (ImageOptions) super.u(transformation);
    }

    @Override
    public final E1.a_2 h(Drawable errorDrawable) {
        return (ImageOptions) super.h(errorDrawable);
    }

    @Override
    public final E1.a_2 p(int overrideWidth, int overrideHeight) {
        return (ImageOptions) super.p(overrideWidth, overrideHeight);
    }

    @Override
    public final E1.a_2 q(Drawable placeholderDrawable) {
        return (ImageOptions) super.q(placeholderDrawable);
    }

    @Override
    public final E1.a_2 e(Class cls) {
        return (ImageOptions) super.e(cls);
    }

    @Override
    public final E1.a_2 f(p1.k_2 strategy) {
        return (ImageOptions) super.f(strategy);
    }

    @Override
    public final E1.a_2 g(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        // Stores the given strategy under Glide's DownsampleStrategy.OPTION key through t, which
        // this class also overrides to keep the return type.
        return (ImageOptions) t(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final E1.a_2 B() {
        return (ImageOptions) super.B();
    }

    @Override
    public final E1.a_2 t(n1.h option, com.bumptech.glide.load.resource.bitmap.DownsampleStrategy value) {
        return (ImageOptions) super.t(option, value);
    }
}
