/*
 * Drives PinHelper digit by digit and records its callbacks as strings in events. With two inputs
 * it reports the first full input through onNext, then compares the second against it and
 * completes with the result; with one input it completes once, as soon as that input is full.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PinHelperTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private PinHelper helper(int inputs) {
        // Four digits fill an input in these tests.
        PinHelper helper = new PinHelper(inputs, 4);
        helper.setCallback(new PinHelper.Callback() {
            @Override
            public void onNext(String pin, int state) {
                events.add("next " + pin + " " + state);
            }

            @Override
            public void onCompleted(boolean confirmed) {
                events.add("completed " + confirmed);
            }
        });
        return helper;
    }

    private static void type(PinHelper helper, String digits) {
        for (char c : digits.toCharArray()) {
            helper.append(String.valueOf(c));
        }
    }

    @Test
    public void enrolmentTakesThePinThenItsConfirmation() {
        PinHelper helper = helper(2);
        type(helper, "1234");
        // Once the first input is full, the index is back at 0 for the confirmation.
        assertEquals(0, helper.getCurrentIndex());
        type(helper, "1234");
        assertEquals(List.of("next 1234 1", "completed true"), events);
        assertEquals("1234", helper.getInput(0));

        events.clear();
        helper.reset();
        // After reset, eight digits go in: the first four become the pin, the next four differ, so
        // completion reports false.
        type(helper, "12345678");
        assertEquals(List.of("next 1234 1", "completed false"), events);
    }

    @Test
    public void singleInputCompletesOnceAndKeepsItsLastPoint() {
        PinHelper helper = helper(1);
        assertFalse(helper.deleteLast());
        type(helper, "12");
        assertEquals(2, helper.getCurrentIndex());
        assertTrue(helper.deleteLast());
        assertEquals(1, helper.getCurrentIndex());
        // With 1 left in place, 987 fills the input and completes it; the 0 after that is ignored.
        type(helper, "9870");
        assertEquals(List.of("completed true"), events);
        assertEquals("1987", helper.getInput(0));
        // A full input points at its last point and takes no more digits.
        assertEquals(3, helper.getCurrentIndex());
        type(helper, "5");
        assertEquals(List.of("completed true"), events);

        helper.reset();
        assertEquals("", helper.getInput(0));
        assertEquals(0, helper.getCurrentIndex());
    }

    @Test
    public void deletingInTheConfirmationNeverReachesThePin() {
        PinHelper helper = helper(2);
        type(helper, "4321");
        // A fresh confirmation has nothing to delete and does not reach back into the pin.
        assertFalse(helper.deleteLast());
        type(helper, "43");
        assertTrue(helper.deleteLast());
        type(helper, "321");
        assertEquals("4321", helper.getInput(0));
        assertEquals(List.of("next 4321 1", "completed true"), events);
    }
}
