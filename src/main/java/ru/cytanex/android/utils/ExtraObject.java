/*
 * Serializable value and description pair, converted to and from TemplateControl.Item one at a
 * time or as a list.
 */
package ru.cytanex.android.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.TemplateControl;

public class ExtraObject implements Serializable {
    public String value;
    public String description;
    public String subValue;
    public String serializableName;
    public String extendedDescription;

    public ExtraObject(String value, String description) {
        this.value = value;
        this.description = description;}

    public TemplateControl.Item toTemplateControl() {
        return new TemplateControl.Item(value, description);
    }

    public static ExtraObject fromTemplateControl(TemplateControl.Item item) {
        return new ExtraObject(item.value, item.description);
    }

    /**
     * Keeps input order. Unlike the single conversion, it copies extendedDescription rather than
     * description, so items get null when extendedDescription was never set.
     */
    public static List<TemplateControl.Item> toTemplateControl(List<ExtraObject> array) {
        List<TemplateControl.Item> newArray = new ArrayList<>();
        for (ExtraObject param : array) {
            newArray.add(new TemplateControl.Item(param.value, param.extendedDescription));
        }

        return newArray;
    }
}
