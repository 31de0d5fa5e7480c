package cool.watchfaces.insideglobe.coolwatchfaces;

import android.os.SystemClock;
import android.support.wearable.view.WearableListView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** Taps as a finger does: a touch down and up at one point of a view. */
class Taps {
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls the list so that its row stands at the centre. */
    static void scrollToCentre(WearableListView list, int position) {
        View row = ((ViewGroup) list.getChildAt(0)).getChildAt(position);
        list.scrollTo(0, (row.getTop() + row.getBottom() - list.getHeight()) / 2);
    }

    /** Scrolls the list's row to the centre, then taps it there. */
    static void tapRow(WearableListView list, int position) {
        scrollToCentre(list, position);
        tap(list, list.getWidth() / 2f, list.getHeight() / 2f);
    }
}
