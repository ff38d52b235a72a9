/*
 * Shows one card at a time: a spinner picks the card, a top panel shows its name, balance and
 * action buttons, and a RecyclerView below lists its transactions for the past month. The host
 * context must implement both Callbacks and ProceedPaymentCallbacks, and navigation, payment and
 * locking are forwarded to it. Data flows through the injected presenter: startRequest() asks it
 * for payments, and its answers come back through onReceivePayments(), onReceiveError() and
 * onReceiveSuccess(). The top panel slides up as the list scrolls, and an item decoration reserves
 * room above the first row so the panel does not cover it.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateArgsBuilder;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.adapters.AbstractCardTransactionAdapter2;
import ru.cytanex.android.ui.adapters.CardTransactionAdapter2;
import ru.cytanex.android.ui.adapters.CardsAdapter;
import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.EventableSpinner;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Transaction;

/**
 * ViewCard fragment shows card info, such as card custom name, balance, state,
 * etc.
 * <p>
 * View contains two parts: top panel with information (card selector, balance
 * and main controls('Pay', 'Statement', 'Requisites')) and list of transactions.
 * <p>
 */
public class CardViewFragment extends BaseFragment
  implements AbstractCardTransactionAdapter2.Callbacks, EventableSpinner.SpinnerEvent,
  Toolbar.OnToolbarActionListener {

  private static final String EXTRA_CARD = "EXTRA_CARD";

  @Inject
  public CardViewPresenter _presenter;
  @Inject
  public DataManager _dataManager;

  @BindView(R.id.top_panel)
        public View panel;
  @BindView(R.id.card_buttons)
        public View buttons;
  @BindView(R.id.card_available)
        public CurrencyTextView tvAvail;
  @BindView(R.id.card_custom_name)
        public TextView tvCustomName;
  @BindView(R.id.card_pay_tv)
        public TextView btnLockTv;
  @BindView(R.id.card_pay_container)
        public View btnLockContainer;
  @BindView(R.id.card_operations_list)
        public RecyclerView list;
  @BindView(R.id.empty)
        public TextView empty;
  @BindView(R.id.card_progress)
  View progressView;
  @BindView(R.id.cards_selector)
  EventableSpinner cardsSelector;
  @BindView(R.id.spinnerBlackMask)
  View spinnerBlackMask;
  @BindView(R.id.me2me_container)
  public View me2meContainer;
  @BindView(R.id.requisites_button)
  public View reqsButton;
  @BindView(R.id.warning)
        public TextView warning;

  /* Loaded card, actually it is a param */
  private Card mCard;

  /**
   * Running sum of every vertical scroll delta since the view was created, used to tell how far
   * the list is from its top.
   */
  private int mScrolled = 0;

  private String mStartDate;

  private String mEndDate;

  /**
   * How far the top panel may slide up: the panel height minus the button row, so the buttons stay
   * on screen.
   */
  private int mMaxOffset;

  /**
   * Set on the first global layout so that mMaxOffset is measured only once, from the first real
   * layout.
   */
  private boolean mGlobal = false;

  private Callbacks mCallbacks;
  private ProceedPaymentCallbacks mLockingCallback;

  private CardsAdapter cardsAdapter;

  /**
   * The single decoration currently on the list, kept so that it can be removed before a new one
   * is added.
   */
  private CardStatementListDecoration mDecoration;

  /**
   * The card is stored as a Serializable in the arguments, so it is restored together with the
   * fragment.
   */
  public static CardViewFragment newInstance(Card card) {
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_CARD, card);
    CardViewFragment fragment = new CardViewFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Injection must happen before _presenter.attach(), because _presenter is null until the
   * component fills it. The casts throw ClassCastException if the host does not implement both
   * callback interfaces.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    App.getPresenterComponent().inject(this);
    _presenter.attach(this);

    mCallbacks = (Callbacks) context;
    mLockingCallback = (ProceedPaymentCallbacks) context;
    mCard = (Card) getArguments().getSerializable(EXTRA_CARD);
  }

  /**
   * Pairs with the attach in onAttach so the presenter no longer refers to a detached fragment.
   */
  @Override
  public void onDetach() {
    super.onDetach();

    _presenter.detach();
  }

  /**
   * The statement range runs from one month before now to now, both formatted with
   * DateUtils.sServer, and is computed once per fragment instance.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Calendar cal = Calendar.getInstance();
    mEndDate = DateUtils.sServer.format(cal.getTime());
    cal.add(Calendar.MONTH, -1);
    mStartDate = DateUtils.sServer.format(cal.getTime());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_card_view, container, false);

    ButterKnife.bind(this, v);

    // The adapter is created only once and reused when the view is recreated. The spinner starts
    // on the index of mCard in the cached card list, and indexOf gives -1 if that card is not in
    // the list.
    List<Card> cardsList = _dataManager.getCards();
    if (cardsAdapter == null) {
      cardsAdapter = new CardsAdapter(getContext(), cardsList);
    }

    cardsSelector.setAdapter(cardsAdapter);
    cardsSelector.setSelection(cardsList.indexOf(mCard));
    // With zero or one card there is nothing to switch to, so the selector is disabled and drawn
    // without a background.
    if (cardsAdapter.getCount() < 2) {
      cardsSelector.setEnabled(false);
      cardsSelector.setBackgroundColor(Color.TRANSPARENT);
    }
    // On every touch the drop-down is offset by the spinner's current height so that it opens
    // below the spinner. Returning false lets the spinner handle the touch as usual.
    cardsSelector.setOnTouchListener((view, motionEvent) -> {
      cardsSelector.setDropDownVerticalOffset(cardsSelector.getHeight());
      return false;
    });

    cardsSelector.setSpinnerEventListener(this);

    // Choosing a card both redraws the top panel and reloads its transactions, and the adapter's
    // selected field follows the chosen position.
    cardsSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        cardsAdapter.selected = position;
        TextView cardDescription = view.findViewById(R.id.description);
        cardDescription.setTextColor(Color.WHITE);
        mCard = cardsAdapter.getItem(position);
        fillCardInfo();
        startRequest();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    // The listener stays registered, but after mGlobal is set, later layouts no longer change
    // mMaxOffset.
    panel.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      if (!mGlobal) {
        mGlobal = true;
        mMaxOffset = panel.getHeight() - buttons.getHeight();
      }
    });

    LinearLayoutManager lm = new LinearLayoutManager(getContext());
    list.setLayoutManager(lm);

    // Example with mMaxOffset 300: scrolling down by 50 from the top gives mScrolled 50 and c -50,
    // so the panel moves to -50. If mScrolled reaches 350, the else branch clamps the panel at
    // -300. Scrolling back by 100 gives mScrolled 250 and c -200, so the panel moves to -200. Near
    // the top, the else branch ties the translation to -|mScrolled|.
    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        mScrolled += dy;
        final int scroll = Math.abs(mScrolled);
        final float c = panel.getTranslationY() - dy;
        if (c < 0 && Math.abs(c) <= mMaxOffset && scroll < mMaxOffset)
          panel.setTranslationY(c);
        else {
          panel.setTranslationY(-(scroll > mMaxOffset ? mMaxOffset : scroll));
        }
      }
    });

    return v;
  }



  /**
   * The custom name row is hidden when the name is null or empty. A card without a balance shows 0
   * with an empty currency.
   */
  private void fillCardInfo() {
    tvCustomName.setText(mCard.customName);
    tvCustomName.setVisibility(mCard.customName != null && !mCard.customName.isEmpty() ? View.VISIBLE : View.GONE);
    final String endText = mCard.pan.substring(mCard.pan.length() - 4);

    String currency = "";
    double avail = 0;
    if (mCard.balance != null) {
      avail = mCard.balance.amount;
      currency = mCard.balance.currency;
    }

    tvAvail.setText(avail, currency);

    // The lock button container is shown only for a card whose state is exactly "Open".
    if (!"Open".equals(mCard.state)) {
      // visibly lock/unlock card
      btnLockContainer.setVisibility(View.GONE);
    } else {
      btnLockContainer.setVisibility(View.VISIBLE);
    }

    // The toolbar is rebuilt because its popup menu depends on the card's state and account. The
    // cast assumes the host activity is a MainActivity.
    Toolbar toolbar = ((MainActivity) getActivity()).getToolbar();
    onUpdateToolbar(toolbar);
  }

  /**
   * The me2me container and requisites_button are shown in opposite cases, decided by the
   * presenter for the card's main account. The load then uses the card's pan and validity and the
   * range set in onCreate.
   */
  @Override
  public void startRequest() {
    showProgress();
    Toast.makeText(getActivity(), R.string.operation_loaded, Toast.LENGTH_SHORT).show();

    if (_presenter.isSbpPullAvailable(mCard.mainAccount)) {
      me2meContainer.setVisibility(View.VISIBLE);
      reqsButton.setVisibility(View.GONE);
    } else {
      me2meContainer.setVisibility(View.GONE);
      reqsButton.setVisibility(View.VISIBLE);
    }

    _presenter.loadPayments(mCard.pan, mCard.validThru, 50, mStartDate, mEndDate);
  }

  @Override
  public void onUpdateToolbar(Toolbar toolbar) {
    if (toolbar != null) {
      toolbar.setVisibilityFlags(290);
      // The requisites menu item is hidden exactly when startRequest shows requisites_button, so
      // at most one of the two is visible at a time.
      toolbar.setupPopupMenu(R.menu.card, menu -> {
        // item 'card_lock' is visible only for an open card
        menu.getMenu().findItem(R.id.card_lock).setVisible("Open".equals(mCard.state));
        if (!_presenter.isSbpPullAvailable(mCard.mainAccount))
          menu.getMenu().findItem(R.id.requisites).setVisible(false);
      });
      toolbar.setToolbarActionListener(this);
      toolbar.setTitle(getTitle());
      toolbar.setOnBackClickListener(v -> {
        // getActivity() can be null once the fragment is detached, so the back click is ignored
        // then.
        if (getActivity() != null) {
          // back pressed
          getActivity().onBackPressed();
        }
      });
    }
  }

  @Override
  public String getTitle() {
    return getString(R.string.title_card_properties);
  }

  @Override
  public void onItemClick(Transaction transaction) {

  }

  /**
   * The presenter checks the status itself, and fireMe2me() and warnSbpDisabled() are the methods
   * that forward its outcomes to the host.
   */
  @OnClick(R.id.me2me_container)
  public void onMe2meClick() {
    if (mCallbacks != null) {
      _presenter.checkSbpStatusNavigate();
    }
  }

  @OnClick(R.id.card_requisites)
  public void onRequisitesClick() {
    if (mCallbacks != null)
      mCallbacks.onCardRequisitesClick(mCard);
  }

  @OnClick(R.id.card_statement)
  public void onStatementClick() {
    if (mCallbacks != null)
      mCallbacks.onCardStatementClick(mCard);
  }

  /**
   * The payment screen's arguments hold only the payer, taken from the number of the card's main
   * account.
   */
  @OnClick(R.id.card_pay)
  public void onPayClick() {
    Bundle args =
      new TemplateArgsBuilder()
        .putPayer(mCard.getMainAccount().number)
        .build();

    mCallbacks.onPaymentView(args);
  }

  /**
   * Forwards the received code to the locking callback together with fixed identifiers for the
   * lock operation. The remaining arguments are null.
   */
  public void onReceiveSuccess(String code) {
    mLockingCallback.onProceedPayment("sms", "card_locking_petition", "CARD_LOCK", code, null, null, null, null);
  }

  /**
   * The warning is hidden first, so a warning from an earlier load does not remain when the new
   * answer has no warning text.
   */
  public void onReceivePayments(List<Transaction> pays, String warningText) {
    hideProgress();
    warning.setVisibility(View.GONE);
    if (pays == null || pays.isEmpty()) {
      empty.setVisibility(View.VISIBLE);
      list.setAdapter(null);
    } else {
      empty.setVisibility(View.GONE);

      // When the warning becomes visible, reading the panel height is posted so that it happens
      // after the layout pass that shows the warning.
      if (!TextUtils.isEmpty(warningText)) {
        warning.setText(warningText);
        warning.setVisibility(View.VISIBLE);
        warning.post(() -> setListDecoration(panel.getMeasuredHeight()));
      } else setListDecoration(panel.getMeasuredHeight());

      CardTransactionAdapter2 adapter = new CardTransactionAdapter2(getContext(), pays);
      adapter.setCallbacks(this);
      list.setAdapter(adapter);
    }
  }

  /**
   * The old decoration is removed first. Otherwise each load would add another one, and the first
   * row's top offset would be applied by every decoration on the list.
   */
  private void setListDecoration(int top) {
    if (mDecoration != null) list.removeItemDecoration(mDecoration);
    mDecoration = new CardStatementListDecoration(top);
    list.addItemDecoration(mDecoration);
  }

  /**
   * Handles selection of a toolbar popup menu item
   *
   * @param menuId the id of menu item
   */
  @Override
  public void onPopupMenuSelected(int menuId) {
    // Menu ids other than card_lock and requisites are ignored.
    switch (menuId) {
      case R.id.card_lock:
        showConfirmAlert();
        break;
      case R.id.requisites:
        if (mCallbacks != null)
          mCallbacks.onCardRequisitesClick(mCard);
        break;
    }
  }

  /**
   * Shows dialog with `lock card` instructions.
   */
  private void showConfirmAlert() {
    // The dialog is dismissed before blockCard() runs, so the lock request starts only from the
    // lock button and only once per click.
    Dialog d = new Dialog(getActivity(), R.style.AppTheme_Dialog);
    d.setContentView(R.layout.dialog_card_block);
    d.findViewById(R.id.lock).setOnClickListener(v -> {
      d.dismiss();
      blockCard();
    });
    d.findViewById(R.id.cancel).setOnClickListener(v -> d.dismiss());
    d.show();
  }

  private void blockCard() {
    // The lock request carries the card id and the fixed reason string "blocked_cust".
    _presenter.lockCard(mCard.id, "blocked_cust");
  }

  /**
   * Shows only a fixed title and a close button, whatever errors were passed in. Styling runs
   * after show() so that the dialog's views can be found.
   */
  @Override
  public void onReceiveError(List<IsFrontApiError> errors) {
    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
    alert.setTitle(R.string.card_block_error_title)
        .setPositiveButton(R.string.close, null);
    final AlertDialog ad = alert.create();
    ad.show();
    changeDialog(ad);
  }

    /**
     * Applies some style properties to alert dialog
     *
     * @param d the dialog
     */
  private void changeDialog(Dialog d) {
      // The null check covers a dialog with no message view, in which case the styling is skipped.
      TextView t = ((TextView) d.findViewById(android.R.id.message));
      if(t != null) {
        t.setTextColor(getResources().getColor(R.color.dialog_mask));
        t.setGravity(Gravity.CENTER);
      }
  }
  /**
   * Sends the card's main account to the host under the key "account".
   */
  public void fireMe2me() {
    Bundle args = new Bundle();
    args.putString("account", mCard.mainAccount);

    mCallbacks.onMe2meClick(args);
  }

  public void warnSbpDisabled() {
    mCallbacks.onSbpWarning();
  }

  @Override
  public void showProgress() {
    progressView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    progressView.setVisibility(View.GONE);
  }

  /**
   * The dark mask covers the screen while the card drop-down is open and is hidden by onClose().
   */
  @Override
  public void onOpen() {
    spinnerBlackMask.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClose() {
    spinnerBlackMask.setVisibility(View.GONE);
  }

  /**
   * Navigation the host activity must provide. onAttach() casts the context to this type.
   */
  public interface Callbacks {
    void onPaymentView(Bundle args);
    void onCardStatementClick(Card c);
    void onCardRequisitesClick(Card c);
    void onMe2meClick(Bundle args);
    void onSbpWarning();
  }

  /**
   * Gives only the first adapter position a top offset equal to the top panel's height, so the
   * first transaction starts below the panel that overlays the list.
   */
  public static class CardStatementListDecoration extends RecyclerView.ItemDecoration {

    private final int top;

    public CardStatementListDecoration(int top) {
      this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
      super.getItemOffsets(outRect, view, parent, state);
      if (parent.getChildAdapterPosition(view) == 0) {
        outRect.top = top;
      }
    }

  }
}
