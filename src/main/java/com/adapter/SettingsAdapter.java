/*
 * Reuses FavoriteAdapter's list, count and ids but draws each cell from the item itself. The image
 * is the drawable resource from getImage, and the label is the ItemSetings constant whose name
 * equals the item's name.
 */
package com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Constants;

import java.util.ArrayList;

/**
 * Grid adapter of panel actions for DialogSelect: each cell shows the item's image and its
 * ItemSetings label.
 */
public class SettingsAdapter extends FavoriteAdapter {

	public SettingsAdapter(Activity activity, ArrayList<Item> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mActivity.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
		}
		Item item = mItems.get(position);
		((ImageView) v.findViewById(R.id.grid_item_image)).setImageResource(item.getImage());
		((TextView) v.findViewById(R.id.grid_item_text)).setText(
				Constants.ItemSetings.valueOf(item.getName()).toString());
		return v;
	}
}
