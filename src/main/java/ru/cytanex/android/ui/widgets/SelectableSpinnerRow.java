/*
 * One removable row that shows a TemplateControl.Item's description in a title and has a delete
 * button that asks a Callback to remove this row. The title starts disabled;
 * setUserInteractionEnabled enables or disables it and shows or hides the delete button at the
 * same time. The owner sets and reads the item with setValue and getValue and decides what
 * removing a row does.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.cytanex.android.R;
import ru.cytanex.api.model.TemplateControl;

public class SelectableSpinnerRow extends LinearLayout {

    @BindView(R.id.title)
    TFTextView title;
    @BindView(R.id.btn_del)
    View removeBtn;
    private TemplateControl.Item value;
    private Callback callback;

    public SelectableSpinnerRow(Context context) {
        this(context, null);
    }

    public SelectableSpinnerRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableSpinnerRow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelectableSpinnerRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.item_selectable_spinner_row, this, true);
        ButterKnife.bind(this);
        // The title stays disabled until setUserInteractionEnabled(true) is called.
        title.setEnabled(false);
    }

    public TemplateControl.Item getValue() {
        return value;
    }

    public void setValue(TemplateControl.Item value) {
        this.value = value;
        // value must not be null; only its description is shown.
        title.setText(value.description);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.btn_del)
    void deleteClicked() {
        // With no callback set, a tap on delete is ignored.
        if (null != callback) {
            callback.removeRow(this);
        }
    }

    public void setUserInteractionEnabled(boolean enabled) {
        title.setEnabled(enabled);
        // GONE also frees the button's space in the layout when interaction is off.
        removeBtn.setVisibility(enabled ? VISIBLE : GONE);
    }

    public boolean validate() {
        // Always reports the row as valid.
        return true;
    }

    public interface Callback {
        void removeRow(SelectableSpinnerRow row);
    }
}
