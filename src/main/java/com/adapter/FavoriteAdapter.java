/*
 * Adapter over a list of Items passed in by the caller: getCount and getItem read the list
 * directly, and each item's id is its position. getView reuses convertView or inflates grid_item,
 * then fills in the name and the icon that the PackageManager looks up from the item's package.
 */
package com.adapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dev.team.easytouchpro.R;
import com.model.Item;

import java.util.ArrayList;

/**
 * Grid adapter of apps: each cell shows the app's icon, taken from its package, and its name.
 */
public class FavoriteAdapter extends BaseAdapter {
	/**
	 * These fields are protected so SettingsAdapter can inflate cells and read the same list.
	 */
	protected Activity mActivity;
	protected ArrayList<Item> mItems;

	public FavoriteAdapter(Activity activity, ArrayList<Item> list) {
		mActivity = activity;
		mItems = list;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled cell is reused as it is; both of its views are set again below, so no old
		// content shows.
		if (v == null) {
			v = mActivity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		}
		Item item = mItems.get(position);
		((TextView) v.findViewById(R.id.grid_item_text)).setText(item.getName());
		ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);
		try {
			iv.setImageDrawable(mActivity.getPackageManager().getApplicationIcon(
					item.getAppPackage()));
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found gets an empty image, which also clears a stale icon
			// left in a recycled cell.
			iv.setImageDrawable(null);
		}
		return v;
	}
}
