package ru.cytanex.android.templates;

/**
 * Fills a freshly created field view with data the template itself does not carry (e.g. the
 * payer's accounts). Called by the model before the view's initial values are set.
 */
public interface DataBinder {

    void bind(TemplateModel model, TemplateView view);
}
