/*
 * Fills one mail row from a bank message model. It sets the date, title and body text, shows the
 * link icon only when there is extra content, and sets both the title and the date to bold for
 * unread messages.
 */
package ru.cytanex.android.ui.adapters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankMessageModelView;
import ru.cytanex.api.model.BankMessage;

/**
 * Mail row for a bank message; the model behind the item must be a BankMessage, or reading it below
 * throws.
 */
class BankMessageViewHolder extends RecyclerView.ViewHolder {

    private final TextView textDate;
    private final TextView textTitle;
    private final TextView textMessage;
    private final ImageView imageLink;

    BankMessageViewHolder(View itemView) {
        super(itemView);
        textDate = (TextView) itemView.findViewById(R.id.text_date);
        textTitle = (TextView) itemView.findViewById(R.id.text_title);
        textMessage = (TextView) itemView.findViewById(R.id.text_message);
        imageLink = (ImageView) itemView.findViewById(R.id.link_extra);
    }

    void bind(BankMessageModelView item) {
        textDate.setText(item.date);
        textTitle.setText(item.title);
        textMessage.setText(item.message);
        // GONE rather than INVISIBLE, so a row without extra content does not keep space for the
        // icon.
        imageLink.setVisibility(item.hasExtra ? View.VISIBLE : View.GONE);
        // Both branches set the typeface, so a recycled row that was bold for an unread message
        // turns normal again when it is bound to a read one.
        if (item.getModel().unread) {
            textTitle.setTypeface(null, Typeface.BOLD);
            textDate.setTypeface(null, Typeface.BOLD);
        } else {
            textTitle.setTypeface(null, Typeface.NORMAL);
            textDate.setTypeface(null, Typeface.NORMAL);
        }
    }
}
