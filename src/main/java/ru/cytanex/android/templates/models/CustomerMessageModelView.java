/*
 * Turns a CustomerMessage into fields ready for display: a formatted date, a plain-text body with
 * the HTML stripped, an attachment flag, and an editable flag that is set only when the state is
 * exactly "EDITABLE".
 */
package ru.cytanex.android.templates.models;

import android.text.Html;

import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.api.model.CustomerMessage;

public class CustomerMessageModelView extends ModelView<CustomerMessage> {

    public final String messageId;
    public final String date;
    public final Boolean hasExtra;
    public final String title;
    public final String message;

    public final String state;
    public final boolean isEditable;
    private static final String MESSAGE_STATE_EDITABLE = "EDITABLE";

    public CustomerMessageModelView(CustomerMessage model) {
        super(model);
        this.isEditable = MESSAGE_STATE_EDITABLE.equals(model.state);
        this.date = FormatUtils.newFormatMessageDate(model.createDate);
        this.messageId = model.id;
        this.state = model.state;
        this.title = model.subject;
        this.hasExtra = model.attachments != null && !model.attachments.isEmpty();
        this.message = model.content != null ? Html.fromHtml(model.content).toString() : null;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the message id, so views of the same message hash alike; the id
        // must be non-null.
        return getModel().id.hashCode();
    }
}
