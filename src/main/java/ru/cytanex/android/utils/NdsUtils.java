/*
 * Turns VAT rates into items, one per rate in ascending order, then adds three fixed entries: not
 * taxed, do not show and do not calculate.
 */
package ru.cytanex.android.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.cytanex.api.model.TemplateControl;

public class NdsUtils {

    public static List<TemplateControl.Item> getNdsValues(List<Double> ndsValues) {
        List<TemplateControl.Item> ndsVariants = new ArrayList<>();
        // Sorts the caller's own list in place.
        Collections.sort(ndsValues);
        for (Double ndsVal : ndsValues) {
            // Locale.US keeps the dot separator, so 20.0 becomes "в т.ч. НДС 20.00%" paired with
            // "20.0".
            ndsVariants.add(new TemplateControl.Item(String.format(Locale.US, "в т.ч. НДС %.2f%%", ndsVal), String.valueOf(ndsVal)));
        }
        ndsVariants.add(new TemplateControl.Item("НДС не облагается"));
        ndsVariants.add(new TemplateControl.Item("не указывать"));
        ndsVariants.add(new TemplateControl.Item("не рассчитывать"));
        return ndsVariants;
    }

}
