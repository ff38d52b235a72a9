package ru.cytanex.android.ui.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.ui.fragments.BaseFragment;

/**
 * Pager over the operations history tabs, with tab titles taken from each fragment.
 */
public class OperationsFragmentAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public OperationsFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // Copied, so later changes to the caller's list do not change the page count. Null gives
        // no pages.
        this.fragments = fragments == null ? new ArrayList<>() : new ArrayList<>(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public BaseFragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
