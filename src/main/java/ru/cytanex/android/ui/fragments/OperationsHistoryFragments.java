/*
 * Hosts two pager tabs, payment operations for an account and petition history, which share one
 * OperationsDatePicker. onCreateView creates both child fragments with the picker's starting range
 * and filter, marks them as tabs, and points the picker's callback at the first one. When a page
 * is selected, the picker is pointed at that page's fragment, its filters are hidden on the second
 * page, and the fragment reloads at once with the picker's current range and filter.
 * onReturnRefresh passes the refresh on to the selected tab only when that tab implements
 * OnReturnRefresher.
 */
package ru.cytanex.android.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.OperationsFragmentAdapter;
import ru.cytanex.android.ui.widgets.DateRangePickerView;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;

public class OperationsHistoryFragments extends BaseFragment implements ViewPager.OnPageChangeListener, OnReturnRefresher {
    /**
     * The same key that OperationsFragment.newInstance writes, used here for this fragment's own
     * arguments.
     */
    private static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    InterceptableViewPager pager;
    @BindView(R.id.date_picker)
    OperationsDatePicker datePicker;
    private OperationsFragmentAdapter messagingFragmentAdapter;

    public static OperationsHistoryFragments newInstance(String accountNumber) {

        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT_NUMBER, accountNumber);

        OperationsHistoryFragments fragment = new OperationsHistoryFragments();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_operations);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.operations_history_fragment, container, false);
        ButterKnife.bind(this, v);
        // The picker is set to its MONTH range before its start and end times are read below, so
        // both tabs begin with that range.
        datePicker.setDate(DateRangePickerView.MONTH);

        //pager adapter
        OperationsFragment opf = OperationsFragment.newInstance(requireArguments().getString(EXTRA_ACCOUNT_NUMBER));
        opf.setStartDateRange(datePicker.getStartTime(), datePicker.getEndTime(), datePicker.getFilter());
        opf.setTab();
        PetitionsHistoryFragment phf = PetitionsHistoryFragment.newInstance();
        phf.setStartDateRange(datePicker.getStartTime(), datePicker.getEndTime(), datePicker.getFilter());
        phf.setTab();
        phf.isStartDestination = false;
        // Tab order matters: index 0 is the operations list and index 1 the petitions list, and
        // onPageSelected relies on index 1 being the petitions tab.
        messagingFragmentAdapter = new OperationsFragmentAdapter(getChildFragmentManager(), Arrays.asList(new BaseFragment[]{opf, phf}));
        // The cast requires the first item to handle OperationsDatePicker.Callback; the operations
        // fragment does, through its onDatePicked override.
        datePicker.setOpCallback((OperationsDatePicker.Callback) messagingFragmentAdapter.getItem(0));
        pager.setAdapter(messagingFragmentAdapter);
        // The pager listener is set to the first tab here and is not changed when pages switch.
        pager.setListener((AbstractOperationsListFilterableFragment) messagingFragmentAdapter.getItem(0));
        tabs.setupWithViewPager(pager);
        //set tablayout colors
        tabs.setTabTextColors(Color.WHITE, ResourcesCompat.getColor(getResources(), R.color.black_70, null));
        tabs.setSelectedTabIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.red_60, null));

        //set callbacks
        pager.addOnPageChangeListener(this);


        return v;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Filters are shown on every page except index 1, the petitions tab.
        datePicker.shouldShowFilters(position != 1);
        datePicker.setOpCallback((OperationsDatePicker.Callback) messagingFragmentAdapter.getItem(position));
        ((OperationsDatePicker.Callback) messagingFragmentAdapter.getItem(position)).onDatePicked(datePicker.getStartTime(), datePicker.getEndTime(), datePicker.getFilter());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onReturnRefresh() {
        // getSelectedTabPosition picks the tab, and the instanceof check means a tab without
        // refresh support is skipped.
        if (messagingFragmentAdapter.getItem(tabs.getSelectedTabPosition()) instanceof OnReturnRefresher)
            ((OnReturnRefresher) messagingFragmentAdapter.getItem(tabs.getSelectedTabPosition())).onReturnRefresh();
    }
}
