/*
 * Shows a wearable list of five face options and handles taps through the clickListener field.
 * Choices are stored in a private SharedPreferences file named by R.string.sp. The first two rows
 * either open a picker activity or, when "isRound" is stored as false, write a "face" number and
 * close. The next two rows flip the stored "date" and "TICK" flags and update the tapped row's
 * label and icon in place; the last opens PhoneAppCheck. A scroll listener moves the header upward
 * as the list scrolls.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends Activity implements WearableListView.ClickListener {
    /**
     * Row icons, rebuilt in this order on every onCreate, so index 2 is the date_disabled icon and
     * index 3 the slide_disabled icon.
     */
    static private ArrayList<Integer> faceDrawables;
    private SharedPreferences prefs;
    private TextView header;

    /**
     * The click handler's branches follow this row order: 0 white, 1 black, 2 date, 3 tick, 4
     * phone app.
     */
    public static final String[] faceNames = new String[]{
            "White Face",
            "Black Face",
            "Date ON/OFF",
            "Tick",
            "Phone App",
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // WhiteFace opens the same file name, so a face picked there lands in this store.
        prefs = getSharedPreferences(getString(R.string.sp), MODE_PRIVATE);
        faceDrawables = new ArrayList<>();

        faceDrawables.add(R.drawable.white);
        faceDrawables.add(R.drawable.black);
        faceDrawables.add(R.drawable.date_disabled);
        faceDrawables.add(R.drawable.slide_disabled);
        faceDrawables.add(R.drawable.ic_get_app_black_24dp);


        header = (TextView) findViewById(R.id.header);
        WearableListView listView = (WearableListView) findViewById(R.id.wearable_List);
        listView.setAdapter(new PreviewAdapter(this, faceDrawables));
        // Taps go to the clickListener field, not to this activity's own onClick.
        listView.setClickListener(clickListener);
        listView.a(scrollListener);

    }

    @Override
    public void onClick(WearableListView.ViewHolder wearableListViewHolder) {

    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    private WearableListView.ClickListener clickListener = new WearableListView.ClickListener() {
        @Override
        public void onClick(WearableListView.ViewHolder wearableListViewHolder) {
            final CircledImageView circleView = (CircledImageView) wearableListViewHolder.itemView.findViewById(R.id.circle);
            final TextView nameView = (TextView) wearableListViewHolder.itemView.findViewById(R.id.name);
            // pos selects the branch below; values other than 0 to 4 match no branch and do
            // nothing.
            final int pos = wearableListViewHolder.e();

            if (pos == 0) {
                SharedPreferences.Editor editor;
                // A missing "isRound" counts as true, so by default the picker activity opens
                // instead of a face being written here.
                if (prefs.getBoolean("isRound", true)) {
                    Intent settings = new Intent(MainActivity.this, WhiteFace.class);
                    startActivity(settings);
                } else {
                    editor = prefs.edit();
                    editor.putInt("face", 1);
                    // apply writes in the background, so finish can run at once.
                    editor.apply();
                    finish();
                }
            } else if (pos == 1) {
                SharedPreferences.Editor editor;
                if (prefs.getBoolean("isRound", true)) {
                    Intent settings = new Intent(MainActivity.this, BlackFace.class);
                    startActivity(settings);
                } else {
                    editor = prefs.edit();
                    editor.putInt("face", 4);
                    editor.apply();
                    finish();
                }
            } else if (pos == 2) {
                int date;
                // A missing "date" counts as 0, so the first tap turns it on: 0 becomes 1 with the
                // date_enabled icon, and the next tap stores 0 again with faceDrawables.get(2).
                if (prefs.getInt("date", 0) == 0) {
                    nameView.setText("Date ON");
                    circleView.setImageResource(R.drawable.date_enabled);
                    date = 1;
                } else {
                    nameView.setText("Date OFF");
                    circleView.setImageResource(faceDrawables.get(pos));
                    date = 0;
                }
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("date", date);
                // commit writes synchronously before the handler returns.
                editor.commit();
            } else if(pos == 3) {

                // Same toggle as the date row, using the "TICK" key and the slide icons.
                if (prefs.getInt("TICK", 0) == 0) {
                    nameView.setText("Swipe");
                    circleView.setImageResource(R.drawable.slide_enabled);
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("TICK", 1);
                    editor.commit();
                } else {
                    nameView.setText("Tick");
                    circleView.setImageResource(R.drawable.slide_disabled);
                    final SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("TICK", 0);
                    editor.commit();
                }

            }
            else if (pos == 4){
                Intent settings = new Intent(MainActivity.this, PhoneAppCheck.class);
                startActivity(settings);

            }

        }

        @Override
        public void onTopEmptyRegionClick() {
            Toast.makeText(MainActivity.this, "Top empty area tapped", Toast.LENGTH_SHORT).show();
        }
    };

    private WearableListView.OnScrollListener scrollListener = new WearableListView.OnScrollListener() {
        @Override
        public void a(int i) {

        }

        @Override
        public void b(int scroll) {
            // Only move the header up, never below its original position
            if (scroll > 0) {
                // The header's y becomes -scroll, so scroll = 30 puts it 30 pixels above the top.
                header.setY(-scroll);
            }
        }

        @Override
        public void c(int i) {

        }

        @Override
        public void d(int i) {

        }
    };


}
