/*
 * Lets the user pick one of three color variants from a wearable list, stores the choice as the
 * "face" preference and closes. ColorAdapter builds one row per faceValues entry, labels it from
 * colorNames and tags the row view with its position. onClick reads that tag back to find the
 * chosen value. It shares the preferences file named by R.string.sp with MainActivity.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class WhiteFace extends Activity  implements WearableListView.ClickListener {
    private SharedPreferences prefs;

    /**
     * Each value equals its index; onClick stores value + 1, so the saved faces run from 1 to 3.
     */
    public static final int[] faceValues = new int[] {
            0, 1, 2
    };
    /**
     * Must have at least as many entries as faceValues, since the adapter indexes it by the same
     * position.
     */
    public static final String[] colorNames = new String[] {
            "Corona",
            "Pearl",
            "Snow",

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_colors);

        prefs = getSharedPreferences(getString(R.string.sp), Context.MODE_PRIVATE);

        WearableListView listView =
                (WearableListView) findViewById(R.id.list_colors);
        listView.setAdapter(new ColorAdapter(this));
        listView.setClickListener( this );
    }

    @Override
    public void onClick(WearableListView.ViewHolder wearableListViewHolder) {
        // Retrieve the face value associated with the selected item.
        int faceValue =
                faceValues[(Integer) wearableListViewHolder.itemView.getTag()];
        final SharedPreferences.Editor editor = prefs.edit();
        // Example: tapping "Pearl" at position 1 gives faceValue 1 and stores face 2; commit
        // completes the write before finish closes the screen.
        editor.putInt("face", faceValue + 1);
        editor.commit();

        finish();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private final class ColorAdapter extends WearableListView.Adapter {

        private final Context context;
        private final LayoutInflater inflater;

        private ColorAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from( context );
        }

        @Override
        public int getItemCount() {
            return faceValues.length;
        }

        @Override
        public WearableListView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with no parent, so layout_ attributes on the item's root element are not
            // applied.
            return new WearableListView.ViewHolder(
                    inflater.inflate( R.layout.color_settings_list_item, null ) );
        }

        @Override
        public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
            TextView view = (TextView ) holder.itemView.findViewById( R.id.name_color );
            ImageView circle = (ImageView ) holder.itemView.findViewById( R.id.circle_color );



            view.setText( colorNames[ position ] );
            // onClick reads this tag to find the row's faceValues index.
            holder.itemView.setTag( position );
            // Only a default case exists, so every row gets white text.
            switch( position ) {
                default:
                    view.setTextColor( getResources().getColor( R.color.white ) );
                    break;
            }

        }
    };
}
