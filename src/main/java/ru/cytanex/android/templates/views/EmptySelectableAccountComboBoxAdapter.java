package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Account adapter whose placeholder row is a real entry of the dropdown, so the user can go back
 * to "no account".
 */
class EmptySelectableAccountComboBoxAdapter extends AccountComboBoxAdapter {

    EmptySelectableAccountComboBoxAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createEmptyDropdownView(ViewGroup parent) {
        return createEmptyView(parent);
    }
}
