/*
 * Lets the user add and remove repeated copies of a template section, up to a limit. Setters
 * supply the builder that describes the section, the view factory, the title and the limit; init,
 * preGenerateBlocks or the add button then create copies. Each copy gets new field objects whose
 * names carry a suffix _0, _1 and so on, and every created view goes into one map keyed by that
 * suffixed name, which lookups, validation and deletion all use. After each add or delete the
 * count changes, the add button is shown or hidden, the items are renumbered and the suffixes are
 * compacted so that a copy's suffix matches its index in root.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateTree;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.TemplateViewFactory;
import ru.cytanex.android.ui.widgets.CustomDialogView;
import ru.cytanex.android.ui.widgets.TWStringSpinner;
import ru.cytanex.api.model.TemplateField;

public class TWDynamicBlock extends TAbstractView {

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.add_item)
    TextView addButton;

    public static final String TYPE = "twDynamicBlock";
    private final TemplateModel.Updater mUpdater;

    /**
     * Allows a single copy until setMaxCopiesCount is called.
     */
    private int maxCopiesCount = 1;
    private TemplateViewFactory viewFactory;
    private TemplateBuilder builder;
    private String title;

    private int currentCopiesCount;
    private OnDeleteCallback onDeleteCallback;
    private TWStringSpinner.SetTextCallback setTextCallback;
    private TWEditText.OnTextChangedCallback onTextChangedCallback;

    /**
     * Keys are the field name, "_" and the copy suffix, e.g. "amount_0". The map is replaced with
     * a rebuilt one after each change in the count.
     */
    private Map<String, TemplateView> mViewsByFieldName = new HashMap<>();

    public TWDynamicBlock(@NonNull Context context, TemplateModel model, TemplateViewBlock templateViewBlock, TemplateField field) {
        super(context, model, templateViewBlock, field);
        LayoutInflater.from(getContext()).inflate(R.layout.tw_dynamic_block_layout, this, true);
        ButterKnife.bind(this);
        mUpdater = new TemplateModel.Updater(this, 0);
        currentCopiesCount = 0;
    }

    /**
     * Runs after every add and delete, when currentCopiesCount already includes that change.
     */
    private void currentCopiesCountAction() {
        mUpdater.update();
        // With max 3, the button disappears at 3 copies and comes back after one is deleted.
        if (currentCopiesCount >= maxCopiesCount) {
            addButton.setVisibility(GONE);
        } else {
            addButton.setVisibility(VISIBLE);
        }

        // Only the first item's flag is set here. It can be deleted only when other copies exist,
        // so a single remaining copy cannot be deleted.
        if (currentCopiesCount != 0) {
            ((DynamicBlockItem) root.getChildAt(0)).setDeletable(currentCopiesCount!=1);

            // Numbers items 1..n by their index in root, so the numbers follow the new order after
            // a delete.
            for (int i = root.getChildCount(); i > 0; i--) {
                ((DynamicBlockItem) root.getChildAt(i - 1)).setNumber(i);
            }

            // renumber the field name suffixes so that the remaining copies are consecutive
            Map<String, TemplateView> updatedPackMap = new HashMap<>();
            // Compacts the suffixes to 0..n-1 and renames the field objects in place. With max 3
            // and copies _0,_1,_2, deleting _1 leaves _0 and turns _2 into _1. The next added copy
            // then gets suffix n without colliding. Suffixes never exceed currentCopiesCount here,
            // so scanning 0..currentCopiesCount finds them all.
            int newCurrentCopiesNumber = 0;
            for (int i = 0; i <= currentCopiesCount; i++) {
                boolean isGoodToIncrementCount = false;
                for (TemplateField templateField : builder.getFields()) {
                    String fieldName = templateField.name + "_" + i;
                    if (mViewsByFieldName.get(fieldName) != null) {
                        mViewsByFieldName.get(fieldName).getField().name = templateField.name + "_" + newCurrentCopiesNumber;
                        updatedPackMap.put(templateField.name + "_" + newCurrentCopiesNumber, mViewsByFieldName.get(fieldName));
                        isGoodToIncrementCount = true;
                    }
                }
                if (isGoodToIncrementCount)
                    newCurrentCopiesNumber++;
            }

            mViewsByFieldName = updatedPackMap;
        }
    }

    @Nullable
    public TemplateView getViewByFieldName(String fieldName) {
        return mViewsByFieldName.get(fieldName);
    }

    private void incCurrentCopiesCount() {
        ++currentCopiesCount;
        currentCopiesCountAction();
    }

    private void decCurrentCopiesCount() {
        --currentCopiesCount;
        currentCopiesCountAction();
    }

    /**
     * The builder's blocks and fields are the template for each copy. Set it and the view factory
     * before calling init, preGenerateBlocks or pressing the add button.
     */
    public void setBlockExample(TemplateBuilder builder) {
        this.builder = builder;
    }

    public void setMaxCopiesCount(int maxCopiesCount) {
        this.maxCopiesCount = maxCopiesCount;
    }

    public void setBlockTitle(String title) {
        this.title = title;
    }

    public void setAddButtonText(String text) {
        addButton.setText(text);
    }

    @OnClick (R.id.add_item)
    public void onAddItem() {
        addNewBlock();
    }

    public void setViewFactory(TemplateViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    @Override
    public void setupInitialValues() {

    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return false;
    }

    @Override
    public void setUserInteractionEnabled(boolean isUserInteractionEnabled) {
    }

    /**
     * Adds the first copy. Call it only after the setters.
     */
    public void init() {
        addNewBlock();
    }

    public int getCurrentCopiesCount() {
        return currentCopiesCount;
    }

    /**
     * Does nothing once the limit is reached. The new suffix equals the current count, which after
     * compaction is one past the highest suffix: copies _0 and _1 give _2.
     */
    private void addNewBlock() {
        if (currentCopiesCount < maxCopiesCount) {
            DynamicBlockItem dynamicBlock = new DynamicBlockItem(this, currentCopiesCount);
            // The title number is 1-based.
            dynamicBlock.setTitle(title, currentCopiesCount + 1);

            // A new tree is built and resolved for each copy, so every copy gets its own block
            // views.
            TemplateTree templateTree = new TemplateTree(builder.getBlocks(), builder.getFields());
            templateTree.resolve();
            for (TemplateTree.Block block : templateTree.getBlocks()) {
                TemplateViewBlock templateViewBlock = viewFactory.createBlock(getContext(), getModel(), block.get());
                for (TemplateTree.Field field : block.getFields()) {

                    // Copies each field with a suffixed name, so views of different copies never
                    // share a field object or a key. The compaction later renames these objects in
                    // place.
                    TemplateField rewriteField = new TemplateField(field.get().type, field.get().required,
                            field.get().name + "_" + currentCopiesCount, field.get().label,
                            field.get().hint, field.get().defaultValue, field.get().htmlAttributes,
                            field.get().control, field.get().block, field.get().readOnly,
                            field.get().validationRules, field.get().maxLength);

                    // example is copied separately because the constructor takes no such argument.
                    rewriteField.example = field.get().example;

                    TemplateView view = viewFactory.createView(getContext(), getModel(), templateViewBlock, rewriteField);
                    // Combo boxes get the text callback and a multi-line dropdown only when a
                    // callback was set. Edit texts get the text-change callback. Other controls
                    // get neither.
                    if (view.getField().control.type.equalsIgnoreCase("tw_combo")) {
                        if (setTextCallback != null) {
                            ((TWComboBox) view).setSetTextCallback(setTextCallback);
                            ((TWComboBox) view).setSingleLineDropdownView(false);
                        }
                    } else if (view.getField().control.type.equalsIgnoreCase(TWEditText.TYPE)) {
                        if (onTextChangedCallback != null)
                            ((TWEditText) view).setOnTextChangedCallback(onTextChangedCallback);
                    }
                    // The view is registered before setupInitialValues runs, so getViewByFieldName
                    // can already find it.
                    mViewsByFieldName.put(rewriteField.name, view);
                    view.setupInitialValues();
                    templateViewBlock.addView(view);
                }
                dynamicBlock.addView(templateViewBlock.getView());
            }

            root.addView(dynamicBlock);
            // The count goes up only after the item is in root, because the renumbering walks
            // root's children.
            incCurrentCopiesCount();
        }
    }

    @Override
    public void onFieldValueChanged(TemplateField field, String value) {

    }

    public void update() {
        mUpdater.update();
    }

    /**
     * Calls addNewBlock numberOfBlocks times. Calls past the limit add nothing, so asking for 5
     * with max 3 gives 3 copies.
     */
    public void preGenerateBlocks(int numberOfBlocks) {
        while (numberOfBlocks != 0) {
            addNewBlock();
            numberOfBlocks--;
        }
    }

    /**
     * position is both the child index in root and the field suffix; the compaction after every
     * change keeps the two equal. Nothing is removed until the user confirms in the dialog.
     */
    public void onDelete(int position) {
        CustomDialogView customDialogView = new CustomDialogView(mModel.getContext());
        customDialogView.setMessage(mModel.getContext().getString(R.string.get_cash_delete_direction_warning));
        CustomDialogView.OnPositiveButtonClickListener listener = view -> {
            root.removeViewAt(position);
            for (TemplateField templateField : builder.getFields()) {
                String fieldName = templateField.name + "_" + position;
                // Values are cleared and the callback receives the string "deleted" only when a
                // callback is set. Without one, the views are only dropped.
                if (onDeleteCallback != null) {
                    mViewsByFieldName.get(fieldName).setValue(null);
                    onDeleteCallback.onDelete(mViewsByFieldName.get(fieldName).getField(), "deleted");
                }
            }

            //занулили данные, нужно удалить мету и вьюшку
            for (TemplateField templateField : builder.getFields()) {
                String fieldName = templateField.name + "_" + position;
                mViewsByFieldName.remove(fieldName);
            }

            // The decrement starts the renumbering and suffix compaction for the remaining copies.
            decCurrentCopiesCount();
        };
        customDialogView.setNegativeButton(getView().getContext().getString(R.string.no), null);
        customDialogView.setPositiveButton(getView().getContext().getString(R.string.yes), listener);
        customDialogView.show();
    }

    /**
     * This is the map's values view, so its order is unspecified, and it no longer follows the
     * block once the next count change replaces the map.
     */
    public Collection<TemplateView> getViews() {
        return mViewsByFieldName.values();
    }

    @Override
    public boolean validate() {
        // Checks every view without stopping at the first failure, so each invalid field runs its
        // own validation.
        boolean isValid = true;
        for (TemplateView templateView : mViewsByFieldName.values()) {
            if (!templateView.validate()) {
                isValid = false;
            }
        }
        return isValid;
    }

    public void setSetTextCallback(TWStringSpinner.SetTextCallback setTextCallback) {
        this.setTextCallback = setTextCallback;
    }

    public void setOnTextChangedCallback(TWEditText.OnTextChangedCallback onTextChangedCallback) {
        this.onTextChangedCallback = onTextChangedCallback;
    }

    public interface OnDeleteCallback {
        void onDelete(TemplateField field, String position);
    }

    public void setOnDeleteCallback(OnDeleteCallback onDeleteCallback) {
        this.onDeleteCallback = onDeleteCallback;
    }

}
