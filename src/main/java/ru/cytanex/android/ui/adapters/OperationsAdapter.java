/*
 * Adds nothing to AbstractOperationsAdapter and only passes the context and operation list to its
 * constructor.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;

import java.util.List;

import ru.cytanex.android.templates.models.OperationModelView;

public class OperationsAdapter extends AbstractOperationsAdapter {

    public OperationsAdapter(Context context, List<OperationModelView> dataset) {
        super(context, dataset);
    }
}
