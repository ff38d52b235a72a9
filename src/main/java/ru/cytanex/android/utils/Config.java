package ru.cytanex.android.utils;

import okhttp3.OkHttpClient;

import ru.cytanex.android.App;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;

/**
 * The app's settings: server addresses, application ids, demo account, timeouts and the
 * parameters that the splash screen loads from the server. One instance lives in App.
 */
public class Config {

    /**
     * System property that points every server address at another scheme://host[:port], e.g.
     * http://127.0.0.1:8089, keeping the address's path.
     */
    private static final String PROPERTY_SERVER = "cytanex.server";

    public String BASE_URL = url("https://api.bank.example/api_xml/");
    public String APPLICATION_ID = "ru.cytanex.android";

    public String DEMO_ADDRESS = url("https://demo.bank.example/api_xml/");
    public String DEMO_APPLICATION_ID = "ru.cytanex.android.demo";
    public String DEMO_LOGIN = "demo";
    public String DEMO_PASSWORD = "demo";

    /** Token of the address suggestion service. */
    public String DADATA_TOKEN = "YOUR_DADATA_TOKEN";

    /** Call centre number; when empty the number from the resources is dialled. */
    public String MP_CALLCENTER_PHONE = "";

    /** Prefills the one-time code field with the test code. */
    public boolean TEST_MODE = false;

    /** Set once a login with login and password has created a session in this process. */
    public boolean IF_ISFRONT_LOGIN = false;

    /** Bank template ids of the card transfer and of the transfer by phone, loaded from the server. */
    public String CARD_TEMPLATE_ID = "";
    public String INTERNAL_PHONE_ID = "";

    /**
     * Upper bounds, in h.mm, of night, morning, day, evening (two parts) and night again, used to
     * pick the greeting.
     */
    public float[] DAY_PERIOD = {4.59f, 11.59f, 16.59f, 19.59f, 22.59f, 23.59f};

    /** Milliseconds a signed SBP operation is polled for. */
    public long SBP_POLL_TIMEOUT = 60000L;

    public String PERSONAL_DATA_POLICY_URL;
    public String SECURITY_MEASURES_URL;

    public long PARAMS_SBP_ME2ME_POLL_TIMEOUT = 60000L;
    public long PARAMS_C2B_ME2ME_POLL_TIMEOUT = 60000L;
    public long PARAMS_SBP_REDIRECT_TIMEOUT = 10000L;
    public String PARAMS_SBP_ME2ME_TARIFF_URL;
    public String PARAMS_SBP_B2C_TARIFF_URL;
    public String PARAMS_SBP_PAY_TERM_AND_CONDITIONS_URL;
    public String PARAMS_SBP_PAY_SBP_AGREEMENT_URL;
    public String PARAMS_SBP_AGREEMENT_TEXT_LINK;
    public boolean PARAMS_LIMITED_ROLES_AVAILABLE = false;

    /**
     * The address unchanged, or, when the cytanex.server property is set, its path under that
     * server.
     */
    public static String url(String url) {
        String server = System.getProperty(PROPERTY_SERVER);
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        final int host = url.indexOf("://");
        final int path = url.indexOf('/', host < 0 ? 0 : host + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    /**
     * Prepares the app's config for a new session before the server parameters are read: the API
     * goes back to the production address and the session timeout chosen in the settings is
     * applied. Emits the config.
     */
    public static Observable<Config> load(OkHttpClient client, SharedPrefs prefs, SessionManager sessionManager, IsFrontApi api) {
        return Observable.fromCallable(() -> {
            final Config config = App.getConfig();
            api.setEndpoint(config.BASE_URL);
            final int duration = prefs.getSessionDuration();
            if (duration != SharedPrefs.INVALID_SESSION_DURATION) {
                sessionManager.setInactionTime(duration);
            }
            return config;
        });
    }
}
