/*
 * Lets the user pick an app from a given list to fill one favorite slot. Tapping a cell stores
 * that app's package under the preference key Constants.PREFERENCES[pos] and closes the dialog.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.adapter.FavoriteAdapter;
import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;

import java.util.ArrayList;

public class DialogFavorite extends Dialog {
	private Context context;
	private GridView gridView;
	private FavoriteAdapter mAdapter;
	private ArrayList<Item> favorite;
	private int pos;

	public DialogFavorite(final Context context,int pos,ArrayList<Item> favorite) {
		super(context);
		this.context = context;
		this.pos = pos;
		this.favorite = favorite;
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_favorite);
		// The context is cast to Activity, so it must be one.
		mAdapter = new FavoriteAdapter((Activity) context,this.favorite);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// pos must be a valid index into PREFERENCES, or the tap throws
				// ArrayIndexOutOfBoundsException; the same pos selects the slot on every tap.
				MultiprocessPreferences.getDefaultSharedPreferences(context).edit()
				.putString(Constants.PREFERENCES[pos],
						favorite.get(position).getAppPackage())
				.commit();							
				dismiss();
			}
		});

	}
}
