package ru.cytanex.android.templates;

import android.view.View;

/**
 * UI container of one template block: holds the views of the block's fields in layout order.
 */
public interface TemplateViewBlock {

    /**
     * Appends the view of a field to this block.
     */
    void addView(TemplateView view);

    /**
     * The Android view that the model adds to its root layout.
     */
    View getView();
}
