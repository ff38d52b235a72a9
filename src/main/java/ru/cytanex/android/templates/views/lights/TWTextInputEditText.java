/*
 * A TextInputEditText that treats the back key as a request to leave the field.
 */
package ru.cytanex.android.templates.views.lights;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.google.android.material.textfield.TextInputEditText;

import ru.cytanex.android.utils.UiUtils;

public class TWTextInputEditText extends TextInputEditText {
    public TWTextInputEditText(Context context) {
        super(context);
    }

    public TWTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TWTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The key code is read from the event and not the parameter. Both the press and the
        // release of back are consumed here, so the first back press only clears focus and hides
        // the keyboard and never reaches the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            UiUtils.clearFocusHideKeyboard(this);
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
