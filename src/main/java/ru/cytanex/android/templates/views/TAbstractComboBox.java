package ru.cytanex.android.templates.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Spinner;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

/**
 * Base of the spinner-backed fields over items of type T. A tap on the spinner is routed to
 * performSpinnerClick, so subclasses decide how the choice is offered (dropdown, search dialog).
 */
public abstract class TAbstractComboBox<T> extends TAbstractView {

    public TAbstractComboBox(Context context) {
        super(context);
    }

    public TAbstractComboBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TAbstractComboBox(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
    }

    protected abstract Spinner getSpinner();

    /**
     * Opens the choice for the user.
     */
    protected abstract void performSpinnerClick();

    public abstract void setData(List<T> data);

    /**
     * The selected item, or null when nothing is selected.
     */
    public abstract T getSelected();

    /**
     * Selects the item at this index of the data; -1 clears the selection.
     */
    public abstract void setSelectedIndex(int index);

    /**
     * A required field needs a selection; then the field's rules apply to the value.
     */
    @Override
    public boolean validate() {
        if (mField != null && mField.required && getSelected() == null) {
            showError(getContext().getString(R.string.error_empty));
            return false;
        }
        return super.validate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A disabled spinner gets no touch listener calls, so it stays closed.
        Spinner spinner = getSpinner();
        if (spinner != null) {
            spinner.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performSpinnerClick();
                }
                return true;
            });
        }
    }
}
