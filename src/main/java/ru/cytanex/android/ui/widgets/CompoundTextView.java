/*
 * Clickable FrameLayout that stacks a background view beneath a centred text view and plays a
 * fade-and-grow animation on the background on each click. The animation only runs through
 * listeners passed to setOnClickListener. The text, colour, frame, touch background and inset come
 * from the CompoundTextView attributes.
 */
package ru.cytanex.android.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.cytanex.android.R;

public class CompoundTextView extends FrameLayout {

	private TFTextView mTextView;
	private View mBgView;

	private int mTextViewInset = 0;

	// Свойства анимации при нажатии на кнопку
	private AnimatorSet mAnimBgView;
	/**
	 * The click animation lasts 800 ms; the background grows to 1.4 times its size and slows as it
	 * ends.
	 */
	private long mAnimDuration = 800;
	private float mScaleFactor = 1.4f;
	private Interpolator mAnimInterpolator = new DecelerateInterpolator(2.0f);

	public CompoundTextView(Context context) {
		this(context, null);
	}

	public CompoundTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CompoundTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mBgView = new View(context);
		// Starts fully transparent, so the touch background shows only while the animation runs.
		mBgView.setAlpha(0f);

		mTextView = new TFTextView(context);
		mTextView.setGravity(Gravity.CENTER);
		setClickable(true);

		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.CompoundTextView);
		try {
			// -1 means the attribute is absent, leaving the view without a background.
			int bgResource = t.getResourceId(R.styleable.CompoundTextView_ctv_touchBackground, -1);
			if (bgResource != -1) {
				mBgView.setBackgroundResource(bgResource);
			}

			bgResource = t.getResourceId(R.styleable.CompoundTextView_ctv_textFrame, -1);
			if (bgResource != -1) {
				mTextView.setBackgroundResource(bgResource);
			}

			mTextViewInset = t.getDimensionPixelSize(R.styleable.CompoundTextView_ctv_textInset, 0);
			FrameLayout.LayoutParams p = generateDefaultLayoutParams();
			// The inset is applied as an equal margin on all four sides of the text view.
			p.setMargins(mTextViewInset, mTextViewInset, mTextViewInset, mTextViewInset);
			mTextView.setLayoutParams(p);

			mTextView.setText(t.getString(R.styleable.CompoundTextView_ctv_text));
			mTextView.setTextColor(t.getColor(R.styleable.CompoundTextView_ctv_textColor, Color.BLACK));
		} finally {
			t.recycle();
		}

		// Adding the background first puts it beneath the text.
		addView(mBgView);
		addView(mTextView);
	}

	public TextView getTextView() {
		return mTextView;
	}

	public View getBackgroundView() {
		return mBgView;
	}

	public String getText() {
		return mTextView.getText().toString();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Wraps the given listener so every click animates first. A null listener still produces
		// the animation.
		super.setOnClickListener(v -> {
			runClickAnimation();
			if (l != null) {
				l.onClick(v);
			}
		});
	}

	private void runClickAnimation() {
		// A running set is cancelled so rapid clicks restart from transparent-at-zero, rather than
		// two sets fighting over the same properties.
		if (mAnimBgView != null && mAnimBgView.isRunning()) {
			mAnimBgView.cancel();
		}

		ObjectAnimator alpha = ObjectAnimator.ofFloat(mBgView, "alpha", 1f, 0f);
		alpha.setDuration(mAnimDuration);

		// Both axes scale from 0 to mScaleFactor, so the background expands from its centre while
		// fading from opaque to clear.
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBgView, "scaleX", 0f, mScaleFactor);
		scaleX.setDuration(mAnimDuration);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBgView, "scaleY", 0f, mScaleFactor);
		scaleY.setDuration(mAnimDuration);

		mAnimBgView = new AnimatorSet();
		mAnimBgView.playTogether(alpha, scaleX, scaleY);
		mAnimBgView.setInterpolator(mAnimInterpolator);
		mAnimBgView.start();
	}
}
