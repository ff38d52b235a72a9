/*
 * Supplies a fixed set of message list fragments as pager pages, and each page title comes from
 * its fragment.
 */
package ru.cytanex.android.ui.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.ui.fragments.AbstractMessagesListFragment;

public class MessagingFragmentAdapter extends FragmentPagerAdapter {
    private final List<AbstractMessagesListFragment> fragments;

    public MessagingFragmentAdapter(FragmentManager fm, List<AbstractMessagesListFragment> fragments) {
        super(fm);
        // Copies the given list, or starts empty on null, so later changes to the caller's list do
        // not change the page count.
        this.fragments = fragments == null ? new ArrayList<>() : new ArrayList<>(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public AbstractMessagesListFragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
