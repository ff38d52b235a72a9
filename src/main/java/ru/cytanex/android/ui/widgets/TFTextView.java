package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.TypefacesImpl;

/**
 * TextView in one of the app's typefaces. Reads the same attributes as TFButton: a font file under
 * assets/fonts (index 1) wins over an index into TypefacesImpl.TYPEFACES (index 0, default
 * regular).
 */
public class TFTextView extends AppCompatTextView {

    public TFTextView(Context context) {
        this(context, null);
    }

    public TFTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TFTextView);
        try {
            String fontName = a.getString(R.styleable.TFTextView_tf_typefaceAsset);
            if (fontName != null) {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
            } else if (TypefacesImpl.TYPEFACES != null) {
                setTypeface(TypefacesImpl.TYPEFACES[a.getInteger(R.styleable.TFTextView_tf_typeface, 0)]);
            }
        } finally {
            a.recycle();
        }
    }
}
