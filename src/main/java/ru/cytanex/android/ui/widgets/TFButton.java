/*
 * A Button whose typeface comes from the TFTextView attributes: either a font file from the assets
 * or an entry of TypefacesImpl.TYPEFACES chosen by index.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.TypefacesImpl;

public class TFButton extends Button {

    public TFButton(Context context) {
        this(context, null);
    }

    public TFButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TFButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray styledAttributes;
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TFTextView);
        try {
            // A font file under assets/fonts takes priority. The tf_typeface index is read only
            // when no file name is set.
            String fontName = styledAttributes.getString(R.styleable.TFTextView_tf_typefaceAsset);
            if (fontName != null) {
                Typeface myTypeface;
                // The name is resolved under the fonts folder of the assets; e.g. "x.ttf" opens
                // "fonts/x.ttf".
                myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                setTypeface(myTypeface);
            } else {
                // With no tf_typeface attribute the index is 0, and when TYPEFACES is null the
                // button keeps its default typeface.
                final int typefaceValue = styledAttributes.getInteger(R.styleable.TFTextView_tf_typeface, 0);
                if (TypefacesImpl.TYPEFACES != null)
                    setTypeface(TypefacesImpl.TYPEFACES[typefaceValue]);
            }
        } finally {
            styledAttributes.recycle();
        }

    }
}
