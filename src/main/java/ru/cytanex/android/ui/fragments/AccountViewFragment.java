/*
 * Displays one account: its name, available and booked balances, a pay button chosen from the
 * account's allowed operations, and its payments loaded in pages of up to PRELOAD_ITEMS_MAX
 * through the presenter. onAttach reads the account from the arguments, and it must run before
 * onCreateView uses it. onActivityCreated requests the first page, scrolling near the end requests
 * later ones, and onReceivePayments appends each page. The top panel slides up with the list by at
 * most its height minus the button row's height. Taps on buttons, items and the toolbar menu go to
 * the host activity through three callback interfaces it must implement.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateArgsBuilder;
import ru.cytanex.android.ui.adapters.AbstractAccountOperationsAdapter;
import ru.cytanex.android.ui.adapters.AccountOperationsAdapter;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.presenters.AccountViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ScrollListener;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Payment;

/**
 * Фрагмент просмотра счета
 */

public class AccountViewFragment extends BaseFragment
        implements AbstractAccountOperationsAdapter.Callbacks, Toolbar.OnToolbarActionListener {

    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";

    /**
     * Page size for each payments request; a page shorter than this ends paging.
     */
    private static final int PRELOAD_ITEMS_MAX = 10;

    /**
     * События
     */
    public interface Callbacks {
        // Перевод/обмен в себя
        void onMe2meClick(Bundle data);

        // Показать реквизиты счета
        void onAccountViewRequisites(String accountNumber);

        // Показать выписку по счету
        void onAccountViewStatement(String accountNumber);

        // Открыть платеж со счета
        void onBankPaymentView(Bundle data);

        // Предупреждение об отключенном СБП
        void onSbpWarning();
    }

    @Inject
    public AccountViewPresenter _presenter;

    // Панель к которой прилепляется список
    @BindView(R.id.account_top_panel)
    public View panel;
    // Панель с кнопками
    @BindView(R.id.account_buttons)
    public View buttons;
    // Кнопка перевода на себя
    @BindView(R.id.me2me_container)
    public View me2meContainer;
    // Кнопка реквизитов счета
    @BindView(R.id.requisites_button)
    public View reqsButton;
    // Название счета
    @BindView(R.id.account_name)
    public TextView tvName;
    // Доступное
    @BindView(R.id.account_available)
    public CurrencyTextView tvAvail;
    // Баланс
    @BindView(R.id.account_balance)
    public CurrencyTextView tvBalance;
    // Кнопка "Платеж"
    @BindView(R.id.account_pay)
    public View btnPay;
    // Текст кнопки "Платеж"
    @BindView(R.id.account_pay_tv)
    public TextView btnPayTv;
    // Wrapper кнопка "Платеж"
    @BindView(R.id.account_pay_container)
    public View accountPayContainer;

    // Список операций по счету
    @BindView(R.id.account_operations_list)
    public RecyclerView list;
    // Сообщение если нет транзакция по счету
    @BindView(R.id.empty)
    public TextView empty;

    /**
     * All three are the host activity, cast to a different interface each in onAttach; a host that
     * lacks any of them makes the cast throw.
     */
    private Callbacks mCallbacks;
    private StandardPaymentTemplateFragment.CorporatePaymentCallback mTwoCallbacks;
    private OperationsFragment.Callbacks mThreeCallbacks;

    // Выбранный счет
    private Account mAccount;

    // Собственно сами операции
    private List<Payment> mPayments = new ArrayList<>(0);

    // Адаптер операций
    private AccountOperationsAdapter mAdapter;

    // Загрузка начата
    private boolean mLoading = false;
    // Загрузка завершена
    private boolean mLoadingDone = false;
    // Был вызван onGlobalLayout
    private boolean mGlobal = false;
    // Счетчик прокрутки списка
    private int mScrolled = 0;
    // Максимальное смещение панели счета
    private float mMaxOffset;

    public static AccountViewFragment newInstance(Account account) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ACCOUNT, account);

        AccountViewFragment fragment = new AccountViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs on every attach, replacing any presenter left from an earlier one.
        App.getPresenterComponent().inject(this);

        _presenter.attach(this);

        mCallbacks = (Callbacks) context;
        mTwoCallbacks = (StandardPaymentTemplateFragment.CorporatePaymentCallback) context;
        mThreeCallbacks = (OperationsFragment.Callbacks) context;

        Bundle args = getArguments();
        // The account must have been stored by newInstance; onCreateView and every click handler
        // read its fields.
        mAccount = (Account) args.getSerializable(EXTRA_ACCOUNT);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_view, container, false);
        ButterKnife.bind(this, view);

        // When SBP pull is available, the me2me button takes the place of the requisites button;
        // requisites stay reachable through the toolbar popup that onUpdateToolbar sets up under
        // the same check.
        if (_presenter.isSbpPullAvailable(mAccount.number)) {
            me2meContainer.setVisibility(View.VISIBLE);
            reqsButton.setVisibility(View.GONE);
        }

        tvName.setText(mAccount.name);
        tvAvail.setText(mAccount.availableBalance, mAccount.currency);
        tvBalance.setText(mAccount.balance, mAccount.currency);

        setupPayButton();

        // Получение высоты панели и корректировка отступа списка
        panel.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The listener stays registered, so mGlobal limits the measuring to the first layout
            // pass.
            if (mGlobal) {
                return;
            }

            mGlobal = true;
            // For example, a 300-pixel panel with an 80-pixel button row may slide up 220. The
            // list's top padding equals the full panel height, so its first row starts below the
            // panel.
            mMaxOffset = panel.getHeight() - buttons.getHeight();
            list.setPadding(0, panel.getHeight(), 0, 0);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);

        mAdapter = new AccountOperationsAdapter(getContext(), mPayments);
        mAdapter.setCallbacks(this);
        list.setAdapter(mAdapter);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // mScrolled holds the net scroll since the view was created and caps how far the
                // panel can sit from its resting place.
                mScrolled += dy;

                // Смещение панели вслед за прокруткой, не дальше mMaxOffset
                float scrolled = Math.abs(mScrolled);
                float pos = panel.getTranslationY() - dy;
                // Take mMaxOffset 200 from rest: dy 50 gives pos -50 inside every bound, so the
                // panel moves there. A further dy 200 gives pos -250 and mScrolled 250, and the
                // else branch clamps it to -200. Scrolling back by dy -250 brings mScrolled to 0
                // and pos to +50, which the else branch sets to 0.
                if (pos < 0.0f && Math.abs(pos) <= mMaxOffset && scrolled < mMaxOffset) {
                    panel.setTranslationY(pos);
                } else {
                    pos = -(scrolled > mMaxOffset ? mMaxOffset : scrolled);
                    panel.setTranslationY(pos);
                }
            }
        });

        list.addOnScrollListener(new ScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Подгрузка следующей порции операций
                if (!mLoading && !mLoadingDone) {
                    loadPayments();
                }
            }
        });

        list.addItemDecoration(
                new DividerItemDecoration(getContext(), R.drawable.divider_horizontal));

        return view;
    }

    @OnClick(R.id.me2me_container)
    public void onMe2meClick() {
        // The click reaches the presenter's SBP status check only while a host is attached.
        if (mCallbacks != null) {
            _presenter.checkSbpStatusNavigate();
        }
    }

    public void fireMe2me() {
        Bundle args = new Bundle();
        // The host receives the account number under the "account" key.
        args.putString("account", mAccount.number);
        mCallbacks.onMe2meClick(args);
    }

    public void warnSbpDisabled() {
        mCallbacks.onSbpWarning();
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_account_properties);
    }

    @Override
    protected int getBorder() {
        return 1;
    }

    // Инициализация кнопки "Платеж"
    private void setupPayButton() {
        // Without allowedOperations, the allowOutPayments and allowInPayments flags decide, with
        // outgoing payment first. With it, the order is payment, then self-transfer, then top-up.
        // When nothing is allowed, no setup runs and the pay container keeps the visibility the
        // layout gives it.
        Account.AllowedOperations ao = mAccount.allowedOperations;
        if (ao == null) {
            if (mAccount.allowOutPayments) {
                setupButtonForPayment();
            } else if (mAccount.allowInPayments) {
                setupButtonForInpayment();
            }
        } else {

            if (ao.payment) {
                setupButtonForPayment();
            } else if (ao.selfPayment) {
                setupButtonForTransfer();
            } else if (ao.inpayment) {
                setupButtonForInpayment();
            }

        }

    }

    /**
     * Top-up opens the host's own-transfer flow with this account as payee, while
     * setupButtonForTransfer opens the same flow with it as payer.
     */
    private void setupButtonForInpayment() {
        btnPayTv.setText("Пополнить");
        accountPayContainer.setVisibility(View.VISIBLE);
        btnPay.setOnClickListener(
                v -> {
                    if (mTwoCallbacks != null) {
                        Bundle b = new TemplateArgsBuilder()
                                .putPayee(mAccount.number).build();

                        mTwoCallbacks.onMyselfTransfer(b);
                    }
                }
        );
    }

    private void setupButtonForTransfer() {
        btnPayTv.setText("Перевод");
        accountPayContainer.setVisibility(View.VISIBLE);
        btnPay.setOnClickListener(
                v -> {
                    if (mTwoCallbacks != null) {
                        Bundle b = new TemplateArgsBuilder()
                                .putPayer(mAccount.number).build();

                        mTwoCallbacks.onMyselfTransfer(b);
                    }
                }
        );
    }

    /**
     * A plain payment goes to the host's bank-payment screen with this account as payer.
     */
    private void setupButtonForPayment() {
        btnPayTv.setText("Платеж");
        accountPayContainer.setVisibility(View.VISIBLE);
        btnPay.setOnClickListener(
                v -> {
                    if (mCallbacks != null) {
                        Bundle b = new TemplateArgsBuilder()
                                .putPayer(mAccount.number)
                                .build();

                        mCallbacks.onBankPaymentView(b);
                    }
                }
        );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested once the activity exists; the load-more listener requests
        // later pages.
        loadPayments();
    }

    // Загрузка операций
    private void loadPayments() {
        // Set before the request so load-more cannot start a second one until onReceivePayments
        // clears it. The offset is the count already held, so after two full pages the next
        // request asks for 10 items from offset 20.
        mLoading = true;

        // Nothing has been loaded yet only on the first page, so the toast appears once.
        if (mPayments.size() == 0) {
            // Первая загрузка - показываем информирующий тост.
            Toast.makeText(getActivity(), R.string.operation_loaded, Toast.LENGTH_SHORT).show();
        }

        // Максимум 10 транзакций за раз. может меньше
        _presenter.loadPayments(PRELOAD_ITEMS_MAX, mPayments.size(), mAccount.number, null, null);
    }

    @OnClick(R.id.requisites_button)
    public void onRequisitesClick() {
        if (mCallbacks != null) {
            mCallbacks.onAccountViewRequisites(mAccount.number);
        }
    }

    @OnClick(R.id.account_operations_tab)
    public void onStatementClick() {
        if (mCallbacks != null) {
            mCallbacks.onAccountViewStatement(mAccount.number);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (mThreeCallbacks == null) {
            return;
        }

        // The adapter position is used directly as an index into mPayments.
        Payment payment = mPayments.get(position);

        mThreeCallbacks.onOperationItemClick(payment);
    }

    // Инициализация списка операций
    public void onReceivePayments(List<Payment> list) {
        // Cleared first so load-more can run again whatever this page holds.
        mLoading = false;

        // A null or empty page ends paging. The empty message shows only if no payment was ever
        // loaded, so an empty page after earlier pages leaves the list unchanged.
        if (list == null || list.isEmpty()) {
            mLoadingDone = true;
            // операций нет совсем - отобразим сообщение
            if (mPayments.isEmpty()) {
                empty.setVisibility(View.VISIBLE);
            }
            return;
        }

        empty.setVisibility(View.GONE);
        // A short page ends paging: 7 items mark the list done, while exactly 10 leave another
        // request open even if it returns nothing.
        mLoadingDone = list.size() < PRELOAD_ITEMS_MAX;
        mPayments.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {

            // The SBP check picks both the popup menu, which offers requisites, and the visibility
            // flag set passed to the toolbar.
            if (_presenter.isSbpPullAvailable(mAccount.number)) {
                toolbar.setupPopupMenu(R.menu.account);
                toolbar.setToolbarActionListener(this);
                toolbar.setVisibilityFlags(290);
            } else {
                toolbar.setVisibilityFlags(34);
            }

            toolbar.setTitle(getTitle());
            toolbar.setOnBackClickListener(
                    v -> {
                        // The back arrow delegates to the activity's back handling and is skipped
                        // once the fragment has no activity.
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    });
        }
    }

    @Override
    public void onPopupMenuSelected(int itemId) {
        if (mCallbacks == null) {
            return;
        }

        // Only the requisites item is handled; any other menu id does nothing.
        if (itemId == R.id.requisites) {
            mCallbacks.onAccountViewRequisites(mAccount.number);
        }
    }
}
