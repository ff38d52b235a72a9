/*
 * Builds one block's container as a vertical LinearLayout. It puts an optional title row first,
 * and the TemplateViewBlock addView appends each field's Android view below it in call order.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateBlock;

/**
 * Vertical group of the field views of one template block, headed by the block title when it has
 * one (a text or a string resource).
 */
public class TBlock extends LinearLayout implements TemplateViewBlock {

    public TBlock(Context context, TemplateModel model, TemplateBlock block) {
        super(context);
        setOrientation(VERTICAL);

        String title = block.name;
        // The block's name takes priority. titleResource is looked up only when the name is null
        // or empty, and neither one gives no header at all.
        if (TextUtils.isEmpty(title) && block.titleResource != null) {
            title = context.getString(block.titleResource);
        }
        if (!TextUtils.isEmpty(title)) {
            // It is inflated with attachToRoot false, so the call returns the TextView itself
            // rather than this block. It is added in the constructor, so it sits above every field
            // view.
            TextView header = (TextView) LayoutInflater.from(context).inflate(R.layout.template_block_title, this, false);
            header.setText(title);
            addView(header);
        }
    }

    @Override
    public void addView(TemplateView view) {
        // Overload of LinearLayout.addView: it unwraps the field to its Android view.
        addView(view.getView());
    }

    @Override
    public View getView() {
        return this;
    }
}
