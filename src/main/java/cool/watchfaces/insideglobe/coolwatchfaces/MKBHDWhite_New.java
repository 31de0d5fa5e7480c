/*
 * Draws an analog watch face on a wallpaper surface by layering full-screen bitmaps and rotating
 * the hand images about the surface center. The engine reads its look from shared preferences:
 * "face" picks one of six dial styles, "date" turns the day and date box on, and "TICK" chooses
 * between whole-second and smooth second-hand steps. onCreate builds the paints, base dials and
 * prefs, onApplyWindowInsets loads and scales every bitmap to the surface width, and the draw
 * method stacks the dial, date, hands and center cap in that order. A Handler message re-posts
 * itself at each whole-second boundary while shouldTick() holds, and a time-zone receiver is
 * registered only while the face is visible.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.a_2;
import android.support.wearable.watchface.c;
import android.text.TextPaint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Hosts one engine per request; the outer fields are shared with the inner engine, which writes
 * faceStyle and showDate from preferences.
 */
public class MKBHDWhite_New extends a_2 {
    /**
     * 1000 ms; the tick handler uses it to align each redraw to the next whole second.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);

    /**
     * Assigned at the end of the engine's onCreate, so every engine method that reads or edits it
     * relies on onCreate having run first.
     */
    SharedPreferences prefs;
    /**
     * Non-zero draws the day name and day of month; reloaded from the "date" preference each time
     * the face becomes visible.
     */
    private int showDate = 0;
    /**
     * Preference value from 1 to 6 that selects the dial resource (index faceStyle - 1) and, in
     * the draw method, which hand bitmaps, date box and text paints are used.
     */
    private int faceStyle;

    /**
     * Each of these factory methods builds a new WatchFaceEngine, so no engine state is shared
     * except the outer fields above.
     */
    @Override
    public a_3 a() {
        return createEngine();
    }

    @Override
    public c.a_2 b() {
        return createEngine();
    }

    public WatchFaceEngine createEngine() {
        return new WatchFaceEngine();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return createEngine();
    }

    /**
     * Holds all bitmaps, paints and geometry for one surface; bitmaps are sized to the surface
     * width in onApplyWindowInsets, so draws before that call would find them unset.
     */
    private class WatchFaceEngine extends a_3 {
        Bitmap whiteSkinDial;
        private Bitmap squareAmbientDial;
        private Bitmap activeBackground;
        Bitmap whiteSquareDial;
        Bitmap hourHand;
        Bitmap minHand;
        Bitmap bgHourHand;
        Bitmap bgMinHand;
        Bitmap secHand;
        Bitmap activeDial;
        Bitmap whiteBox;
        Bitmap blackBox;
        Bitmap dimHourBlack;
        Bitmap dimMinBlack;
        Bitmap dimSecBlack;
        Bitmap customSec;
        Bitmap customMin;
        Bitmap customHour;
        Bitmap blackBoxForBlackC;
        Bitmap whiteBoxC;
        float dayX;
        Bitmap ambientDial;
        boolean isRound;
        private Bitmap whiteCircle;
        float dateX;
        private int size;
        private float scale;
        Paint circlePaint;
        Paint bitmapPaint;
        Paint redPaint;
        Paint ambientPaint;
        /**
         * Points at roundDayOffsets or squareDayOffsets depending on the screen shape, chosen in
         * onApplyWindowInsets.
         */
        float[] activeDayOffsets;
        /**
         * Seven x positions in 480-pixel units, indexed by DAY_OF_WEEK - 1 (Sunday first) to match
         * dayNames, and multiplied by scale before drawing.
         */
        float[] roundDayOffsets = new float[]{69f, 67.5f, 70.5f, 67.5f, 69f, 72f, 70.5f};
        float[] squareDayOffsets = new float[]{63f, 61.5f, 64.5f, 61.5f, 63f, 44f, 64.5f};
        /**
         * Ordered Sunday to Saturday so DAY_OF_WEEK - 1 (1..7 becomes 0..6) indexes it directly.
         */
        String[] dayNames = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
        InputStream dialStream;
        InputStream squareDialStream;
        /**
         * Copy of the "TICK" preference, re-read on every draw: 0 gives whole-second steps,
         * anything else adds the milliseconds for a sweeping hand.
         */
        int tick;
        TextPaint dayPaint;
        TextPaint datePaint;
        TextPaint dateLightPaint;
        TextPaint dayLightPaint;
        /**
         * Last seen mute state, kept so the paints are only touched when the state actually
         * changes.
         */
        boolean muted;

        /**
         * Updated in place by the time-zone receiver through setID, so the same object stays
         * shared with calendar.
         */
        public TimeZone timeZone = TimeZone.getDefault();

        float centerX;
        float centerY;

        /**
         * X-offset of date text on round screens.
         */
        float roundDateX = 376.5f;
        float squareDateX = 387f;
        /**
         * Y-offset of day of week text on round screens.
         */
        float roundDayY = 246f;
        float dateY = 249f;
        float squareDayY = 247.5f;
        Typeface typeface;

        /**
         * Six entries ordered to match face values 1 to 6; squareDialRes keeps the same order for
         * non-round screens.
         */
        public final int[] roundDialRes = new int[]{R.raw.whiteskin_dial, R.raw.dial_white_circle, R.raw.dial_white, R.raw.darkskin_dial, R.raw.dial_black_circle, R.raw.dial_black};
        public final int[] squareDialRes = new int[]{R.raw.whitesquare_dial, R.raw.dial_white_circle, R.raw.dial_white, R.raw.black_square_dial, R.raw.dial_black_circle, R.raw.dial_black};
        boolean lowBitAmbient;
        /**
         * Replaced by a fresh GregorianCalendar at the start of every draw, so times come from the
         * moment of drawing.
         */
        Calendar calendar = new GregorianCalendar();
        final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the new zone ID from the broadcast's "time-zone" extra and applies it to
                // the shared timeZone and the calendar.
                timeZone.setID(intent.getStringExtra("time-zone"));
                calendar.setTimeZone(timeZone);
            }
        };
        /**
         * Guards against registering the receiver twice or unregistering it when it is not
         * registered, which the platform rejects with an exception.
         */
        boolean registered = false;
        final Handler tickHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Only message 0 is used; each one calls a() and, while shouldTick() holds,
                // schedules the next one.
                switch (message.what) {
                    case 0:
                        a();
                        if (shouldTick()) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // Waits until the next whole second: at 12 250 ms past some second,
                            // 12250 % 1000 = 250, so the delay is 1000 - 250 = 750 ms.
                            long delay = MKBHDWhite_New.ONE_SECOND_MILLIS - (currentTimeMillis % MKBHDWhite_New.ONE_SECOND_MILLIS);
                            tickHandler.sendEmptyMessageDelayed(0, delay);
                        }
                        return;
                }
            }
        };

        private WatchFaceEngine() {
            super();
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return super.getSurfaceHolder();
        }

        private void restartTicking() {
            // Drops any pending tick first so the loop never runs twice in parallel; a new one
            // starts right away only if shouldTick() is true.
            tickHandler.removeMessages(0);
            if (shouldTick()) {
                tickHandler.sendEmptyMessage(0);
            }
        }

        private void registerTimeZoneReceiver() {
            // Called on each visibility change to visible; the flag makes repeated calls harmless.
            if (!registered) {
                registered = true;
                IntentFilter filter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");
                MKBHDWhite_New.this.registerReceiver(timeZoneReceiver, filter);
            }
        }

        private void unregisterTimeZoneReceiver() {
            // Called when hidden and in onDestroy; does nothing if the receiver is not registered.
            if (registered) {
                registered = false;
                MKBHDWhite_New.this.unregisterReceiver(timeZoneReceiver);
            }
        }

        private boolean shouldTick() {
            // The per-second loop runs only while the face is visible and c() returns false.
            return isVisible() && !c();
        }

        @Override
        public void a(int state) {
            super.a(state);
            // The incoming state counts as muted only when it equals INTERRUPTION_FILTER_NONE;
            // every other filter counts as unmuted.
            boolean inMuteMode = state == NotificationManager.INTERRUPTION_FILTER_NONE;
            if (muted != inMuteMode) {
                muted = inMuteMode;
                // Resets the three paints to full opacity in either direction, then calls a()
                // once.
                circlePaint.setAlpha(255);
                bitmapPaint.setAlpha(255);
                redPaint.setAlpha(255);
                a();
            }
        }

        @Override
        public void a(Canvas canvas, Rect bounds) {
            long now = System.currentTimeMillis();
            // Fresh calendar on every frame, built in the default zone.
            calendar = new GregorianCalendar();
            int milli = (int) (now % 1000);
            // Read per frame so a change to the "TICK" preference takes effect without restarting
            // the engine.
            tick = prefs.getInt("TICK", 0);
            float sec = 0;

            // When c() is false the face dial and dark text colors are used; otherwise the plain
            // background and light gray text, so dayPaint and datePaint change color frame by
            // frame.
            if (!c()) {
                dayPaint.setARGB(255, 37, 40, 45);
                datePaint.setARGB(255, 37, 40, 45);
                canvas.drawBitmap(activeDial, 0, 0, null);
            } else {
                dayPaint.setARGB(255, 223, 223, 223);
                datePaint.setARGB(255, 223, 223, 223);
                canvas.drawBitmap(activeBackground, 0, 0, null);
            }
            // Seconds as a fraction of a half-turn: at second 15, 15 / 30 = 0.5, giving 90 degrees
            // below; with smooth ticking and 500 ms, (0.5 + 15) / 30 * 180 = 93 degrees.
            if (tick == 0) {
                sec = calendar.get(Calendar.SECOND) / 30.0f;
            } else {
                sec = (milli / 1000f + calendar.get(Calendar.SECOND)) / 30f;
            }
            float sRot = sec * 180f;
            int min = calendar.get(Calendar.MINUTE);
            // Six degrees per minute: minute 45 gives 45 / 30 * 180 = 270 degrees; minute hand
            // ignores seconds, so it jumps once a minute.
            float minRot = min / 30f * 180f;
            // Calendar.HOUR runs 0 to 11, and the minutes add a fraction: 3:30 gives 3.5, so 3.5 /
            // 6 * 180 = 105 degrees.
            float hrs = min / 60f + calendar.get(Calendar.HOUR);
            float hrsRot = (hrs / 6.0f) * 180f;
            // Each weekday has its own x so the text sits centered in the box; Sunday on a round
            // 320-pixel screen gives 69 * (320 / 480) = 46.
            dayX = activeDayOffsets[calendar.get(Calendar.DAY_OF_WEEK) - 1] * scale;
            // Pads single-digit days with a leading zero, so the 7th becomes "07" while the 17th
            // stays "17".
            String day = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

            // Styles 1 and 4 draw their center cap before the date and hands, and again after the
            // hands further down.
            if (faceStyle == 1) {
                canvas.drawCircle(centerX, centerY, 5.0f, circlePaint);
                canvas.drawCircle(centerX, centerY, 2.0f, redPaint);
            } else if (faceStyle == 4) {
                canvas.drawBitmap(whiteCircle, 0, 0, bitmapPaint);
                canvas.drawCircle(centerX, centerY, 2.0f, redPaint);
            }


            // Each style has its own box bitmap and text paint; the box is drawn only when c() is
            // false, while the text is drawn in both cases.
            if (showDate != 0) {
                if (faceStyle == 1) {
                    if (!c()) {
                        canvas.drawBitmap(whiteBox, 0, 0, bitmapPaint);
                    }
                    if (isRound) {
                        canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX, roundDayY, dayPaint);
                        // Round screens shift the date 3 pixels right of the scaled dateX; square
                        // screens use dateX as is.
                        canvas.drawText(day, dateX + 3, dateY, datePaint);
                    } else {
                        canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX, squareDayY, dayPaint);
                        canvas.drawText(day, dateX, dateY, datePaint);
                    }

                } else if (faceStyle == 4) {
                    if (!c()) {
                        canvas.drawBitmap(blackBox, 0, 0, bitmapPaint);
                    }
                    if (isRound) {
                        canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX, roundDayY, dayLightPaint);
                        canvas.drawText(day, dateX + 3, dateY, dateLightPaint);
                    } else {
                        canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX, squareDayY, dayLightPaint);
                        canvas.drawText(day, dateX, dateY, dateLightPaint);
                    }

                } else if (faceStyle == 2) {
                    if (!c()) {
                        canvas.drawBitmap(whiteBoxC, 0, 0, bitmapPaint);
                    }
                    // Styles 2, 3, 5 and 6 always use squareDayY and shift the day name 7 pixels
                    // right, whatever the screen shape.
                    canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX + 7, squareDayY, dayPaint);
                    canvas.drawText(day, dateX, dateY, datePaint);
                } else if (faceStyle == 3) {
                    if (!c()) {
                        canvas.drawBitmap(whiteBoxC, 0, 0, bitmapPaint);
                    }
                    canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX + 7, squareDayY, dayPaint);
                    canvas.drawText(day, dateX, dateY, datePaint);
                } else if (faceStyle == 5) {
                    if (!c()) {
                        canvas.drawBitmap(blackBoxForBlackC, 0, 0, bitmapPaint);
                    }

                    canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX + 7, squareDayY, dayLightPaint);
                    canvas.drawText(day, dateX, dateY, dateLightPaint);
                } else if (faceStyle == 6) {
                    if (!c()) {
                        canvas.drawBitmap(blackBoxForBlackC, 0, 0, bitmapPaint);
                    }

                    canvas.drawText(dayNames[this.calendar.get(Calendar.DAY_OF_WEEK) - 1], dayX + 7, squareDayY, dayLightPaint);
                    canvas.drawText(day, dateX, dateY, dateLightPaint);
                }
            }

            // The second hand is drawn only when c() is false; styles 1 and 4 use secHand, 2 and 3
            // use customSec, and all other values use dimSecBlack.
            if (!c()) {
                if (faceStyle != 1 && faceStyle != 4) {
                    if (faceStyle != 2 && faceStyle != 3) {
                        // Each hand is drawn between save and restore so its rotation about the
                        // center does not carry over to the next bitmap.
                        canvas.save();
                        canvas.rotate(sRot, centerX, centerY);
                        canvas.drawBitmap(dimSecBlack, 0, 0, bitmapPaint);
                        canvas.restore();
                    } else {
                        canvas.save();
                        canvas.rotate(sRot, centerX, centerY);
                        canvas.drawBitmap(customSec, 0, 0, bitmapPaint);
                        canvas.restore();
                    }
                } else {
                    canvas.save();
                    canvas.rotate(sRot, centerX, centerY);
                    canvas.drawBitmap(secHand, 0, 0, bitmapPaint);
                    canvas.restore();
                }

            }
            // Hour hand is drawn before the minute hand, so the minute hand sits on top; a
            // faceStyle outside 1 to 6 draws no hour or minute hand.
            if (faceStyle == 1) {
                canvas.save();
                canvas.rotate(hrsRot, centerX, centerY);
                canvas.drawBitmap(hourHand, 0, 0, bitmapPaint);
                canvas.restore();
                canvas.save();
                canvas.rotate(minRot, centerX, centerY);
                canvas.drawBitmap(minHand, 0, 0, bitmapPaint);
                canvas.restore();
            } else if (faceStyle == 4) {
                canvas.save();
                canvas.rotate(hrsRot, centerX, centerY);
                canvas.drawBitmap(bgHourHand, 0, 0, bitmapPaint);
                canvas.restore();
                canvas.save();
                canvas.rotate(minRot, centerX, centerY);
                canvas.drawBitmap(bgMinHand, 0, 0, bitmapPaint);
                canvas.restore();
            } else if (faceStyle == 2 || faceStyle == 3) {
                canvas.save();
                canvas.rotate(hrsRot, centerX, centerY);
                canvas.drawBitmap(customHour, 0, 0, bitmapPaint);
                canvas.restore();
                canvas.save();
                canvas.rotate(minRot, centerX, centerY);
                canvas.drawBitmap(customMin, 0, 0, bitmapPaint);
                canvas.restore();
            } else if (faceStyle == 5 || faceStyle == 6) {
                canvas.save();
                canvas.rotate(hrsRot, centerX, centerY);
                canvas.drawBitmap(dimHourBlack, 0, 0, bitmapPaint);
                canvas.restore();
                canvas.save();
                canvas.rotate(minRot, centerX, centerY);
                canvas.drawBitmap(dimMinBlack, 0, 0, bitmapPaint);
                canvas.restore();
            }
            // Repeats the center cap above the hands so it covers their pivot ends.
            if (faceStyle == 1) {
                canvas.drawCircle(centerX, centerY, 5.0f, circlePaint);
                canvas.drawCircle(centerX, centerY, 2.0f, redPaint);
            } else if (faceStyle == 4) {
                canvas.drawBitmap(whiteCircle, 0, 0, bitmapPaint);
                canvas.drawCircle(centerX, centerY, 2.0f, redPaint);
            }

            // Calls a() again after each frame while visible and c() is false, in addition to the
            // handler's once-per-second message.
            if (isVisible() && !c()) {
                a();
            }
        }

        @Override
        public void a(Bundle properties) {
            super.a(properties);
            // Missing key defaults to false, which keeps anti-aliasing unchanged on mode switches.
            lowBitAmbient = properties.getBoolean("low_bit_ambient", false);

        }

        @Override
        public void a(boolean inAmbientMode) {
            super.a(inAmbientMode);
            if (Log.isLoggable("MKBHDWhite", Log.DEBUG)) {
                Log.d("MKBHDWhite", "onAmbientModeChanged: " + inAmbientMode);
            }
            // Only with low-bit ambient: anti-aliasing is turned off while in ambient mode and
            // back on when leaving it.
            if (lowBitAmbient) {
                boolean antiAlias = !inAmbientMode;
                circlePaint.setAntiAlias(antiAlias);
                bitmapPaint.setAntiAlias(antiAlias);
                redPaint.setAntiAlias(antiAlias);
                ambientPaint.setAntiAlias(antiAlias);
            }
            // Restarts the tick loop because shouldTick() depends on the mode just changed, then
            // calls a() once for the new look.
            restartTicking();
            a();
        }

        @Override
        public void b() {
            super.b();
            a();
        }

        /** Decodes a raw resource's bitmap and closes its stream. */
        private Bitmap decodeAndClose(InputStream stream) {
            // The stream is closed whatever the decode returned, and a close failure is ignored so
            // the bitmap is still returned.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            return bitmap;
        }

        public void loadRoundDial() {
            final Resources resources = MKBHDWhite_New.this.getResources();
            // Re-reads the face preference and uses face - 1 as the index, so face 1 loads the
            // first entry of roundDialRes.
            faceStyle = prefs.getInt("face", 1);
            dialStream = resources.openRawResource(roundDialRes[faceStyle - 1]);
            activeDial = decodeAndClose(dialStream);
            // Scaled to a size-by-size square, using the surface width for both sides like every
            // other full-face bitmap.
            activeDial = Bitmap.createScaledBitmap(activeDial, size, size, true);
        }

        public void loadSquareDial() {
            final Resources resources = MKBHDWhite_New.this.getResources();
            faceStyle = prefs.getInt("face", 1);
            dialStream = resources.openRawResource(squareDialRes[faceStyle - 1]);
            activeDial = decodeAndClose(dialStream);
            activeDial = Bitmap.createScaledBitmap(activeDial, size, size, true);
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            // Saves the screen shape into preferences so other readers of the same preferences can
            // see it.
            isRound = insets.isRound();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isRound", isRound);
            editor.apply();
            final Rect rect = getSurfaceHolder().getSurfaceFrame();
            // All artwork is laid out for a 480-pixel face; scale converts those units, so a
            // 320-pixel surface gives 0.6667.
            size = rect.width();
            scale = size / 480.0f;
            centerX = rect.centerX();
            centerY = rect.centerY();
            final Resources resources = MKBHDWhite_New.this.getResources();
            //bitmaps
            ambientDial = decodeAndClose(resources.openRawResource(R.raw.dial_ambient));
            // Every layer is scaled to the full surface square so all of them share the same
            // origin and rotation center.
            ambientDial = Bitmap.createScaledBitmap(ambientDial, size, size, true);
            squareAmbientDial = decodeAndClose(resources.openRawResource(R.raw.sq_ambiant_dial));
            squareAmbientDial = Bitmap.createScaledBitmap(squareAmbientDial, size, size, true);
            hourHand = decodeAndClose(resources.openRawResource(R.raw.hour_hand));
            hourHand = Bitmap.createScaledBitmap(hourHand, size, size, true);
            minHand = decodeAndClose(resources.openRawResource(R.raw.min_hand));
            minHand = Bitmap.createScaledBitmap(minHand, size, size, true);
            secHand = decodeAndClose(resources.openRawResource(R.raw.sec_hand));
            secHand = Bitmap.createScaledBitmap(secHand, size, size, true);


            dimHourBlack = decodeAndClose(resources.openRawResource(R.raw.dim_hour_black));
            dimHourBlack = Bitmap.createScaledBitmap(dimHourBlack, size, size, true);
            dimMinBlack = decodeAndClose(resources.openRawResource(R.raw.dim_min_black));
            dimMinBlack = Bitmap.createScaledBitmap(dimMinBlack, size, size, true);
            dimSecBlack = decodeAndClose(resources.openRawResource(R.raw.dim_sec_black));
            dimSecBlack = Bitmap.createScaledBitmap(dimSecBlack, size, size, true);


            customHour = decodeAndClose(resources.openRawResource(R.raw.custom_hour));
            customHour = Bitmap.createScaledBitmap(customHour, size, size, true);
            customMin = decodeAndClose(resources.openRawResource(R.raw.custom_min));
            customMin = Bitmap.createScaledBitmap(customMin, size, size, true);
            customSec = decodeAndClose(resources.openRawResource(R.raw.custom_sec));
            customSec = Bitmap.createScaledBitmap(customSec, size, size, true);

            bgHourHand = decodeAndClose(resources.openRawResource(R.raw.bg_hour_hand));
            bgHourHand = Bitmap.createScaledBitmap(bgHourHand, size, size, true);
            bgMinHand = decodeAndClose(resources.openRawResource(R.raw.bg_min_hand));
            bgMinHand = Bitmap.createScaledBitmap(bgMinHand, size, size, true);

            whiteCircle = decodeAndClose(resources.openRawResource(R.raw.white_circle));
            whiteCircle = Bitmap.createScaledBitmap(whiteCircle, size, size, true);
            whiteBox = decodeAndClose(resources.openRawResource(R.raw.white_box));
            whiteBox = Bitmap.createScaledBitmap(whiteBox, size, size, true);
            whiteBoxC = decodeAndClose(resources.openRawResource(R.raw.white_box_c));
            whiteBoxC = Bitmap.createScaledBitmap(whiteBoxC, size, size, true);
            blackBox = decodeAndClose(resources.openRawResource(R.raw.black_box));
            blackBox = Bitmap.createScaledBitmap(blackBox, size, size, true);
            blackBoxForBlackC = decodeAndClose(resources.openRawResource(R.raw.black_box_for_black_c));
            blackBoxForBlackC = Bitmap.createScaledBitmap(blackBoxForBlackC, size, size, true);
            //texts
            roundDateX = 376.5f * scale;
            squareDateX = 387f * scale;
            roundDayY = 246f * scale;
            dateY = 249f * scale;
            squareDayY = 247.5f * scale;
            // Shape decides the ambient background, the date x and the weekday offsets in one
            // place.
            if (isRound) {
                activeBackground = ambientDial;
                dateX = roundDateX;
                activeDayOffsets = roundDayOffsets;
                // whiteSkinDial comes from onCreate; it is reused as is when it already matches
                // the surface, otherwise scaled to the surface frame.
                if (whiteSkinDial.getWidth() == rect.width() && whiteSkinDial.getHeight() == rect.height()) {
                    activeDial = whiteSkinDial;
                } else {
                    activeDial = Bitmap.createScaledBitmap(whiteSkinDial, rect.width(), rect.height(), true);

                }

                // Loads the dial for the stored face style and leaves it as activeDial.
                loadRoundDial();
            } else {
                activeBackground = squareAmbientDial;
                activeDayOffsets = squareDayOffsets;
                this.dateX = squareDateX;
                if (whiteSquareDial.getWidth() == rect.width() && whiteSquareDial.getHeight() == rect.height()) {
                    activeDial = whiteSquareDial;
                } else {
                    activeDial = Bitmap.createScaledBitmap(whiteSquareDial, rect.width(), rect.height(), true);

                }

                loadSquareDial();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            a(new WatchFaceStyle.a_2(MKBHDWhite_New.this)
                    .a(1)
                    .b(0)
                    .a(false)
                    .c(1)
                    .a());
            a.a.a.a.c.a(MKBHDWhite_New.this.getApplicationContext(), new com.a.a.a_2());
            Resources resources = MKBHDWhite_New.this.getResources();
            // One typeface loaded from the app assets is shared by all four text paints.
            typeface = Typeface.createFromAsset(getAssets(), "myfonts/HelveticaNeue Thin.ttf");


            // Unscaled base dials loaded once here; onApplyWindowInsets relies on whiteSkinDial
            // and whiteSquareDial already being set.
            dialStream = resources.openRawResource(R.raw.whiteskin_dial);
            whiteSkinDial = decodeAndClose(dialStream);
            squareDialStream = resources.openRawResource(R.raw.whitesquare_dial);
            whiteSquareDial = decodeAndClose(squareDialStream);
            ambientDial = decodeAndClose(resources.openRawResource(R.raw.dial_ambient));
            squareAmbientDial = decodeAndClose(resources.openRawResource(R.raw.sq_ambiant_dial));

            // Gray paint for the outer ring of the center cap on style 1.
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setFilterBitmap(true);
            circlePaint.setARGB(255, 174, 174, 177);

            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);

            // Dark text paints, though the draw method switches dayPaint and datePaint to light
            // gray whenever c() is true.
            dayPaint = new TextPaint();
            dayPaint.setFakeBoldText(true);
            dayPaint.setAntiAlias(true);
            dayPaint.setFilterBitmap(true);
            dayPaint.setARGB(255, 37, 40, 45);
            dayPaint.setTextSize(11.0f);
            dayPaint.setLinearText(true);
            dayPaint.setTypeface(typeface);

            datePaint = new TextPaint();
            datePaint.setFakeBoldText(true);
            datePaint.setAntiAlias(true);
            datePaint.setFilterBitmap(true);
            datePaint.setARGB(255, 37, 40, 45);
            datePaint.setTextSize(15.0f);
            datePaint.setLinearText(true);
            datePaint.setTypeface(typeface);




            // Light text paints used for the dark styles 4, 5 and 6; the draw method never changes
            // their color.
            dateLightPaint = new TextPaint();
            dateLightPaint.setFakeBoldText(true);
            dateLightPaint.setAntiAlias(true);
            dateLightPaint.setFilterBitmap(true);
            dateLightPaint.setARGB(255, 223,223, 223);
            dateLightPaint.setTextSize(15.0f);
            dateLightPaint.setLinearText(true);
            dateLightPaint.setTypeface(typeface);

            dayLightPaint = new TextPaint();
            dayLightPaint.setFakeBoldText(true);
            dayLightPaint.setAntiAlias(true);
            dayLightPaint.setFilterBitmap(true);
            dayLightPaint.setARGB(255, 223,223, 223);
            dayLightPaint.setTextSize(11.0f);
            dayLightPaint.setLinearText(true);
            dayLightPaint.setTypeface(typeface);



            redPaint = new Paint();
            redPaint.setAntiAlias(true);
            redPaint.setFilterBitmap(true);
            redPaint.setARGB(255, 229, 32, 43);

            ambientPaint = new Paint();
            // Only paint created with anti-aliasing off; lowBitAmbient handling may still switch
            // it on outside ambient mode.
            ambientPaint.setAntiAlias(false);
            ambientPaint.setFilterBitmap(true);

            // Opened last, so the calls above must not read prefs; the file name comes from the
            // string resource sp.
            prefs = getSharedPreferences(MKBHDWhite_New.this.getString(R.string.sp), MODE_PRIVATE);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Drops the receiver so it does not outlive the engine.
            unregisterTimeZoneReceiver();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Registers for zone changes and restarts ticking each time the face is shown.
                registerTimeZoneReceiver();
                restartTicking();
                // Settings chosen while hidden take effect here: face and date flags are reloaded
                // and the dial is reloaded for the last known shape.
                faceStyle = prefs.getInt("face", 1);
                showDate = prefs.getInt("date", 0);
                if (isRound) {
                    loadRoundDial();
                } else {
                    loadSquareDial();
                }
                // Applies the current default zone in case a zone change happened while the
                // receiver was unregistered.
                this.calendar.setTimeZone(TimeZone.getDefault());
                a();
            } else {
                unregisterTimeZoneReceiver();
            }
        }
    }

}
