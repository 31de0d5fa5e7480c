/*
 * Drives the settings screen and the WhiteFace and BlackFace pickers under Robolectric on a 240 dp
 * round watch. Rows are tapped through Taps, and results are read back from the "cool_watch_faces"
 * preferences, from started intents, toasts and rendered pixels. launch builds an activity and
 * idles the main looper, so posted layout and centring work has run before anything is read. row,
 * label and the pixel helpers all reach into the list's first child, the layout that holds every
 * row, so a position indexes it directly.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings list and the two style pickers, as a person taps them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp-round-watch-hdpi")
public class SettingsTest {
    /**
     * The same preferences file the app reads and writes; Robolectric resets it between tests, so
     * each test starts without stored keys.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("cool_watch_faces", Context.MODE_PRIVATE);

    private static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // One second of looper time lets posted work such as the centre-row highlighting settle
        // before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * MainActivity's list has id wearable_List; any other activity is taken to be a picker, whose
     * list is list_colors.
     */
    private static WearableListView list(Activity activity) {
        return (WearableListView) activity.findViewById(
                activity instanceof MainActivity ? R.id.wearable_List : R.id.list_colors);
    }

    private static View row(Activity activity, int position) {
        return ((ViewGroup) list(activity).getChildAt(0)).getChildAt(position);
    }

    private static String label(Activity activity, int position) {
        // Settings rows and picker rows keep their label under different ids.
        int id = activity instanceof MainActivity ? R.id.name : R.id.name_color;
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    /** The colour at dx pixels right of the centre of the view. */
    private static int pixel(View view, int dx) {
        // The view is drawn alone into a bitmap of its own size, so the sample depends only on
        // that view, not on what overlaps it on screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2 + dx, view.getHeight() / 2);
    }

    private static int circlePixel(Activity activity, int position, int dx) {
        return pixel(row(activity, position).findViewById(R.id.circle), dx);
    }

    /**
     * Each call launches a fresh settings screen, so the tap starts from an unscrolled list.
     */
    private MainActivity tap(int position) {
        MainActivity settings = launch(MainActivity.class);
        Taps.tapRow(list(settings), position);
        return settings;
    }

    @Test
    public void listsFiveRowsWithIconAndLabel() {
        MainActivity settings = launch(MainActivity.class);
        String[] labels = {"White Face", "Black Face", "Date ON/OFF", "Tick", "Phone App"};
        int[] icons = {0xFFFFFFFF, 0xFF000000, 0xFF8A8A8A, 0xFF8A8A8A, 0xFF000000};
        // Exactly five rows are laid out, matching the five labels and icons checked below.
        assertEquals(5, ((ViewGroup) list(settings).getChildAt(0)).getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], label(settings, i));
            assertEquals(icons[i], circlePixel(settings, i, 0));
        }
    }

    private void assertOpensPickerOnRoundAndStoresFaceOnSquare(int position, Class<?> picker, int face) {
        // First run: with no isRound stored, the tap is expected to start the given picker.
        Intent next = shadowOf(tap(position)).getNextStartedActivity();
        assertEquals(picker.getName(), next.getComponent().getClassName());

        // commit writes synchronously, so the next launch reads isRound as false.
        prefs.edit().putBoolean("isRound", false).commit();
        MainActivity settings = tap(position);
        // With isRound false the same tap starts nothing, stores the face directly and finishes
        // the screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The default 0 means an unwritten key fails, since face is never 0 here.
        assertEquals(face, prefs.getInt("face", 0));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void whiteFaceOpensPickerOnRoundAndStoresFaceOneOnSquare() {
        assertOpensPickerOnRoundAndStoresFaceOnSquare(0, WhiteFace.class, 1);
    }

    @Test
    public void blackFaceOpensPickerOnRoundAndStoresFaceFourOnSquare() {
        assertOpensPickerOnRoundAndStoresFaceOnSquare(1, BlackFace.class, 4);
    }

    /** A tap stores 1 under the key with the "on" label and icon; the next stores 0, the grey icon. */
    private void assertToggles(int position, String key, String onLabel, int onIcon, String offLabel) {
        MainActivity settings = tap(position);
        // The defaults 0 and 1 are the opposite of the expected values, so an unwritten key fails
        // the check.
        assertEquals(1, prefs.getInt(key, 0));
        assertEquals(onLabel, label(settings, position));
        assertEquals(onIcon, circlePixel(settings, position, 0));

        // The second tap is on the same screen, so the row is already centred and the value flips
        // back.
        Taps.tapRow(list(settings), position);
        assertEquals(0, prefs.getInt(key, 1));
        assertEquals(offLabel, label(settings, position));
        assertEquals(0xFF8A8A8A, circlePixel(settings, position, 0));
    }

    @Test
    public void dateRowTogglesDateBothWays() {
        assertToggles(2, "date", "Date ON", 0xFF43A047, "Date OFF");
    }

    @Test
    public void tickRowTogglesSwipeBothWays() {
        assertToggles(3, "TICK", "Swipe", 0xFF1E88E5, "Tick");
    }

    @Test
    public void phoneAppRowOffersTheStorePage() {
        // Row 4 is Phone App; it starts PhoneAppCheck rather than a picker.
        Intent next = shadowOf(tap(4)).getNextStartedActivity();
        assertEquals(PhoneAppCheck.class.getName(), next.getComponent().getClassName());

        // getNextStartedActivity only records the intent, so PhoneAppCheck is launched separately
        // to press its button.
        PhoneAppCheck check = launch(PhoneAppCheck.class);
        check.findViewById(R.id.get_app).performClick();
        Intent store = shadowOf(check).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store URI ends with the package name getPackageName returns under Robolectric.
        assertEquals("market://details?id=cool.watchfaces.insideglobe.coolwatchfaces",
                store.getDataString());
    }

    @Test
    public void tapAboveFirstRowShowsToast() {
        MainActivity settings = launch(MainActivity.class);
        // 10 px below the list's top lies in the padding that lets the first row reach the centre,
        // so it hits no row.
        Taps.tap(list(settings), 100, 10);
        assertEquals("Top empty area tapped", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void scrollingMovesHeaderUp() {
        MainActivity settings = launch(MainActivity.class);
        View header = settings.findViewById(R.id.header);
        float top = header.getY();
        list(settings).scrollTo(0, 30);
        // Scrolling 30 px moves the header by exactly as much, to -30.
        assertEquals(-30f, header.getY(), 0f);
        list(settings).scrollTo(0, 0);
        // Scrolling back is only required not to leave the header lower than it started.
        assertTrue(header.getY() <= top);
    }

    @Test
    public void centredRowIsHighlighted() {
        MainActivity settings = launch(MainActivity.class);
        // The big circle reaches 17 dp from the centre, the small one not.
        int ring = (int) (17 * settings.getResources().getDisplayMetrics().density);
        // Row 0 starts at the centre, so only its circle reaches the ring; 0 means a transparent
        // pixel.
        assertEquals(0xFF434343, circlePixel(settings, 0, ring));
        assertEquals(0, circlePixel(settings, 1, ring));

        Taps.scrollToCentre(list(settings), 1);
        // Idling lets the change of central row finish before pixels and alpha are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, circlePixel(settings, 0, ring));
        assertEquals(0xFF434343, circlePixel(settings, 1, ring));
        // The row off centre is faded to 0.4; the central one is opaque and shifted 20 px right.
        assertEquals(0.4f, row(settings, 0).getAlpha(), 0.01f);
        assertEquals(1f, row(settings, 1).getAlpha(), 0.01f);
        assertEquals(20f, row(settings, 1).getTranslationX(), 0.01f);

        // A fresh picker has its first row centred, so only that label is fully opaque.
        WhiteFace picker = launch(WhiteFace.class);
        int[] circleColours = {0xFF2196F3, 0xFF757575};
        for (int i = 0; i < 2; i++) {
            assertEquals(circleColours[i], pixel(row(picker, i).findViewById(R.id.circle_color), 0));
        }
        assertEquals(1f, row(picker, 0).findViewById(R.id.name_color).getAlpha(), 0.01f);
        assertEquals(0.4f, row(picker, 1).findViewById(R.id.name_color).getAlpha(), 0.01f);
    }

    /**
     * A tap finishes the picker, so each pick launches a new one; the stored face is firstFace
     * plus the row, e.g. Snow at row 2 of WhiteFace stores 1 + 2 = 3.
     */
    private void pickEach(Class<? extends Activity> picker, String[] names, int firstFace) {
        for (int i = 0; i < names.length; i++) {
            Activity activity = launch(picker);
            // Every launch must show the full list, not only the row being picked.
            assertEquals(names.length, ((ViewGroup) list(activity).getChildAt(0)).getChildCount());
            assertEquals(names[i], label(activity, i));
            Taps.tapRow(list(activity), i);
            assertEquals(firstFace + i, prefs.getInt("face", 0));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void whitePickerStoresFacesOneToThree() {
        pickEach(WhiteFace.class, new String[]{"Corona", "Pearl", "Snow"}, 1);
    }

    @Test
    public void blackPickerStoresFacesFourToSix() {
        pickEach(BlackFace.class, new String[]{"Aura Black", "Royal Black", "Pure Black"}, 4);
    }
}
