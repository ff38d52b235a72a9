/*
 * Checks Config loading. Config.load points IsFrontApi back at its server, applies the session
 * length saved in SharedPrefs and emits the app-wide Config. Starting SplashScreenActivity loads
 * parameters into that Config, keeping a field's default when its parameter is null, unreadable or
 * absent.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import ru.cytanex.android.App;
import ru.cytanex.android.AppTest;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.android.deps.components.BaseComponent;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.api.IsFrontApi;

@RunWith(BankTestRunner.class)
public class ConfigTest {

    @Test
    public void loadPointsTheApiBackAtTheServerAndAppliesTheSavedSessionTimeout() {
        BaseComponent base = App.getBaseComponent();
        IsFrontApi api = base.getIsFrontApi();
        SessionManager sessions = base.getSessionManager();
        SharedPrefs prefs = base.getSharedPrefs();

        // Points the API at a different address first. The parameter call after load succeeds,
        // showing that load restored the server endpoint.
        api.setEndpoint("http://127.0.0.1:9/api_xml/");
        sessions.setInactionTime(300);
        Config config = Config.load(base.getOkHttpClient(), prefs, sessions, api).toBlocking().single();
        // load emits the same Config instance that App.getConfig returns.
        assertSame(App.getConfig(), config);
        assertEquals(300, sessions.getInactionTime());
        // The parameter value is returned as the raw JSON text.
        assertEquals("{\"result\":\"10000\"}",
                api.getConfigParameter("ibank.sbp.c2b.redirect_timeout").toBlocking().single().value);

        // The timeout chosen under More is kept in the settings and applied at the next start.
        prefs.putSessionDuration(900);
        Config.load(base.getOkHttpClient(), prefs, sessions, api).toBlocking().single();
        // After putSessionDuration(900), a second load changes the inactivity time from 300 to
        // 900.
        assertEquals(900, sessions.getInactionTime());
    }

    @Test
    public void splashKeepsDefaultsForNullUnreadableOrMissingParameters() {
        // Edits the parameters under the Bank's lock: one null, one unreadable, one removed, and
        // one boolean written in capitals.
        synchronized (BankTestRunner.server.bank()) {
            Map<String, Object> params = BankTestRunner.server.bank().params;
            params.put("ibank.personal_data_policy.url", null);
            params.put("ibank.sbp.me2me.tbp1_2", "soon");
            params.remove("ibank.sbp.tariffs_url");
            params.put("ibank.customer.relations.limited.roles.available", "TRUE");
        }
        Config config = App.getConfig();
        // Presets the poll timeout so the test can show that the unreadable value "soon" leaves it
        // at 45000.
        config.PARAMS_SBP_ME2ME_POLL_TIMEOUT = 45000L;

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits until the splash screen starts its next activity, after which the Config fields
        // are checked.
        AppTest.waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null, 20000);

        // The null parameter leaves the built-in policy address in place.
        assertEquals("https://docs.bank-one.example/storage/docs/Policy-of-processing-and-protection-of-personal-data.pdf",
                config.PERSONAL_DATA_POLICY_URL);
        assertEquals(45000L, config.PARAMS_SBP_ME2ME_POLL_TIMEOUT);
        assertNull(config.PARAMS_SBP_ME2ME_TARIFF_URL);
        assertEquals("https://bank.example/docs/sbp_b2c_tariffs.pdf", config.PARAMS_SBP_B2C_TARIFF_URL);
        // "TRUE" in capitals is read as true.
        assertTrue(config.PARAMS_LIMITED_ROLES_AVAILABLE);
    }
}
