/*
 * Shows a ProductListCollection in a RecyclerView, with one flat row per visible header or item.
 * Each node's id serves as its view type and its hashCode as its stable id. onCreateViewHolder
 * picks a layout and click handler by that id, and onBindViewHolder casts the node at the position
 * to the matching class. A header click expands or collapses its group and then notifies exactly
 * the inserted or removed range; a product click passes the wrapped model and the node's parent
 * index to the Listener. Until setDataset is called the list has no rows.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.ProductListCollection.AccountItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.ActionItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.CardItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.DepositItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.EmptyItem;
import ru.cytanex.android.ui.adapters.ProductListCollection.Header;
import ru.cytanex.android.ui.adapters.ProductListCollection.LoanItem;
import ru.cytanex.android.ui.utils.ExpandableList.Node;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;
import ru.cytanex.api.model.LoanCard;

import static ru.cytanex.android.ui.adapters.ProductListCollection.ITEM_ACCOUNT;
import static ru.cytanex.android.ui.adapters.ProductListCollection.ITEM_ACTION;
import static ru.cytanex.android.ui.adapters.ProductListCollection.ITEM_CARD;
import static ru.cytanex.android.ui.adapters.ProductListCollection.ITEM_DEPOSIT;
import static ru.cytanex.android.ui.adapters.ProductListCollection.ITEM_EMPTY;
import static ru.cytanex.android.ui.adapters.ProductListCollection.ITEM_LOAN;
import static ru.cytanex.android.ui.adapters.ProductListCollection.ITEM_LOAN_INFO;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Used only to scroll after the add-group header is toggled.
     */
    private RecyclerView recyclerView;

    private ProductListCollection dataset;
    private Listener listener;

    public ProductsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;

        // Stable ids keep holders tied to nodes across the range notifications below; getItemId
        // supplies them.
        setHasStableIds(true);
    }

    public void setDataset(ProductListCollection dataset) {
        this.dataset = dataset;

        // Refreshes every row, since the new collection may differ anywhere.
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ProductListCollection getAdapterCollection() {
        return dataset;
    }

    @Override
    public int getItemViewType(int position) {
        // The node id is the view type: an ITEM_* constant for items and a Header.GROUP_* constant
        // for headers.
        Node node = dataset.getNode(position);
        return node.getId();
    }

    @Override
    public long getItemId(int position) {
        final Node data = dataset.getNode(position);
        // Product items give the API model's hashCode and headers give their group id; the int
        // widens to long.
        return data.hashCode();
    }

    @Override
    public int getItemCount() {
        // With no dataset yet the list is empty rather than throwing.
        return dataset != null ? dataset.listSize() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view;
        switch (viewType) {
            // All regular group headers share one layout and the expand/collapse handler from
            // createHeaderHolder.
            case Header.GROUP_CARDS:
            case Header.GROUP_ACCOUNTS:
            case Header.GROUP_DEPOSITS:
            case Header.GROUP_LOANS:
            case Header.GROUP_LOAN_CARDS:
                return createHeaderHolder(parent);
            case ITEM_EMPTY:
                view = inflater.inflate(R.layout.expand_stub, parent, false);
                return new EmptyViewHolder(view);
            case ITEM_CARD:
                view = inflater.inflate(R.layout.item_card, parent, false);
                final CardViewHolder cardHolder = new CardViewHolder(view);
                view.setOnClickListener(v -> {
                    // getAdapterPosition returns -1 when the holder has no valid position, for
                    // example while it is being removed, and the click is then ignored.
                    final int pos = cardHolder.getAdapterPosition();
                    if (listener != null && pos != -1) {
                        CardItem item = (CardItem) dataset.getNode(pos);
                        // The second argument is the item's parent index, which the Listener
                        // receives as groupId.
                        listener.onCardItemClick(item.model, item.getParentIndex());
                    }
                });
                return cardHolder;
            case ITEM_ACCOUNT:
                view = inflater.inflate(R.layout.item_account, parent, false);
                final AccountViewHolder accountHolder = new AccountViewHolder(view);
                view.setOnClickListener(v -> {
                    final int pos = accountHolder.getAdapterPosition();
                    if (listener != null && pos != -1) {
                        AccountItem item = (AccountItem) dataset.getNode(pos);
                        listener.onAccountItemClick(item.model, item.getParentIndex());
                    }
                });
                return accountHolder;
            // The add group has its own layout and, unlike the other headers, scrolls after it is
            // toggled.
            case Header.GROUP_ADD:
                view = inflater.inflate(R.layout.item_action_group, parent, false);
                final HeaderViewHolder groupHolder = new HeaderViewHolder(view);
                view.setOnClickListener(v -> {
                    final int pos = groupHolder.getAdapterPosition();
                    if (pos == -1) return;
                    final Header node = dataset.getListHeaderNode(pos);
                    // The state is read before toggling so that the scroll below knows which way
                    // the group moved.
                    final boolean wasExpanded = node.isExpanded();
                    int size;
                    if (wasExpanded) {
                        // collapse returns how many child rows disappeared; they followed the
                        // header, so the removed range starts at listIndex + 1.
                        size = dataset.collapse(node);
                        notifyItemRangeRemoved(node.getListIndex() + 1, size);
                    } else {
                        size = dataset.expand(node);
                        notifyItemRangeInserted(node.getListIndex() + 1, size);
                    }
                    // Rebinds the header row so it reflects its new expanded state.
                    notifyItemChanged(node.getListIndex());
                    if (listener != null) listener.onHeaderItemClick(node, node.getParentIndex());
                    // After a collapse it scrolls to the header; after an expand it scrolls to the
                    // last inserted child, so a header at index 3 that gains 2 children scrolls to
                    // 5.
                    recyclerView.scrollToPosition(wasExpanded ? node.getListIndex() : node.getListIndex() + size);
                });
                return groupHolder;
            case ITEM_ACTION:
                view = inflater.inflate(R.layout.item_action_new, parent, false);
                final ActionViewHolder actionHolder = new ActionViewHolder(view);
                // Only the button inside the row listens for clicks, not the whole row.
                view.findViewById(R.id.btn_action_new).setOnClickListener(v -> {
                    final int pos = actionHolder.getAdapterPosition();
                    if (listener != null && pos != -1) {
                        ActionItem item = (ActionItem) dataset.getNode(pos);
                        // Only an action under parent index 0 triggers onCreditCreate; actions
                        // under other parents do nothing.
                        if (item.getParentIndex() == 0) {
                            listener.onCreditCreate();
                        }
                    }
                });
                return actionHolder;
            case ITEM_DEPOSIT:
                view = inflater.inflate(R.layout.item_deposit, parent, false);
                final DepositViewHolder depositHolder = new DepositViewHolder(view);
                view.setOnClickListener(v -> {
                    final int pos = depositHolder.getAdapterPosition();
                    if (listener != null && pos != -1) {
                        DepositItem item = (DepositItem) dataset.getNode(pos);
                        listener.onDepositItemClick(item.model, item.getParentIndex());
                    }


                });
                return depositHolder;
            case ITEM_LOAN:
                view = inflater.inflate(R.layout.item_loans, parent, false);
               final LoanViewHolder loanHolder = new LoanViewHolder(view);
               view.setOnClickListener(v -> {
                    final int pos = loanHolder.getAdapterPosition();
                    if (listener != null && pos != -1) {
                        LoanItem item = (LoanItem) dataset.getNode(pos);
                        listener.onLoanItemClick(item.model, item.getParentIndex());
                    }


                });
                return loanHolder;
            default: {
                // Any view type without a case above throws here, so every node id put into the
                // collection needs a matching case.
                throw new IllegalArgumentException("Unknown view type: " + viewType);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same id as onCreateViewHolder, so each cast below matches the holder created
        // for that type.
        final int type = getItemViewType(position);
        switch (type) {
            case Header.GROUP_CARDS:
            case Header.GROUP_ACCOUNTS:
            case Header.GROUP_DEPOSITS:
            case Header.GROUP_METAL:
            case Header.GROUP_LOANS:
            case Header.GROUP_LOAN_CARDS:
            case Header.GROUP_ADD:
                // Every header, whatever its group, binds through HeaderViewHolder.
                Header node = dataset.getListHeaderNode(position);
                ((HeaderViewHolder) holder).bind(node);
                break;
            case ITEM_CARD:
                CardItem cardItem = (CardItem) dataset.getNode(position);
                ((CardViewHolder) holder).bind(cardItem);
                break;
            case ITEM_ACCOUNT:
                AccountItem item = (AccountItem) dataset.getNode(position);
                ((AccountViewHolder) holder).bind(item);
                break;
            case ITEM_DEPOSIT:
                DepositItem depositItem = (DepositItem) dataset.getNode(position);
                ((DepositViewHolder) holder).bind(depositItem);
                break;
            case ITEM_LOAN:
                LoanItem loanItem = (LoanItem) dataset.getNode(position);
                ((LoanViewHolder) holder).bind(loanItem);
                break;
            case ITEM_LOAN_INFO:
                // Nothing to bind for loan info items
                break;
            case ITEM_ACTION: {
                ActionItem actionItem = (ActionItem) dataset.getNode(position);
                ((ActionViewHolder) holder).bind(actionItem);
                break;
            }
            case ITEM_EMPTY: {
                EmptyItem emptyItem = (EmptyItem) dataset.getNode(position);
                ((EmptyViewHolder) holder).bind(emptyItem);
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown view type: " + type);
            }
        }
    }

    /**
     * Toggles the group under the clicked header. It updates the collection, notifies the child
     * range that starts just after the header, refreshes the header row and then informs the
     * listener; unlike the add group, it does not scroll.
     */
    private RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.expandable_list_group, parent, false);
        final HeaderViewHolder groupHolder = new HeaderViewHolder(view);
        view.setOnClickListener(v -> {
            final int pos = groupHolder.getAdapterPosition();
            if (pos == -1) return;
            final Header node = dataset.getListHeaderNode(pos);
            // The collection changes before the notify calls, because RecyclerView then reads
            // counts and nodes at the new positions.
            if (node.isExpanded()) {
                final int size = dataset.collapse(node);
                notifyItemRangeRemoved(node.getListIndex() + 1, size);
            } else {
                final int size = dataset.expand(node);
                notifyItemRangeInserted(node.getListIndex() + 1, size);
            }
            notifyItemChanged(node.getListIndex());

            if (listener != null) listener.onHeaderItemClick(node, node.getParentIndex());
        });
        return groupHolder;
    }

    /**
     * Callbacks for row clicks; in each method the groupId argument carries the clicked node's
     * parent index.
     */
    public interface Listener {
        void onCardItemClick(Card card, int groupId);

        void onLoanCardItemClick(LoanCard lc, int groupId);

        void onAccountItemClick(Account account, int groupId);

        void onDepositItemClick(Deposit deposit, int groupId);

        void onLoanItemClick(Loan loan, int groupId);

        void onHeaderItemClick(Header header, int groupId);

        void onCreditCreate();
    }
}
