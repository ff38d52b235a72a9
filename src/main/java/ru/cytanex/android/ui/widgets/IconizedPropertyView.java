/*
 * Horizontal variant of PropertyView that adds an icon, which is set from a drawable resource id
 * in the constructor.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ru.cytanex.android.R;

public class IconizedPropertyView extends PropertyView {

    /**
     * Field initializers run after the PropertyView constructor returns and before setIcon in this
     * constructor body, so the lookup sees whatever that constructor inflated.
     */
    private ImageView icon = findViewById(R.id.icon);

    public IconizedPropertyView(Context context, int iconResource) {
        this(context, null, iconResource);
    }

    public IconizedPropertyView(Context context) {
        this(context, null, 0);
    }

    public IconizedPropertyView(Context context, AttributeSet attrs, int iconResource) {
        super(context, attrs);
        setIcon(iconResource);
    }

    /**
     * Does nothing when no icon view was found; a null Integer would fail when unboxed.
     */
    public void setIcon(Integer iconResource) {
        if (icon != null) {
            icon.setImageResource(iconResource);
        }
    }

    public ImageView getIcon() {
        return icon;
    }

    @Override
    protected int setupLayout() {
        // Switches to horizontal orientation and supplies the icon layout.
        setOrientation(HORIZONTAL);
        return R.layout.widget_iconized_property_view;
    }
}
