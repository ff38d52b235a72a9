/*
 * ButterKnife binder that sets TSelectableSpinner.rowsContainer to the view with R.id.container,
 * throwing if it is missing or not a ViewGroup, and clears that field on unbind.
 */
package ru.cytanex.android.templates.views;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class TSelectableSpinner_ViewBinding implements Unbinder {

	private TSelectableSpinner target;

	public TSelectableSpinner_ViewBinding(TSelectableSpinner target) {
		this(target, target);
	}

	public TSelectableSpinner_ViewBinding(TSelectableSpinner target, View source) {
		this.target = target;
		target.rowsContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rowsContainer'", ViewGroup.class);
	}

	@Override
	public void unbind() {
		TSelectableSpinner target = this.target;
		// The first unbind nulls target, so unbinding twice throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.rowsContainer = null;
	}
}
