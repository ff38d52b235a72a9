package ru.cytanex.android.templates.views;

import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;

/**
 * Field that offers a choice of payment sources (accounts and cards).
 */
public interface IAccountComboBox extends TemplateView {

    void setData(List<PaymentSource> sources);

    /**
     * The selected source, or null when nothing is selected.
     */
    PaymentSource getSelected();

    /**
     * Selects the source at this index of the data; -1 clears the selection.
     */
    void setSelectedIndex(int index);
}
