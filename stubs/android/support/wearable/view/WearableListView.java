package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Wear support library's list: a vertical scrolling list of the adapter's rows,
 * padded so that the first and the last row can each scroll to the centre. The row nearest the
 * centre is told so; taps on a row, or on the empty area above the first, go to the click listener.
 */
public class WearableListView extends ScrollView {
    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private ClickListener clickListener;
    private int centralPosition = -1;
    private final GestureDetector taps;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                tap(event.getY() + getScrollY());
                return true;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        rows.removeAllViews();
        holders.clear();
        centralPosition = -1;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            rows.addView(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Adds a listener told of every scroll. */
    public void a(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    private void tap(float y) {
        if (clickListener == null || holders.isEmpty()) {
            return;
        }
        if (y < holders.get(0).itemView.getTop()) {
            clickListener.onTopEmptyRegionClick();
            return;
        }
        for (ViewHolder holder : holders) {
            if (y >= holder.itemView.getTop() && y < holder.itemView.getBottom()) {
                clickListener.onClick(holder);
                return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        taps.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (holders.isEmpty()) {
            return;
        }
        int padding = Math.max(0, (getMeasuredHeight() - holders.get(0).itemView.getMeasuredHeight()) / 2);
        if (padding != rows.getPaddingTop()) {
            rows.setPadding(0, padding, 0, padding);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateCentre(false);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (OnScrollListener listener : scrollListeners) {
            listener.a(top - oldTop);
            listener.b(top);
        }
        updateCentre(true);
    }

    /** Finds the row nearest the centre; where it changed, tells the rows and the listeners. */
    private void updateCentre(boolean animate) {
        int centre = getScrollY() + getHeight() / 2;
        int nearest = -1;
        int nearestDistance = Integer.MAX_VALUE;
        for (ViewHolder holder : holders) {
            int distance = Math.abs((holder.itemView.getTop() + holder.itemView.getBottom()) / 2 - centre);
            if (distance < nearestDistance) {
                nearest = holder.position;
                nearestDistance = distance;
            }
        }
        if (nearest == centralPosition) {
            return;
        }
        centralPosition = nearest;
        for (ViewHolder holder : holders) {
            if (holder.itemView instanceof OnCenterProximityListener) {
                OnCenterProximityListener row = (OnCenterProximityListener) holder.itemView;
                if (holder.position == nearest) {
                    row.a(animate);
                } else {
                    row.b(animate);
                }
            }
        }
        for (OnScrollListener listener : scrollListeners) {
            listener.d(nearest);
        }
    }

    /** Told of taps on a row and on the empty area above the first row. */
    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    /** Told of scrolls: a the change, b the absolute scroll, c a scroll state, d the central row. */
    public interface OnScrollListener {
        void a(int change);

        void b(int scroll);

        void c(int scrollState);

        void d(int centralPosition);
    }

    /** A row told whether it is at the centre (a) or not (b); the argument says to animate. */
    public interface OnCenterProximityListener {
        void a(boolean animate);

        void b(boolean animate);
    }

    public static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position in the list. */
        public int e() {
            return position;
        }
    }

    /** Makes and fills the rows. */
    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }
}
