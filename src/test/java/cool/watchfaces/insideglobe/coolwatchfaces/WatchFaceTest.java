/*
 * Checks the watch face engine by hosting it in WatchHost, asking for frames and sampling the
 * 480x480 bitmap at polar points round its centre (240, 240), with 0 degrees at twelve o'clock and
 * angles growing clockwise. frame repeats until one frame's lock and post fall in the same
 * wall-clock second, so the Calendar it returns matches what was drawn. Colour checks go through
 * near, which allows 24 per channel, since edges and blending shift pixel values. Tests set the
 * "face", "date" and "TICK" preferences and read "isRound" back.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.wearable.watchface.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

/** The watch face, driven as the Wear host drives it; frames are read as pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since Calendar numbers Sunday as 1.
     */
    private static final String[] DAYS = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    /** Per face 1-6: dial, hour, minute and second hand colours, as the raw images paint them. */
    private static final int[][] FACES = {
            {0xF2F2F2, 0x1565C0, 0x2E7D32, 0xE53935},
            {0xFFE9B8, 0x6A1B9A, 0xAD1457, 0xFF6D00},
            {0xD9ECFF, 0x6A1B9A, 0xAD1457, 0xFF6D00},
            {0x3A3A3A, 0xFFB300, 0x00ACC1, 0xE53935},
            {0x1E2A5A, 0x9CCC65, 0xF48FB1, 0xFFEE58},
            {0x4A1E1E, 0x9CCC65, 0xF48FB1, 0xFFEE58},
    };
    private static final int AMBIENT_DIAL = 0x141414;

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("cool_watch_faces", Context.MODE_PRIVATE);

    /**
     * Advances Robolectric's main looper clock, running any redraws posted within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Asks for frames until one is drawn within a single second of the wall clock; gives it. */
    private static Calendar frame(WatchHost host) {
        // Each pass asks the engine for a frame and idles 20 ms; e.g. drawnAt 12999 and postedAt
        // 13001 give seconds 12 and 13, so it loops again.
        do {
            ((a_2.a_3) host.engine).a();
            idle(20);
        } while (host.drawnAt / 1000 != host.postedAt / 1000);
        // The Calendar uses the default time zone, matching how the test reads hours and minutes.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(host.drawnAt);
        return time;
    }

    private static WatchHost shown(boolean round) {
        WatchHost host = new WatchHost(round, false);
        host.engine.onVisibilityChanged(true);
        return host;
    }

    private static int pixel(WatchHost host, double degrees, double radius) {
        // x grows with sine and y falls with cosine, so 90 degrees at radius 100 gives (340, 240);
        // the mask drops alpha.
        double angle = Math.toRadians(degrees);
        return host.screen.getPixel((int) Math.round(240 + radius * Math.sin(angle)),
                (int) Math.round(240 - radius * Math.cos(angle))) & 0xFFFFFF;
    }

    private static boolean near(int expected, int actual) {
        // Compares blue, green and red in turn; 0x101010 against 0x282828 differs by 24 per
        // channel and passes, while 0x292929 would fail.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 24) {
                return false;
            }
        }
        return true;
    }

    private static void assertNear(int expected, int actual) {
        assertTrue(String.format("expected %06x, was %06x", expected, actual), near(expected, actual));
    }

    /** The minute hand may cover the middle of the wider hour hand, never all of it. */
    private static void assertHourHand(WatchHost host, Calendar time, int colour) {
        // 30 degrees per hour plus the minutes' share, e.g. 3:30 gives (3 + 0.5) * 30 = 105
        // degrees.
        double degrees = (time.get(Calendar.HOUR) + time.get(Calendar.MINUTE) / 60.0) * 30;
        // 13 samples across the hand at radius 100; atan2 turns a sideways offset of up to 6 px
        // into about 3.4 degrees either side.
        for (int offset = -6; offset <= 6; offset++) {
            if (near(colour, pixel(host, degrees + Math.toDegrees(Math.atan2(offset, 100)), 100))) {
                return;
            }
        }
        throw new AssertionError("no hour hand at " + degrees);
    }

    @Test
    public void drawsEachStoredDialWithHandsAtTheTime() {
        for (int face = 1; face <= 6; face++) {
            prefs.edit().putInt("face", face).commit();
            WatchHost host = shown(true);
            Calendar time = frame(host);
            int[] colours = FACES[face - 1];
            assertNear(colours[0], host.screen.getPixel(81, 399) & 0xFFFFFF);
            assertHourHand(host, time, colours[1]);
            // Minute and second hands are both at 6 degrees per unit, sampled at radii 170 and
            // 200.
            assertNear(colours[2], pixel(host, time.get(Calendar.MINUTE) * 6, 170));
            assertNear(colours[3], pixel(host, time.get(Calendar.SECOND) * 6, 200));
            // Each host is hidden before the next is shown; hiding also unregisters its time-zone
            // receiver, as the redraw test checks.
            host.engine.onVisibilityChanged(false);
        }
        prefs.edit().putInt("face", 1).commit();
        for (boolean round : new boolean[]{true, false}) {
            WatchHost host = shown(round);
            frame(host);
            // The default !round fails the check unless the engine stored isRound itself for this
            // shape.
            assertEquals(round, prefs.getBoolean("isRound", !round));
            // The corner pixel is black on the round screen and shows the first face's dial colour
            // on the square one.
            assertNear(round ? 0x000000 : 0xF2F2F2, host.screen.getPixel(5, 5) & 0xFFFFFF);
        }
    }

    @Test
    public void drawsDateInEachStylesBoxWhenOn() {
        int[] boxes = {0xFFFFFF, 0xFFF8E7, 0xFFF8E7, 0x000000, 0x101830, 0x101830};
        prefs.edit().putInt("date", 1).commit();
        for (int face = 1; face <= 6; face++) {
            prefs.edit().putInt("face", face).commit();
            // Even faces are shown round and odd ones square, so both shapes draw the date.
            WatchHost host = shown(face % 2 == 0);
            Calendar time = frame(host);
            // Exactly two texts per frame: the day name, then the zero-padded day of month, e.g.
            // the 5th gives "05".
            assertEquals(Arrays.asList(DAYS[time.get(Calendar.DAY_OF_WEEK) - 1],
                    String.format("%02d", time.get(Calendar.DAY_OF_MONTH))), host.texts);
            // Faces 1-3 share one text colour, faces 4-6 another.
            int text = face < 4 ? Color.rgb(37, 40, 45) : Color.rgb(223, 223, 223);
            assertEquals(Arrays.asList(text, text), host.textColours);
            assertNear(boxes[face - 1], host.screen.getPixel(55, 231) & 0xFFFFFF);
            host.engine.onVisibilityChanged(false);
        }

        prefs.edit().putInt("face", 1).putInt("date", 0).commit();
        WatchHost host = shown(true);
        frame(host);
        // With date 0 nothing is drawn as text and the box point shows the dial.
        assertTrue(host.texts.isEmpty());
        assertNear(0xF2F2F2, host.screen.getPixel(55, 231) & 0xFFFFFF);
    }

    @Test
    public void ambientDrawsAmbientDialWithoutSecondHandAndRedrawsOnTimeTick() {
        prefs.edit().putInt("date", 1).commit();
        WatchHost host = shown(true);
        frame(host);
        host.engine.a(true);
        // After a(true) the frame is expected to show the ambient dial and light text, and the
        // dial colour where the second hand would point.
        Calendar time = frame(host);
        assertNear(AMBIENT_DIAL, host.screen.getPixel(81, 399) & 0xFFFFFF);
        assertNear(AMBIENT_DIAL, pixel(host, time.get(Calendar.SECOND) * 6, 200));
        int light = Color.rgb(223, 223, 223);
        assertEquals(Arrays.asList(light, light), host.textColours);
        // Every circle in this frame must be antialiased; the low_bit_ambient host below expects
        // none to be.
        for (Paint paint : host.circlePaints) {
            assertTrue(paint.isAntiAlias());
        }

        int frames = host.frames;
        host.engine.b();
        idle(20);
        // b() must cause exactly one new frame within 20 ms.
        assertEquals(frames + 1, host.frames);

        WatchHost lowBit = new WatchHost(true, true);
        lowBit.engine.onVisibilityChanged(true);
        lowBit.engine.a(true);
        frame(lowBit);
        for (Paint paint : lowBit.circlePaints) {
            assertFalse(paint.isAntiAlias());
        }
    }

    /** Draws frames until one falls at 300-700 ms into a second; gives the wall clock then. */
    private static Calendar midSecondFrame(WatchHost host) {
        // Never returns if no frame lands between 300 and 700 ms into a second.
        while (true) {
            Calendar time = frame(host);
            long millis = host.drawnAt % 1000;
            if (millis >= 300 && millis <= 700) {
                return time;
            }
        }
    }

    @Test
    public void secondHandTicksOrSweeps() {
        WatchHost ticking = shown(true);
        Calendar time = midSecondFrame(ticking);
        int second = time.get(Calendar.SECOND) * 6;
        // A sweeping hand moves 6 degrees per 1000 ms, 0.006 per ms; e.g. 12 s and 500 ms gives 72
        // + 3 = 75 degrees.
        double sweep = second + ticking.drawnAt % 1000 * 0.006;
        assertNear(0xE53935, pixel(ticking, second, 200));
        // Mid-second the two angles differ by 1.8 to 4.2 degrees, at least about 6 px apart at
        // radius 200, so the two samples are distinct.
        assertFalse(near(0xE53935, pixel(ticking, sweep, 200)));
        ticking.engine.onVisibilityChanged(false);

        // With TICK 1 the hand is expected at the sweep angle, not the whole-second one.
        prefs.edit().putInt("TICK", 1).commit();
        WatchHost sweeping = shown(true);
        time = midSecondFrame(sweeping);
        second = time.get(Calendar.SECOND) * 6;
        sweep = second + sweeping.drawnAt % 1000 * 0.006;
        assertNear(0xE53935, pixel(sweeping, sweep, 200));
        assertFalse(near(0xE53935, pixel(sweeping, second, 200)));
    }

    private static boolean timeZoneReceiverRegistered() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Any registered receiver whose filter holds TIMEZONE_CHANGED counts.
        for (ShadowApplication.Wrapper wrapper : application.getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction("android.intent.action.TIMEZONE_CHANGED")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void redrawsEverySecondOnlyWhileVisibleAndInteractive() {
        WatchHost host = new WatchHost(true, false);
        // Built but not yet shown, the engine has no receiver registered.
        assertFalse(timeZoneReceiverRegistered());
        host.engine.onVisibilityChanged(true);
        assertTrue(timeZoneReceiverRegistered());
        // The first idle lets pending work run, so the next second's count shows steady redraws.
        idle(1000);
        int frames = host.frames;
        idle(1000);
        assertTrue(host.frames > frames);

        host.engine.onVisibilityChanged(false);
        assertFalse(timeZoneReceiverRegistered());
        // One second to drain already posted frames, then the count must stay fixed for two more.
        idle(1000);
        frames = host.frames;
        idle(2000);
        assertEquals(frames, host.frames);

        // Showing again reads the stored face without a new host: face 4's dial appears.
        prefs.edit().putInt("face", 4).commit();
        host.engine.onVisibilityChanged(true);
        frame(host);
        assertNear(0x3A3A3A, host.screen.getPixel(81, 399) & 0xFFFFFF);

        host.engine.a(true);
        // After a(true) no frame is drawn over two seconds.
        idle(1000);
        frames = host.frames;
        idle(2000);
        assertEquals(frames, host.frames);
    }

    @Test
    public void interruptionFilterChangeRedraws() {
        WatchHost host = shown(true);
        host.engine.a(true);
        idle(1000);
        int frames = host.frames;
        // a(3) and then a(1) must each cause exactly one frame.
        host.engine.a(3);
        idle(20);
        assertEquals(frames + 1, host.frames);
        host.engine.a(1);
        idle(20);
        assertEquals(frames + 2, host.frames);
    }

    @Test
    public void engineStartsCrashReporting() {
        assertTrue(ShadowLog.getLogsForTag("CrashReporting").isEmpty());
        new WatchHost(true, false);
        // Building a host logs exactly once under the CrashReporting tag.
        assertEquals(1, ShadowLog.getLogsForTag("CrashReporting").size());
    }
}
