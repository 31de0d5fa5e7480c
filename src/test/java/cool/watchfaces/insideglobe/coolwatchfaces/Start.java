/*
 * Runs the app end to end and saves screenshots. It launches MainActivity, replays the row indices
 * from the taps system property, follows each started activity by building it from that intent,
 * and returns to settings when a picker finishes. It then renders the watch face through WatchHost
 * for round and square screens. save idles the main looper before drawing the decor view, and
 * writes to target/ relative to the working directory.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: runs the app under Robolectric on a round watch screen. It opens the settings screen
 * as the launcher does, taps the rows given in -Dtaps (e.g. -Dtaps="1 2" picks Pure Black), then
 * does the Wear host's part for the watch face, round and square, and saves every screen and frame
 * as a PNG in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp-round-watch-hdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Activity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity screen = settings;
        save(screen, "settings");
        // An unset or blank property splits into one empty string, skipped below; trim stops
        // leading spaces from making an empty first token.
        for (String row : System.getProperty("taps", "").trim().split("\\s+")) {
            WearableListView list = (WearableListView) screen.findViewById(
                    screen == settings ? R.id.wearable_List : R.id.list_colors);
            // list is null when the current screen has no list with that id, so further taps are
            // skipped there.
            if (row.isEmpty() || list == null) {
                continue;
            }
            // A token that is not a number makes parseInt throw NumberFormatException and ends the
            // run.
            Taps.tapRow(list, Integer.parseInt(row));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The next screen is built from the recorded intent itself, so its extras reach
                // the new activity.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                save(screen, screen.getClass().getSimpleName());
            } else if (screen.isFinishing()) {
                screen = settings;
            }
        }
        // Five rows, the middle one at the centre.
        Taps.scrollToCentre((WearableListView) settings.findViewById(R.id.wearable_List), 2);
        save(settings, "settings-scrolled");

        for (boolean round : new boolean[]{true, false}) {
            String shape = round ? "round" : "square";
            // A new host per shape, so each gets its own engine, insets and bitmap.
            WatchHost host = new WatchHost(round, false);
            host.engine.onVisibilityChanged(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(host.screen, "face-" + shape);
            // The frame after a(true) and b() is saved under the -ambient name.
            host.engine.a(true);
            host.engine.b();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            save(host.screen, "face-" + shape + "-ambient");
            host.engine.onVisibilityChanged(false);
        }
    }

    private static void save(Activity screen, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = screen.getWindow().getDecorView();
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw, so the screen must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        save(bitmap, name);
    }

    private static void save(Bitmap bitmap, String name) throws IOException {
        // try-with-resources closes the stream even if compress throws; FileOutputStream throws if
        // target/ does not exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }
}
