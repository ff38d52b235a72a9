/*
 * Template combo-box field that lists the field control's items in a spinner or a searchable
 * dialog fragment, preselects one from the field's default value, and switches the spinner
 * background and adapter state between default, highlighted and error looks. Opening the plain
 * spinner sets isSelecting; the next window-focus gain resets the highlight unless an error is
 * shown. Application lifecycle callbacks are registered while the view is attached and mark pauses
 * or stops during selection, so that focus return does not reset the look. The view's context must
 * be an Activity, because attach, detach and the search dialog cast it.
 */
package ru.cytanex.android.templates.views;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.fragments.SearchDialogFragment;
import ru.cytanex.android.ui.widgets.TWStringSpinner;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TWComboBox extends TComboBox {

	public static final String TYPE = "tw_combo";
	/**
	 * Passed to each adapter to choose whether a row shows the item value together with its
	 * description or the description alone.
	 */
	private boolean showItemId = true;
	/**
	 * Default and error backgrounds; setDefaultStateIcon replaces both, and the new ones take
	 * effect on the next state change.
	 */
	private int defaultCustomBackgroundRes = R.drawable.tw_spinner_disabled_bg;
	private int errorCustomBackgroundRes = R.drawable.tw_spinner_error_bg;
	/**
	 * True from opening the default spinner until a window-focus gain resets the look.
	 */
	private boolean isSelecting = false;
	/**
	 * Set by showError and cleared by clearError; onWindowFocusChanged reads it to decide whether
	 * to restore the default or the error look.
	 */
	public boolean isError = false;
	private OnSpinnerOpenCallback onSpinnerOpenCallback;
	private int searchDialogLayout = R.layout.tw_search_dialog;

	/**
	 * Set when the activity pauses or stops while a selection is open, so the focus gain on return
	 * does not count as the dropdown closing; cleared on the next focus gain.
	 */
	private boolean isSystemFocusLoss = false;

	protected boolean isSingleLineDropDownView = true;

	/**
	 * Only the pause and stop events matter here; the other callbacks are empty.
	 */
	private final Application.ActivityLifecycleCallbacks activitiesCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			
		}

		@Override
		public void onActivityStarted(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {
			if (isSelecting) {
				isSystemFocusLoss = true;
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (isSelecting) {
				isSystemFocusLoss = true;
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};

	/**
	 * Keeps this flag, which is copied into each search-dialog adapter, in step with the spinner's
	 * current adapter; the cast relies on createAdapter returning a TWComboBoxAdapter.
	 */
	public void setSingleLineDropdownView(boolean isSingleLineDropDownView) {
		this.isSingleLineDropDownView = isSingleLineDropDownView;
		((TWComboBoxAdapter)mAdapter).isSingleLineDropDownView = isSingleLineDropDownView;
	}

	public interface OnSpinnerOpenCallback {
	    void onOpen();
    }

	/**
	 * The activity lifecycle callbacks are registered in onAttachedToWindow and unregistered in
	 * onDetachedFromWindow.
	 */
	public TWComboBox(Context context, TemplateModel model,
			TemplateViewBlock block, TemplateField field) {
		super(context, model, block, field);
		mUpdater = new TemplateModel.Updater(this, 0);
	}

	@Override
	public String getPrettyValue() {
		// Shows the selected item's readable description rather than its value.
		return getSelected().description;
	}

    @Override
    protected void onAttachedToWindow() {
        // Registers on the Application so pauses and stops of the activity reach isSystemFocusLoss
        // while the view is attached.
        super.onAttachedToWindow();
        ((Activity)getContext()).getApplication().registerActivityLifecycleCallbacks(activitiesCallbacks);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((Activity)getContext()).getApplication().unregisterActivityLifecycleCallbacks(activitiesCallbacks);
    }

    /**
	 * Searches in items for unique key in value fields
	 * @param key unique string
	 */
	public void setValueByUniqueSubString(String key) {
        // Reloads the items from the control on every call; if there are none, the selection is
        // left unchanged.
        items = mField.control.items;
		if (items == null) {
			return;
		}
		final int size = items.size();
		for(int i = 0; i < size; i++) {
			final TemplateControl.Item item = items.get(i);
			// Substring test on the value: the first item in order wins. For key "12" and values
			// "A123", "B12", index 0 is selected. If no item matches, the selection stays as it
			// was.
			if (item.value.contains(key)) {
				setSelectedIndex(i);
				return;
			}
		}
	}
	
	@Override
	public void setupInitialValues()
	{
		mLabel.setText(mField.label);
		
		items = mField.control.items;
		mAdapter.setData(items);
		mSpinner.setAdapter(mAdapter);

		if (items != null) {
			final int size = items.size();
			for(int i =0; i < size; i++) {
				final TemplateControl.Item item = items.get(i);

				// TextUtils.equals treats two nulls as equal, so a null default selects the first
				// item whose value is null.
				if (TextUtils.equals(mField.defaultValue, item.value)) {
					setSelectedIndex(i);
					break;
				} 
				else 
				if (allowItemsDescComparing) {
					if (item.description != null && mField.defaultValue != null && item.description.contains(mField.defaultValue)) {
						setSelectedIndex(i);
						break;
					}
				} 
			}
		} 
	
		mSpinner.setTag(mField.label);
	}

	public void setSearchDialogLayout(int layoutId) {
		searchDialogLayout = layoutId;
	}

	public void showItemId(boolean show) {
		showItemId = show;
		((TWComboBoxAdapter) mAdapter).showItemId(showItemId);
	}

	public void setSearchMode() {
        searchMode = true;
    }

	/**
	 * Shows the picker popup if it is available.
	 * Otherwise it shows default spinner popup.
	 */
	@Override
	protected void performSpinnerClick() {
		// If the picker popup handled the click, the spinner is not opened.
		if (showPickerPopup()) {
			return;
		} else {
			//Show default spinner
            mSpinner.setDropDownVerticalOffset(mSpinner.getHeight());
            mSpinner.setDropDownWidth(mSpinner.getMeasuredWidth());
			// Set before the popup opens so that the focus gain after it closes resets the
			// highlight.
			isSelecting = true;
			mSpinner.performClick();
			if (onSpinnerOpenCallback != null) {
			    onSpinnerOpenCallback.onOpen();
            }
			// Highlighted look while open; onWindowFocusChanged or clearError puts the default
			// back.
			mSpinner.setBackgroundResource(R.drawable.tw_spinner_selected_bg);
			((TWComboBoxAdapter) mAdapter).notifyDataSetChanged(TWComboBoxAdapter.STATE_HIGHLIGHTED);
		}
	}

	@Override
	public void showAlertSearchDialog() {
		Context context = getContext();
		// The dialog gets its own adapter, so filtering there leaves the spinner's adapter
		// untouched; the flags, the filter callback and the current selection are copied over.
		ComboBoxAdapter adapter = createAdapter();
		((TWComboBoxAdapter)adapter).isSingleLineDropDownView = this.isSingleLineDropDownView;
		((TWComboBoxAdapter)adapter).setSearchMode();
		((TWComboBoxAdapter)adapter).showItemId(showItemId);
		((TWComboBoxAdapter)adapter).afterFilterCallback = mAdapter.afterFilterCallback;
		((TWComboBoxAdapter)adapter).selectionText= mAdapter.selectionText;
		((TWComboBoxAdapter)adapter).selectionValue = mAdapter.selectionValue;
		adapter.setSelectedPos(mAdapter.getSelectedPos());
		adapter.setData(items.subList(0, items.size()));

		View view = LayoutInflater.from(context).inflate(searchDialogLayout, null);

		final SearchDialogFragment fragment = new SearchDialogFragment();
		fragment.setView(view);
		fragment.setTitle(mField.label);

		ListView list = (ListView) view.findViewById(R.id.tw_search_list_view);
		list.setAdapter(adapter);
		// Info items (entries with "infoItem") are selected but keep the dialog open; a null item
		// clears the value; any other item stores its value and closes the dialog.
		list.setOnItemClickListener((adapterView, view1, i, l) -> {
			final TemplateControl.Item item = adapter.getItem(i);
			performItemSelection(i);
			if (item != null && item.entry != null
					&& item.entry.get("infoItem") != null) {
				// info items keep the dialog open
				return;
			} else if (item == null) {
				setValue(null);
				fragment.dismiss();
			} else {
				setValue(item.value);
				fragment.dismiss();
			}

		});

		final ComboBoxAdapter finalAdapter = adapter;

		((EditText) view.findViewById(R.id.search_input)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change passes the whole current query text to the dialog adapter's filter.
				finalAdapter.filter.filterDelayed(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		((ImageView) view.findViewById(R.id.close_icon)).setOnClickListener(v -> fragment.dismiss());
		adapter.setViewColorify(true);
		FragmentTransaction ft = ((Activity) context).getFragmentManager().beginTransaction();
		mSpinner.requestFocus();
		fragment.show(ft, null);
		// Scrolls the dialog list to the position that was selected when it opened.
		list.setSelection(adapter.getSelectedPos());
	}

	/**
	 * Stored on the spinner's adapter and copied into the dialog adapter when it opens, so it must
	 * be set before the dialog is shown.
	 */
	public void setAfterFilterCallback(ComboBoxAdapter.AfterFilterCallback afterFilterCallback) {
		mAdapter.afterFilterCallback = afterFilterCallback;
	}

	@Override
	public void showError(String text) {
		super.showError(text);
		// isError is set here because onWindowFocusChanged reads it to keep the error look after
		// the dropdown closes.
		isError = true;
		mSpinner.setBackgroundResource(errorCustomBackgroundRes);
		((TWComboBoxAdapter) mAdapter).notifyDataSetChanged(TWComboBoxAdapter.STATE_ERROR);
	}

	public void setLabelVisible(boolean isLabelVisible) {
		if (isLabelVisible) {
			mLabel.setVisibility(VISIBLE);
		} else {
			mLabel.setVisibility(GONE);
		}
	}

	@Override
	public void clearError() {
		super.clearError();
		isError = false;
		mSpinner.setBackgroundResource(defaultCustomBackgroundRes);
		((TWComboBoxAdapter) mAdapter).notifyDataSetChanged(TWComboBoxAdapter.STATE_DEFAULT);
	}

	@Override
	public boolean validate()
	{
		// Fails only for a required field with nothing selected; the error text comes from
		// R.string.error_empty and is shown through onErrorFocus.
		if(mField.required && mSpinner.getSelectedItem() == null)
		{
			String err = getContext().getString(R.string.error_empty);
			onErrorFocus(err);
			return false;
		}
		return true;
	}

    @Override
    protected ComboBoxAdapter createAdapter() {
	    return new TWComboBoxAdapter(getContext(), getField().label);
    }

    @Override
	protected int getLayout() {
		return R.layout.tw_template_combo_account;
	}

	public void setDefaultStateIcon(int defaultCustomBackgroundRes, int errorCustomBackgroundRes) {
		this.defaultCustomBackgroundRes = defaultCustomBackgroundRes;
		this.errorCustomBackgroundRes = errorCustomBackgroundRes;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
        // Focus returned after the dropdown closed, with no background trip in between and no
        // error: clears isSelecting and restores the default background and text colour.
        if (hasWindowFocus && isSelecting && !(isSystemFocusLoss) && !(isError)) {
            isSelecting = false;
            if (mSpinner != null) {
                mSpinner.setBackgroundResource(defaultCustomBackgroundRes);
            }
            if (mAdapter == null) {
                return;
            }
            if (isError) {
				return;
			}
            ((TWComboBoxAdapter) mAdapter).notifyDataSetChanged(TWComboBoxAdapter.STATE_DEFAULT);
        } else if (hasWindowFocus && !(isSystemFocusLoss) && isError){
            mSpinner.setBackgroundResource(errorCustomBackgroundRes);
            ((TWComboBoxAdapter) mAdapter).notifyDataSetChanged(TWComboBoxAdapter.STATE_ERROR);
        }
        // Cleared on every focus gain, so a background trip holds back only one reset. Example:
        // the dropdown is open and the app is paused, so the flag is set; on return the reset is
        // skipped and the flag is cleared; a later focus gain can reset.
        if (hasWindowFocus) {
            if (isSystemFocusLoss) isSystemFocusLoss = false;
        }
	}

	/**
	 * Applies only to the spinner's adapter; showAlertSearchDialog builds a new adapter and does
	 * not copy this callback or the GetViewCallback.
	 */
	public void setSetTextCallback(TWStringSpinner.SetTextCallback setTextCallback) {
		((TWComboBoxAdapter)mAdapter).setSetTextCallback(setTextCallback);
	}

	public void setGetViewCallback(TWComboBoxAdapter.GetViewCallback getViewCallback) {
		((TWComboBoxAdapter) mAdapter).setGetViewCallback(getViewCallback);
	}

	public void setOnSpinnerOpenCallback(OnSpinnerOpenCallback onSpinnerOpenCallback) {
		this.onSpinnerOpenCallback = onSpinnerOpenCallback;
	}
}
