package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;

/**
 * Stand-in for the Wear support library's watch-face style: how the system UI is to be drawn over
 * the face. It holds what its builder was given; no system UI reads it here.
 */
public class WatchFaceStyle {
    public final ComponentName component;
    public final int cardPeekMode;
    public final int backgroundVisibility;
    public final boolean showSystemUiTime;
    public final int ambientPeekMode;

    WatchFaceStyle(a_2 builder) {
        component = builder.component;
        cardPeekMode = builder.cardPeekMode;
        backgroundVisibility = builder.backgroundVisibility;
        showSystemUiTime = builder.showSystemUiTime;
        ambientPeekMode = builder.ambientPeekMode;
    }

    /** The builder. */
    public static class a_2 {
        private final ComponentName component;
        private int cardPeekMode;
        private int backgroundVisibility;
        private boolean showSystemUiTime = true;
        private int ambientPeekMode;

        public a_2(Service service) {
            component = new ComponentName(service, service.getClass());
        }

        public a_2 a(int cardPeekMode) {
            this.cardPeekMode = cardPeekMode;
            return this;
        }

        public a_2 b(int backgroundVisibility) {
            this.backgroundVisibility = backgroundVisibility;
            return this;
        }

        public a_2 a(boolean showSystemUiTime) {
            this.showSystemUiTime = showSystemUiTime;
            return this;
        }

        public a_2 c(int ambientPeekMode) {
            this.ambientPeekMode = ambientPeekMode;
            return this;
        }

        public WatchFaceStyle a() {
            return new WatchFaceStyle(this);
        }
    }
}
