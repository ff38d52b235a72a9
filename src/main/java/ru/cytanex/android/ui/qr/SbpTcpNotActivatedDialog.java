/*
 * Shows a full-screen dialog with a toolbar and an update button, and closing it from either the
 * toolbar back arrow or the system back key finishes the hosting activity with result code 9. The
 * update listener can be supplied before or after the view exists: setOnUpdateClick stores it and
 * applies it at once if the button is already bound, and onCreateView applies the stored value
 * after binding. onCreate picks the full-screen style and onStart stretches the window to match
 * its parent.
 */
package ru.cytanex.android.ui.qr;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;

public class SbpTcpNotActivatedDialog extends AppCompatDialogFragment {

    /**
     * Used as both the extra key and the extra value in the result intent built by finishActivity.
     */
    public static final String SECTION_PAYMENTS = "secPayments";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.update)
    Button update;

    /**
     * Kept so that a listener set before onCreateView can be applied once the button is bound; if
     * it is never set, the button gets a null listener.
     */
    private View.OnClickListener onUpdate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_not_activated_sbp_tcp, container, false);
        // Binding has to come before the toolbar and button are touched below, otherwise those
        // fields are still null.
        ButterKnife.bind(this, root);

        toolbar.setVisibilityFlags(34);
        toolbar.setOnBackClickListener((View view) -> finishActivity());
        toolbar.setTitle(R.string.sbp_qr_detail_title);

        update.setOnClickListener(onUpdate);

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This anonymous dialog sends the system back key to finishActivity, so back closes the
        // whole activity instead of only dismissing the dialog.
        return new AppCompatDialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                finishActivity();
            }
        };
    }

    /**
     * Shared by both back paths; the result is set before finish so that the caller receives code
     * 9 along with the SECTION_PAYMENTS extra.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra(SbpTcpNotActivatedDialog.SECTION_PAYMENTS, SbpTcpNotActivatedDialog.SECTION_PAYMENTS);
        requireActivity().setResult(9, intent);
        requireActivity().finish();
    }

    /**
     * Safe to call at any point in the lifecycle, because the null check covers the case where the
     * view has not been created yet.
     */
    public void setOnUpdateClick(View.OnClickListener onUpdate) {
        this.onUpdate = onUpdate;
        if (update != null) {
            update.setOnClickListener(onUpdate);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog can return null, so the window is resized only when a dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it runs before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }
}
