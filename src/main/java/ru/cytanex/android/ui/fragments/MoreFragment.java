package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AddressActivity;
import ru.cytanex.android.ui.adapters.DialogItemAdapter;
import ru.cytanex.android.ui.presenters.MorePresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.MoreButton;
import ru.cytanex.api.model.Customer;

/**
 * Settings screen for the current customer. Switch states come in through sendFlags, and
 * navigation goes through the host's MoreCallback.
 */
public class MoreFragment extends BaseFragment {

    @BindView(R.id.more_name_text)
    public TextView nameText;

    @BindView(R.id.more_phone_text)
    public TextView phoneText;

    @BindView(R.id.more_email_text)
    public TextView emailText;

    @BindView(R.id.more_messages_badge)
    public TextView messagesCountText;

    @BindView(R.id.more_duration_button)
    public MoreButton durationButton; // длительность

    @BindView(R.id.more_set_login_button)
    public MoreButton setLoginButton; // подменить логин

    @BindView(R.id.more_pin_code_button)
    public MoreButton pinCodeButton; // вход по пин-коду

    @BindView(R.id.more_finger_print_button)
    public MoreButton fingerPrintButton; // вход по сканеру пальца

    @BindView(R.id.more_sbp_settings_button)
    public MoreButton sbpSettingsButton; // настройки СБП

    @BindView(R.id.more_templates_button)
    public MoreButton templatesButton; // шаблоны

    @BindView(R.id.more_messages_container)
    public View messagesContainer;

    @Inject
    public MorePresenter presenter;

    private MoreCallback callback;

    /**
     * Starts at 10, one of the three durations that setDuration has an icon for.
     */
    private int duration = 10;
    /**
     * Last known switch states; each click asks the presenter for the opposite value.
     */
    private boolean isSetLogin = false;
    private boolean isPinCode = false;
    private boolean isFingerPrint = false;

    private DialogItemAdapter adapter;

    private ExtendedDialogView.OnListItemClickListener sessionCallback;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MoreCallback, otherwise attaching fails with ClassCastException.
        if (!(context instanceof MoreCallback)) {
            throw new ClassCastException("Activity must implement " + MoreCallback.class);
        }
        callback = (MoreCallback) context;
        // Inject only once, so a reattached fragment keeps its presenter. The presenter is
        // attached on every onAttach and detached in onDetach.
        if (presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, view);
        // для менеджера шаблоны и сообщения не показываем
        if (presenter.isManager()) {
            templatesButton.setVisibility(View.GONE);
            messagesContainer.setVisibility(View.GONE);
        }

        // Without this login mode the pin switch is hidden and its state reset to off. Later
        // sendFlags calls update that state but never make the button visible again.
        if (!App.getConfig().IF_ISFRONT_LOGIN) {
            pinCodeButton.setVisibility(View.GONE);
            switchPinCode(false, false);
        }

        adapter = new DialogItemAdapter(getContext(), presenter.getCurrentInaction(), presenter.getInactionList());
        // Mark the row selected before the presenter handles it, so the list shows the choice when
        // opened again.
        sessionCallback = position -> {
            adapter.setSelected(position);
            presenter.clickSession(position);
        };
        return view;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_more);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flags are requested on every resume, so the switches refresh after returning from other
        // screens.
        presenter.requestFlags();
        showClientInfo();
        showSbpSettings();
    }

    void showClientInfo() {
        Customer customer = presenter.getCurrentCustomer();

        String name = getName(customer.name, customer.type);
        nameText.setText(name);

        if (customer.phones != null && !customer.phones.isEmpty()) {
            phoneText.setText(customer.phones);
            phoneText.setVisibility(View.VISIBLE);
        }  else {
            phoneText.setVisibility(View.GONE);
        }
        // Email is always hidden, whatever the customer holds.
        emailText.setVisibility(View.GONE);
    }

    void showSbpSettings() {
        if (presenter.isPhysical()) {
            sbpSettingsButton.setVisibility(View.VISIBLE);
        } else {
            sbpSettingsButton.setVisibility(View.GONE);
        }
    }

    /**
     * Corporate names are shown as is. Other names become surname plus initials, split on runs of
     * spaces, with "ИП " added for solotrader. "Aaa Bbb Ccc" gives "ИП Aaa B.C.", two words give
     * "Aaa B.", and one word stays whole. Words after the third are dropped.
     */
    String getName(String fullName, String type) {
        if (type.equals("corporate")) {
            return fullName;
        } else {
            String prefix = "";
            if (type.equals("solotrader")) {
                prefix = "ИП ";
            }
            String[] split = fullName.split(" +");
            String name;
            if (split.length < 2) name = prefix + fullName;
            else if (split.length == 2) name = prefix + split[0] + " " + split[1].charAt(0) + ".";
            else name = prefix + split[0] + " " + split[1].charAt(0) + "." + split[2].charAt(0) + ".";
            return name;
        }
    }

    public void sendFlags(boolean isSetLogin, boolean hasSetLogin, boolean isPinCode, boolean hasFingerPrint, boolean isFingerPrint, int duration, boolean connected) {
        // The set-login and fingerprint switches are updated only when available; while hidden,
        // their stored state keeps its last value. The pin switch is always updated.
        setDuration(duration, connected);
        if (hasSetLogin) {
            setLoginButton.setVisibility(View.VISIBLE);
            switchSetLogin(isSetLogin, connected);
        } else {
            setLoginButton.setVisibility(View.GONE);
        }

        switchPinCode(isPinCode, connected);

        if (hasFingerPrint) {
            fingerPrintButton.setVisibility(View.VISIBLE);
            switchFingerPrint(isFingerPrint, connected);
        } else {
            fingerPrintButton.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation before removing pin or fingerprint login; the negative button has no
     * listener.
     */
    public void deleteAuthDialog(boolean isPin) {
        String auth;
        if (isPin) {
            auth = "пин-код";
        } else {
            auth = "отпечаток пальца";
        }
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setTitle(R.string.confirmation)
                .setMessage(getResources().getString(R.string.mkey_is_reset, "Вы уверены?", auth))
                .setPositiveButton(R.string.ok, dialog -> {
                    if (isPin) {
                        presenter.deletePinAuth();
                    } else {
                        presenter.deleteFingerAuth();
                    }
                    // Re-read the flags so the switch shows the state after deletion.
                    presenter.requestFlags();
                })
                .setNegativeButton(R.string.no, null)
                .Build().show();
    }

    public void setDuration(int i, boolean connected) {
        // Disabled while not connected. Only 5, 10 and 15 have icons; any other value is stored
        // but leaves the previous icon in place.
        durationButton.setEnabled(connected);
        duration = i;
        if (i == 5) {
            durationButton.setRightImage(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_more_5, null));
        } else if (i == 10) {
            durationButton.setRightImage(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_more_10, null));
        } else if (i == 15) {
            durationButton.setRightImage(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_more_15, null));
        }
    }

    public void onUnreadMessagesCount(int count) {
        // Zero or a negative count hides the badge. Above 99, a fixed placeholder string is shown
        // instead of the number.
        if (count > 0) {
            if (count > 99) {
                messagesCountText.setText(R.string.drawer_item_count_holder);
            } else {
                messagesCountText.setText(String.valueOf(count));
            }
            messagesCountText.setVisibility(View.VISIBLE);
        } else {
            messagesCountText.setVisibility(View.GONE);
        }
    }

    public void switchSetLogin(boolean checked, boolean connected) {
        setLoginButton.setEnabled(connected);
        isSetLogin = checked;
        setLoginButton.setSwitched(checked);
    }

    public void switchPinCode(boolean checked, boolean connected) {
        pinCodeButton.setEnabled(connected);
        isPinCode = checked;
        pinCodeButton.setSwitched(checked);
    }

    public void switchFingerPrint(boolean checked, boolean enable) {
        fingerPrintButton.setEnabled(enable);
        isFingerPrint = checked;
        fingerPrintButton.setSwitched(checked);
    }

    @OnClick(R.id.more_messages_button)
    public void onMessagesClick() {
        callback.onMessaging();
    }

    @OnClick(R.id.more_callback_button)
    public void onCallbackClick() {
        callback.onCallback();
    }

    @OnClick(R.id.more_requests_button)
    public void onRequestsClick() {
        callback.onStatements();
    }

    @OnClick(R.id.more_templates_button)
    public void onTemplatesClick() {
        callback.onUserPaymentTemplate(null);
    }

    @OnClick(R.id.more_rates_button)
    public void onRatesClick() {
        callback.onRates();
    }

    @OnClick(R.id.more_news_button)
    public void onNewsClick() {
        callback.onNews();
    }

    @OnClick(R.id.more_addresses_button)
    public void onAddressClick() {
        startActivity(AddressActivity.getStartIntent(getContext()));
    }

    @OnClick(R.id.more_duration_button)
    public void onDurationClick() {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
                .setCanceledOnTouchOutside(true).setCancelable(true)
                .setListAdapter(adapter, sessionCallback)
                .Build().show();
    }

    @OnClick(R.id.more_set_login_button)
    public void onSetLoginClick() {
        presenter.substitutionLogin(!isSetLogin);
    }

    @OnClick(R.id.more_pin_code_button)
    public void onPinCodeClick() {
        presenter.clickPin(!isPinCode);
    }

    @OnClick(R.id.more_finger_print_button)
    public void onFingerPrintClick() {
        presenter.clickFinger(!isFingerPrint);
    }

    @OnClick(R.id.more_sbp_settings_button)
    public void onSbpSettingsClick() {
        callback.onSbpSettings();
    }

    @OnClick(R.id.more_exit_button)
    public void onExit() {
        callback.logout();
    }


    public interface MoreCallback {

        void onMessaging();

        void onCallback();

        void onStatements();

        void onUserPaymentTemplate(Bundle args);

        void onRates();

        void onNews();

        void logout();

        void onSbpSettings();
    }
}
