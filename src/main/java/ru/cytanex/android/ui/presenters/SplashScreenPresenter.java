/*
 * Loads the application configuration before the splash screen moves on. Config.load emits a
 * config object, and a chain of flatMaps then fetches one server parameter per step, reads the
 * result field from its JSON value and writes it into that same object. Each step starts only
 * after the previous one has emitted. The work is subscribed on the IO scheduler; the finished
 * config is delayed by three seconds, and the view is told of success or of the error message on
 * the main thread.
 */
package ru.cytanex.android.ui.presenters;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.utils.Config;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashScreenPresenter extends Presenter<SplashScreenActivity> {

    private final IsFrontApi mIsFrontApi;
    private final SessionManager mSessionManager;
    private final SharedPrefs mPrefs;
    private final OkHttpClient mHtttpClient;

    /**
     * Parameter keys sent to getConfigParameter; each feeds one step of loadConfig and one field
     * of the config.
     */
    private static final String PARAMS_SBP_ME2ME_POLL_TIMEOUT = "ibank.sbp.me2me.tbp1_2";
    private static final String PARAMS_C2B_ME2ME_POLL_TIMEOUT = "ibank.sbp.c2b.tc2b_2_14_timeout";
    private static final String PARAMS_SBP_ME2ME_TARIFF_URL = "ibank.sbp.tariffs_url";
    private static final String PARAMS_SBP_B2C_TARIFF_URL = "ibank.sbp.b2c.tariffs_url";
    private static final String PARAMS_SBP_PAY_TERM_AND_CONDITIONS_URL = "ibank.sbp.pay.term_and_conditions_url";
    private static final String PARAMS_SBP_PAY_SBP_AGREEMENT_URL = "ibank.sbp.sbp_agreement_url";
    private static final String PARAMS_SBP_AGREEMENT_TEXT_LINK = "ibank.sbp_settings.agreement_text.link";
    private static final String PARAMS_SBP_REDIRECT_TIMEOUT = "ibank.sbp.c2b.redirect_timeout";
    private static final String PARAMS_LIMITED_ROLES_AVAILABLE = "ibank.customer.relations.limited.roles.available";
    private static final String PARAM_PERSONAL_DATA_POLICY_URL = "ibank.personal_data_policy.url";
    private static final String PARAM_SECURITY_MEASURES_URL = "ibank.security_data.url";
    public SplashScreenPresenter(IsFrontApi apiIsFront, SessionManager sessionManager, SharedPrefs prefs, OkHttpClient client) {
        this.mIsFrontApi = apiIsFront;
        this.mSessionManager = sessionManager;
        this.mPrefs = prefs;
        this.mHtttpClient = client;
    }

    public boolean isActive() {

        // True only when the session manager reports state 1.
        return mSessionManager.getState() == 1;
    }

    //данный метод грузит  конфигурационный файл и параметры.
    public void loadConfig() {
        // Not a request timeout: it is the fixed delay applied to the finished config before
        // onLoadSuccess.
        final int TIMEOUT = 3;


        // Every step below changes and re-emits this one config instance, so later steps and the
        // success callback see all fields set before them.
        Subscription subscription = Config.load(mHtttpClient, mPrefs, mSessionManager, mIsFrontApi)

                //Тут подгрузка URL на Политику в отношении обработки ПД
                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAM_PERSONAL_DATA_POLICY_URL)
                                .flatMap(configParam -> {
                                    // Unlike the later steps, this request has no onErrorReturn,
                                    // so a failed fetch ends the whole chain in onLoadError; a
                                    // null parameter just leaves the URL as loaded.
                                    if (configParam != null) {
                                        // If parsing fails or "result" is missing, the URL
                                        // from Config.load is kept.
                                        String resultStr = "";
                                        try {
                                            JSONObject object = new JSONObject(configParam.value);
                                            resultStr = object.getString("result");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            return Observable.just(config);
                                        }
                                        // The text null as result picks the built-in default
                                        // document; any other string, even an empty one, is stored
                                        // as given.
                                        if (resultStr.equals("null")) {
                                            config.PERSONAL_DATA_POLICY_URL = "https://docs.bank-one.example/storage/docs/Policy-of-processing-and-protection-of-personal-data.pdf";
                                        } else {
                                            config.PERSONAL_DATA_POLICY_URL = resultStr;
                                        }
                                    }
                                    // The same config is passed on so the next step receives it
                                    // whether or not a field was changed.
                                    return Observable.just(config);
                                })


                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAM_SECURITY_MEASURES_URL)
                            .flatMap(configParam -> {
                                // Also lacks onErrorReturn, so a failed fetch of this parameter
                                // likewise fails the whole load.
                                if (configParam!=null) {
                                    // Same rules as the policy URL: a parse failure keeps the loaded URL and
                                    // "null" selects the default.
                                    String resultStr = "";
                                    try {
                                        JSONObject object = new JSONObject(configParam.value);
                                        resultStr= object.getString("result");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return Observable.just(config);
                                    }
                                    if(resultStr.equals("null")){
                                        resultStr="https://isf.bank-two.example/assets/security_measures-a3dd887236876bcf39305efe58dc6c4a.pdf";
                                    }
                                    config.SECURITY_MEASURES_URL=resultStr;
                                }
                                return Observable.just(config);
                                }
                            )

                    )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_SBP_ME2ME_POLL_TIMEOUT)
                        .onErrorReturn(throwable -> {
                            // From here on each step turns a failed request into null, so the
                            // chain goes on and the field keeps whatever it held before.
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            // A null parameter, including one produced by the error mapping above,
                            // skips parsing.
                            if (configParam != null) {
                                // This catch takes any Exception, not only JSONException, so a bad
                                // number is logged and ignored rather than failing the load.
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Example: result 30 sets the field to 30L, while a result
                                    // such as 30s throws NumberFormatException and the old value
                                    // stays.
                                    config.PARAMS_SBP_ME2ME_POLL_TIMEOUT = Long.parseLong(object.getString("result"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returned on every path, so one bad parameter never stops the later
                            // steps.
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_C2B_ME2ME_POLL_TIMEOUT)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Parsed the same way as the previous timeout, with the same
                                    // fallback to the existing value.
                                    config.PARAMS_C2B_ME2ME_POLL_TIMEOUT = Long.parseLong(object.getString("result"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_SBP_ME2ME_TARIFF_URL)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Stored exactly as read: unlike the two URL steps at the top,
                                    // there is no default for a result of null.
                                    config.PARAMS_SBP_ME2ME_TARIFF_URL = object.getString("result");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_SBP_B2C_TARIFF_URL)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Same pattern: on a missing result or a failed request the
                                    // field keeps its earlier value.
                                    config.PARAMS_SBP_B2C_TARIFF_URL = object.getString("result");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_SBP_PAY_TERM_AND_CONDITIONS_URL)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Copied without validation; any string the server returns
                                    // becomes the URL.
                                    config.PARAMS_SBP_PAY_TERM_AND_CONDITIONS_URL = object.getString("result");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_SBP_PAY_SBP_AGREEMENT_URL)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    config.PARAMS_SBP_PAY_SBP_AGREEMENT_URL = object.getString("result");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_SBP_AGREEMENT_TEXT_LINK)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Also taken verbatim; the catch covers a missing result or
                                    // malformed JSON.
                                    config.PARAMS_SBP_AGREEMENT_TEXT_LINK = object.getString("result");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_SBP_REDIRECT_TIMEOUT)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Parsed as a long like the poll timeouts; a non-numeric
                                    // result keeps the existing value.
                                    config.PARAMS_SBP_REDIRECT_TIMEOUT = Long.parseLong(object.getString("result"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )

                .flatMap(config -> mIsFrontApi.getConfigParameter(PARAMS_LIMITED_ROLES_AVAILABLE)
                        .onErrorReturn(throwable -> {
                            throwable.printStackTrace();
                            return null;
                        })
                        .flatMap(configParam -> {
                            if (configParam != null) {
                                try {
                                    JSONObject object = new JSONObject(configParam.value);
                                    // Boolean.parseBoolean never throws: only true in any letter
                                    // case gives true, and any other text, such as yes or 1, sets
                                    // the flag to false.
                                    config.PARAMS_LIMITED_ROLES_AVAILABLE = Boolean.parseBoolean(object.getString("result"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return Observable.just(config);
                        })
                )



                .delay(TIMEOUT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    // The view is checked because it may be detached during the load and the
                    // three-second delay.
                    if (getView() != null) {
                        getView().onLoadSuccess();
                    }
                }, e -> {
                    // Reached, for example, when Config.load or one of the two URL requests fails;
                    // the later parameter requests cannot fail the chain because their errors are
                    // mapped to null and their parsing errors are caught.
                    if (getView() != null) {
                        getView().onLoadError(e.getMessage());
                    }
                });

        addSubscription(subscription);
    }
}
