/*
 * Fills the settings list's rows: getItemCount sizes the list from the drawable ids,
 * onCreateViewHolder inflates list_item, and onBindViewHolder sets each row's circle to the id at
 * its position and its label to MainActivity.faceNames at the same index.
 */
package cool.watchfaces.insideglobe.coolwatchfaces;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The settings list's rows: each shows the drawable at its position and the label of the same
 * position in MainActivity.faceNames.
 */
public class PreviewAdapter extends WearableListView.Adapter {

    /**
     * Kept by reference, so its size at each getItemCount call is the row count.
     */
    private final ArrayList<Integer> drawables;
    private final LayoutInflater inflater;

    public PreviewAdapter(Context context, ArrayList<Integer> drawables) {
        this.drawables = drawables;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WearableListView.ViewHolder(inflater.inflate(R.layout.list_item, null));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        CircledImageView circleView = (CircledImageView) holder.itemView.findViewById(R.id.circle);
        TextView nameView = (TextView) holder.itemView.findViewById(R.id.name);
        circleView.setImageResource(drawables.get(position));
        // faceNames needs at least drawables.size() entries, or binding a later row throws
        // ArrayIndexOutOfBoundsException.
        nameView.setText(MainActivity.faceNames[position]);
    }
}
