/*
 * Adapter that draws combo items for TWComboBox. Position 0 is reserved: the collapsed spinner
 * shows the placeholder there, and the dropdown shows an empty view. The state field, set through
 * notifyDataSetChanged(int), picks the text colour for collapsed rows. Search mode switches
 * layouts and blanks position 0. GetViewCallback replaces dropdown rows entirely, while
 * SetTextCallback replaces only the text of collapsed rows.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.TWStringSpinner;
import ru.cytanex.api.model.TemplateControl;

public class TWComboBoxAdapter extends ComboBoxAdapter {

	/**
	 * Render states chosen by TWComboBox: default colour, error colour, and highlighted while the
	 * dropdown is open.
	 */
	protected static final int STATE_DEFAULT = 0;
	protected static final int STATE_ERROR = -1;
	protected static final int STATE_HIGHLIGHTED = 1;
	
	private int state = STATE_DEFAULT;
	private boolean showItemId = true;
	private boolean searchMode = false;

	/**
	 * Text shown at position 0 in the collapsed spinner; both combo classes pass the field label.
	 */
	private final String placeholder;
	public boolean isSingleLineDropDownView = true;

	public interface GetViewCallback{
		View getView(View convertView, ViewGroup parent, TemplateControl.Item item);
	}

	TWComboBoxAdapter(Context context, String placeholder) {
		super(context);
		this.placeholder = placeholder;
	}

	public void notifyDataSetChanged(int state) {
		this.state = state;
		super.notifyDataSetChanged();
	}

	private GetViewCallback getViewCallback;
	public void setGetViewCallback(GetViewCallback getViewCallback) {
		this.getViewCallback = getViewCallback;
	}

	void setViewColorify(boolean colorify) {
		super.viewColorify = colorify;
	}

	public void showItemId(boolean showItemId) {
		this.showItemId = showItemId;
	}

	void setSelectedPos(int pos) {
		selectedPos = pos;
	}

	int getSelectedPos() {
		return selectedPos;
	}

    @Override
    public int getCount() {
        // One extra row for the placeholder: 3 filtered items give 4, and null or empty data still
        // gives 1.
        return (filteredData == null ? 0 : filteredData.size())+1;
    }

	public long getItemId(int position) {
	    return position;
    }
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The placeholder row appears in the dropdown as a blank view unless search mode is on.
		if (position == 0 && !searchMode) {
			return new View(mInflater.getContext());
		} else {
			return getViewItem(this.getItem(position), convertView, parent, true);
		}
	}

	@Override
	protected View getEmptyView(ViewGroup parent) {
		//return Placeholder
		final View view = mInflater.inflate(R.layout.tw_combo_placeholder, parent, false);
		final TFTextView text = (TFTextView) view.findViewById(R.id.text);
		// The placeholder is bold and coloured by state: error colour, stroke colour when
		// highlighted, otherwise black_70.
		text.setTypeface(ResourcesCompat.getFont(parent.getContext(), R.font.open_sans), Typeface.BOLD);
		text.setText(placeholder);
		text.setGravity(Gravity.CENTER_VERTICAL);
		int color = R.color.black_70;
		if (state == STATE_ERROR) {
			color = R.color.text_field_error;
			text.setTextColor(ContextCompat.getColor(parent.getContext(), color));
		} else if (state == STATE_HIGHLIGHTED) {
			color = R.color.text_field_stroke;
			text.setTextColor(ContextCompat.getColor(parent.getContext(), color));
		} else {
			text.setTextColor(ContextCompat.getColor(parent.getContext(), color));
		}

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (position == 0) {
			// In search mode, position 0 of the dialog list is a blank view.
			if (searchMode) {
				return new View(mInflater.getContext());
			}
			return getEmptyView(parent);
		} else {
			return getViewItem(this.getItem(position), convertView, parent, false);
		}
	}

	protected View getViewItem(TemplateControl.Item item, View convertView, ViewGroup parent, boolean fromDropDown) {

		final TextView createdView;
		// Every row is inflated anew, so convertView is never reused. When a GetViewCallback is
		// set, it builds the dropdown row, and the info-item and id handling below are skipped.
		if (fromDropDown) {
			if (getViewCallback != null) {
				return getViewCallback.getView(convertView, parent, item);
			}
			convertView = mInflater.inflate(R.layout.item_tw_template_combo, parent, false);
			createdView = convertView.findViewById(R.id.text);
			if (!isSingleLineDropDownView) createdView.setSingleLine(false);
		}
		else {
			// Normal mode
            if (searchMode) {
                convertView = mInflater.inflate(R.layout.item_tw_template_combo, parent, false);
            } else {
				convertView = mInflater.inflate(R.layout.item_tw_template_combo_box, parent, false);
			}
            createdView = (TextView) convertView.findViewById(R.id.text);

			// State colours apply only to collapsed rows outside search mode; dropdown rows keep
			// their layout's colour.
			if (!searchMode) {
				int color;
				if (state == STATE_ERROR) {
					color = R.color.text_field_error;
				} else if (state == STATE_HIGHLIGHTED) {
					color = R.color.text_field_stroke;
				} else {
					color = R.color.black_70;
				}
				createdView.setTextColor(ContextCompat.getColor(parent.getContext(), color));
			}
			// With a SetTextCallback, the text it sets is final; the default and info-item
			// rendering below are skipped.
			if (setTextCallback != null) {
				// Customized rendering is overwritten by setting SetTextCallback here.
				setTextCallback.setText(createdView, item);
				return convertView;
			}
		}

		// Default value rendering
		final TextView tv = (TextView) convertView.findViewById(R.id.text);
		// Info items always show their description bold at 16 sp, whatever showItemId says.
		if (item.entry != null && item.entry.get("infoItem") != null) {
			tv.setText(item.description);
			tv.setTextSize(16 );
			tv.setTypeface(ResourcesCompat.getFont(parent.getContext(), R.font.open_sans), Typeface.BOLD);
		} else {
			// The description is shown alone when there is no value or ids are hidden; otherwise
			// the string resource income_kind_prety_value formats value and description together.
			if (item.value == null || !showItemId) {
				tv.setText(item.description);
			} else {
				String text = "";
				text = mInflater.getContext().getResources().getString(R.string.income_kind_prety_value, item.value, item.description);
				tv.setText(text);
			}
		}
		return convertView;
	}

	private TWStringSpinner.SetTextCallback setTextCallback;
	public void setSetTextCallback(TWStringSpinner.SetTextCallback setTextCallback) {
		this.setTextCallback = setTextCallback;
	}
	
	public void setSearchMode() {
		searchMode = true;
	}
}
