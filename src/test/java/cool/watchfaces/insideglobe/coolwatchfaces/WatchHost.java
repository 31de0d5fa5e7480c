/*
 * Acts as the SurfaceHolder the engine draws through. The constructor sets up the service with
 * Robolectric, creates its engine on this holder, then passes window insets for the shape and a
 * properties Bundle with low_bit_ambient. Each lockCanvas clears the recorded texts, colours and
 * circle paints and returns a Canvas over the shared bitmap that records drawText and drawCircle
 * before drawing; unlockCanvasAndPost stamps postedAt and counts the frame. The lists thus
 * describe only the latest frame, and drawnAt and postedAt bracket it.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.wearable.watchface.c;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the Wear host's part for the watch face: creates the service and its engine, hands it a
 * surface over a 480x480 bitmap, the screen's shape and the device's properties. The last frame's
 * texts and circles are kept with their paints.
 */
class WatchHost implements SurfaceHolder {
    /**
     * One bitmap serves every frame and is never cleared here, so a frame that draws less leaves
     * earlier pixels.
     */
    final Bitmap screen = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
    final c.a_2 engine;
    final List<String> texts = new ArrayList<>();
    final List<Integer> textColours = new ArrayList<>();
    final List<Paint> circlePaints = new ArrayList<>();
    int frames;
    /** The wall clock when the last frame was begun and when it was posted. */
    long drawnAt;
    long postedAt;

    WatchHost(boolean round, boolean lowBitAmbient) {
        engine = (c.a_2) Robolectric.setupService(MKBHDWhite_New.class).onCreateEngine();
        // The engine gets this holder in onCreate, then the shape and the device properties.
        engine.onCreate(this);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(round).build());
        Bundle properties = new Bundle();
        properties.putBoolean("low_bit_ambient", lowBitAmbient);
        engine.a(properties);
    }

    @Override
    public Canvas lockCanvas() {
        drawnAt = System.currentTimeMillis();
        texts.clear();
        textColours.clear();
        circlePaints.clear();
        return new Canvas(screen) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                textColours.add(paint.getColor());
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                // Copied, so later changes the engine makes to the same Paint don't alter what was
                // recorded.
                circlePaints.add(new Paint(paint));
                super.drawCircle(x, y, radius, paint);
            }
        };
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored; the whole bitmap is handed out.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Nothing is transferred; the bitmap already holds the frame's pixels.
        postedAt = System.currentTimeMillis();
        frames++;
    }

    @Override
    public Rect getSurfaceFrame() {
        // Reports the bitmap's 480x480 bounds as the surface size.
        return new Rect(0, 0, screen.getWidth(), screen.getHeight());
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Surface getSurface() {
        // No real Surface exists, so callers get null.
        return null;
    }
}
