package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Edit field whose hint may wrap over several lines. A multi-line input type lets the hint wrap;
 * the keyboard still shows the field's IME action instead of a new-line key.
 */
public class MultilineHintEditText extends TextInputEditText {

    public MultilineHintEditText(Context context) {
        super(context);
    }

    public MultilineHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilineHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }
}
