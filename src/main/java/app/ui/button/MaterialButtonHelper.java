/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, a surface-coloured stroke layer under the main
 * tinted background, and its mask is a white shape. The fields hold the styling that
 * buildBackground reads. A change either rebuilds everything (updateInsets) or patches the live
 * layers in place (updateShapeAppearance, updateTintColors). The getters walk back into the layers
 * of rippleDrawable and return null until buildBackground has run, so the patching methods check
 * for null first.
 */
package app.ui.button;

import M.P_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import e2.a_2;
import g2.g;
import g2.k_2;
import g2.v_2;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    /**
     * Shared by the main, surface and mask layers; updateShapeAppearance keeps all of them in
     * step.
     */
    public k_2 shapeAppearance;
    /**
     * insetLeft, insetTop, insetRight and insetBottom become the InsetDrawable's insets on the
     * next buildBackground.
     */
    public int insetLeft;
    public int insetTop;
    public int insetBottom;
    public int strokeWidth;
    public int cornerRadius;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode tintMode;
    public ColorStateList strokeColor;
    public ColorStateList rippleColorList;
    public g maskDrawable;
    public int shadowElevation;
    /**
     * Chooses the surface layer's stroke colour: when true, the value com.bumptech.glide.c.y
     * returns for this button; when false, 0, which is transparent.
     */
    public boolean shadowEnabled = false;
    public RippleDrawable rippleDrawable;
    /**
     * While true, updateInsets stores the new insets and adjusts padding without rebuilding the
     * background.
     */
    public boolean pendingUpdate = false;
    public boolean isOutlined = false;
    public boolean checkable;
    public boolean isToggleable = true;
    public int insetRight;

    public MaterialButtonHelper(MaterialButton button, k_2 shapeKit) {
        this.button = button;
        this.shapeAppearance = shapeKit;
    }

    /**
     * With the ripple built here, which has a content layer and a mask layer, this returns layer
     * 1, the mask. A third layer, if present, is returned instead. Returns null when no ripple
     * exists or it has only one layer.
     */
    public final v_2 getRippleShape() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                return (v_2) this.rippleDrawable.getDrawable(2);
            }
            return (v_2) this.rippleDrawable.getDrawable(1);
        }
        return null;
    }

    // Layer 0 of the inset layer list is the surface-colour stroke, layer 1 the button background.
    public final g getBackgroundDrawable(boolean isMask) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // isMask false picks layer 1, the main background; true picks layer 0, the surface
            // stroke layer. The casts need the layout that buildBackground creates.
            return (g) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!isMask ? 1 : 0);
        }
        return null;
    }

    /**
     * Each getter call walks the layers again. Layers not yet built are skipped, and the stored
     * model is still used by the next buildBackground.
     */
    public final void updateShapeAppearance(k_2 shapeKit) {
        this.shapeAppearance = shapeKit;
        if (getBackgroundDrawable(false) != null) {
            getBackgroundDrawable(false).setShapeAppearanceModel(shapeKit);
        }
        if (getBackgroundDrawable(true) != null) {
            getBackgroundDrawable(true).setShapeAppearanceModel(shapeKit);
        }
        if (getRippleShape() != null) {
            getRippleShape().setShapeAppearanceModel(shapeKit);
        }
    }

    public final void updateInsets(int top, int bottom) {
        WeakHashMap weakHashMap = P_2.a;
        View view = this.button;
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        // The old insets are read before the fields are overwritten, because the padding shift
        // below needs the difference.
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // Skipped while pendingUpdate, so a later buildBackground must apply the new insets.
        if (!this.pendingUpdate) {
            buildBackground();
        }
        // Shifts padding by each inset's change so the content keeps its distance from the drawn
        // background. With insetTop 4, padding top 10 and a new top of 6, the padding top becomes
        // 12.
        view.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    /**
     * Every call builds fresh layers from the fields and replaces the button's internal
     * background.
     */
    public final void buildBackground() {
        g mainDrawable = new g(this.shapeAppearance);
        mainDrawable.h(this.button.getContext());
        mainDrawable.setTintList(this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            mainDrawable.setTintMode(mode);
        }
        float dimensionPixelSize = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        // Stroke width goes into the state field j. The colour list is swapped, and onStateChange
        // run, only when it is a different object, so the new list is applied against the current
        // drawable state.
        mainDrawable.a.j = dimensionPixelSize;
        mainDrawable.invalidateSelf();
        g2.f_2 mainState = mainDrawable.a;
        if (mainState.d != colorStateList) {
            mainState.d = colorStateList;
            mainDrawable.onStateChange(mainDrawable.getState());
        }
        g surfaceDrawable = new g(this.shapeAppearance);
        surfaceDrawable.setTint(0);
        float dimensionPixelSize2 = this.strokeWidth;
        int surfaceColor = this.shadowEnabled ?
                com.bumptech.glide.c.y(2063859988, this.button) : 0;
        surfaceDrawable.a.j = dimensionPixelSize2;
        surfaceDrawable.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
        g2.f_2 surfaceState = surfaceDrawable.a;
        if (surfaceState.d != valueOf) {
            surfaceState.d = valueOf;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        this.maskDrawable = new g(this.shapeAppearance);
        // Tint -1 is opaque white (0xFFFFFFFF); the ripple is bounded by this mask's shape.
        this.maskDrawable.setTint(-1);
        ColorStateList color = a_2.a(this.rippleColorList);
        // Order matters: index 0 is the surface layer and index 1 the main one, which is what
        // getBackgroundDrawable reads.
        Drawable[] drawables = {surfaceDrawable, mainDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        int left = this.insetLeft;
        int top = this.insetTop;
        int right = this.insetRight;
        int bottom = this.insetBottom;
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, left, top, right, bottom);
        g mask = this.maskDrawable;
        MaterialButton materialButton = this.button;
        // rippleDrawable is assigned inside this call, before getBackgroundDrawable below reads
        // it.
        materialButton.setInternalBackground(this.rippleDrawable = new RippleDrawable(color, insetDrawable, mask));
        g backgroundDrawable = getBackgroundDrawable(false);
        if (backgroundDrawable != null) {
            // Only the main layer gets the elevation through i, and it takes the button's current
            // drawable state so it starts in the right checked or pressed look.
            backgroundDrawable.i(this.shadowElevation);
            backgroundDrawable.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Reapplies strokeWidth and strokeColor to the main layer, and the shadow-dependent stroke to
     * the surface layer, without rebuilding. Nothing happens before buildBackground has run, and
     * the surface layer is updated only when the main layer exists.
     */
    public final void updateTintColors() {
        int i;
        g backgroundDrawable = getBackgroundDrawable(false);
        g backgroundDrawable2 = getBackgroundDrawable(true);
        if (backgroundDrawable != null) {
            float f = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            backgroundDrawable.a.j = f;
            backgroundDrawable.invalidateSelf();
            g2.f_2 state = backgroundDrawable.a;
            if (state.d != colorStateList) {
                state.d = colorStateList;
                backgroundDrawable.onStateChange(backgroundDrawable.getState());
            }
            if (backgroundDrawable2 != null) {
                float f2 = this.strokeWidth;
                if (this.shadowEnabled) {
                    i = com.bumptech.glide.c.y(2063859988, this.button);
                } else {
                    i = 0;
                }
                backgroundDrawable2.a.j = f2;
                backgroundDrawable2.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(i);
                g2.f_2 state2 = backgroundDrawable2.a;
                if (state2.d != valueOf) {
                    state2.d = valueOf;
                    backgroundDrawable2.onStateChange(backgroundDrawable2.getState());
                }
            }
        }
    }
}
