package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPrefsTest {

    @Test
    public void installIdIsKeptUntilClearAndFlagsDefaultOff() {
        SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
        String id = prefs.getInstallId();
        assertEquals(id, new SharedPrefs(RuntimeEnvironment.getApplication()).getInstallId());
        assertEquals(SharedPrefs.INVALID_SESSION_DURATION, prefs.getSessionDuration());

        prefs.putPinAuth(true);
        assertTrue(prefs.pinAuth());
        prefs.clear();
        assertFalse(prefs.pinAuth());
        assertNotEquals(id, prefs.getInstallId());
        assertEquals("Цитанекс Банк", RuntimeEnvironment.getApplication()
                .getString(ru.cytanex.android.R.string.app_name));
    }
}
