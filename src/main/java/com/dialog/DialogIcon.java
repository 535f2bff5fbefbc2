/*
 * Shows the floating-button icon choices in a four-column grid and saves the tapped one. MyAdapter
 * draws each position from mThumbIds, and onItemClick stores the position, not the drawable id,
 * under BACKGROUND_ICON, then restarts ChatHeadService and closes. A saved value only has meaning
 * against this array's order: index 0 is ic_easytouch and index 5 is ic_icon_01. Reordering or
 * inserting entries changes which icon an already saved index refers to.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.dev.team.easytouchpro.R;
import com.libs.container.floatingView.service.ChatHeadService;
import com.utils.MultiprocessPreferences;

public class DialogIcon extends Dialog implements AdapterView.OnItemClickListener {
	private Context context;

	public DialogIcon(Context context) {
		super(context);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		this.context = context;
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new MyAdapter(context));
		gridview.setOnItemClickListener(this);
		gridview.setNumColumns(4);
	}

	/**
	 * Item ids are array positions, and getItem returns the boxed drawable resource id.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mThumbIds.length;
		}

		public Object getItem(int position) {
			return mThumbIds[position];
		}

		public long getItemId(int position) {
			return position;
		}

		// create a view for each item referenced by the Adapter
		public View getView(int position, View convertView, ViewGroup parent) {
			View grid;

			// Inflating with the parent and attachToRoot false gives the cell the grid's layout
			// params without adding it to the grid here.
			if (convertView == null) { // if it's not recycled, inflate custom
										// layout.
				grid = getLayoutInflater().inflate(R.layout.mygrid_layout,
						parent, false);
			} else {
				grid = convertView;
			}

			ImageView imageView = (ImageView) grid.findViewById(R.id.image);
			imageView.setImageResource(mThumbIds[position]);
			return grid;
		}
	}

	// references to our images
	public static Integer[] mThumbIds = { R.drawable.ic_easytouch,
			R.drawable.theme_classic, R.drawable.theme_blue,
			R.drawable.theme_blue_ocean, R.drawable.theme_white,
			R.drawable.ic_icon_01, R.drawable.ic_icon_02, R.drawable.ic_icon_03,
			R.drawable.ic_icon_03, R.drawable.ic_icon_04, R.drawable.ic_icon_05,
			R.drawable.ic_icon_06, R.drawable.ic_icon_07, R.drawable.ic_icon_08,
			R.drawable.ic_icon_09, R.drawable.ic_icon_10, R.drawable.ic_icon_11,
			R.drawable.ic_icon_12, R.drawable.ic_icon_13, R.drawable.ic_icon_14,
			R.drawable.ic_icon_15, R.drawable.ic_icon_16, R.drawable.ic_icon_17,
			R.drawable.ic_icon_18, R.drawable.ic_icon_19, R.drawable.ic_icon_20,
			R.drawable.ic_icon_21, R.drawable.ic_icon_22, R.drawable.ic_icon_23,
			R.drawable.ic_icon_24, R.drawable.ic_icon_25, R.drawable.ic_icon_26,
			R.drawable.ic_icon_27, R.drawable.ic_icon_28, R.drawable.ic_icon_29,
			R.drawable.ic_icon_30, R.drawable.ic_icon_31, R.drawable.ic_icon_32,
			R.drawable.ic_icon_33, R.drawable.ic_icon_34, R.drawable.ic_icon_35,
			R.drawable.ic_icon_36, R.drawable.ic_icon_37, R.drawable.ic_icon_38,
			R.drawable.ic_icon_39, R.drawable.ic_icon_40

	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is stored as a string; tapping the third cell, for example, stores "2", which
		// is theme_blue.
		MultiprocessPreferences
				.getDefaultSharedPreferences(context)
				.edit()
				.putString("BACKGROUND_ICON",
						Integer.toString(position)).commit();
		// Stopping and then starting the service brings up a fresh instance after the new choice
		// has been committed.
		context.stopService(new Intent(context, ChatHeadService.class));
		context.startService(new Intent(context, ChatHeadService.class));
		dismiss();

	}

}
