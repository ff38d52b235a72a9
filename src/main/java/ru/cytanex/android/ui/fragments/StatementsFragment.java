package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.cytanex.android.R;

/**
 * Statements ("Заявления"): create a new one from a statement type, or see the statements already
 * sent. Opened right after signing a statement, it shows the sent ones at once.
 */
public class StatementsFragment extends BaseFragment {

    private static final String EXTRA_SHOW_SENT = "EXTRA_SHOW_SENT";

    public TextView statementsList;

    private Callback mCallback;
    private Unbinder mUnbinder;

    public static StatementsFragment newInstance(boolean showSent) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_SHOW_SENT, showSent);
        StatementsFragment fragment = new StatementsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement Callback.
        mCallback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_statements, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Shown once: the flag is cleared so that coming back here does not open the list again.
        if (args != null && args.getBoolean(EXTRA_SHOW_SENT) && mCallback != null) {
            args.putBoolean(EXTRA_SHOW_SENT, false);
            view.post(() -> {
                if (mCallback != null) mCallback.onStatementsClick(false);
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * createStatement lists the statement types to fill in; statementsList the statements sent.
     */
    public void onCreateStatementClick(View view) {
        if (mCallback != null) {
            mCallback.onStatementsClick(view.getId() == R.id.createStatement);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.title_statements);
    }

    public interface Callback {
        /**
         * creating: true for the types to create a statement from, false for the statements sent.
         */
        void onStatementsClick(boolean creating);
    }
}
