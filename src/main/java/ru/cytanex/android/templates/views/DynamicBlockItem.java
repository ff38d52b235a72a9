package ru.cytanex.android.templates.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.cytanex.android.R;

/**
 * One copy inside a TWDynamicBlock: a numbered title with a delete button, followed by the copy's
 * block views. Deleting asks the owner to remove the copy at this item's current position.
 */
class DynamicBlockItem extends LinearLayout {

    private final TextView mTitle;
    private final View mDelete;
    private String mTitleText;

    DynamicBlockItem(TWDynamicBlock owner, int position) {
        super(owner.getContext());
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.template_dynamic_block_item, this, true);
        mTitle = findViewById(R.id.dynamic_block_title);
        mDelete = findViewById(R.id.dynamic_block_delete);
        mDelete.setOnClickListener(v -> owner.onDelete(((ViewGroup) getParent()).indexOfChild(this)));
    }

    /**
     * The shown title is the text followed by the 1-based copy number, e.g. "Direction 2".
     */
    void setTitle(String title, int number) {
        mTitleText = title;
        setNumber(number);
    }

    void setNumber(int number) {
        mTitle.setText(mTitleText == null ? String.valueOf(number) : mTitleText + " " + number);
    }

    void setDeletable(boolean deletable) {
        mDelete.setVisibility(deletable ? VISIBLE : GONE);
    }
}
