/*
 * Combo-box field that behaves like TWComboBox but draws its rows with TWComboBoxNoKeyAdapter,
 * using the field label as placeholder.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TWComboBoxNoKey extends TWComboBox {

	public static final String TYPE = "tw_combo_no_key";

	public TWComboBoxNoKey(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
		super(context, model, block, field);
	}

	@Override
	protected TWComboBoxAdapter createAdapter() {
		return new TWComboBoxNoKeyAdapter(getContext(), mField.label);
	}
}
