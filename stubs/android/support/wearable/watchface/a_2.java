package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wear support library's canvas watch-face service, under the short name the
 * shrinker gave it: its engine draws the face onto the surface's canvas when a redraw is asked.
 */
public abstract class a_2 extends c {
    /** How long a redraw request waits, about one display frame. */
    private static final long FRAME_MILLIS = 16;

    /** Gives the service's canvas engine. */
    public abstract a_3 a();

    @Override
    public c.a_2 b() {
        return a();
    }

    /** The canvas engine. */
    public class a_3 extends c.a_2 {
        private final Handler handler = new Handler(Looper.myLooper());
        private boolean drawRequested;
        private final Runnable draw = new Runnable() {
            @Override
            public void run() {
                drawRequested = false;
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        a(canvas, holder.getSurfaceFrame());
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        };

        /** Asks for one redraw on the engine's looper, at the next frame. */
        public void a() {
            if (!drawRequested) {
                drawRequested = true;
                handler.postDelayed(draw, FRAME_MILLIS);
            }
        }

        /** Draws the face onto the canvas of the surface whose frame is bounds. */
        public void a(Canvas canvas, Rect bounds) {
        }
    }
}
