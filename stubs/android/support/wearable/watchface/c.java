package android.support.wearable.watchface;

import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wear support library's watch-face service, under the short name the shrinker
 * gave it. On a watch the Wear system UI creates the engine and calls its hooks; here the host
 * (the README's start, or a test) does.
 */
public abstract class c extends WallpaperService {

    /** Gives the service's engine. */
    public abstract c.a_2 b();

    @Override
    public Engine onCreateEngine() {
        return b();
    }

    /** The watch-face engine: keeps the surface, the visibility, the ambient state and the style. */
    public class a_2 extends Engine {
        private SurfaceHolder surfaceHolder;
        private boolean visible;
        private boolean ambient;
        private WatchFaceStyle style;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            this.surfaceHolder = surfaceHolder;
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return surfaceHolder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        /** Sets the watch-face style. */
        public void a(WatchFaceStyle style) {
            this.style = style;
        }

        /** The device's properties (e.g. "low_bit_ambient") arrived. */
        public void a(Bundle properties) {
        }

        /** Ambient mode was entered (true) or left. */
        public void a(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        /** The interruption filter changed. */
        public void a(int interruptionFilter) {
        }

        /** The time ticked (once a minute in ambient mode). */
        public void b() {
        }

        /** Whether the face is in ambient mode. */
        public boolean c() {
            return ambient;
        }
    }
}
