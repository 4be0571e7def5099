package app.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

/** Styled attributes whose colour lists are resolved through AppCompat. */
public final class ResourceEncoder {
    public final Context context;
    public final Object typedArray;

    private ResourceEncoder(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public static ResourceEncoder obtainStyled(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr) {
        return new ResourceEncoder(context, context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0));
    }

    public ColorStateList getTintList(int index) {
        TypedArray values = (TypedArray) typedArray;
        int id = values.getResourceId(index, 0);
        ColorStateList list = id != 0 ? AppCompatResources.getColorStateList(context, id) : null;
        return list != null ? list : values.getColorStateList(index);
    }

    public void recycle() {
        ((TypedArray) typedArray).recycle();
    }
}
