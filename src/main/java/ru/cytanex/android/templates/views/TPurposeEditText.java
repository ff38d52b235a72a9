/*
 * Text field that pushes its value to the model at chosen moments: when it loses focus, when Back
 * is pressed, and when the keyboard sends Done or Next. Every focus change turns mUpdater off, and
 * these triggers call forceUpdate directly.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TPurposeEditText extends TEditText {

    public TPurposeEditText(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);

        mEditText.setOnFocusChangeListener((v, b) -> {
            mUpdater.setEnabled(false);
            if(!b)
                mUpdater.forceUpdate();
        });

        mEditText.setOnKeyListener((v, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                mUpdater.forceUpdate();
                // Returning true consumes Back, so it does not reach the default handling after
                // the update.
                return true;
            }
            return false;
        });

        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                mUpdater.forceUpdate();
                // Consuming Done and Next stops the keyboard's default action, such as moving
                // focus, from running.
                return true;
            } else
                return false;
        });
    }
}
