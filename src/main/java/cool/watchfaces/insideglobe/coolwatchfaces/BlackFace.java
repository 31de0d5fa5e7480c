/*
 * Shows a wearable list of three black watch face choices and saves the tapped one as an integer
 * under the "face" key in the app's private preferences. The adapter binds each row's name and
 * tags the row with its position, and onClick reads that tag back to pick the value. The
 * preferences are opened in onCreate, before any click can arrive.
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

public class BlackFace extends Activity implements WearableListView.ClickListener {

	private SharedPreferences prefs;

	/**
	 * Parallel to colorNames by index; the list length comes from this array, so colorNames needs
	 * at least as many entries.
	 */
	public static final int[] faceValues = new int[] {
		 0, 1, 2 };

	public static final String[] colorNames = new String[] {
		"Aura Black",
        "Royal Black",
        "Pure Black",
        };

	@Override
	public void onClick(WearableListView.ViewHolder viewHolder) {
		// store the chosen watch face and close the list
		int chosenFaceVal = 4+faceValues[(Integer) viewHolder.itemView.getTag()];
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("face", chosenFaceVal);
		// commit writes synchronously, so the value is saved before the activity finishes.
		editor.commit();
		finish();
	}

	@Override
	public void onTopEmptyRegionClick() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colors);
		// onClick relies on prefs, so it has to be set here.
		prefs = getSharedPreferences(getString(R.string.sp), MODE_PRIVATE);

		WearableListView listView = (WearableListView) findViewById(R.id.list_colors);
		listView.setAdapter(new ColorAdapter(this));
		listView.setClickListener(this);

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
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getItemCount() {
			return faceValues.length;
		}

		@Override
		public WearableListView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int type) {
			return createHolder(parent, type);
		}

		@Override
		public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
			TextView textView = (TextView) holder.itemView
					.findViewById(R.id.name_color);
			ImageView imageView = (ImageView) holder.itemView
					.findViewById(R.id.circle_color);
			String name = colorNames[position];
			textView.setText(name);

			// This tag is the position that onClick reads back.
			holder.itemView.setTag(position);

			// With only a default case, every row gets white text.
			switch (position) {
			default:
				textView.setTextColor(getResources().getColor(
						R.color.white));
			}
		}

		public WearableListView.ViewHolder createHolder(ViewGroup parent,
				int viewType) {
			return new WearableListView.ViewHolder(inflater.inflate(
					R.layout.color_settings_list_item, null));
		}

	}
}
