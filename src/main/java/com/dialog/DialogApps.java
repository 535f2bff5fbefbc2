/*
 * Shows the installed apps in an overlay grid and launches the tapped one. The constructor binds
 * the grid to an empty list at once. LoadDataTask then fetches the apps with Utils.getApps off the
 * main thread and rebinds a new adapter in onPostExecute. The click handler reads the favoriteApps
 * field when a cell is tapped, so after loading it indexes the same list the grid shows.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.adapter.FavoriteAdapter;
import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Utils;

import java.util.ArrayList;

public class DialogApps extends Dialog {
	private Context context;
	private GridView gridView;
	private FavoriteAdapter mAdapter;
	private ArrayList<Item> favoriteApps = new ArrayList<Item>();

	public DialogApps(final Context context) {
		super(context);
		this.context = context;
		new LoadDataTask().execute();	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		} else {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_favorite);
		((TextView) findViewById(R.id.apps)).setText("Apps");
		// The context is cast to Activity here and in onPostExecute, so it must be one.
		mAdapter = new FavoriteAdapter((Activity) context, favoriteApps);
		mAdapter.notifyDataSetChanged();
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PackageManager p = context.getPackageManager();
				Intent launchIntent = p.getLaunchIntentForPackage(favoriteApps
						.get(position).getAppPackage());
				// getLaunchIntentForPackage returns null for a package with no launcher entry; the
				// dialog is dismissed either way.
				if (launchIntent != null) {
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				}
				dismiss();
			}
		});

	}
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The field is replaced by a new list rather than filled in place, so the adapter
			// built earlier never sees it; onPostExecute therefore builds a fresh adapter.
			favoriteApps = Utils.getApps(true,
					context.getApplicationContext());
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			mAdapter = new FavoriteAdapter((Activity) context, favoriteApps);
			mAdapter.notifyDataSetChanged();
			gridView = (GridView) findViewById(R.id.gridView1);
			gridView.setAdapter(mAdapter);			
			super.onPostExecute(result);
		}

	}
}
