/*
 * Adapts a list of template groups to a RecyclerView of single-text rows. Rows are inflated from
 * the category item layout, and each holder shows its group's name. A click on a row hands the
 * group at that position to the callback given at construction, which is the only way selections
 * leave this adapter.
 */
package ru.cytanex.android.ui.widgets.templatesCategotyPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.api.model.TemplateGlobalGroup;

public class TemplatesCategoryAdapter
        extends AbstractListAdapter<TemplatesCategoryAdapter.CategoryViewHolder, TemplateGlobalGroup> {

    private final LayoutInflater inflater;
    private final OnCategorySelectedCallback callback;

    public interface OnCategorySelectedCallback {
        void onListItemSelected(TemplateGlobalGroup item);
    }

    public TemplatesCategoryAdapter(Context context, OnCategorySelectedCallback callback) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    /**
     * Converts the group's string id to a long by decimal parsing; a non-numeric id throws
     * NumberFormatException.
     */
    @Override
    protected long getItemId(TemplateGlobalGroup item) {
        return Long.parseLong(item.id);
    }

    @Override
    protected CategoryViewHolder createHolderForType(ViewGroup parent, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new CategoryViewHolder(inflater.inflate(R.layout.template_category_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolderForType(CategoryViewHolder holder, int position, int itemViewType) {
        holder.bind(dataset.get(position));
        // The listener is set again on every bind, so a recycled row replaces the one from its
        // previous item.
        holder.itemView.setOnClickListener(v -> {
            callback.onListItemSelected(dataset.get(position));
        });
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name) TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(TemplateGlobalGroup item) {
            name.setText(item.name);
        }
    }
}
