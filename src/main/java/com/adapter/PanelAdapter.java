/*
 * Binds a list of panel items to grid cells inflated from grid_item. For each item, getView
 * decides whether the cell shows, how it is labelled, whether it is dimmed, which icon it shows
 * and its content description. Every property is set on both branches, so a recycled cell keeps
 * nothing from its previous item.
 */
package com.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Constants;
import com.utils.Utils;

import java.util.ArrayList;

/**
 * Grid adapter for panel items. Each view, fresh or recycled, is bound to its position, and the
 * item id is the list position.
 */
public class PanelAdapter extends BaseAdapter {
	private ArrayList<Item> mItems;
	private Context mContext;
	private boolean isMainDialog;
	private Constants.TypeDialog typeDialog;
	private GridView gridView;

	public PanelAdapter(Context c, ArrayList<Item> list, boolean isMainDialog,
			GridView gridView, Constants.TypeDialog type) {
		mContext = c;
		mItems = list;
		this.isMainDialog = isMainDialog;
		this.gridView = gridView;
		this.typeDialog = type;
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
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.grid_item, null);
		}

			Item item = (Item) getItem(position);
			// Placeholder items named None are hidden only in the main dialog; elsewhere they show
			// as normal cells.
			if (isMainDialog
					&& item.getName()
							.equals(Constants.ItemSetings.None.name())) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
			}
			TextView tv = (TextView) v.findViewById(R.id.grid_item_text);
			// A name matching an ItemSetings constant shows that constant's toString text; for any
			// other name, such as an app item, valueOf throws and the raw name is shown instead.
			try {
			tv.setText(Constants.ItemSetings.valueOf(item.getName()).toString());
			}catch (Exception e){
				tv.setText(item.getName());
			}
			ImageView iv = (ImageView) v.findViewById(R.id.grid_item_image);
			if (item.getName().equals(
					Constants.ItemSetings.switchPanel.name())) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setVisibility(View.VISIBLE);
			}
			if (Utils.isDimed(item, mContext)) {
				v.setAlpha(0.5f);
			} else {
				v.setAlpha(1.0f);
			}
			if (item.isSystem()) {
				iv.setImageResource(item.getImage());
			} else {
				// If the package is no longer installed the lookup throws, icon stays null and the
				// image is cleared rather than kept from a recycled cell.
				Drawable icon = null;
				try {
					icon = mContext.getPackageManager().getApplicationIcon(
							item.getAppPackage());
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				iv.setImageDrawable(icon);
			}

			// Only the Back item gets a content description; all others are reset to empty.
			if (item.getName().equals(Constants.ItemSetings.Back.name())) {
				iv.setContentDescription("GLOBAL_ACTION_BACK");
			} else {
				iv.setContentDescription("");
			}

		return v;
	}
}
