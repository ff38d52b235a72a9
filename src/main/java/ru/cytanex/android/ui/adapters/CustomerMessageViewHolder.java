/*
 * Fills one mail row for a customer message and decides whether the row can be swiped. Editable
 * messages get a prefix from a string resource ahead of the body, with its start coloured red, and
 * expose the swipable layout through getSwipableView. Other messages show the plain body and
 * return null from it. bind sets the editable flag that getSwipableView reads, so a row's swipe
 * behaviour follows its latest bind.
 */
package ru.cytanex.android.ui.adapters;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.CustomerMessageModelView;
import ru.cytanex.android.ui.utils.SuperGestureDetector;
import ru.cytanex.android.ui.widgets.TFTextView;

class CustomerMessageViewHolder extends SuperGestureDetector.SwipableViewHolder {

    private final LinearLayout swipable;
    private final TFTextView textDate;
    private final TFTextView textTitle;
    private final TFTextView textMessage;
    private final ImageView imageLink;
    /**
     * Package-visible so code outside this holder can reach the delete area behind the swipable
     * layout.
     */
    final LinearLayout delete;
    private boolean isEditable;


    CustomerMessageViewHolder(View itemView) {
        super(itemView);
        swipable = (LinearLayout) itemView.findViewById(R.id.swipable);
        textDate = (TFTextView) itemView.findViewById(R.id.text_date);
        textTitle = (TFTextView) itemView.findViewById(R.id.text_title);
        textMessage = (TFTextView) itemView.findViewById(R.id.text_message);
        imageLink = (ImageView) itemView.findViewById(R.id.link_extra);
        delete = (LinearLayout) itemView.findViewById(R.id.delete);
    }

    void bind(CustomerMessageModelView item, int redColor) {
        textDate.setText(item.date);
        textTitle.setText(item.title);
        imageLink.setVisibility(item.hasExtra ? View.VISIBLE : View.GONE);
        if (item.isEditable) {
            isEditable = true;
            SpannableString span = SpannableString.valueOf(itemView.getContext().getString(R.string.editable_message) + " " + item.message);
            // Colours exactly the first nine characters of the combined string, whatever the
            // length of the resource text. If the prefix, the space and the message together are
            // shorter than nine characters, setSpan throws.
            span.setSpan(new ForegroundColorSpan(redColor), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textMessage.setText(span);
        } else {
            isEditable = false;
            textMessage.setText(item.message);
        }
    }

    @Override
    public View getSwipableView() {
        // The swipable layout for editable messages, null for all others.
        return isEditable ? swipable : null;
    }
}
