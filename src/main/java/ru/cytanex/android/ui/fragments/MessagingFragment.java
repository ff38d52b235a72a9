/*
 * Hosts two message lists in tabs over a view pager: bank messages and customer messages. It opens
 * on the tab index given to newInstance; that index travels in the arguments, is read in onCreate
 * and applied in onCreateView. Whenever a page is selected, the pager's listener switches to that
 * page's fragment. The floating button asks MainActivity to start a customer message.
 */
package ru.cytanex.android.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.adapters.MessagingFragmentAdapter;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;

public class MessagingFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private static final String EXTRA_DEFAULT_ITEM = "EXTRA_DEFAULT_ITEM";

    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.pager) InterceptableViewPager pager;

    private MessagingFragmentAdapter messagingFragmentAdapter;
    private int defaultItem = 0;

    public static MessagingFragment newInstance(int defaultItem) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_DEFAULT_ITEM, defaultItem);
        MessagingFragment fragment = new MessagingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave the default of 0, the first tab.
            defaultItem = args.getInt(EXTRA_DEFAULT_ITEM, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_messaging, container, false);
        ButterKnife.bind(this, v);

        // The list order sets the tab indexes: 0 is the bank list and 1 is the customer list,
        // matching defaultItem.
        messagingFragmentAdapter = new MessagingFragmentAdapter(getChildFragmentManager(), Arrays.asList(
                BankMessageListFragment.newInstance(),
                CustomerMessageListFragment.newInstance()
        ));
        pager.setAdapter(messagingFragmentAdapter);
        tabs.setupWithViewPager(pager);
        // The same white is used for normal and selected text, so tab text color does not change
        // on selection.
        tabs.setTabTextColors(Color.WHITE, Color.WHITE);
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(defaultItem);
        // The starting page's listener is set here by hand; later page changes update it through
        // onPageSelected.
        pager.setListener(messagingFragmentAdapter.getItem(defaultItem));

        return v;
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_messaging);
    }

    /**
     * Cоздаем новое сообщение.
     */
    @OnClick(R.id.fab)
    public void onClick() {
        MainActivity activity = ((MainActivity) getActivity());
        // getActivity() is null once the fragment is detached, and the click is then ignored.
        if (activity != null) {
            activity.editCustomerMessage(null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {   //NOSONAR
        //Empty.
    }

    @Override
    public void onPageSelected(int position) {
        pager.setListener(messagingFragmentAdapter.getItem(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {   //NOSONAR
        //Empty.
    }
}
