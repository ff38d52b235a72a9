/*
 * Compound row widget that inflates its layout into itself, binds the child views, and applies XML
 * attributes through its public setters. Each setter stores the value and updates the matching
 * child. The switch is display-only: it is disabled, non-clickable and non-focusable, so its state
 * changes only through setSwitched. A click on the row reaches the widget's own empty onClick
 * unless a caller sets another listener.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;

public class MoreButton extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.more_button_layout)
    public LinearLayout layout;
    @BindView(R.id.more_button_background)
    public LinearLayout backgroundLayout;
    @BindView(R.id.more_button_left_image)
    public ImageView leftImageView;
    @BindView(R.id.more_button_right_image)
    public ImageView rightImageView;
    @BindView(R.id.more_button_title)
    public TextView titleText;
    @BindView(R.id.more_button_switch)
    public SwitchCompat coloredSwitch;
    private String title;
    private boolean showSwitch;
    private boolean isSwitched;
    private Drawable leftImage;
    private Drawable rightImage;
    private int titleTint;
    private int backgroundTint;
    private Drawable background;

    public MoreButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MoreButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Attaches the layout to this widget. While the constructor runs, the widget has no
        // parent, so getRootView is this widget and binding searches its own children.
        inflate(context, R.layout.widget_more_button, this);
        ButterKnife.bind(this, this.getRootView());

        setOnClickListener(this);
        coloredSwitch.setEnabled(false);
        // With null attrs (code constructor) the values come from defStyle or from the defaults
        // passed to each getter below.
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MoreButton, defStyle, 0);

        try {
            // A missing title attribute gives null, which leaves the title text empty.
            setTitle(a.getString(R.styleable.MoreButton_mb_title));
            setShowSwitch(a.getBoolean(R.styleable.MoreButton_mb_showSwitch, false));
            setSwitched(a.getBoolean(R.styleable.MoreButton_mb_isSwitched, false));
            setLeftImage(a.getDrawable(R.styleable.MoreButton_mb_leftImage));
            setRightImage(a.getDrawable(R.styleable.MoreButton_mb_rightImage));
            setBackground(a.getDrawable(R.styleable.MoreButton_mb_background));
            // When the XML sets no tints, the title defaults to red_60 and the background to
            // white.
            setTitleTint(a.getColor(R.styleable.MoreButton_mb_titleTint, getResources().getColor(R.color.red_60)));
            setBackgroundTint(a.getColor(R.styleable.MoreButton_mb_backgroundTint, getResources().getColor(R.color.white)));
            // Clips the children to the layout's outline, so content follows a rounded or shaped
            // background.
            layout.setClipToOutline(true);
            coloredSwitch.setFocusableInTouchMode(false);
            coloredSwitch.setClickable(false);
            coloredSwitch.setFocusable(false);
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Intentionally does nothing; it is registered only so the row accepts clicks.
     */
    @Override
    public void onClick(View v) {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        this.titleText.setText(title);
        // Text changes can alter the widget's size, so it is both redrawn and re-measured.
        invalidate();
        requestLayout();
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
        if (showSwitch) {
            coloredSwitch.setVisibility(VISIBLE);
        } else {
            // GONE also frees the space the switch occupied.
            coloredSwitch.setVisibility(GONE);
        }
        invalidate();
        requestLayout();
    }

    public boolean isSwitched() {
        return isSwitched;
    }

    public void setSwitched(boolean switched) {
        isSwitched = switched;
        coloredSwitch.setChecked(isSwitched);
        invalidate();
        requestLayout();
    }

    public Drawable getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(Drawable leftImage) {
        this.leftImage = leftImage;
        // A null drawable hides the image view instead of leaving an empty gap.
        if (leftImage == null) {
            leftImageView.setVisibility(GONE);
        } else {
            leftImageView.setImageDrawable(leftImage);
            leftImageView.setVisibility(VISIBLE);
        }
    }

    public Drawable getRightImage() {
        return rightImage;
    }

    public void setRightImage(Drawable rightImage) {
        this.rightImage = rightImage;
        if (rightImage == null) {
            rightImageView.setVisibility(GONE);
        } else {
            rightImageView.setImageDrawable(rightImage);
            rightImageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public Drawable getBackground() {
        return background;
    }

    @Override
    public void setBackground(Drawable background) {
        this.background = background;
        if (background != null) {
            backgroundLayout.setBackground(background);
            backgroundLayout.setBackgroundTintMode(PorterDuff.Mode.SCREEN);
        } else backgroundLayout.setBackground(null);
    }

    public int getTitleTint() {
        return titleTint;
    }

    public void setTitleTint(int titleTint) {
        this.titleTint = titleTint;
        titleText.setTextColor(titleTint);
    }

    public int getBackgroundTint() {
        return backgroundTint;
    }

    public void setBackgroundTint(int backgroundTint) {
        this.backgroundTint = backgroundTint;
        // Tints the inner layout's background; when a drawable was set through setBackground, the
        // tint blends in SCREEN mode.
        backgroundLayout.setBackgroundTintList(ColorStateList.valueOf(backgroundTint));
    }
}
