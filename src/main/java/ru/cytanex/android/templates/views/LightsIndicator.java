/*
 * Draws three stacked lights from an inflated layout and switches each one on or off by changing
 * only its alpha. Each light is set on its own, so any mix of lights can be lit at once.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ru.cytanex.android.R;

/**
 * Three-light indicator (red over yellow over green); a light that is off is drawn faded.
 */
public class LightsIndicator extends LinearLayout {

    /**
     * Alpha of a light that is off: 15% opacity, against 1f for a light that is on.
     */
    private static final float ALPHA_OFF = 0.15f;

    private final View mRed;
    private final View mYellow;
    private final View mGreen;

    public LightsIndicator(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.template_lights_indicator, this, true);
        mRed = findViewById(R.id.light_red);
        mYellow = findViewById(R.id.light_yellow);
        mGreen = findViewById(R.id.light_green);
    }

    public void turnRed(Boolean on) {
        turn(mRed, on);
    }

    public void turnYellow(Boolean on) {
        turn(mYellow, on);
    }

    public void turnGreen(Boolean on) {
        turn(mGreen, on);
    }

    private static void turn(View light, Boolean on) {
        // Boolean.TRUE.equals treats null like false, so turnRed(null) dims the red light instead
        // of failing on unboxing.
        light.setAlpha(Boolean.TRUE.equals(on) ? 1f : ALPHA_OFF);
    }
}
