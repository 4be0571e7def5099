package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

/** Keeps a view's styled attributes for the layout inspector. */
public final class ClickListener {
    public static void bindStyled(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray values,
                                  int defStyleAttr, int defStyleRes) {
        ViewCompat.saveAttributeDataForStyleable(view, context, styleable, attrs, values, defStyleAttr, defStyleRes);
    }
}
