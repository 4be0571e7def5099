/*
 * A Glide RequestBuilder subclass whose overrides return ImageRequestBuilder, so chained calls on
 * requests made by ImageRequestManager stay on this type. Nearly every method forwards to the
 * superclass and casts. The exceptions are these: J and K load through M, a shares the D_4 path,
 * clone and d_3 both go through F_4, g writes the downsample strategy through t, and k sets the
 * inherited flag n itself.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageRequestBuilder extends RequestBuilder {
    /**
     * Arguments pass straight to RequestBuilder; ImageRequestManager.l supplies its own fields
     * together with the requested resource class.
     */
    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final RequestBuilder L(byte[] obj) {
        // As in the other overrides, the cast succeeds only if the superclass returns an
        // ImageRequestBuilder; otherwise ClassCastException is thrown.
        return (ImageRequestBuilder) super.L(obj);
    }

    @Override
    public final RequestBuilder J(String obj) {
        // String and m1.d_2 inputs both route through the shared M path rather than through their
        // own superclass overrides.
        return (ImageRequestBuilder) M(obj);
    }

    @Override
    public final RequestBuilder K(m1.d_2 obj) {
        return (ImageRequestBuilder) M(obj);
    }

    @Override
    public final RequestBuilder D_4(E1.a_2 a_2Var) {
        return (ImageRequestBuilder) super.D_4(a_2Var);
    }

    @Override
    public final E1.a_2 a(E1.a_2 a_2Var) {
        // Delegating to D_4 keeps a and D_4 equivalent, so options applied either way follow one
        // code path.
        return (ImageRequestBuilder) super.D_4(a_2Var);
    }

    @Override
    public final Object clone() {
        // clone, d_3 and F_4 all end in super.F_4, so every copying entry point produces the same
        // kind of copy.
        return (ImageRequestBuilder) super.F_4();
    }

    @Override
    public final E1.a_2 A(n1.m_2[] transformations) {
        return (ImageRequestBuilder) super.A(transformations);
    }

    @Override
    public final E1.a_2 h(Drawable obj) {
        return (ImageRequestBuilder) super.h(obj);
    }

    @Override
    public final E1.a_2 u(H1.b_2 b_2Var) {
        return (ImageRequestBuilder) super.u(b_2Var);
    }

    @Override
    public final E1.a_2 p(int i, int i2) {
        return (ImageRequestBuilder) super.p(i, i2);
    }

    @Override
    public final E1.a_2 q(Drawable drawable) {
        return (ImageRequestBuilder) super.q(drawable);
    }

    @Override
    public final E1.a_2 v(boolean z) {
        return (ImageRequestBuilder) super.v(true);
    }

    @Override
    public final E1.a_2 e(Class cls) {
        return (ImageRequestBuilder) super.e(cls);
    }

    @Override
    public final E1.a_2 g(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy o_2Var) {
        // Sets the value under Glide's DownsampleStrategy.OPTION key via the overridden t, so the
        // result keeps this builder type.
        return (ImageRequestBuilder) t(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.OPTION, o_2Var);
    }

    @Override
    public final E1.a_2 f(p1.k_2 k_2Var) {
        return (ImageRequestBuilder) super.f(k_2Var);
    }

    @Override
    public final E1.a_2 t(n1.h h_2, com.bumptech.glide.load.resource.bitmap.DownsampleStrategy obj) {
        return (ImageRequestBuilder) super.t(h_2, obj);
    }

    @Override
    public final E1.a_2 k() {
        // Changes this builder and returns it without calling the superclass override.
        n = true;
        return this;
    }

    @Override
    public final E1.a_2 r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public final E1.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final E1.a_2 d_3() {
        return (ImageRequestBuilder) super.F_4();
    }

    @Override
    public final E1.a_2 B() {
        return (ImageRequestBuilder) super.B();
    }

    @Override
    public final E1.a_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final E1.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final E1.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final E1.a_2 x(n1.m_2 option) {
        return (ImageRequestBuilder) y(option, true);
    }

    @Override
    public final RequestBuilder N(y1.b_2 transitionOptions) {
        return (ImageRequestBuilder) super.N(transitionOptions);
    }

    @Override
    public final RequestBuilder C(E1.e_2 requestListener) {
        return (ImageRequestBuilder) super.C(requestListener);
    }

    @Override
    public final RequestBuilder I(Drawable obj) {
        return (ImageRequestBuilder) super.I(obj);
    }

    @Override
    public final RequestBuilder F_4() {
        return (ImageRequestBuilder) super.F_4();
    }
}
