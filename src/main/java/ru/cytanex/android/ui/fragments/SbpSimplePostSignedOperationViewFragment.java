/*
 * Shows a finished SBP operation from the values passed in arguments: a success flag, a result
 * value and a description, with no presenter and no loading. onCreateView reads the flag into
 * isSuccess and styles the screen, treating a missing flag as failure. The action and home buttons
 * each set an activity result code and finish the activity, while toolbar close finishes with
 * RESULT_CANCELED.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.AbstractSignActivity;
import ru.cytanex.android.ui.widgets.TFButton;
import ru.cytanex.android.ui.widgets.Toolbar;

public class SbpSimplePostSignedOperationViewFragment extends BaseFragment {

    public static final String EXTRA_RESULT_SUCESS = "operationResult";
    public static final String EXTRA_RESULT_VALUE = "resultValue";
    public static final String EXTRA_RESULT_DESC = "resultDesc";

    @BindView(R.id.operation_result_icon)
    public ImageView operationResultIc;

    @BindView(R.id.operation_result)
    public TextView operationResult;

    @BindView(R.id.operation_result_description)
    public TextView operationResultDesc;

    @BindView(R.id.action)
    public TFButton actionButton;

    @BindColor(R.color.text_field_error)
    public int errorColor;

    @BindDrawable(R.drawable.operation_rejected_icon)
    public Drawable errorIcon;

    private boolean isSuccess;

    /**
     * resultDesc is shown only on failure, and resultValue is shown in both states.
     */
    public static SbpSimplePostSignedOperationViewFragment newInstance(boolean success, String resultValue, String resultDesc) {

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_RESULT_SUCESS, success);
        args.putString(EXTRA_RESULT_VALUE, resultValue);
        args.putString(EXTRA_RESULT_DESC, resultDesc);

        final SbpSimplePostSignedOperationViewFragment fragment = new SbpSimplePostSignedOperationViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null && canUpdateToolbar()) {
            toolbar.setTitle(getTitle());

            FragmentManager fragmentManager = getFragmentManager();
            // Close appears under the same fragment-count rule as the other result screens, and it
            // finishes only when onBackPressed returns true.
            if (overrideFragmentsCountCheck() || fragmentManager.getFragments().size() > getBorder()) {
                toolbar.setVisibilityFlags(Toolbar.CLOSE);
                toolbar.setOnCloseClickListener(view -> {
                    if (getActivity() != null && onBackPressed()) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                });
            } else {
                toolbar.setVisibilityFlags(Toolbar.TITLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_org_sbp_register_post_signed, container, false);
        ButterKnife.bind(this, view);

        // When the key is missing, isSuccess keeps its default of false, so the action button also
        // takes the failure path.
        if (getArguments().containsKey(EXTRA_RESULT_SUCESS)) {
            isSuccess = getArguments().getBoolean(EXTRA_RESULT_SUCESS, false);
            setState(isSuccess);
        } else {
            setState(false);
        }

        return view;
    }

    /**
     * Only failure changes the look: error icon, tinted background, description and a retry label.
     * On success the layout defaults stay and only the value text is set. A missing value or
     * description shows as empty text.
     */
    private void setState(boolean result) {
        if (!result) {
            operationResultIc.setImageDrawable(errorIcon);
            operationResultIc.getBackground().setColorFilter(errorColor, PorterDuff.Mode.SRC_IN);
            operationResultDesc.setText(getArguments().getString(EXTRA_RESULT_DESC));

            actionButton.setText(getResources().getString(R.string.retry));
        }
        operationResult.setText(getArguments().getString(EXTRA_RESULT_VALUE));
    }

    @OnClick(R.id.action)
    public void onActionButtonClick() {
        // Success returns SBP_B2C_MADE_TRANSFER to the caller, and failure returns a different
        // fixed result code.
        if (isSuccess) {
            getActivity().setResult(AbstractSignActivity.SBP_B2C_MADE_TRANSFER);
            getActivity().finish();
        } else {
            getActivity().setResult(1111);
            getActivity().finish();
        }
        getActivity().finish();
    }

    @OnClick(R.id.btn_home)
    public void onBtnHomeClick() {
        // SHOW_MAIN is returned as the result code, as on the B2C result screen.
        getActivity().setResult(AbstractSignActivity.SHOW_MAIN);
        this.getActivity().finish();
    }
}
