/*
 * Hosts the app's main screen: a bottom navigation bar over one fragment container, with the
 * fragment callback interfaces it implements routed here to push the next screen or start a child
 * activity. Top-level sections go through selectSection, which empties the back stack first, while
 * drill-down screens go through addFragment, which stacks on top, and onBackPressed walks that
 * stack back. Child activities for signing, QR, petitions, messages and SBP flows report back
 * through onActivityResult, keyed by the request codes below, and operationSuccess picks the
 * follow-up screen from the result's payment type and subtype. Incoming links arrive through
 * onCreate or onNewIntent and are routed by handleIntent. Navigation and non-move touches ping the
 * session manager, and an inactive session sends the user to the splash screen.
 */
package ru.cytanex.android.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.api.params.IBankPaymentLightsDialog;
import ru.cytanex.android.subscriptions.sbp.create.TCreateSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.delete.TDeleteSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.edit.TEditSbpQrSubscriptionFragment;
import ru.cytanex.android.subscriptions.sbp.history.CreateSbpQrSubscriptionViewFragment;
import ru.cytanex.android.subscriptions.sbp.settings.TSbpQrSubscriptionsListFragment;
import ru.cytanex.android.subscriptions.sbp.utils.SbpQrSubscriptionUtils;
import ru.cytanex.android.templates.SbpCallbacks;
import ru.cytanex.android.templates.models.ModelView;
import ru.cytanex.android.templates.views.lights.LightsReportRequestDialog;
import ru.cytanex.android.ui.fragments.AbstractOperationsListFilterableFragment;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.AccountViewFragment;
import ru.cytanex.android.ui.fragments.BankMessageListFragment;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.fragments.CallbackFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.CreditCreateFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcPagerFragment;
import ru.cytanex.android.ui.fragments.CurrencyExchangeViewFragment;
import ru.cytanex.android.ui.fragments.CustomerMessageListFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.ISvetoforReportSave;
import ru.cytanex.android.ui.fragments.LoanViewFragment;
import ru.cytanex.android.ui.fragments.MenuClickListener;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.MessagingFragment;
import ru.cytanex.android.ui.fragments.MoreFragment;
import ru.cytanex.android.ui.fragments.NavigatorFragment;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.android.ui.fragments.OnReturnRefresher;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.OperationsFragment;
import ru.cytanex.android.ui.fragments.OperationsHistoryFragments;
import ru.cytanex.android.ui.fragments.PetitionViewFragment;
import ru.cytanex.android.ui.fragments.PetitionsHistoryFragment;
import ru.cytanex.android.ui.fragments.ProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.ui.fragments.Refresher;
import ru.cytanex.android.ui.fragments.RepeatPaymentCallbacks;
import ru.cytanex.android.ui.fragments.SearchAddressListFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.ui.fragments.StatementContentFragment;
import ru.cytanex.android.ui.fragments.StatementsFragment;
import ru.cytanex.android.ui.fragments.StatementsListFragment;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpPullAddAllowedBankFragment;
import ru.cytanex.android.ui.fragments.TSbpPullConfirmFragment;
import ru.cytanex.android.ui.fragments.TSbpPullFragment;
import ru.cytanex.android.ui.fragments.TSbpSettingsFragment;
import ru.cytanex.android.ui.fragments.TSbpTransferFragment;
import ru.cytanex.android.ui.fragments.TSbpUpdatePullBankListFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountDeleteFragment;
import ru.cytanex.android.ui.fragments.TSbpayAccountsListFragment;
import ru.cytanex.android.ui.fragments.TSbpayConnectFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.ui.qr.QrPaymentActivity;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.ActivityUtils;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Fee;
import ru.cytanex.api.model.Loan;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Rate;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Главное меню приложения
 */

public class MainActivity extends BaseActivity implements
        MenuClickListener,
        RatesFragment.Callbacks,
        NewsFragment.Callbacks,
        BankPaymentsFragment.Callbacks,
        ProceedPaymentCallbacks,
        OperationsFragment.Callbacks,
        RepeatPaymentCallbacks,
        CardViewFragment.Callbacks,
        AccountViewFragment.Callbacks,
        StandardPaymentTemplateFragment.CorporatePaymentCallback,
        CurrencyCalcFragment.Callbacks,
        StatementsFragment.Callback,
        StatementsListFragment.Callbacks,
        BankMessageListFragment.Callbacks,
        CustomerMessageListFragment.Callbacks,
        MoreFragment.MoreCallback,
        TSbpSettingsFragment.Callbacks,
        SbpCallbacks,
        TSbpQrSubscriptionsListFragment.Callback,
        TSbpayAccountsListFragment.Callback,
        SearchAddressListFragment.Callbacks,
        AbstractOperationsListFilterableFragment.Callback,
        PetitionsHistoryFragment.Callback,
        PetitionViewFragment.OpenPetitionCallback,
        PetitionViewFragment.SignPetitionCallback,
        OperationsFragment.RevokeCallback{
    // Стринговые аргументы
    public static final String BANK_STRING = "bank";
    /**
     * ID_STRING names the query parameter and CONFIRMATION_STRING the last path segment that
     * handleIntent matches for a bank confirmation link; BANK_STRING is the scheme prefix those
     * links are checked against.
     */
    public static final String ID_STRING = "id";
    public static final String CONFIRMATION_STRING = "confirmation";

    /**
     * Extra keys shared with the start intents built below and with the result data that child
     * activities return; operationSuccess reads the payment type, subtype, id and sign timeout
     * under these names, so the returning activity must write the same strings.
     */
    private static final String EXTRA_SIGN_TIMEOUT_MILLS = "signTimeout";
    private static final String EXTRA_PAYMENT_TYPE_STR = "EXTRA_PAYMENT_TYPE_STR";
    private static final String EXTRA_PAYMENT_SUBTYPE_STR = "EXTRA_PAYMENT_SUBTYPE_STR";
    private static final String EXTRA_PAYMENT_ID = "EXTRA_PAYMENT_ID";
    private static final String EXTRA_PIN_CREATE_BOOL = "EXTRA_PIN_CREATE_BOOL";
    private static final String EXTRA_FING_CREATE_BOOL = "EXTRA_FING_CREATE_BOOL";
    private static final String FORCE_NOT_SUBSCRIBED = "FORCE_NOT_SUBSCRIBED";
    /**
     * QR_PAYMENT, QR_SUBSCRIPTION and QR_PAYER_ID_VALUE are the keys getStartIntentQrScan writes
     * and the REQUEST_QR branch of onActivityResult reads back.
     */
    private static final String QR_PAYMENT = "QR_PAYMENT";
    private static final String QR_SUBSCRIPTION = "QR_SUBSCRIPTION";
    private static final String QR_PAYER_ID_VALUE = "QR_PAYER_ID_VALUE";
    private static final String EXTRA_SBPAY_RESULT = "sbpay_result";
    private static final String EXTRA_TOKEN = "tokenIntentId";
    private static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them together with
     * RevokePaymentActivity.REQUEST_CODE, and Java rejects duplicate case labels, so a clash fails
     * to compile. SBP_B2C_MADE_TRANSFER is not used as a request code here but as a result code
     * checked in the SBP_ORG_REGISTER branch.
     */
    public static final int OPEN_SBP_SETTINGS = 11;
    public static final int REQUEST_QR = 9;
    public static final int GET_CASH_ORDER = 101011;
    public static final int CREATE_MESSAGE = 10;
    private static final int REQUEST_CODE_PIN = 5;
    private static final int REQUEST_CODE_SIGN = 6;
    public static final int SBP_ORG_REGISTER = 31;
    public static final int SBP_B2C_TRANSFER = 333;
    public static final int SBP_B2C_MADE_TRANSFER = 334;

    // Идентификаторы разделов
    private static final int SECTION_MAIN = 0;
    /**
     * Section ids are only switch keys for selectSection and need not be contiguous;
     * mSelectedSection also takes -1 after a back-stack pop to mean that no bare top-level section
     * is showing.
     */
    private static final int SECTION_TEMPLATES = 1;
    private static final int SECTION_RATES = 2;
    private static final int SECTION_ATM = 3;
    private static final int SECTION_CALLBACK = 4;
    private static final int SECTION_NEWS = 5;
    private static final int SECTION_BRANCHES = 6;
    private static final int SECTION_PAYMENTS = 7;
    private static final int SECTION_CURRENCY = 11;
    private static final int SECTION_OPERATIONS = 10;
    private static final int SECTION_STATEMENTS = 12;
    private static final int SECTION_MESSAGING = 13;
    private static final int SECTION_MORE = 42;

    // Presenter
    @Inject
    public MainPresenter _presenter;

    // Вью
    @BindView(R.id.navigation)
    public BottomNavigationView mBottomNavigation;
    // Id текущей секции
    private int mSelectedSection = SECTION_MAIN;

    // Менеджер фрагментов
    private FragmentManager mFragmentManager;

    // Сессия
    @Inject
    public SessionManager _sessionManager;

    /**
     * The receiver exists only between onResume and onPause; the dialog is built when the warning
     * broadcast arrives and onPause dismisses it if it is still showing.
     */
    private BroadcastReceiver mSessionWarningReceiver;
    private ExtendedDialogView mSessionWarningDialog;

    /**
     * Set when both PIN and fingerprint creation were requested and the PIN screen was launched;
     * the REQUEST_CODE_PIN result enrolls the fingerprint and clears the flag only if the PIN
     * screen returned RESULT_OK.
     */
    private boolean fingEnrollPending;
    /**
     * One-shot flag raised by shouldRefreshAfterPopBackStack; onBackPressed consumes it only when
     * the fragment on top after the back press implements OnReturnRefresher, otherwise it stays
     * set for a later back press.
     */
    private boolean shouldRefreshAfterPopBackStack = false;

    /**
     * Builds the launch intent used after login; the two flags ask createPin to start PIN creation
     * and fingerprint enrollment when the screen first opens.
     */
    public static Intent getStartIntent(Context context, boolean pinCreate, boolean fingCreate) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_PIN_CREATE_BOOL, pinCreate);
        intent.putExtra(EXTRA_FING_CREATE_BOOL, fingCreate);
        return intent;
    }

    /**
     * Same as the flag-only overload but also carries a link as the intent data, which onCreate
     * passes to handleIntent through selectSection.
     */
    public static Intent getStartIntent(Context context, boolean pinCreate, boolean fingCreate, Uri uri) {
        Intent intent = getStartIntent(context, pinCreate, fingCreate);
        intent.setData(uri);
        return intent;
    }

    /**
     * Puts only the values that are present, so the reader tells absence by containsKey: a null
     * payment or subscription and an empty payer id leave their key out. These keys match the ones
     * the REQUEST_QR branch of onActivityResult reads.
     */
    public static Intent getStartIntentQrScan(Context context, Payment payment, SbpQrSubscription subscription, String payerId){
        Intent intent = new Intent(context, MainActivity.class);
        if(payment != null){
            intent.putExtra(QR_PAYMENT, payment);
        }
        if(subscription != null){
            intent.putExtra(QR_SUBSCRIPTION, subscription);
        }
        if(!TextUtils.isEmpty(payerId)){
            intent.putExtra(QR_PAYER_ID_VALUE, payerId);
        }

        return intent;
    }

    /**
     * Routes a link delivered to the already running activity the same way onCreate routes the
     * launch intent's link; handleIntent clears the data once read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Builds an intent carrying a signed payment's type, subtype, id and sign timeout under the
     * same keys operationSuccess reads from sign results; onPause removes these extras from the
     * activity's own intent.
     */
    public static Intent getStartIntent(Context context, String paymentType, String subtype, String paymentId, long signTimeout) {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra(EXTRA_PAYMENT_TYPE_STR, paymentType);
        intent.putExtra(EXTRA_PAYMENT_SUBTYPE_STR, subtype);
        intent.putExtra(EXTRA_PAYMENT_ID, paymentId);
        intent.putExtra(EXTRA_SIGN_TIMEOUT_MILLS, signTimeout);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mFragmentManager = getSupportFragmentManager();

        // Injection must run before the session check below, which reads the injected session
        // manager, and before anything touches the presenter.
        App.getPresenterComponent().inject(this);

        // 1 - активная сессия
        if (_sessionManager.getState() != 1) {
            ActivityUtils.launchSplashActivity(this);
            // finish removes this activity, and the return skips listener, presenter and fragment
            // setup for an inactive session.
            finish();
            return;
        }

        // Each bottom bar item maps to one top-level section pushed with addToStack true, so back
        // from it lands on the root main fragment; returning false for any other id leaves the
        // item unselected.
        mBottomNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.history:
                    selectSection(SECTION_OPERATIONS, true);
                    return true;
                case R.id.chat:
                    selectSection(SECTION_NEWS, true);
                    return true;
                case R.id.payment:
                    selectSection(SECTION_PAYMENTS, true);
                    return true;
                case R.id.more:
                    selectSection(SECTION_MORE, true);
                    return true;
                case R.id.main:
                    selectSection(SECTION_MAIN, true);
                    return true;
            }
            return false;
        });
        // The presenter is attached before the first selectSection because addFragment asks it to
        // load and update message counts.
        _presenter.attach(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The initial section is committed without a back-stack entry, so the main fragment
            // becomes the root that later screens are added over; passing the intent lets
            // handleIntent route a launch link right after it.
            selectSection(SECTION_MAIN, false, intent);
        }
        // The PIN and fingerprint prompts run only outside demo mode and with the config flag on;
        // they read their flags from the launch intent.
        if (!App.isDemo() && App.getConfig().IF_ISFRONT_LOGIN) {
            pinFingProcessed(getIntent());
        }

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            final String oldFocusClass = oldFocus != null ? oldFocus.getClass().getName() : "";
            final String newFocusClass = newFocus != null ? newFocus.getClass().getName() + "\n        tag: " + newFocus.getTag() : "";
        });
    }

    /**
     * Every touch action except ACTION_MOVE pings the session, so a drag counts at down and up but
     * not for each move event; the event is always passed on to the default dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Активность юзера
        if (ev.getAction() != MotionEvent.ACTION_MOVE) {
            _sessionManager.ping();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by screens that want the fragment beneath them refreshed when the user comes back;
     * the next back press that leaves an OnReturnRefresher on top consumes the flag.
     */
    public void shouldRefreshAfterPopBackStack() {
        shouldRefreshAfterPopBackStack = true;
    }

    /**
     * Shows the masked-PIN hint only when this is not the first successful login and createPin
     * started nothing. The fingerprint wording is added only when the presenter reports system
     * support; OK jumps to the More section and Cancel just closes.
     */
    private void pinFingProcessed(Intent intent) {
        boolean firstSuccessAuth = _presenter.isFirstSuccessAuth();
        boolean createNewPinFing = createPin(intent);
        if (!firstSuccessAuth && !createNewPinFing) {
            String fing = _presenter.isSystemSupportFing() ? getString(R.string.or_fing_use) : "?";
            String message = getString(R.string.title_pin_masked_use, fing);
            new ExtendedDialogView.MessageDialogBuilder(getContext())
                    .setTitle(R.string.title_info)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, v -> selectSection(SECTION_MORE, true))
                    .setNegativeButton(R.string.cancel, null)
                    .Build()
                    .show();
        }
    }

    /**
     * Returns true when it started a PIN or fingerprint setup. PIN creation takes priority: with
     * both flags set and no PIN yet, the PIN screen opens and fingerprint enrollment waits for its
     * RESULT_OK through fingEnrollPending. With a PIN already created, a fingerprint request is
     * enrolled at once. Example: pinCreate false, fingCreate true and no fingerprint yet calls
     * createFing and returns true.
     */
    private boolean createPin(Intent intent) {
        boolean pinCreate = intent.getBooleanExtra(EXTRA_PIN_CREATE_BOOL, false);
        boolean fingCreate = intent.getBooleanExtra(EXTRA_FING_CREATE_BOOL, false);
        if (pinCreate && !_presenter.pinAuthCreated()) {
            Intent startIntent = PinActivity.getStartIntent(getApplicationContext(), true);
            startActivityForResult(startIntent, REQUEST_CODE_PIN);
            if (fingCreate) {
                fingEnrollPending = true;
            }
            return true;
        } else if (fingCreate && !_presenter.fingAuthCreated()) {
            _presenter.createFing();
            return true;
        }
        return false;
    }

    /**
     * Runs on every resume: sets the status bar color, rechecks the session and registers a fresh
     * session-warning receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The getColor overload taking a theme exists from API 23; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary, getTheme()));
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.primary));
        }

        // Unlike onCreate this path does not finish; returning before registration leaves
        // mSessionWarningReceiver null, so onPause skips the unregister.
        if (_sessionManager.getState() != 1) {
            ActivityUtils.launchSplashActivity(this);
            return;
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // A new receiver is built on each resume and unregistered in onPause, so the warning
        // dialog can only appear while this activity is in the foreground.
        mSessionWarningReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The dialog cannot be cancelled; only its OK button pings the session and so
                // extends it.
                mSessionWarningDialog = new ExtendedDialogView.MessageDialogBuilder(MainActivity.this)
                        .setTitle("Обратите внимание!")
                        .setMessage("Через одну минуту приложение будет закрыто автоматически." +
                                "\n\nИзменить продолжительность работы приложения Вы можете в настройках.")
                        .setPositiveButton(R.string.ok, v -> {
                            _sessionManager.ping();
                        })
                        .setCancelable(false)
                        .Build();

                mSessionWarningDialog.show();
            }
        };
        // The action string must match the one the session timeout code broadcasts through
        // LocalBroadcastManager.
        IntentFilter sessionWarningFilter = new IntentFilter("action.session.warning");
        broadcastManager.registerReceiver(mSessionWarningReceiver, sessionWarningFilter);
    }

    @Override
    protected void onPause() {
        ExtendedDialogView sessionWarningDialog;
        super.onPause();
        // Null when onResume returned early for an inactive session, in which case nothing was
        // registered.
        if (mSessionWarningReceiver != null) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.unregisterReceiver(mSessionWarningReceiver);
            mSessionWarningReceiver = null;
        }

        if ((sessionWarningDialog = mSessionWarningDialog) != null && sessionWarningDialog.isShowing()) {
            sessionWarningDialog.dismiss();
            mSessionWarningDialog = null;
        }

        // Removes the one-shot PIN, fingerprint and payment extras from the launch intent, so
        // later reads of getIntent() in this instance no longer see them.
        getIntent().removeExtra(EXTRA_PIN_CREATE_BOOL);
        getIntent().removeExtra(EXTRA_FING_CREATE_BOOL);
        getIntent().removeExtra(EXTRA_PAYMENT_TYPE_STR);
        getIntent().removeExtra(EXTRA_PAYMENT_SUBTYPE_STR);
        getIntent().removeExtra(EXTRA_PAYMENT_ID);
        getIntent().removeExtra(EXTRA_SIGN_TIMEOUT_MILLS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach made in onCreate.
        _presenter.detach();
    }

    /**
     * With no entries the system default runs. With one entry, which is a top-level section added
     * over the root, back reselects the main section unless it is already selected, and then
     * nothing happens. With more entries the top fragment may keep the pop from happening by
     * returning false from its own onBackPressed.
     */
    @Override
    public void onBackPressed() {
        int backStackEntryCount = mFragmentManager.getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            super.onBackPressed();
        } else {
            if (backStackEntryCount == 1) {
                if (mSelectedSection != SECTION_MAIN) {
                    selectSection(SECTION_MAIN, true);
                }
            } else {
                // Every fragment placed in the container must extend BaseFragment, or this cast
                // throws ClassCastException.
                BaseFragment currentFragment = (BaseFragment) mFragmentManager.findFragmentById(R.id.container);
                if (currentFragment == null || currentFragment.onBackPressed()) {
                    mFragmentManager.popBackStackImmediate();
                    // -1 marks that the visible screen is no longer a bare section, so a later
                    // back press at one entry reselects main even when the user started from main.
                    mSelectedSection = -1;

                    // The lookup is repeated because the pop changed the top fragment; the
                    // revealed fragment restores its toolbar and, if it is a Refresher, reloads.
                    currentFragment = (BaseFragment) mFragmentManager.findFragmentById(R.id.container);
                    if (currentFragment != null) {
                        currentFragment.onUpdateToolbar(getToolbar());
                    }

                    if (currentFragment instanceof Refresher) {
                        ((Refresher) currentFragment).refresh();
                    }
                }
                // This check runs whether or not the pop happened; the flag is cleared only when
                // an OnReturnRefresher actually refreshed.
                currentFragment = (BaseFragment) mFragmentManager.findFragmentById(R.id.container);
                if (currentFragment != null && currentFragment instanceof OnReturnRefresher && shouldRefreshAfterPopBackStack) {
                    ((OnReturnRefresher) currentFragment).onReturnRefresh();
                    shouldRefreshAfterPopBackStack = false;
                }
            }
        }
    }

    /**
     * Shortcut for section switches that carry no link to handle.
     */
    private void selectSection(int id, boolean addToStack) {
        selectSection(id, addToStack, null);
    }

    /**
     * Records the section, builds its fragment and, for the five sections on the bottom bar,
     * checks the matching item so the bar follows switches made from code. An unknown id leaves
     * the fragment null, so showFragment only handles the intent. Example: SECTION_ATM builds
     * NavigatorFragment with 2 and leaves the bar selection as it was.
     */
    private void selectSection(int id, boolean addToStack, Intent intent) {
        mSelectedSection = id;
        BaseFragment fragment = null;
        switch (id) {
            case SECTION_MAIN:
                fragment = MenuFragment.newInstance();
                mBottomNavigation.getMenu().findItem(R.id.main).setChecked(true);
                break;
            case SECTION_NEWS:
                fragment = NewsFragment.newInstance();
                mBottomNavigation.getMenu().findItem(R.id.chat).setChecked(true);
                break;
            case SECTION_TEMPLATES:
                fragment = UserPaymentsFragment.newInstance(null);
                break;
            case SECTION_RATES:
                fragment = RatesFragment.newInstance("physical", null, null, true,_presenter.shouldAddSectionCurrency());
                break;
            case SECTION_ATM:
                fragment = NavigatorFragment.newInstance(2);
                break;
            case SECTION_BRANCHES:
                fragment = NavigatorFragment.newInstance(3);
                break;
            case SECTION_PAYMENTS:
                fragment = StandardPaymentTemplateFragment.newInstance(null);
                mBottomNavigation.getMenu().findItem(R.id.payment).setChecked(true);
                break;
            case SECTION_CALLBACK:
                fragment = CallbackFragment.newInstance();
                break;
            case SECTION_OPERATIONS:
                fragment = OperationsHistoryFragments.newInstance(null);
                mBottomNavigation.getMenu().findItem(R.id.history).setChecked(true);
                break;
            case SECTION_CURRENCY:
                fragment = TCurrencyTransferFragment.newInstance(null, null);
                break;
            case SECTION_STATEMENTS:
                fragment = StatementsFragment.newInstance(false);
                break;
            case SECTION_MESSAGING:
                fragment = MessagingFragment.newInstance(0);
                break;
            case SECTION_MORE:
                fragment = MoreFragment.newInstance();
                mBottomNavigation.getMenu().findItem(R.id.more).setChecked(true);
                break;
            default:
                break;
        }

        showFragment(fragment, addToStack, intent);
    }

    /**
     * A non-null fragment first pops every back-stack entry, so a section switch never stacks on
     * an earlier drill-down, then goes through addFragment. The intent, if any, is handled after
     * the section's transaction is queued, so a link's screen is added above the section.
     */
    private void showFragment(Fragment fragment, boolean addToStack, Intent intent) {


        if (fragment != null) {
            if(mFragmentManager.getBackStackEntryCount()>0)
                mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            addFragment(fragment, addToStack, null);
        }

        if (intent != null) {
            handleIntent(intent);
        }
    }

    /**
     * With addToStack the fragment is added over whatever is in the container and recorded on the
     * back stack under the given tag; otherwise the stack is cleared and the container content
     * replaced, making the fragment the new root. commitAllowingStateLoss lets this run after
     * state is saved, for example from onActivityResult. Each call also refreshes the unread
     * message counts and pings the session.
     */
    private void addFragment(Fragment fragment, boolean addToStack, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (addToStack) {
            transaction.add(R.id.container, fragment);
            transaction.addToBackStack(tag);
        } else {
            mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            transaction.replace(R.id.container, fragment);
        }

        transaction.commitAllowingStateLoss();
        _presenter.loadMessagesCount();
        _presenter.updateUnreadMessagesCount();

        _sessionManager.ping();
    }

    /**
     * Topmost fragment in the container; since screens are added rather than replaced, this is the
     * last one added.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Dispatches each child activity's result by request code; codes not listed are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PIN:
                // Fingerprint enrollment deferred by createPin resumes only after a successful PIN
                // creation; a cancelled PIN screen leaves the flag set.
                if (resultCode == Activity.RESULT_OK && fingEnrollPending) {
                    fingEnrollPending = false;
                    _presenter.createFing();
                }
                break;
            case SBP_ORG_REGISTER:
                // Result codes SBP_B2C_MADE_TRANSFER and 1111 start their own follow-up activities.
                // Any other code returns to the main section.
                if(resultCode == SBP_B2C_MADE_TRANSFER){
                    onSbpB2CTransfer(new Bundle());
                }else if(resultCode == 1111){
                    onOrgSbpRegister(new Bundle());
                }else{
                    selectSection(SECTION_MAIN, true);
                }
                break;
            case OPEN_SBP_SETTINGS:
                // Only RESULT_OK from the screen started by onSbpWarning opens the SBP settings.
                if (resultCode == Activity.RESULT_OK) {
                    onSbpSettings();
                }
                break;
            case REQUEST_QR:
                // data.getExtras() is taken as non-null whenever data is; a secPayments key takes
                // priority and switches to the payments section.
                if(data != null) {
                    if (data.getExtras().containsKey("secPayments")) {
                        selectSection(SECTION_PAYMENTS, true);
                    } else {
                        Bundle bundle = new Bundle();
                        if(data.getExtras().containsKey(QR_PAYER_ID_VALUE)) {
                            bundle.putString(QR_PAYER_ID_VALUE, data.getExtras().getString(QR_PAYER_ID_VALUE));
                        }
                        if(data.getExtras().containsKey(QR_SUBSCRIPTION)){
                            // A subscription without a payment opens the subscription-creation
                            // screen instead; with both present, the subscription fields stay in
                            // the bundle and the payment is repeated with them.
                            SbpQrSubscription qrSubscription = (SbpQrSubscription)data.getExtras().getSerializable(QR_SUBSCRIPTION);
                            Bundle sbpBundle = SbpQrSubscriptionUtils.toBundle(qrSubscription);
                            bundle.putAll(sbpBundle);
                            if(!data.getExtras().containsKey(QR_PAYMENT)) {
                                onCreateSbpSubscription(bundle);
                                return;
                            }
                        }
                        // The qr flag and any payer id travel with the payment into the
                        // presenter's repeat flow.
                        bundle.putBoolean("qr", true);
                        Payment payment = (Payment)data.getExtras().getSerializable(QR_PAYMENT);
                        _presenter.repeatPayment(payment, bundle);

                    }
                }
                break;
        // Result code SHOW_MAIN returns to the main section. Any other result refreshes the
        // petition screen only when data came back and that screen is on top.
        case GET_CASH_ORDER:
            if(resultCode == AbstractSignActivity.SHOW_MAIN){
                selectSection(SECTION_MAIN, true) ;
            }else{
                if (data!=null && getCurrentFragment() instanceof PetitionViewFragment){
                    ((PetitionViewFragment) getCurrentFragment()).refreshPrevious();
                }
            }
            break;
        case CREATE_MESSAGE:
            // On success the messaging screen opens with argument 1 instead of the 0 used
            // elsewhere, and the returned data goes through handleIntent like a link intent.
            if (resultCode == Activity.RESULT_OK) {
                showFragment(MessagingFragment.newInstance(1),true, data);
            }
            break;
        // Отзыв платежа
        case RevokePaymentActivity.REQUEST_CODE:
            // After a successful revoke the visible list refreshes; OperationsHistoryFragments is
            // checked first, then the filterable list type.
            if (resultCode == Activity.RESULT_OK) {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof OperationsHistoryFragments)
                    ((OperationsHistoryFragments) fragment).onReturnRefresh();
                else{
                    if (fragment instanceof AbstractOperationsListFilterableFragment){
                        ((AbstractOperationsListFilterableFragment) fragment).onReturnRefresh();
                    }
                }
            }
            break;
            case REQUEST_CODE_SIGN:
                // Every branch except RESULT_OK and RESULT_PRE_SIGN_FATAL first empties the back
                // stack, so the follow-up screen becomes the new root. The subscription create,
                // SBPAY accounts, SBP sign fatal, pull cancel and C2B cancel branches read from
                // data and need it to be non-null.
                if (resultCode == AbstractSignActivity.RESULT_SBP_QR_SUBSCRIPTION_EDIT || resultCode == AbstractSignActivity.RESULT_SBP_QR_SUBSCRIPTION_DELETE) {
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    onSbpSettings();
                } else if (resultCode == AbstractSignActivity.RESULT_SBP_QR_SUBSCRIPTION_CREATE) {
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    String redirectUrl = data.getStringExtra("redirectUrl");
                    String paymentId = data.getStringExtra(EXTRA_PAYMENT_ID);
                    String merchantName = data.getStringExtra("merchantName");
                    onSbpQrSubcriptionCreate(paymentId, redirectUrl, merchantName);
                } else if (resultCode == AbstractSignActivity.RESULT_SBPAY_ACCOUNTS) {
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // RESULT_SBPAY_ACCOUNTS carries the token inside a nested bundle under
                    // EXTRA_BUNDLE, not as a top-level extra. Progress is hidden here only when
                    // the sbpay result flag is false.
                    Bundle bundle = data.getExtras().getBundle(EXTRA_BUNDLE);
                    String tokenIntentId = bundle.getString(EXTRA_TOKEN);
                    boolean sbpayResult = data.getBooleanExtra(EXTRA_SBPAY_RESULT, false);
                    if (!sbpayResult) {
                        showProgress(false);
                    }
                    _presenter.sbpayRejectIntent(tokenIntentId, sbpayResult);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // A cancelled signature returns to the main section and then, when the result
                    // holds a redirectUrl, opens that link outside the app.
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    selectSection(SECTION_MAIN, true);
                    if (data != null && data.hasExtra("redirectUrl")) {
                        String url = data.getStringExtra("redirectUrl");
                        onSbpQrSubscriptionRejected(url);
                    }
                } else if (resultCode == AbstractSignActivity.RESULT_SBP_SETTINGS_FATAL) {
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    onSbpSettings();
                }else if (resultCode == AbstractSignActivity.RESULT_SBP_SIGN_FATAL) {
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    onSbpTransfer(data.getExtras());
                }else if(resultCode == AbstractSignActivity.RESULT_SBP_PULL_SIGN_CANCEL){
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    onMe2meClick(data.getExtras());
                }else if(resultCode == AbstractSignActivity.RESULT_SBP_C2B_SIGN_CANCEL){
                    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    onQrPayment(data.getExtras());
                }else if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK carries the signed payment's type and subtype, which
                    // operationSuccess uses to pick the next screen.
                    operationSuccess(data, LocalBroadcastManager.getInstance(this));
                } else if (resultCode == AbstractSignActivity.RESULT_PRE_SIGN_FATAL && data != null) {
                    // The handler receives the fatal error once and is then dropped. A later
                    // RESULT_PRE_SIGN_FATAL with no new onProceedPayment does nothing.
                    if (signResultHandler != null) {
                        String message = data.getStringExtra("message");
                        signResultHandler.onProceedPaymentFatalError(message);
                        signResultHandler = null;
                    }
                }
                break;
            case SBP_B2C_TRANSFER:
                // Only SHOW_MAIN from the B2C transfer screen changes navigation here.
                if(resultCode == AbstractSignActivity.SHOW_MAIN){
                    selectSection(SECTION_MAIN, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the screen after a signed operation. Lights-report and SBPAY-removal results keep the
     * back stack and return early; other types clear it first. SBP settings changes and petitions
     * other than sbp_pull then only refresh the menu. sbp, sbp_pull and c2b_sbp with a payment id
     * open the payment's print view, a custom_petition reaching the later branch opens statement
     * history, and anything else opens operations; these last cases also schedule a menu refresh
     * 15 seconds later. A null payment type does nothing.
     */
    private void operationSuccess(Intent data, LocalBroadcastManager localBroadcastManager) {
        String paymentType = data.getStringExtra(EXTRA_PAYMENT_TYPE_STR);
        if(paymentType == null){
            return;
        }

        String redirectUrl = data.getStringExtra("redirectUrl");
        boolean isSubscriptionPayment = data.hasExtra("subscriptionPurpose");
        String subtype = data.getStringExtra(EXTRA_PAYMENT_SUBTYPE_STR);
        String paymentId = data.getStringExtra(EXTRA_PAYMENT_ID);
        long signTimeout = data.getLongExtra(EXTRA_SIGN_TIMEOUT_MILLS,0);
        boolean forceNotSubscribed = data.getBooleanExtra(FORCE_NOT_SUBSCRIBED, false);

        if (LightsReportRequestDialog.DOCUMENT_TYPE.equals(subtype)) {
            // The target fragment is captured before the asynchronous parameter load, so the
            // report goes to the fragment that was on top when the result arrived; a load error is
            // dropped and nothing is saved.
            if (getCurrentFragment() instanceof ISvetoforReportSave){
                Fragment fragment = getCurrentFragment();
                App.getBaseComponent().getIsFrontParams().getOrLoad(IBankPaymentLightsDialog.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object -> {
                            ISvetoforReportSave f = (ISvetoforReportSave) fragment;
                            f.onReportSaved(getContext(),object.value());
                            localBroadcastManager.sendBroadcast(new Intent("action_update_menu_fragment"));
                        }, throwable -> {
                        });
            }
            return;
        }else if ("sbpay_remove".equals(subtype)) {
            // No full back-stack clear here: onSbpayAccountDeleted removes fragments down to the
            // SBP settings screen itself.
            onSbpayAccountDeleted();
            localBroadcastManager.sendBroadcast(new Intent("action_update_menu_fragment"));
            return;
        }

        // Удаление прошедшего платежа
        mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        if ("update_sbp_settings".equals(subtype) || "update_sbp_banks".equals(subtype)) {
            onSbpSettings();
            localBroadcastManager.sendBroadcast(new Intent("action_update_menu_fragment"));
            return;
        } else if ("card_locking_petition".equals(paymentType) ||
                "deposit_opening_petition".equals(paymentType) ||
                ("custom_petition".equals(paymentType)
                        && !"sbp_pull".equals(subtype))) {
            localBroadcastManager.sendBroadcast(new Intent("action_update_menu_fragment"));
            return;
        } else if ("sbp".equals(subtype) && !TextUtils.isEmpty(paymentId)) {
            // Показ печатной формы платежа
            viewPayment(paymentId, true, signTimeout, "payment", redirectUrl, isSubscriptionPayment, forceNotSubscribed);
        }else if("sbp_pull".equals(subtype) && !TextUtils.isEmpty(paymentId)) { // Показ печатной формы сбп-списания
            // The same print view opens with progress key inpayment for sbp_pull and payment for
            // sbp and c2b_sbp.
            viewPayment(paymentId, true, signTimeout, "inpayment", redirectUrl, isSubscriptionPayment, forceNotSubscribed);
        }else if("c2b_sbp".equals(subtype) && !TextUtils.isEmpty(paymentId)){
            viewPayment(paymentId, true, signTimeout, "payment", redirectUrl, isSubscriptionPayment, forceNotSubscribed);
        }else if (("custom_petition".equals(paymentType))) {
                mSelectedSection = SECTION_STATEMENTS;
                addFragment(StatementsFragment.newInstance(true), true, null);
        }else {
            selectSection(SECTION_OPERATIONS, true);
        }
        // Runs for each branch that did not return above; the timer fires on the computation
        // scheduler and sends the menu update broadcast after 15 seconds, with errors dropped.
        final Observable<Long> timeObservable = Observable.timer(15, TimeUnit.SECONDS, Schedulers.computation());

        timeObservable.subscribe(time -> {
            log("update_menu");
            localBroadcastManager.sendBroadcast(new Intent("action_update_menu_fragment"));
        }, throwable -> {
            // Никакого отображения
        });
    }

    /**
     * A count of zero removes the More item's badge; any other count shows it, without the number.
     */
    public void onUnreadMessagesCount(int count) {
        if (count == 0) {
            removeBadge(mBottomNavigation, R.id.more);
        } else {
            showBadge(this, mBottomNavigation, R.id.more);
        }
    }

    /**
     * Removes any existing badge first so repeated calls leave a single badge; the inflated view
     * gets empty text, so it marks presence without a count.
     */
    void showBadge(Context context, BottomNavigationView bottomNavigationView, @IdRes int itemId) {
        removeBadge(bottomNavigationView, itemId);
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(itemId);
        View badge = LayoutInflater.from(context).inflate(R.layout.item_bottom_more_menu, bottomNavigationView, false);
        ((TextView) badge.findViewById(R.id.menu_badge)).setText("");
        itemView.addView(badge);
    }

    /**
     * Treats a third child on the item view as the badge added by showBadge and removes it at
     * index 2; with fewer children nothing is removed.
     */
    void removeBadge(@NonNull BottomNavigationView bottomNavigationView, @IdRes int itemId) {
        BottomNavigationItemView itemView = bottomNavigationView.findViewById(itemId);
        if (itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
    }

    /**
     * Card, account, deposit, loan and similar drill-down callbacks push their screen onto the
     * back stack over the current one, so back returns to the screen that raised them.
     */
    @Override
    public void onCardClick(Card card) {
        addFragment(CardViewFragment.newInstance(card), true, null);
    }

    @Override
    public void onAccountClick(Account account) {
        addFragment(AccountViewFragment.newInstance(account), true, null);
    }

    @Override
    public void onDepositClick(Deposit deposit) {
        addFragment(DepositViewFragment.newInstance(deposit), true, null);
    }

    @Override
    public void onCreditCreate() {
        addFragment(CreditCreateFragment.newInstance(), true, null);
    }

    @Override
    public void onLoanClick(Loan loan) {
        addFragment(LoanViewFragment.newInstance(loan), true, null);
    }

    /**
     * Rates opened from a callback is stacked, unlike SECTION_RATES, which first empties the back
     * stack.
     */
    @Override
    public void onRates() {
        addFragment(RatesFragment.newInstance("physical", null, null, true,_presenter.shouldAddSectionCurrency()), true, null);
    }

    @Override
    public void onRatesOpenConverterClick(List<Rate> rates) {
        addFragment(CurrencyCalcPagerFragment.newInstance(rates), true, null);
    }

    @Override
    public void onCalcOpenCurrencyTransferClick() {
        addFragment(TCurrencyTransferFragment.newInstance(null, null), true, null);
    }

    @Override
    public void onNews() {
        addFragment(NewsFragment.newInstance(), true, null);
    }

    // Показ новости
    @Override
    public void onNewsOpenDetailViewClick(Long newsId, String title) {
        addFragment(NewsViewFragment.newInstance(newsId, title), true, null);
    }

    @Override
    public void onStatements() {
        addFragment(StatementsFragment.newInstance(false), true, null);
    }

    @Override
    public void onStatementsClick(boolean history) {
        addFragment(StatementsListFragment.newInstance(history), true, null);
    }

    /**
     * The kind byte is passed through untouched to StatementContentFragment.
     */
    @Override
    public void onDocumentClick(Serializable document, byte kind) {
        addFragment(StatementContentFragment.newInstance(document, kind), true, null);
    }

    @Override
    public void onBankPaymentCategoryClick(String title, String category, Bundle arguments) {
        addFragment(BankPaymentsFragment.newInstance(title, category, arguments), true, null);
    }

    @Override
    public void onBankPaymentTemplateClick(String template, String type, Bundle arguments) {
        addFragment(TBankTemplateFragment.newInstance(template, type, null, arguments), true, null);
    }

    @Override
    public void onPaymentTemplate(Bundle arguments) {
        addFragment(BankPaymentsFragment.newInstance(null, null, arguments), true, null);
    }

    @Override
    public void onBankTemplate(Bundle bundle, String type, String template) {
        addFragment(TBankTemplateFragment.newInstance(template, type, null, bundle), true, null);
    }

    /**
     * Belongs to the REQUEST_CODE_SIGN flow; petition signing uses GET_CASH_ORDER and never
     * touches it.
     */
    private ProceedPaymentCallbacks.Result signResultHandler;

    /**
     * Starts signing of a prepared payment. The fee is sent as a decimal string: 0.0 when the fee
     * has no amount, null when there is no fee, and for example 12.5 for an amount of 12.5. Demo
     * mode skips the sign screen and ignores the handler.
     */
    @Override
    public void onProceedPayment(String paymentType, String subtype, String paymentId, String amount, String description,
                                 String strAccount, Fee fee, ProceedPaymentCallbacks.Result signResultHandler, Serializable orgUnit, Bundle problemsData) {

        String feeStr = null;
        if (fee != null)
            feeStr = String.valueOf(fee.amount == null ? 0D : fee.amount.doubleValue());

        if (App.isDemo()) {
            _presenter.demoSignOperation(amount, subtype, paymentType);
        } else {
            // Only one sign handler is kept. A new call replaces any pending one, and
            // RESULT_PRE_SIGN_FATAL from REQUEST_CODE_SIGN consumes it.
            this.signResultHandler = signResultHandler;

            Intent intent = SignActivity.getStartIntent(this, paymentType, subtype, paymentId, amount, description, feeStr, strAccount, orgUnit, problemsData);
            startActivityForResult(intent, REQUEST_CODE_SIGN);
        }
    }

    /**
     * Shorter overload; organisation unit and problem data are passed as null.
     */
    @Override
    public void onProceedPayment(String paymentType, String subtype, String paymentId, String amount, String description,
                                 String strAccount, Fee fee, ProceedPaymentCallbacks.Result signResultHandler) {
        onProceedPayment(paymentType, subtype, paymentId, amount, description, strAccount, fee, signResultHandler, null, null);
    }

    /**
     * Confirms a demo payment, then runs operationSuccess with only the payment type, so the
     * subtype is null. A petition type clears the back stack and refreshes the menu; any other
     * type lands on the operations section.
     */
    public void onDemoPaymentSuccess(String paymentType) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.title_info)
                .setMessage(getString(R.string.msg_payment_complete))
                .setCancelable(false)
                .setPositiveButton(R.string.ok, v -> {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_PAYMENT_TYPE_STR, paymentType);
                    operationSuccess(intent, LocalBroadcastManager.getInstance(MainActivity.this));
                })
                .Build()
                .show();
    }

    /**
     * Pushes the payment's view fragment onto the back stack, with every argument passed through
     * unchanged.
     */
    public void viewPayment(String paymentId, boolean selectProgress, long signTimeout, String progressKey, String redirectUrl,
                            boolean isSubscriptionPayment, boolean isForceNotSubscribed) {
        addFragment(OperationViewFragment.newInstance(paymentId, selectProgress, signTimeout, progressKey, redirectUrl,
                isSubscriptionPayment, isForceNotSubscribed),
                true, null);
    }

    /**
     * Currency exchange payments get their own view; any other Payment uses the generic operation
     * view.
     */
    @Override
    public void onOperationItemClick(Payment payment) {
        if (payment instanceof CurrencyExchangePayment) {
            CurrencyExchangePayment operationPayment = (CurrencyExchangePayment) payment;
            addFragment(CurrencyExchangeViewFragment.newInstance(operationPayment), true, null);
        } else
            addFragment(OperationViewFragment.newInstance(payment), true, null);
    }

    /**
     * Unwraps the list item's model; models that are neither Payment nor PetitionHistory are
     * ignored.
     */
    @Override
    public void onOperationItemClick(ModelView payment) {
        if (payment.getModel() instanceof Payment) {
            onOperationItemClick((Payment) payment.getModel());
        } else if (payment.getModel() instanceof PetitionHistory) {
            onPetitionItemClick((PetitionHistory) payment.getModel());
        }
    }

    @Override
    public void onPetitionItemClick(PetitionHistory history) {
        addFragment(PetitionViewFragment.newInstance(history), true, null);
    }

    /**
     * The result returns under RevokePaymentActivity.REQUEST_CODE and refreshes the operation list
     * on RESULT_OK.
     */
    @Override
    public void onOperationRevoke(Payment payment) {
        startActivityForResult(RevokePaymentActivity.getStartIntent(this, payment), RevokePaymentActivity.REQUEST_CODE);
    }

    @Override
    public void onRepeatPayment(Payment payment, Bundle data) {
        _presenter.repeatPayment(payment, data);
    }

    /**
     * Public entry for a ready-made fragment, pushed onto the back stack like the drill-down
     * screens.
     */
    public void onReceiveRepeatPaymentFragment(Fragment fragment) {
        addFragment(fragment, true, null);
    }

    @Override
    public void onCardStatementClick(Card card) {
        addFragment(CardStatementFragment.newInstance(card), true, null);
    }

    @Override
    public void onCardRequisitesClick(Card card) {
        addFragment(CardRequisitesFragment.newInstance(card), true, null);
    }

    @Override
    public void onPaymentView(Bundle data) {
        addFragment(StandardPaymentTemplateFragment.newInstance(data), true, null);
    }

    @Override
    public void onAccountViewRequisites(String accountId) {
        addFragment(AccountRequisitesFragment.newInstance(accountId), true, null);
    }

    @Override
    public void onAccountViewStatement(String accountId) {
        addFragment(AccountStatementFragment.newInstance(accountId), true, null);
    }

    @Override
    public void onBankPaymentView(Bundle data) {
        addFragment(StandardPaymentTemplateFragment.newInstance(data), true, null);
    }

    @Override
    public void onInternalTransfer(Bundle data) {
        addFragment(TInternalTransferFragment.newInstance(null, data), true, null);
    }

    @Override
    public void onExternalTransfer(Bundle data) {
        addFragment(TBankTransferFragment.newInstance(null, data), true, null);
    }

    @Override
    public void onMyselfTransfer(Bundle data) {
        addFragment(TSelfTransferFragment.newInstance(null, data), true, null);
    }

    @Override
    public void onBudgetTransfer(Bundle data) {
        addFragment(TBudgetTransferFragment.newInstance(null, data), true, null);
    }

    @Override
    public void onUserPaymentTemplate(Bundle arguments) {
        addFragment(UserPaymentsFragment.newInstance(arguments), true, null);
    }

    /**
     * Also reopened with the returned extras after a RESULT_SBP_SIGN_FATAL sign result.
     */
    @Override
    public void onSbpTransfer(Bundle arguments) {
        addFragment(TSbpTransferFragment.newInstance(null, arguments), true, null);
    }

    /**
     * The result comes back under SBP_B2C_TRANSFER, where only SHOW_MAIN is acted on.
     */
    @Override
    public void onSbpB2CTransfer(Bundle arguments) {
        Intent intent = SbpB2CTransferActivity.getStartIntent(MainActivity.this);
        startActivityForResult(intent, MainActivity.SBP_B2C_TRANSFER, arguments);
    }

    /**
     * The result comes back under SBP_ORG_REGISTER, whose result codes can chain into the B2C
     * transfer or another registration.
     */
    @Override
    public void onOrgSbpRegister(Bundle arguments) {
        Intent intent = SbpOrgRegisterActivity.getStartIntent(MainActivity.this);
        startActivityForResult(intent, MainActivity.SBP_ORG_REGISTER, arguments);
    }

    /**
     * Opens the SBP-disabled warning; a RESULT_OK answer opens the SBP settings.
     */
    @Override
    public void onSbpWarning() {

        Intent intent = new Intent(getContext(), SbpDisabledWarningActivity.class);
        startActivityForResult(intent, OPEN_SBP_SETTINGS);
    }

    /**
     * The QR screen's answer arrives under REQUEST_QR and may switch to payments, open a
     * subscription or repeat a payment.
     */
    @Override
    public void onQrPayment(Bundle arguments) {
        Intent intent = QrPaymentActivity.getStartIntent(this, arguments);
        startActivityForResult(intent, REQUEST_QR);
    }


    /**
     * Корень СБП
     *
     */
    @Override
    public void onSbpSettings() {
        addFragment(TSbpSettingsFragment.newInstance(false), true, null);
    }

    /**
     * Walks the fragment list from the most recent down, removing each one up to and including the
     * first TSbpSettingsFragment found; with none present every listed fragment is removed.
     * commitNowAllowingStateLoss applies the removals before the fresh settings screen, carrying
     * the deletion message, is added.
     */
    private void onSbpayAccountDeleted() {
        List<Fragment> fragments = mFragmentManager.getFragments();
        FragmentTransaction tra = mFragmentManager.beginTransaction();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            tra.remove(fragment);
            if (fragment instanceof TSbpSettingsFragment)
                break;
        }
        tra.commitNowAllowingStateLoss();
        addFragment(TSbpSettingsFragment.newInstance(getString(R.string.sbpay_account_deleted), true), true, null);
    }

    /**
     * Results come back under GET_CASH_ORDER, where SHOW_MAIN returns to main and other results
     * with data refresh the petition view.
     */
    @Override
    public void openPetition(PetitionHistory petition, Bundle arguments, boolean isWithSign) {
        Intent intent = GetCashActivity.getStartIntent(MainActivity.this, petition, isWithSign);
        startActivityForResult(intent, GET_CASH_ORDER);
    }

    /**
     * Signing a petition uses GET_CASH_ORDER as its request code, so the result goes to that
     * branch rather than REQUEST_CODE_SIGN and the pending sign handler is not involved.
     */
    @Override
    public void signPetition(PetitionHistory history, Bundle arguments, Serializable provider) {
        String paymentId = history.id.toString();
        if (App.isDemo()) {
            _presenter.demoSignOperation(paymentId, "payment", "sms");
        } else {
            Intent intent = SignActivity.getStartIntent(
                    this, "sms", "payment", "CASH_REQUEST", paymentId,
                    null, null, "RUB",
                    provider, arguments);
            startActivityForResult(intent, GET_CASH_ORDER);
        }
    }

    // Сообщения
    @Override
    public void onMessaging() {
        addFragment(MessagingFragment.newInstance(0), true, null);
    }

    // Callback
    @Override
    public void onCallback() {
        addFragment(CallbackFragment.newInstance(), true, null);
    }

    /**
     * A RESULT_OK from the message screen opens messaging through the CREATE_MESSAGE branch.
     */
    @Override
    public void showBankMessage(BankMessage bankMessage) {
        Intent intent = BankMessageActivity.getStartIntent(this, bankMessage);
        startActivityForResult(intent, CREATE_MESSAGE);
    }

    /**
     * Started without a request code, so its result is not handled here.
     */
    @Override
    public void showCustomerMessage(CustomerMessage customerMessage) {
        Intent intent = CustomerMessageActivity.getStartIntent(this, customerMessage);
        startActivity(intent);
    }

    /**
     * Null opens an empty message form, otherwise the form is filled from the message; both report
     * through CREATE_MESSAGE.
     */
    @Override
    public void editCustomerMessage(CustomerMessage customerMessage) {
        Intent intent = customerMessage != null
                ? CreateMessageActivity.getStartIntent(this, customerMessage)
                : CreateMessageActivity.getStartIntent(this);
        startActivityForResult(intent, CREATE_MESSAGE);
    }

    @Override
    public void onSearchAddress(String address, SearchAddressListFragment.Returns callback) {
        addFragment(SearchAddressListFragment.newInstance(address, callback), true, null);
    }

    // Обработка ссылок: соглашение СБП, оплата по QR, sbpay, подтверждение банка
    private void handleIntent(Intent intent) {
        Uri data = intent.getData();
        // The link is cleared in every case, so calling again with the same intent object finds no
        // data; demo mode and links without host or scheme are dropped.
        if (App.isDemo() || data == null || data.getHost() == null || data.getScheme() == null) {
            intent.setData(null);
            return;
        }
        String host = data.getHost().toLowerCase();
        intent.setData(null);
        // Agreement and settings-edit links open the SBP settings as a new root through
        // loadSBPSettingsFromUrl and stop there; three checks match a host with an agreement path,
        // a second host with an exact path, and the whole link text.
        if ("sbp.nspk.ru".equals(data.getHost()) && data.getPath() != null && data.getPath().contains("/agreement")) {
            loadSBPSettingsFromUrl();
            return;
        }
        if ("online.bank.example".equals(data.getHost()) && "/sbp_settings/edit".equals(data.getPath())) {
            loadSBPSettingsFromUrl();
            return;
        }
        if (data.toString().contains("sbp.nspk.ru/agreement")) {
            loadSBPSettingsFromUrl();
            return;
        }
        // A payment-system host, compared in lower case, opens the QR payment screen for
        // non-corporate users; this branch does not return, so a bank-scheme link still goes
        // through the checks below.
        if (("nspk.ru".equals(host) || host.endsWith(".nspk.ru")) && !_presenter.isCorporate()) {
            Bundle bundle = new Bundle();
            if (data.getScheme().startsWith(BANK_STRING)) {
                // Rewrites a custom scheme to https: the reluctant pattern matches from the start
                // of the scheme up to its first ://. Example: a link with scheme bankpay keeps
                // everything after :// and gets https in front.
                bundle.putString("extra_url", data.toString().replaceFirst(BANK_STRING + ".*?://", "https://"));
            } else {
                bundle.putString("extra_url", data.toString());
            }
            bundle.putString("custom_title", getString(R.string.title_sbp_qr_transfer));
            onQrPayment(bundle);
        }

        // Bank-scheme links are ignored for corporate users; otherwise an sbpay tokenIntent link
        // connects SBPAY with the last path segment as token, and a confirmation link with an id
        // parameter opens the allowed-bank screen.
        if (data.getScheme().startsWith(BANK_STRING)) {
            if(_presenter.isCorporate()) {
                return;
            }
            if ("sbpay".equalsIgnoreCase(data.getHost()) && data.getPath() != null && data.getPath().contains("tokenIntent")) {
                String token = data.getLastPathSegment();
                connectSbpay(token);
                return;
            }
            if (CONFIRMATION_STRING.equals(data.getLastPathSegment()) && data.getQueryParameter(ID_STRING) != null) {
                Bundle arguments = new Bundle();
                try {
                    String bankIdRaw = data.getQueryParameter(ID_STRING);
                    // Strips the first occurrence of bank from the id. Example: id bank123 becomes
                    // 123, while an id without it is kept as is.
                    String bankId = bankIdRaw != null ? bankIdRaw.replaceFirst(BANK_STRING, "") : null;
                    arguments.putString("bankId", bankId);
                } catch (Exception e) {
                    return;
                }
                onAddPullBank(arguments);
                return;
            }
        }
        return;
    }

    private void connectSbpay(String token) {
        addFragment(TSbpayConnectFragment.newInstance(token), true, null);
    }

    /**
     * Hands the SBPAY app a link with scheme sbpay, host tokenIntent and path segments for the
     * token and then success or failed. Starting from the application context requires
     * FLAG_ACTIVITY_NEW_TASK; when no app handles the link a toast is shown instead.
     */
    public void onSbpayRejected(String token, boolean isSuccess) {
        String sbpayRejectIntentStringFormat = "%1$s://%2$s/%3$s/%4$s";
        String formattedStr = String.format(sbpayRejectIntentStringFormat, "sbpay", "tokenIntent", token, isSuccess ? "success" : "failed");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(formattedStr));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.sbpay_app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the redirect link in a new task that is cleared first; when no app can handle it a
     * toast is shown.
     */
    public void onSbpQrSubscriptionRejected(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_no_available_apps, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike onSbpSettings, this empties the back stack first, so a link-opened settings screen
     * becomes the only stacked entry.
     */
    public void loadSBPSettingsFromUrl() {
        this.showFragment(TSbpSettingsFragment.newInstance(true), true, null);
    }

    @Override
    public void onMe2meClick(Bundle arguments) {
        // Pull flow screens, request then confirmation, are each stacked; a
        // RESULT_SBP_PULL_SIGN_CANCEL reopens the request screen with the returned extras.
        addFragment(TSbpPullFragment.newInstance(arguments), true, null);
    }

    @Override
    public void onMe2meConfirmFire(Bundle arguments) {
        addFragment(TSbpPullConfirmFragment.newInstance(arguments), true, null);
    }

    /*
     * Обновление справочника банков для подключения
     * */
    @Override
    public void onUpdatePullBanks() {
        addFragment(TSbpUpdatePullBankListFragment.newInstance(),true, null);
    }

    @Override
    public void onSbpayAccounts(List<String> linkedIds, String defaultLinkedId) {
        addFragment(TSbpayAccountsListFragment.newInstance(linkedIds, defaultLinkedId), true, null);
    }

    @Override
    public void onSbpSubscriptionsClick(boolean isOrgUnitExist) {
        addFragment(TSbpQrSubscriptionsListFragment.newInstance(isOrgUnitExist), true, null);
    }

    @Override
    public void onEditSubscription(SbpQrSubscription subscription, boolean isOrgUnitExist) {
        // Subscriptions travel as bundles built by SbpQrSubscriptionUtils.toBundle, the same form
        // the REQUEST_QR branch uses.
        addFragment(TEditSbpQrSubscriptionFragment.newInstance(SbpQrSubscriptionUtils.toBundle(subscription), isOrgUnitExist), true, null);
    }

    @Override
    public void onDeleteSubscription(SbpQrSubscription subscription, boolean isOrgUnitExist) {
        addFragment(TDeleteSbpQrSubscriptionFragment.newInstance(SbpQrSubscriptionUtils.toBundle(subscription), isOrgUnitExist), true, null);
    }

    /*
     * Разрешен "Банк получателя"
     * */
    public void onAddPullBank(Bundle arguments) {
        // Reached from a bank-scheme confirmation link with the bank id under bankId.
        addFragment(TSbpPullAddAllowedBankFragment.newInstance(arguments), true, null);
    }

    private void onCreateSbpSubscription(Bundle arguments) {
        addFragment(TCreateSbpQrSubscriptionFragment.newInstance(arguments), true, null);
    }

    /**
     * Shown after RESULT_SBP_QR_SUBSCRIPTION_CREATE with the stack already emptied, so it becomes
     * the only stacked screen.
     */
    private void onSbpQrSubcriptionCreate(String paymentId, String redirectUrl, String merchantName) {
        addFragment(CreateSbpQrSubscriptionViewFragment.newInstance(paymentId, redirectUrl, merchantName), true, null);
    }

    /**
     * Cancel from a callback goes through the same back handling as the system back button,
     * including a fragment's veto.
     */
    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onAccountDelete(String linkedId) {
        addFragment(TSbpayAccountDeleteFragment.newInstance(linkedId), true, null);
    }


    @Override
    public void onGetCashOrder(Bundle arguments) {
        // The cash order screen starts with no petition and without signing, and reports through
        // GET_CASH_ORDER.
        Intent intent = GetCashActivity.getStartIntent(MainActivity.this, null, false);
        startActivityForResult(intent, GET_CASH_ORDER);
    }

    /**
     * Order matters: selectSection empties the back stack and shows payments, then the user
     * templates screen is stacked on top, so back returns to payments.
     */
    public void onTemplateCreatedFromHistory() {
        selectSection(SECTION_PAYMENTS, true);
        onUserPaymentTemplate(null);
    }
}
