/*
 * Adapter for a spinner of payment sources, each either an account or a card. Position 0 is always
 * a placeholder, and position n maps to dataset element n-1. getView draws the placeholder, an
 * account row or a card row. getDropDownView reuses those rows but swaps in a blank placeholder,
 * widens the rows and tints the one at selectedPos. Both placeholder views are inflated once and
 * then cached.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;

class AccountComboBoxAdapter extends BaseAdapter {

    protected final LayoutInflater mInflater;
    private final int mWidthPixels;
    /**
     * May be null, in which case getCount reports only the placeholder.
     */
    private List<PaymentSource> mDataset;
    /**
     * Dialog mode shrinks the account-row text and narrows the dropdown rows.
     */
    private boolean isDialog = false;

    private View emptyView;
    private View emptyDropDownView;

    /**
     * Stored in adapter positions, which include the placeholder, so 0 is the placeholder and 1 is
     * the first source.
     */
    private int selectedPos;
    private int selectedColor;

    public AccountComboBoxAdapter(Context ctx) {
        mWidthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        mInflater = LayoutInflater.from(ctx);
        selectedColor = ContextCompat.getColor(ctx, R.color.screen_grey);
    }

    public AccountComboBoxAdapter(Context ctx, Boolean dialogMode) {
        mWidthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        mInflater = LayoutInflater.from(ctx);
        selectedColor = ContextCompat.getColor(ctx, R.color.screen_grey);
        isDialog = dialogMode;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    /**
     * Does not call notifyDataSetChanged, so a list already on screen keeps its old rows until
     * notified.
     */
    public void setData(List<PaymentSource> mDataset) {
        this.mDataset = mDataset;
    }
    @Override
    public int getCount() {
        // For example, three sources give four positions: the placeholder plus positions 1 to 3.
        return (mDataset != null ? mDataset.size() : 0) + 1; //adds empty view to start
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public PaymentSource getItem(int position) {
        // Position 1 returns mDataset.get(0). With null or empty data only position 0 exists, so
        // every call returns null.
        return position == 0 || mDataset == null || mDataset.isEmpty()? null : mDataset.get(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0)
            return getEmptyView(parent);

        PaymentSource ps = getItem(position);
        // ps is non-null here, because position 0 has already returned and positions above 0 exist
        // only when data is present.
        return ps.isAccount() ? getAccountView(ps.getAccount(), parent) : getCardView(ps.getCard(), parent);
    }

    protected View getEmptyView(ViewGroup parent) {
        // The same cached instance is returned on every call, with parent used only the first
        // time.
        if (emptyView == null)
            emptyView = createEmptyView(parent);

        return emptyView;
    }

    protected View createEmptyView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_combo_account_empty, parent, false);
    }

    protected View getAccountView(Account a, ViewGroup parent) {
        // Account rows are inflated fresh on every call; convertView is not reused.
        View ret = mInflater.inflate(R.layout.item_combo_account, parent, false);
        TextView number = ret.findViewById(R.id.number);
        TextView name = ret.findViewById(R.id.desc);
        CurrencyTextView balance = ret.findViewById(R.id.balance);
        number.setText(a.number);
        name.setText(a.name);

        //диалог выбора счета
        if (isDialog) {
            name.setTextSize(14);
            number.setTextSize(12);
            // Balance text size scales with screen width. A 1080 px screen gives 60, and a 720 px
            // screen gives 60*720/1080 = 40. The multiply happens before the integer divide, so
            // little is lost to rounding.
            balance.setTextSize(60 * mWidthPixels / 1080);
        }

        balance.setText(a.availableBalance, a.currency);
        int drawable = R.drawable.item_account_other;
        // The card-account flag overrides the type. A type other than the three listed keeps the
        // item_account_other icon.
        if (a.cardAccount != null && a.cardAccount)
            drawable = R.drawable.item_card;
        else
            switch (a.type) {
                case "current":
                    drawable = R.drawable.item_account_other;
                    break;
                case "loan":
                    drawable = R.drawable.item_loan;
                    break;
                case "deposit":
                    drawable = R.drawable.item_account_deposit;
                    break;
            }
        ((ImageView)ret.findViewById(R.id.source_img)).setImageResource(drawable);
        return ret;
    }

    private View getCardView(Card card, ViewGroup parent) {
        View ret = mInflater.inflate(R.layout.item_combo_card, parent, false);
        TextView number = ret.findViewById(R.id.number);
        TextView name = ret.findViewById(R.id.desc);
        CurrencyTextView balance = ret.findViewById(R.id.balance);
        number.setText(card.pan);
        name.setText(card.name);
        // A card shows the balance and currency of its main account.
        balance.setText(card.getMainAccount().availableBalance, card.getMainAccount().currency);
        return ret;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown placeholder is a bare, empty View, separate from the inflated placeholder
        // that getView returns.
        if (position == 0) {
            // Пусть будет вообще пустой (см. getEmptyDropDownView)
            return getEmptyDropDownView(parent);
        }

        View dropdown = getView(position, convertView, parent);
        if (!isDialog)
            dropdown.setMinimumWidth(mWidthPixels);
        else
            dropdown.setMinimumWidth(mWidthPixels - 280);

        // selectedPos counts the placeholder, so it matches position directly. Every other row is
        // set transparent.
        if (position == selectedPos)
            dropdown.setBackgroundColor(selectedColor);
        else
            dropdown.setBackgroundColor(0x00000000);
        return dropdown;
    }

    protected View getEmptyDropDownView(ViewGroup parent) {
        if (emptyDropDownView == null)
            emptyDropDownView = createEmptyDropdownView(parent);

        return emptyDropDownView;
    }

    protected View createEmptyDropdownView(ViewGroup parent) {
        return new View(mInflater.getContext());
    }
}
