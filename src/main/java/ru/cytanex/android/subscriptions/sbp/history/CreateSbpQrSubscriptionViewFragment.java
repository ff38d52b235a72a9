/*
 * Shows the outcome of an SBP QR subscription-creation petition. On first view creation it asks
 * the injected presenter to load the subscription by the payment id argument. The presenter calls
 * back onReceiveSubscription, which fills the state header, the merchant, account and purpose
 * rows, an optional max amount and, when a redirect URL argument is present, a countdown. The
 * loaded subscription is cached, so a recreated view redraws without reloading. A back press, a
 * tap on the redirect view, the countdown ending and detaching with a live timer can each reach
 * onBackPressed. That method stops the timer and passes the redirect URL to MainActivity.
 */
package ru.cytanex.android.subscriptions.sbp.history;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.AbstractDocumentViewFragment;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscription;
import ru.cytanex.apijson.sbp.dto.SbpQrSubscriptionState;

/**
 * Implementing OnClickListener lets the fragment serve as the toolbar's back listener, and the
 * same onClick also handles the redirect tap.
 */
public class CreateSbpQrSubscriptionViewFragment extends AbstractDocumentViewFragment implements View.OnClickListener {

    @BindView(R.id.operation_timeout_header)
    TFTextView operationTimeoutHeader;

    @BindView(R.id.operation_timeout)
    TFTextView operationTimeout;

    @BindView(R.id.operation_redirect)
    TFTextView operationRedirect;

    @BindView(R.id.operation_image_state)
    ImageView operationImageState;

    @BindView(R.id.operation_text_state)
    TFTextView operationTextState;

    @BindView(R.id.operation_fields)
    LinearLayout operationFields;

    @BindView(R.id.operation_scroll_container)
    NestedScrollView operationScrollContainer;

    @BindView(R.id.max_amount)
    CurrencyTextView ctvMaxAmount;

    @BindView(R.id.max_amount_title)
    TFTextView tvMaxAmountTitle;

    @Inject
    CreateSbpQrSubscriptionViewPresenter presenter;

    /**
     * Set on the first delivery; while it is non-null, onCreateView redraws from it instead of
     * issuing a new request.
     */
    private SbpQrSubscription sbpQrSubscription;

    /**
     * Stays null until a subscription arrives with a redirect URL argument, so each use checks for
     * null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by onBackPressed so that onDetach does not run the back handling a second time.
     */
    private boolean canceled = false;

    /**
     * startRequest reads the payment id, onReceiveSubscription reads all three keys, and
     * onBackPressed reads redirectUrl; a null merchantName or redirectUrl reads back as the ""
     * default and counts as absent.
     */
    public static CreateSbpQrSubscriptionViewFragment newInstance(String operationPaymentId, String redirectUrl, String merchantName) {
        Bundle args = new Bundle();
        args.putString("EXTRA_PAYMENT_ID", operationPaymentId);
        args.putString("redirectUrl", redirectUrl);
        args.putString("merchantName", merchantName);
        CreateSbpQrSubscriptionViewFragment fragment = new CreateSbpQrSubscriptionViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens only on the first attach; attach runs every time because onDetach
        // detaches the presenter.
        if (presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        presenter.attach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_sbp_qr_subscription_view, container, false);
        ButterKnife.bind(this, view);

        // A view rebuilt after onDestroyView reuses the cached subscription rather than loading it
        // again.
        if (sbpQrSubscription == null) {
            startRequest();
        } else {
            onReceiveSubscription(sbpQrSubscription);
        }

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.sbp_subscription_create_title);
            toolbar.setVisibilityFlags(34);
            // The toolbar back button goes through onClick, so it gets the same redirect handling
            // as a system back press.
            toolbar.setOnBackClickListener(this);
        }
    }

    @Override
    public void startRequest() {
        presenter.loadSubscription(getArguments().getString("EXTRA_PAYMENT_ID"));
    }

    void onReceiveSubscription(SbpQrSubscription sbpQrSubscription) {
        // Clears rows from any earlier delivery so a repeated call does not duplicate them.
        operationFields.removeAllViews();

        this.sbpQrSubscription = sbpQrSubscription;

        // Only INVALID and a null state change the header; any other state, such as ACTIVE, keeps
        // the layout's defaults.
        if (sbpQrSubscription.state == SbpQrSubscriptionState.INVALID) {
            operationImageState.setImageResource(R.drawable.ic_operation_error);
            operationTextState.setText(R.string.sbp_subscription_history_failure);
            operationTextState.setTextColor(getResources().getColor(R.color.error));
        } else if (sbpQrSubscription.state == null) {
            operationImageState.setImageResource(R.drawable.ic_operation_waiting);
            operationTextState.setText(R.string.sbp_subscription_history_inprogress);
            operationTextState.setTextColor(getResources().getColor(R.color.paymenneutral));
        }

        OperationViewBuilder builder = new OperationViewBuilder(operationFields);

        final String merchantName = getArguments().getString("merchantName", "");
        // The name from the arguments is appended only when it is non-empty and differs; loaded
        // "Shop LLC" with argument "Shop" shows "Shop LLC (Shop)", while an equal or empty
        // argument shows only the loaded name.
        if (!TextUtils.isEmpty(merchantName) && !TextUtils.equals(sbpQrSubscription.merchantName, merchantName)) {
            builder.addGroup(R.string.sbp_subscription_merchant_name, String.format("%1$s (%2$s)", sbpQrSubscription.merchantName, merchantName));
        } else {
            builder.addGroup(R.string.sbp_subscription_merchant_name, sbpQrSubscription.merchantName);
        }

        builder.addGroup(R.string.sbp_subscription_account, sbpQrSubscription.accountNumber)
               .addGroup(R.string.sbp_subscription_purpose, sbpQrSubscription.subscriptionPurpose);

        // maxAmount is set only when the petition had that field, so otherwise the title and
        // amount keep their layout visibility.
        if (!TextUtils.isEmpty(sbpQrSubscription.maxAmount)) {
            tvMaxAmountTitle.setVisibility(View.VISIBLE);
            tvMaxAmountTitle.setTypeface(TypefacesImpl.REGULAR);
            ctvMaxAmount.setVisibility(View.VISIBLE);
            ctvMaxAmount.setText(sbpQrSubscription.maxAmount, sbpQrSubscription.currency);
        }

        final String redirectUrl = getArguments().getString("redirectUrl", "");

        if (!TextUtils.isEmpty(redirectUrl)) {
            operationTimeoutHeader.setVisibility(View.VISIBLE);
            // The timeout is in milliseconds and is shown in whole seconds, so 10000 becomes 10.
            operationTimeout.setText(getString(R.string.sbp_subscription_history_redirect_timeout, presenter.getRedirectTimeout() / 1000));
            operationTimeout.setVisibility(View.VISIBLE);
            operationRedirect.setVisibility(View.VISIBLE);
            // Ticks every second. On finish it acts as a tap on the redirect view, which leads to
            // this fragment's back handling and then the activity's.
            countDownTimer = new CountDownTimer(presenter.getRedirectTimeout(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 9400 ms left shows as 9.
                    operationTimeout.setText(getString(R.string.sbp_subscription_history_redirect_timeout, millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    onOperationRedirectClick(operationRedirect);
                }
            };
            countDownTimer.start();
        }

        operationScrollContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.operation_redirect)
    void onOperationRedirectClick(View view) {
        onClick(view);
    }

    @Override
    public boolean onBackPressed() {
        // Rejection is reported only when a redirect URL was passed; without one, only the
        // superclass handling runs.
        String redirectUrl = getArguments().getString("redirectUrl", "");
        if (!TextUtils.isEmpty(redirectUrl)) {
            // The timer only exists once the subscription has been loaded
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            canceled = true;
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).onSbpQrSubscriptionRejected(redirectUrl);
            }
        }
        // The superclass result decides whether onClick goes on to call the activity's own back
        // handling.
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts its own timer from onReceiveSubscription.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached on every detach and attached again in onAttach.
        presenter.detach();
        // If a countdown was started and back handling has not run yet, leaving the screen still
        // goes through onBackPressed.
        if (countDownTimer != null && !canceled) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // The activity's back press runs only when the fragment's handling returns true, so both a
        // tap and the timer can close the screen.
        if (activity != null && onBackPressed()) {
            activity.onBackPressed();
        }
    }
}
