/*
 * Phone-number field on top of TEditText that shows raw digits while focused and formatted text
 * otherwise, and can fill itself from a picked contact. Each focus change turns mUpdater off while
 * it rewrites the text and turns it back on afterwards. getValue strips every non-digit and the
 * leading digit of an 11-digit number, so a full number comes back as ten digits. When the context
 * implements both RequestPermissions and ActivityResult, a pick-contact button is added: a click
 * asks for READ_CONTACTS, a grant opens the contact picker, and the chosen number goes through
 * setValue.
 */
package ru.cytanex.android.templates.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.activities.ActivityResult;
import ru.cytanex.android.ui.activities.RequestPermissions;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.TemplateField;

public class TPhoneEdit extends TEditText implements RequestPermissions.Listener, ActivityResult.Listener {
    public static final int REQUEST_CODE_PICK_CONTACT = 47;
    protected static final int PICK_CONTACT_ICON_SIZE_DIP = 24;
    protected static final int PICK_CONTACT_ICON_PADDING_DIP = 8;
    protected static final int REQUEST_CODE_PERMISSION = 23;

    protected final Context mContext;
    protected AppCompatImageView mPickContactButton;
    /**
     * When true, focusing prefixes "7" to a ten-digit value and losing focus uses
     * formatPhoneNumber. When false, the focused text is the bare ten digits and losing focus uses
     * formatClearPhoneNumber.
     */
    protected boolean shouldAddFirstNumber = true;

    public TPhoneEdit(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);

        mContext = context;

        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            mUpdater.setEnabled(false);
            String temp = getValue();

            if (hasFocus) {
                // Example: text holding the digits 79123456789 gives getValue "9123456789", which
                // becomes "79123456789" on focus. Values of any other length keep their current
                // text when focus arrives.
                if (temp.length() == 10) {
                    if (!shouldAddFirstNumber) {
                        mEditText.setText(temp);
                    } else {
                        temp = "7" + temp;
                        mEditText.setText(temp);
                    }
                }
            } else if (shouldAddFirstNumber) {
                mEditText.setText(FormatUtils.formatPhoneNumber(temp));
            } else {
                mEditText.setText(FormatUtils.formatClearPhoneNumber(temp));
            }

            mUpdater.setEnabled(true);
        });

        // The button is created only when both casts used later, in the click handler and the
        // permission callback, will succeed.
        if (mContext instanceof RequestPermissions && mContext instanceof ActivityResult) {
            createPickContactButton(context);
        }
    }

    @Override
    public boolean setValue(String value) {

        // Null clears the field rather than being passed on.
        if (value == null) {
            return super.setValue("");
        }

        // Example: "+7 (912) 345-67-89" becomes "79123456789". That digit string is kept as-is
        // while focused and is formatted otherwise.
        value = value.replaceAll("\\D", "");

        if (mEditText.hasFocus()) {
            return super.setValue(value);
        } else {
            return super.setValue(FormatUtils.formatPhoneNumber(value));
        }
    }

    @Override
    public String getValue() {
        String value = super.getValue().replaceAll("\\D", "");

        // Any 11-digit result loses its first digit, whatever it is, so both "89123456789" and
        // "79123456789" give "9123456789". Other lengths are returned unchanged.
        if (value.length() == 11) {
            value = value.substring(1);
        }
        return value;
    }

    @Override
    public void setUserInteractionEnabled(boolean enable) {
        super.setUserInteractionEnabled(enable);

        // The button is null when the context did not support contact picking.
        if (mPickContactButton != null) {
            mPickContactButton.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void createPickContactButton(final Context context) {
        mPickContactButton = new AppCompatImageView(context);
        mPickContactButton.setId(R.id.TPhoneEdit_btn_pick_contact);
        mPickContactButton.setImageResource(R.drawable.ic_pick_contact);
        mPickContactButton.setScaleType(ImageView.ScaleType.CENTER);

        final int padding = ResourceUtils.dpToPx(PICK_CONTACT_ICON_PADDING_DIP, context);
        // Example: a 24 dp icon plus 8 dp padding on each side gives a 40 dp square button.
        final int size = ResourceUtils.dpToPx(PICK_CONTACT_ICON_SIZE_DIP, context) + 2 * padding;

        TypedValue outValue = new TypedValue();
        // The ripple background is set only if the theme resolves the attribute.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            mPickContactButton.setBackgroundResource(outValue.resourceId);
        }

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.BELOW, mLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(mPickContactButton, params);

        // The right padding grows by the button's width so typed text does not run underneath the
        // button pinned at the right edge.
        mEditText.setPadding(
                mEditText.getPaddingLeft(),
                mEditText.getPaddingTop(),
                mEditText.getPaddingRight() + size,
                mEditText.getPaddingBottom()
        );

        // This view is passed as the listener, so the answer comes back to
        // onRequestPermissionsResult with REQUEST_CODE_PERMISSION.
        mPickContactButton.setOnClickListener(v ->
                ((RequestPermissions) context)
                .requestPermissions(REQUEST_CODE_PERMISSION, new String[]{Manifest.permission.READ_CONTACTS}, TPhoneEdit.this)
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty grantResults array, as from a cancelled request, is treated the same as a
            // denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
                // Limiting the picker to phone entries makes the returned row carry Phone.NUMBER,
                // which onActivityResult reads.
                contactPickerIntent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

                ((ActivityResult) mContext).startActivityForResult(contactPickerIntent, REQUEST_CODE_PICK_CONTACT, TPhoneEdit.this);
            } else {
                Toast.makeText(mContext, R.string.error_permission_read_contacts, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            Cursor cursor;
            cursor = getContext().getContentResolver().query(data.getData(), null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

                    // If the number column is missing, the field keeps its current value.
                    if (phoneIndex != -1) {
                        String phoneNum = cursor.getString(phoneIndex);
                        // setValue strips formatting and applies the focus-dependent display.
                        setValue(phoneNum);
                    }
                }

                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
    }
}
