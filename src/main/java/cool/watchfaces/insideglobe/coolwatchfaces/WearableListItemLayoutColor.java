/*
 * A list row layout that marks its state by tinting a circle drawable and fading its label. a
 * paints the circle wl_blue and shows the name fully opaque, b paints it wl_gray and sets the
 * name's alpha to fadedAlpha. Both views are looked up once, when inflation finishes.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The layout for each item in a {@link WearableListView}.
 */
public class WearableListItemLayoutColor extends LinearLayout
        implements WearableListView.OnCenterProximityListener {

    private ImageView colorCircle;
    private TextView nameView;

    /**
     * An integer resource read as a percentage, so for example 40 gives an alpha of 0.4f.
     */
    private final float fadedAlpha = getResources().
            getInteger( R.integer.action_text_faded_alpha ) / 100f;

    private final int unselectedColor = getResources().getColor( R.color.wl_gray);
    private final int selectedColor = getResources().getColor( R.color.wl_blue );

    public WearableListItemLayoutColor(Context context) {
        this(context, null);
    }

    public WearableListItemLayoutColor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListItemLayoutColor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void a(boolean animate) {
        nameView.setAlpha( 1f );

        // The circle view's drawable must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable circle = (GradientDrawable ) colorCircle.getDrawable();
        circle.setColor( selectedColor );
    }

    @Override
    public void b(boolean animate) {
        GradientDrawable circle = (GradientDrawable ) colorCircle.getDrawable();
        circle.setColor( unselectedColor );
        nameView.setAlpha( fadedAlpha );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both lookups must succeed before a or b run, since those methods use these fields
        // without null checks.
        colorCircle = (ImageView ) findViewById( R.id.circle_color );
        nameView = (TextView) findViewById(R.id.name_color);
    }

}
