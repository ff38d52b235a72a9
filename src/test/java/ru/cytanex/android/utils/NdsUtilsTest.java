/*
 * Checks the VAT choice list that NdsUtils builds from the given rates.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.cytanex.api.model.TemplateControl;

public class NdsUtilsTest {

    @Test
    public void vatChoicesAreSortedRatesThenTheFixedChoices() {
        List<Double> rates = new ArrayList<>(Arrays.asList(20.0, 10.0));
        List<TemplateControl.Item> items = NdsUtils.getNdsValues(rates);

        // Two rates plus three fixed choices: the rates come first in ascending order, labelled
        // with two decimals and described by the plain rate.
        assertEquals(5, items.size());
        assertEquals("в т.ч. НДС 10.00%", items.get(0).value);
        assertEquals("10.0", items.get(0).description);
        assertEquals("в т.ч. НДС 20.00%", items.get(1).value);
        assertEquals("НДС не облагается", items.get(2).value);
        assertEquals("не рассчитывать", items.get(4).value);
    }
}
