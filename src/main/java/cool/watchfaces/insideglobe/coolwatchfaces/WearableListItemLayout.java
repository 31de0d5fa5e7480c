/*
 * A list row layout that marks its state by switching its circle between a small and a big radius
 * read from dimension resources. a sets the big radius and b the small one; when asked to animate
 * they also fade the row to full or 40% opacity and slide it 20 pixels right or back to 0.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import android.content.Context;
import android.graphics.Color;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The layout for each item in a {@link WearableListView}.
 */
public class WearableListItemLayout extends LinearLayout
        implements WearableListView.OnCenterProximityListener {

    /**
     * Set in onFinishInflate; a and b use it without a null check, so they must not run before
     * inflation completes.
     */
    private CircledImageView circleView;

    private final int unselectedColor = Color.parseColor("#434343");
    /**
     * Equal to unselectedColor, so only the radius, alpha and offset tell the states apart.
     */
    private final int selectedColor = Color.parseColor("#434343");
    /**
     * Field initializers run after the View constructor, so getResources is usable here.
     */
    private float unselectedRadius = getResources()
            .getDimensionPixelSize(R.dimen.small_circle_radius);
    private float selectedRadius = getResources()
            .getDimensionPixelSize(R.dimen.big_circle_radius);

    public WearableListItemLayout(Context context) {
        this(context, null);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WearableListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void a(boolean animate) {
        if (animate) {
            animate().alpha(1f).translationX(20).start();
        }

        circleView.setCircleColor(selectedColor);
        circleView.setCircleRadius(selectedRadius);
    }

    @Override
    public void b(boolean animate) {
        if(animate){
            animate().alpha(.4f).translationX(0).start();
        }

        circleView.setCircleColor(unselectedColor);
        circleView.setCircleRadius(unselectedRadius);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        circleView = (CircledImageView) findViewById(R.id.circle);
    }

}
