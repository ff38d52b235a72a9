/*
 * Lets the user pick one value of type T from a list shown in a popup under the value text. The
 * widget also shows a title, hint, error, sub-text, icon and loading indicator around that value.
 * setItems stores a read-only view of the list, fixes the selection and passes the list to the
 * adapter. Tapping the value opens or closes the popup, and tapping a row goes through
 * setCurrentValue(int) into setCurrentValueInternal. That method is the only writer of selected:
 * it keeps the selection inside the current items, redraws the value text, notifies the listeners
 * and can clear the error. The adapter supplies both the popup rows and the title of the selected
 * value.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ru.cytanex.android.App;
import ru.cytanex.android.R;

/**
 * Виджет для ввода значения из предопределённого списка.
 */
public class PmSpinner<T> extends RelativeLayout implements PmWidget<T> {
    /**
     * Index that means "nothing selected"; setCurrentValue(int) accepts it and
     * getSelectedItemIndex returns it.
     */
    public static final int NO_POSITION = -1;

    @BindView(R.id.text_title) protected TextView textTitle;
    @BindView(R.id.text_hint) TextView textHint;
    @BindView(R.id.text_value) protected TextView textValue;
    @BindView(R.id.text_sub) public TextView textSub;
    @BindView(R.id.text_error) TextView textError;
    @BindView(R.id.image_icon) ImageView imageIcon;
    @BindView(R.id.loading_indicator) View loading;
    /**
     * Stored separately from the indicator view's visibility and returned by isLoading.
     */
    protected boolean loadingState = false;

    /**
     * Never null: setItems replaces null with an empty list, and otherwise stores a read-only view
     * of the caller's list.
     */
    protected List<T> items = Collections.emptyList();
    /**
     * Either null or equal to an element of items, because only setCurrentValueInternal writes it
     * and it checks membership first.
     */
    protected T selected;
    private final ListPopupWindow popup;

    /**
     * When true, each pass through setCurrentValueInternal ends with setError(null).
     */
    private boolean clearErrorOnChange = true;

    private final List<ValueChangeListener<T>> valueChangeListeners = new ArrayList<>();

    /**
     * When true, setItems selects the only item of a one-element list.
     */
    private boolean autoSelect = true;

    /**
     * Backs the popup list and also provides the text shown for the selected value in
     * updateValueText.
     */
    protected IAdapter<T> adapter;

    /**
     * Field initializers run after the RelativeLayout constructor but before the rest of the
     * constructor body, so the styled attribute read below can still replace this default.
     */
    protected String textNotSelected = getResources().getString(R.string.spinner_not_selected);
    /**
     * Shown instead of the not-selected text when items is empty.
     */
    protected String textEmptyList = getResources().getString(R.string.spinner_empty_list);

    public PmSpinner(Context context) {
        this(context, null);
    }

    public PmSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated before ButterKnife.bind, because binding looks up these
        // child views by id.
        LayoutInflater.from(context).inflate(R.layout.widget_spinner, this, true);
        ButterKnife.bind(this);

        popup = new ListPopupWindow(context);
        popup.setAnchorView(textValue);
        popup.setModal(true);
        // The popup's adapter holds the same list as items, so a row position is also the index
        // into items.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setCurrentValue(position);
            hidePickerPopup();
        });
        popup.setAdapter(adapter = new Adapter<T>(context));
        // Runs however the popup closes: it resets the icon's selected state and removes the
        // focusability that showPickerPopup turned on.
        popup.setOnDismissListener(() -> {
            imageIcon.setSelected(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            clearFocus();
        });
        // The value text toggles the popup, so a second tap closes it.
        textValue.setOnClickListener(view -> {
          if (popup.isShowing()) {
            hidePickerPopup();
          }
          else {
            showPickerPopup();
          }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PmSpinner);
        try {
            // Loops only over attributes actually set in XML, so the rest keep their defaults.
            final int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                // attribute indices within R.styleable.PmSpinner
                switch (attr) {
                    case 0:
                        setClearErrorOnChange(a.getBoolean(attr, true));
                        break;
                    case 1:
                        setHint(a.getString(attr));
                        break;
                    case 2:
                        setIcon(a.getDrawable(attr));
                        break;
                    case 3:
                        setIconEnabled(a.getBoolean(attr, true));
                        break;
                    case 4:
                        // Assigned directly without a redraw; it appears on the next
                        // updateValueText, for example from onAttachedToWindow.
                        textNotSelected = a.getString(attr);
                        break;
                    case 5:
                        setTitle(a.getText(attr));
                        break;
                    case 6:
                        ColorStateList stateList = a.getColorStateList(attr);
                        textTitle.setTextColor(stateList);
                        break;
                    case 7:
                        // The default 7 sets bits 1, 2 and 4, so the hint, error and sub text all
                        // start visible.
                        setVisibilityFlags(a.getInt(attr, 7));
                        break;
                }
            }
        }
        finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            a.recycle();
        }
    }

    private boolean selectRandomItem(View view) {
        final int length = items.size();
        final int nextInt = new Random().nextInt(length);
        setCurrentValue(nextInt);
        return true;
    }

    /**
     * Настроить собственный адаптер для вывода элементов.
     */
    public void setAdapter(IAdapter<T> adapter) {
        // Items already set are not passed to the new adapter; it receives them only on the next
        // setItems, so set the adapter before the items.
        this.popup.setAdapter(this.adapter = adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With a non-null selection this returns at once, because the value equals selected. With
        // a null selection it draws the placeholder text, notifies listeners with null and clears
        // the error if that is enabled.
        setCurrentValue(selected);
    }

    @Override
    public void setTitle(CharSequence title) {
        textTitle.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    @Override
    public void setHint(CharSequence hint) {
        textHint.setText(hint);
    }

    public void setHint(int resId) {
        setHint(getContext().getString(resId));
    }

    @Override
    public void setError(CharSequence error) {
        // A null error clears the error state.
        boolean hasError = (error != null);
        // Marks the value and sub text as selected so their state-based drawables and colors can
        // show the error.
        textValue.setSelected(hasError);
        textSub.setSelected(hasError);
        textError.setText(hasError ? error : "");
        textError.setVisibility(hasError ? VISIBLE : GONE);
        // The hint and the error take turns, so only one of them is shown at a time.
        textHint.setVisibility(hasError ? GONE : VISIBLE);
    }

    public void setError(int resId) {
        // Resource id 0 clears the error, the same as passing null.
        setError(resId == 0 ? null : getContext().getString(resId));
    }

    @Override
    public void setIcon(Drawable image) {
        imageIcon.setImageDrawable(image);
    }

    public void setIcon(int resourceId) {
        setIcon(ContextCompat.getDrawable(getContext(), resourceId));
    }

    @Override
    public void setSubText(CharSequence text) {
        // Forces the sub text visible even if setVisibilityFlags hid it.
        textSub.setVisibility(VISIBLE);
        textSub.setText(text);
    }

    public TextView getTextSub() {
        return textSub;
    }

    public void setSubText(int resId) {
        setSubText(getContext().getString(resId));
    }

    /**
     * Разрешить автоматически выбирать единственное значение из предложенных вариантов.
     */
    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    @Override
    public void addValueChangedListener(ValueChangeListener<T> listener) {
        // Duplicates, as judged by equals, are ignored, so a listener is notified at most once per
        // change.
        if (valueChangeListeners.indexOf(listener) == -1)
            valueChangeListeners.add(listener);
    }

    @Override
    public void removeValueChangedListener(ValueChangeListener<T> listener) {
        if (valueChangeListeners.indexOf(listener) != -1)
            valueChangeListeners.remove(listener);
    }

    public void setIconEnabled(boolean enabled) {
        // The current state is read from the icon view's visibility, and nothing changes unless
        // that state actually flips.
        boolean iconEnabled = imageIcon.getVisibility() == VISIBLE;
        if (iconEnabled != enabled) {
            Resources res = getContext().getResources();

            imageIcon.setVisibility(enabled ? VISIBLE : GONE);

            // The title, error and hint get the same left margin so they line up next to a visible
            // icon; the margin drops to 0 when the icon is hidden.
            LayoutParams lp = (LayoutParams)textTitle.getLayoutParams();
            lp.leftMargin = enabled ? res.getDimensionPixelSize(R.dimen.edit_field_icon_margin) : 0;
            textTitle.setLayoutParams(lp);

            lp = (LayoutParams)textError.getLayoutParams();
            lp.leftMargin = enabled ? res.getDimensionPixelSize(R.dimen.edit_field_icon_margin) : 0;
            textError.setLayoutParams(lp);

            lp = (LayoutParams)textHint.getLayoutParams();
            lp.leftMargin = enabled ? res.getDimensionPixelSize(R.dimen.edit_field_icon_margin) : 0;
            textHint.setLayoutParams(lp);
        }
    }

    public void setClearErrorOnChange(boolean clearErrorOnChange) {
        this.clearErrorOnChange = clearErrorOnChange;
    }

    public void setItems(List<T> argItems) {
        // Later changes to the caller's list show through this view, but the widget itself cannot
        // modify it.
        items = (argItems == null) ? Collections.emptyList() :
                Collections.unmodifiableList(argItems);

        // Four outcomes: an empty list clears the selection; a selection missing from the new list
        // is cleared; a one-item list is auto-selected; otherwise the selection is kept and
        // re-announced.
        if (!items.isEmpty()) {
            // Example: items [A, B] with B selected, then setItems([A, C]) finds no B, so the
            // selection becomes null and listeners receive null.
            if ((selected != null) && (items.indexOf(selected) == -1))
                setCurrentValueInternal(null);
            else {
                // If that single item is already selected, setCurrentValueInternal returns early
                // and listeners are not notified.
                if (autoSelect && (items.size() == 1))
                    setCurrentValueInternal(items.get(0));
                else {
                    // The selection is kept, but the text is redrawn and listeners are notified
                    // again with the unchanged value.
                    updateValueText();
                    notifyValueChanged(selected);
                }
            }
        }
        else
            setCurrentValueInternal(null);

        // The adapter gets the new list only after the selection is settled and listeners have
        // run.
        if (adapter != null)
            adapter.setDataset(items);
    }

    @Override
    public void setCurrentValue(T value) {
        setCurrentValueInternal(value);
    }

    public void setCurrentValue(int position) {
        if(position == NO_POSITION){
            setCurrentValueInternal(null);
        } else {
            // A position outside 0..items.size()-1 other than NO_POSITION makes List.get throw
            // IndexOutOfBoundsException.
            setCurrentValueInternal(items.get(position));
        }
    }

    @Override
    public T getCurrentValue() {
        return selected;
    }

    public List<T> getItems(){
        return this.items;
    }

    public int getSelectedItemIndex() {
        // indexOf uses equals and returns the first matching element.
        return (selected == null) ? NO_POSITION : items.indexOf(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The value text handles taps, so disabling it also stops the popup from opening.
        textValue.setEnabled(enabled);
    }

    @Override
    public void setVisibilityFlags(int flags) {
        // Bit 1 controls the error, bit 2 the hint and bit 4 the sub text; for example, 6 shows
        // the hint and sub text and hides the error.
        textHint.setVisibility((flags & 2) > 0 ? VISIBLE : GONE);
        textError.setVisibility((flags & 1) > 0 ? VISIBLE : GONE);
        textSub.setVisibility((flags & 4) > 0 ? VISIBLE : GONE);
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    protected void setCurrentValueInternal(T value) {
        // Selecting the same non-null value does nothing: no redraw, no notification and the error
        // is kept. Null always goes through, so clearing twice notifies twice.
        if (value == selected && value != null)
            return;

        // A value not found in items by equals is treated as null. selected keeps the caller's
        // object, not the matching list element.
        if (value != null && items.indexOf(value) != -1) {
            selected = value;
            updateValueText();
            notifyValueChanged(value);
        }
        else {
            selected = null;
            updateValueText();
            notifyValueChanged(null);
        }

        // This runs after the listeners, so an error that a listener sets inside onValueChanged is
        // cleared straight away when clearErrorOnChange is true.
        if (clearErrorOnChange)
            setError(null);
    }

    private void updateValueText() {
        // The adapter's title wins over toString; with no selection, the placeholder depends on
        // whether items is empty.
        if (selected != null && adapter != null) {
            textValue.setText(adapter.getItemTitle(selected));
        } else {
            textValue.setText(selected != null ?
                    selected.toString() : (items.isEmpty() ? textEmptyList : textNotSelected));
        }

        // The placeholder is drawn in grey and a real value in black87.
        textValue.setTextColor(selected == null ? getResources().getColor(R.color.grey) :
                getResources().getColor(R.color.black87));
    }

    private void notifyValueChanged(T newValue) {
        // Iterates the live list in registration order, so adding or removing listeners from
        // inside onValueChanged can make the ArrayList iterator throw
        // ConcurrentModificationException.
        for (ValueChangeListener<T> listener : valueChangeListeners)
            listener.onValueChanged(newValue);
    }

    public void showPickerPopup() {
        // With no items the popup never opens, and focus and the icon state stay unchanged.
        if (items.isEmpty())
            return;
        InputMethodManager imm = App.getBaseComponent().getInputMethodManager();
        // Hides the soft keyboard for this window so it does not cover the popup.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);

        // Matches the popup's width to the value text, measured at the moment it is shown.
        popup.setWidth(textValue.getWidth());
        popup.show();

        imageIcon.setSelected(true);

        // Takes focus so that any other focused view loses it; the popup's dismiss listener undoes
        // this.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    private void hidePickerPopup() {
        popup.dismiss();
    }

    public void setLoading(boolean loading) {
        loadingState = loading;
        // Only shows or hides the indicator; selection and taps are not blocked.
        this.loading.setVisibility(loading ? VISIBLE : GONE);
    }

    public boolean isLoading() {
        return loadingState;
    }

    /**
     * Default IAdapter: one row per item, titled with toString.
     */
    public static class Adapter<T> extends BaseAdapter implements IAdapter<T> {
        private final LayoutInflater inflater;
        private List<T> dataset = Collections.emptyList();

        public Adapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void setDataset(List<T> items) {
            // Keeps a reference to the given list; setItems passes its read-only view.
            dataset = (items == null) ? Collections.emptyList() : items;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getItemTitle(T item) {
            // The item must be non-null, because its toString is called.
            return item.toString();
        }

        @Override
        public int getCount() {
            return dataset.size();
        }

        @Override
        public T getItem(int position) {
            return dataset.get(position);
        }

        @Override
        public long getItemId(int position) {
            return dataset.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Inflates a row only when there is no recycled view; recycled rows reuse the Holder
            // stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_widget_spinner, parent, false);
                holder = new Holder();
                // The root of item_widget_spinner must itself be a TextView, because of this cast.
                holder.text = (TextView)convertView;
                holder.text.setMaxLines(2);
                convertView.setTag(holder);
            }
            else
                holder = (Holder)convertView.getTag();

            T item = dataset.get(position);
            holder.text.setText(getItemTitle(item));

            return convertView;
        }

        protected static class Holder {
            TextView text;
        }
    }

    /**
     * A custom adapter must supply both the popup rows and the title text used for the selected
     * value.
     */
    public interface IAdapter<T> extends ListAdapter {

        /**
         * Called by PmSpinner.setItems after the selection has been updated.
         */
        void setDataset(List<T> items);

        CharSequence getItemTitle(T item);
    }
}
