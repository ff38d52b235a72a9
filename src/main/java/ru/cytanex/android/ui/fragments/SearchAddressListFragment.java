/*
 * Lets the user pick an address by typing into a SearchView and choosing one of the suggestions.
 * Each non-empty query goes to the presenter, and matches come back through onResultsReady into
 * the adapter. Tapping a row stores that Address in the presenter's address field, which is the
 * selection state shared by every handler here: it is replaced with an empty Address whenever the
 * text stops matching it. The next button only looks enabled, and only acts, when that address has
 * a numeric fiasLevel above 7. The Returns target gets onSelectAddress from the next button or
 * onCancelAddress from back, and the fragment removes itself in both cases.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.api.dadata.DaDataListener;
import ru.cytanex.android.api.dadata.dto.Address;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.adapters.AddressAdapter;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.presenters.SearchAddressListPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.UiUtils;

/**
 * Serves as its own result listener for presenter queries, its own row-click listener for the
 * adapter, and its own keyboard-visibility listener.
 */
public class SearchAddressListFragment extends BaseFragment implements DaDataListener, AdapterView.OnItemClickListener, OnKeyboardVisibilityListener {

    /**
     * Injected in onAttach only when still null, so a re-attached instance keeps the same
     * presenter and its address.
     */
    @Inject
    public SearchAddressListPresenter _presenter;

    @BindView(R.id.address_list)
    public RecyclerView mAddressListView;

    @BindView(R.id.address_search)
    public SearchView search;

    @BindView(R.id.button_next)
    public Button buttonNext;

    @BindView(R.id.layout_next)
    public LinearLayout layoutNext;

    @BindView(R.id.scroller)
    public NestedScrollView scroller;

    AddressAdapter adapter;

    /**
     * Not saved directly; it is read back from the target fragment in onCreateView, so it survives
     * recreation along with the target.
     */
    private Returns returns;

    private String initQuery;

    private static final String EXTRA_QUERY = "EXTRA_QUERY";

    /**
     * The query is kept in the arguments and the Returns target, a fragment of the same manager,
     * as the target fragment, so both are restored together with this one.
     */
    public static SearchAddressListFragment newInstance(String query, Returns returns) {
        SearchAddressListFragment f = new SearchAddressListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_QUERY, query);
        f.setArguments(args);
        f.setTargetFragment((Fragment) returns, 0);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search_address, container, false);
        ButterKnife.bind(this, view);
        // The target must implement Returns, or this cast throws ClassCastException.
        returns = (Returns) getTargetFragment();
        // Assumes creation through newInstance; without arguments getArguments() returns null and
        // this line fails.
        initQuery = getArguments().getString(EXTRA_QUERY);

        setKeyboardVisibilityListener(this);

        // Each new view starts with an empty Address, whose data is null, so isCorrectAddress is
        // false until a row is picked.
        _presenter.address = new Address();

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        mAddressListView.setLayoutManager(llm);
        mAddressListView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_horizontal));
        adapter = new AddressAdapter(R.layout.item_address, new ArrayList<>(10), this);
        mAddressListView.setAdapter(adapter);

        // The text listener is not attached yet, so this does not trigger onQueryTextChange; the
        // first search is started explicitly below.
        search.setQuery(initQuery, false);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text clears the list locally instead of querying and drops any selection.
                if (newText.isEmpty()) {
                    onResultsReady(new ArrayList<>());
                    _presenter.address = new Address();
                } else {
                    onSearchAddress(newText);
                    // Keeps the selection only while the text equals its value. Example: after
                    // picking "Lenina 1", setQuery writes that same text, so the selection stays;
                    // typing one more character makes the text differ and resets it, turning the
                    // button gray.
                    if (!newText.equals(_presenter.address.value))
                        _presenter.address = new Address();
                }
                setButtonNext();
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        onSearchAddress(initQuery);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) requireActivity();
        Toolbar toolbar = activity.getToolbar();
        toolbar.setVisibilityFlags(34);
        toolbar.setOnBackClickListener(view -> onBackPressed());
        activity.setupToolbar(toolbar);
        activity.getToolbar().setTitle(getTitle());
        // The keyboard is shown each time the screen resumes and hidden again in onPause.
        UiUtils.requestFocusShowKeyboard(search);
        setButtonNext();
    }

    @Override
    public void onPause() {
        super.onPause();

        UiUtils.clearFocusHideKeyboard(search);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (_presenter == null)
            App.getPresenterComponent().inject(this);
        _presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
    }

    @Override
    public boolean onBackPressed() {
        UiUtils.clearFocusHideKeyboard(search);
        ((MainActivity) requireActivity()).getSupportFragmentManager().beginTransaction().remove(this).commit();
        // Dropping the selection here makes isCorrectAddress false for anything still running
        // after the cancel.
        _presenter.address = null;
        returns.onCancelAddress();
        // Returns false after the fragment has already removed itself and reported the cancel.
        return false;
    }

    @Override
    public String getTitle() {
        return getString(R.string.search_address_title);
    }

    public void onSearchAddress(String query) {
        _presenter.query(query, this);
    }

    @Override
    public void onResultsReady(ArrayList<Address> list) {
        // Results replace the whole list, and notifyDataSetChanged redraws every row.
        adapter.list.clear();
        adapter.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The index is a position in adapter.list. The address is stored before setQuery, so the
        // text-change callback sees matching text and keeps it.
        _presenter.address = adapter.list.get(index);
        search.setQuery(_presenter.address.value, false);
        setButtonNext();
    }

    boolean isCorrectAddress() {
        // Example: fiasLevel "8" gives true, "7" gives false, and a null address, data or
        // fiasLevel gives false. A non-numeric value makes parseInt throw NumberFormatException.
        return _presenter.address != null && _presenter.address.data != null && _presenter.address.data.fiasLevel != null && Integer.parseInt(_presenter.address.data.fiasLevel) > 7;
    }

    void setButtonNext() {
        // Despite the names, these hold resolved color values, not resource ids. Only the colors
        // change; the click itself is guarded in onNextClick.
        int bgColorId = getResources().getColor(isCorrectAddress() ? R.color.red_60 : R.color.gray_40);
        int txColorId = getResources().getColor(isCorrectAddress() ? R.color.white : R.color.gray_60);
        buttonNext.setBackgroundTintList(ColorStateList.valueOf(bgColorId));
        buttonNext.setTextColor(txColorId);
    }

    @OnClick(R.id.button_next)
    public void onNextClick(View view) {
        // The button stays clickable at all times, so an incomplete address is filtered out here.
        if (isCorrectAddress()) {
            UiUtils.clearFocusHideKeyboard(search);
            // The host receives the address before this fragment is removed.
            returns.onSelectAddress(_presenter.address);
            ((MainActivity) requireActivity()).getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Outcome of the search screen, delivered to the target fragment passed to newInstance.
     */
    public interface Returns {
        void onSelectAddress(Address result);

        void onCancelAddress();
    }

    public interface Callbacks {

        void onSearchAddress(String query, Returns returns);
    }


    private void setKeyboardVisibilityListener(OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // Layout changes are watched on the scroller's first child, which must exist when
        // onCreateView runs.
        final View parentView = scroller.getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            // Threshold of 148 dp: a drop in visible height at least this large counts as an open
            // keyboard.
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();

            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                // Compares the root view's height with the visible window frame. Example: at
                // density 2.75 the threshold is 407 px, so a 2000 px root with a 1200 px visible
                // frame gives 800 ≥ 407, meaning the keyboard is shown.
                boolean isShown = parentView.getRootView().getHeight() - (rect.bottom - rect.top) >= estimatedKeyboardHeight;
                // Only real changes are reported; alreadyOpen starts false, so layouts with the
                // keyboard hidden are ignored until it first opens.
                if (isShown == alreadyOpen) {
                    log("Keyboard state: Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isShown) {
        // Example: a 150 px search, a 1200 px scroller and a 144 px button give 1350 / 3 + 288 =
        // 738 px of bottom padding under the button layout while the keyboard is shown.
        int p = (search.getHeight() + scroller.getHeight()) / 3 + buttonNext.getHeight() * 2;
        if (isShown)
            layoutNext.setPadding(0, 0, 0, p);
        else
            layoutNext.setPadding(0, 0, 0, 0);

    }
}
