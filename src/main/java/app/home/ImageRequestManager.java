/*
 * A Glide RequestManager that hands out ImageRequestBuilder instances and keeps its default
 * options as ImageOptions. l is the factory for builders, n builds a Drawable request through it,
 * and u converts any incoming option set before passing it on.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, com.bumptech.glide.manager.h hVar,
                               com.bumptech.glide.load.data.l_2 requestManagerTreeNode, Context context) {
        super(glide, hVar, requestManagerTreeNode, context);
    }

    @Override
    public final RequestBuilder r(String obj) {
        return (ImageRequestBuilder) super.r(obj);
    }

    @Override
    public final RequestBuilder q(Drawable obj) {
        return (ImageRequestBuilder) super.q(obj);
    }

    @Override
    public final RequestBuilder l(Class resourceClass) {
        // Uses this manager's a and b fields with the requested class; the casts in r, q and m
        // succeed only when the superclass returns builders of this type.
        return new ImageRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public final void u(E1.f_2 f_2Var) {
        // A plain E1.f_2 is copied into a new ImageOptions, and one already of that type is passed
        // as is, so the superclass receives ImageOptions in both branches.
        if (f_2Var instanceof ImageOptions) {
            super.u(f_2Var);
        } else {
            super.u(new ImageOptions().applyOptions(f_2Var));
        }
    }

    @Override
    public final RequestBuilder m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final RequestBuilder n() {
        return (ImageRequestBuilder) l(Drawable.class);
    }
}
