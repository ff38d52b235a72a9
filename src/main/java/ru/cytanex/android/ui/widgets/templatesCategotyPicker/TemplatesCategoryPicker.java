/*
 * Expandable picker that shows the chosen template category in a header and, when unfolded, a list
 * of categories below it. Setup inflates the layout, binds the header, arrow, label, container and
 * list, and gives the adapter this picker as its selection callback. Tapping the header or picking
 * a row calls toggle, which unfolds when the container is GONE and folds otherwise. A pick also
 * updates the label, lastCategory and the optional external callback.
 */
package ru.cytanex.android.ui.widgets.templatesCategotyPicker;

import android.content.Context;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.TemplateGlobalGroup;

public class TemplatesCategoryPicker extends LinearLayout implements TemplatesCategoryAdapter.OnCategorySelectedCallback {

    /**
     * Id of the last picked group; null before any pick and after picking the all-categories
     * entry.
     */
    public String lastCategory;

    @BindView(R.id.fold) public View fold;
    @BindView(R.id.toggle) public View toggle;
    @BindView(R.id.category_name) public TextView categoryName;
    @BindView(R.id.date_picker_container) public View container;
    @BindView(R.id.list) public RecyclerView list;

    private TemplatesCategoryAdapter adapter;

    private Callback mCallback;

    public TemplatesCategoryPicker(Context context) {
        super(context);
        setUp(context);
    }

    public TemplatesCategoryPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    protected void setUp(Context context) {
        // Inflates into this view with attachToRoot true, so the bound views are children of the
        // picker; binding must come after inflation or the lookups fail.
        LayoutInflater.from(context).inflate(R.layout.templates_category_pciker, this, true);
        ButterKnife.bind(this);
        fold.setOnClickListener(v -> toggle());

        adapter = new TemplatesCategoryAdapter(getContext(), this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    public void setCategories(List<TemplateGlobalGroup> types) {
        // Prepends a synthetic entry with the all-categories label and a null id; the passed list
        // is changed in place, so it must support add, and calling this twice with the same list
        // adds a second such entry.
        TemplateGlobalGroup allTemplates = new TemplateGlobalGroup();
        allTemplates.name = getContext().getString(R.string.all_template_categories);
        allTemplates.id = null;
        types.add(0, allTemplates);
        adapter.setDataset(types);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void toggle() {
        if (container.getVisibility() == View.GONE) {
            unfold();
        } else {
            fold();
        }
    }

    public void fold() {
        // The header stays disabled until the slide-up ends, so taps during the animation cannot
        // start a second fold or unfold.
        fold.setEnabled(false);
        toggle.animate().rotation(0).setDuration(300).start();
        Animation slideUp = AnimationUtils.loadAnimation(getContext(), R.anim.translate_up);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container is hidden only after the slide-up finishes; hiding it first would
                // cut the animation off.
                wrapContent();
                container.setVisibility(View.GONE);
                fold.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(slideUp);
    }

    private void wrapContent() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    public void unfold() {
        wrapContent();
        // The container must be visible before the slide-down starts, and beginDelayedTransition
        // animates the picker's own size change to fit it.
        container.setVisibility(View.VISIBLE);
        fold.setEnabled(false);
        toggle.animate().rotation(-180).setDuration(300).start();
        TransitionManager.beginDelayedTransition(this);
        Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.translate_down);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fold.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(slideDown);
    }

    @Override
    public void onListItemSelected(TemplateGlobalGroup item) {
        categoryName.setText(item.name);
        lastCategory = item.id;
        // The external callback is optional; the label and lastCategory are updated even when none
        // is set, and a null id is passed on for the all-categories entry.
        if (mCallback != null) mCallback.onCategorySelected(item.id);
        // Picks come from the unfolded list, so the container is visible here and toggle folds it.
        toggle();
    }

    public interface Callback {
        void onCategorySelected(String categoryId);
    }
}
