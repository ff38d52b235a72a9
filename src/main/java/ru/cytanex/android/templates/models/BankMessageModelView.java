/*
 * Precomputes display strings for a bank message: the formatted creation date, the subject,
 * whether attachments exist, and a plain-text body derived from its HTML content. hashCode uses
 * only the message id.
 */
package ru.cytanex.android.templates.models;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Html;

import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.api.model.BankMessage;

/**
 * Виью-обёртка для сообщений
 */
public class BankMessageModelView extends ModelView<BankMessage> {
    public final String date;
    public final String title;
    public final Boolean hasExtra;
    public final String message;

    public BankMessageModelView(BankMessage model) {
        super(model);
        date = FormatUtils.newFormatMessageDate(model.createDate);
        title = model.subject;
        // A null attachment list and an empty one both give false.
        hasExtra = (model.attachments != null && !model.attachments.isEmpty());

        // Img tags are stripped before parsing, and the image getter returns one shared empty
        // drawable, so images render as nothing. For example, "<p>Hi<img src=x></p>" becomes "Hi".
        // A null body becomes an empty string.
        message = model.content != null ? Html.fromHtml(model.content.replaceAll("<img[^>]*>(</img>)?", ""), new StubImageGetter(), null).toString().trim() : "";
    }

    @Override
    public int hashCode() {
        // The hash depends only on the message id, so wrappers of messages with the same id hash
        // alike.
        return getModel().id.hashCode();
    }

    private static class StubImageGetter implements Html.ImageGetter {
        /**
         * A single static empty drawable is shared by every message instead of being created per
         * image.
         */
        private static final ShapeDrawable EMPTY_DRAWABLE = new ShapeDrawable();

        @Override
        public Drawable getDrawable(String source) {
            return EMPTY_DRAWABLE;
        }
    }
}
