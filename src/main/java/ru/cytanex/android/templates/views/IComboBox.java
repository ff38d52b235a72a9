package ru.cytanex.android.templates.views;

import java.util.List;

import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.api.model.TemplateControl;

/**
 * Field that offers a choice of template control items.
 */
public interface IComboBox extends TemplateView {

    void setData(List<TemplateControl.Item> items);

    TemplateControl.Item getSelected();

    void setSelectedIndex(int index);
}
