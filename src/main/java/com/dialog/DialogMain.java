/*
 * Shows a floating panel dialog with three grids: home, device settings and favorite apps. Each
 * grid has nine cells, read from the shared preference keys Constants.PREFERENCES[0..8], [9..17]
 * and [18..26]. The constructor sets the window type and transparency, then inflates the layout.
 * It builds each list through its innit method, binds it to a PanelAdapter, and paints the panel
 * background from the BACKGROUND_PANEL preference. Click listeners route taps: the Device and
 * Favorite cells swap in the other grids, switchPanel cells swap back, and other items go to Utils
 * and usually dismiss the dialog.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adapter.PanelAdapter;
import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Constants;
import com.utils.ImageConverter;
import com.utils.MultiprocessPreferences;
import com.utils.Utils;

import java.util.ArrayList;

public class DialogMain extends Dialog {

	private Context mContext;
	private GridView gridViewHome;
	private GridView gridViewSetting;
	private GridView gridviewFavorite;

	private ArrayList<Item> mItemsHome = new ArrayList<Item>();
	private ArrayList<Item> mItemsSetting = new ArrayList<Item>();
	private ArrayList<Item> mItemsFavorite = new ArrayList<Item>();
	/**
	 * Default panel color, kept as the decimal string of the packed int that Color.parseColor
	 * returns, so it can be stored in preferences and read back with Integer.parseInt.
	 */
	private  String backgroundInnit = String.valueOf(Color.parseColor("#E6000000"));

	private PanelAdapter mAdapterHome;
	private PanelAdapter mAdapterSetting;
	private PanelAdapter mAdapterFavorite;

	/**
	 * Overwritten in animation() from the ANIMATION_PANEL preference and used there only to pick
	 * the animation style.
	 */
	private int animation = 1;

	public DialogMain(final Context context) {
		super(context);
		mContext = context;
		// API 23 and newer gets TYPE_TOAST, older versions TYPE_SYSTEM_ALERT; both overlay types
		// let the dialog show from a non-activity Context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.v("App", "Build Version Greater than or equal to M: ");
			getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		} else {
			Log.v("App", "OS Version Less than M");
			getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		// Drops the dim layer and the default frame, so only the panel background from the layout
		// is visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestWindowFeature has to come before setContentView, because Android throws if a
		// feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_main);


		final RelativeLayout background_dialog = (RelativeLayout) findViewById(R.id.background_dialog);
		

		////////////// home//////////////////////////
		mItemsHome = innitHome();
		
		gridViewHome = (GridView) findViewById(R.id.gridviewHome);

		
		mAdapterHome = new PanelAdapter(context, mItemsHome, true, gridViewHome, Constants.TypeDialog.Home);

		// BACKGROUND_PANEL holds either an int color as a decimal string or an image file path
		// prefixed with "path_"; the prefix is stripped before decoding.
		final String BACKGROUND_PANEL = MultiprocessPreferences
				.getDefaultSharedPreferences(mContext).getString("BACKGROUND_PANEL", backgroundInnit);

		String img = "path_";

		try {
			if (BACKGROUND_PANEL.contains(img)) {
				String imgPath = BACKGROUND_PANEL.replace(img, "");

				// decodeFile returns null for a missing or unreadable file. The else branch then
				// parses the stored value as a color; a "path_" value throws NumberFormatException
				// there and ends up in the catch, which resets it.
				Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
				if (bitmap != null) {
					// Rounds the image corners by 10 dp, converted to pixels for the screen
					// density.
					Bitmap roundedBitmap = ImageConverter
							.getRoundedCornerBitmap(bitmap,
									Utils.dpToPx(10, mContext));
					Drawable drawable = new BitmapDrawable(context
							.getResources(), roundedBitmap);
					background_dialog.setBackground(drawable);
				} else {
					// The cast requires the layout background to be a GradientDrawable; setColor
					// recolors that shape and keeps its corners.
					GradientDrawable bgShape = (GradientDrawable) background_dialog
							.getBackground();

					bgShape
							.setColor(Integer
									.parseInt(MultiprocessPreferences
											.getDefaultSharedPreferences(mContext)
											.getString("BACKGROUND_PANEL", backgroundInnit)));
				}
			} else {
				GradientDrawable bgShape = (GradientDrawable) background_dialog
						.getBackground();
				bgShape.setColor(Integer.parseInt(MultiprocessPreferences
						.getDefaultSharedPreferences(mContext).getString(
								"BACKGROUND_PANEL", backgroundInnit)));
			}
		} catch (Exception e) {
			// Any failure while parsing or decoding stores the default color back with a
			// synchronous commit and paints it, so the next opening reads a valid value.
			MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit()
			.putString("BACKGROUND_PANEL", backgroundInnit).commit();
			GradientDrawable bgShape = (GradientDrawable) background_dialog
					.getBackground();
			bgShape.setColor(Integer.parseInt(MultiprocessPreferences
					.getDefaultSharedPreferences(mContext).getString(
							"BACKGROUND_PANEL", backgroundInnit)));
		}
		gridViewHome.setAdapter(mAdapterHome);


		////////////////setting///////////////////
		mItemsSetting = innitSetting();
		
		gridViewSetting = (GridView) findViewById(R.id.gridviewSetting);
		mAdapterSetting = new PanelAdapter(context, mItemsSetting, true, gridViewSetting, Constants.TypeDialog.Setting);
		gridViewSetting.setAdapter(mAdapterSetting);
		
		//////////////////favorite////////////////
		mItemsFavorite = innitFavorite();
		
		gridviewFavorite = (GridView) findViewById(R.id.gridviewFavorite);
		mAdapterFavorite = new PanelAdapter(context, mItemsFavorite, false, gridviewFavorite, Constants.TypeDialog.Favorite);
		gridviewFavorite.setAdapter(mAdapterFavorite);
		
		

		// Home taps: Device hides home and zooms in the settings grid, and Favorite does the same
		// for the favorites grid. Any other item runs through Utils.clickItem and closes the
		// panel, except Clean, which leaves it open.
		gridViewHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Item item = (Item) mAdapterHome.getItem(position);
				if (item.getName().equals(Constants.ItemSetings.Device.name())) {
					gridViewHome.setVisibility(View.GONE);
					gridViewSetting.setVisibility(View.VISIBLE);
					Animation zoomin = AnimationUtils.loadAnimation(
							mContext, R.anim.zoom_in_device);
					gridViewSetting.startAnimation(zoomin);

				} else if (item.getName().equals(
						Constants.ItemSetings.Favorite.name())) {

					gridViewHome.setVisibility(View.GONE);
					gridviewFavorite.setVisibility(View.VISIBLE);
					Animation zoomin = AnimationUtils.loadAnimation(mContext,
							R.anim.zoom_in_favorite);
					gridviewFavorite.startAnimation(zoomin);

				} else {
					Utils.clickItem(item, mContext, view);
					if (!item.getName().equals(
							Constants.ItemSetings.Clean.name())) {
						dismiss();

					}
				}

			}
		});

		// A long press closes the panel only for Lock; other items stay open after
		// Utils.longClickItem.
		gridViewHome.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Item item = (Item) mAdapterHome.getItem(position);

				Utils.longClickItem(item, mContext, view);
				if (item.getName().equals(Constants.ItemSetings.Lock.name())) {
					dismiss();
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});

		// In the settings grid, switchPanel plays a zoom-out and swaps back to home only when it
		// ends, so the grid stays visible while animating. Other items behave as on the home grid,
		// with Clean keeping the panel open.
		gridViewSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Item item = (Item) mAdapterSetting.getItem(position);
				if (item.getName().equals(
						Constants.ItemSetings.switchPanel.name())) {
					Animation zoomout = AnimationUtils.loadAnimation(mContext,
							R.anim.zoom_out_device);
					gridViewSetting.startAnimation(zoomout);
					// startAnimation only schedules the animation for the next draw, so setting
					// the listener right after it still delivers onAnimationEnd.
					zoomout.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							gridViewSetting.setVisibility(View.GONE);
							gridViewHome.setVisibility(View.VISIBLE);
							Animation zoomin = AnimationUtils.loadAnimation(
									mContext, R.anim.zoom_in_device);
							gridViewHome.startAnimation(zoomin);

						}
					});

				} else {
					Utils.clickItem(item, mContext, view);
					if (!item.getName().equals(
							Constants.ItemSetings.Clean.name())) {
						dismiss();

					}
				}

			}
		});

		gridViewSetting.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Item item = (Item) mAdapterSetting.getItem(position);

				Utils.longClickItem(item, mContext, view);
				if (item.getName().equals(Constants.ItemSetings.Lock.name())) {
					dismiss();
				}
				return true;
			}
		});

		// Favorites taps: switchPanel returns to home after the zoom-out, and a None cell shows a
		// toast and keeps the panel open. Any other cell is an app entry launched through
		// Utils.clickItemApp, after which the panel closes. This grid has no long-press handler.
		gridviewFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Item item = (Item) mAdapterFavorite.getItem(position);
				if (item.getName().equals(
						Constants.ItemSetings.switchPanel.name())) {
					Animation zoomout = AnimationUtils.loadAnimation(mContext,
							R.anim.zoom_out_favorite);
					gridviewFavorite.startAnimation(zoomout);
					zoomout.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							gridviewFavorite.setVisibility(View.GONE);
							gridViewHome.setVisibility(View.VISIBLE);
							Animation zoomin = AnimationUtils.loadAnimation(
									mContext, R.anim.zoom_in_favorite);
							gridViewHome.startAnimation(zoomin);
						}
					});

				} else if(item.getName().equals(Constants.ItemSetings.None.name())){
					Toast.makeText(mContext, mContext.getResources().getString(R.string.none_click), Toast.LENGTH_SHORT).show();
				}else{
					Utils.clickItemApp(item, mContext);
					dismiss();
				}

			}
		});

	}
	/**
	 * Builds the nine home items from PREFERENCES[0..8], with an unset slot becoming None. Each
	 * icon comes from Constants.ImageIcon at the index that Utils.findIconFromName returns for the
	 * stored name.
	 */
	private ArrayList<Item> innitHome() {
		ArrayList<Item> mItems = new ArrayList<Item>();
		for (int i = 0; i < 9; i++) {
			String itemString = MultiprocessPreferences
					.getDefaultSharedPreferences(mContext).getString(
							Constants.PREFERENCES[i], Constants.ItemSetings.None.name()); 
			
			Item item = new Item(
					itemString,
					Constants.ImageIcon[Utils.findIconFromName(itemString)]
					, true, "", true);
			mItems.add(item);
		}
		return mItems;
	}

	private ArrayList<Item> innitSetting() {
		ArrayList<Item> mItems = new ArrayList<Item>();
		for (int i = 9; i < 18; i++) {
			// middle slot defaults to the panel switch
			if (i == 13) {
				String item = MultiprocessPreferences
						.getDefaultSharedPreferences(mContext).getString(
								Constants.PREFERENCES[i],
								Constants.ItemSetings.switchPanel.name());
				Item tmp = new Item(
						item,
						Constants.ImageIcon[Utils.findIconFromName(item)],
						 true, "", true);
				mItems.add(tmp);
				
			} else {
				String itemString = MultiprocessPreferences
						.getDefaultSharedPreferences(mContext).getString(
								Constants.PREFERENCES[i], Constants.ItemSetings.None.name());
				Item item = new Item(
						itemString,
						Constants.ImageIcon[Utils.findIconFromName(itemString)]
						, true, "", true);
				mItems.add(item);
			}

		}
		return mItems;
	}

	/**
	 * Slots 18 to 26 store package names instead of action names, except slot 22, which holds an
	 * action name. A slot left as None keeps the None action icon.
	 */
	private ArrayList<Item> innitFavorite() {
		PackageManager pm = mContext.getApplicationContext()
				.getPackageManager();
		ArrayList<Item> mItems = new ArrayList<Item>();
		for (int i = 18; i < 27; i++) {
			// middle slot defaults to the panel switch
			if (i == 22) {
				String item = MultiprocessPreferences
						.getDefaultSharedPreferences(mContext).getString(
								Constants.PREFERENCES[i],
								Constants.ItemSetings.switchPanel.name());
				Item tmp = new Item(
						item,
						Constants.ImageIcon[Utils.findIconFromName(item)],
						 true, "", true);
				mItems.add(tmp);
			} else {
				String packageName = MultiprocessPreferences
						.getDefaultSharedPreferences(mContext).getString(
								Constants.PREFERENCES[i], Constants.ItemSetings.None.name());

				if (packageName.equals(Constants.ItemSetings.None.name())) {
					Item item = new Item(
							packageName,
							Constants.ImageIcon[Utils.findIconFromName(packageName)],
							 true, "", true);
					mItems.add(item);
				} else {
					ApplicationInfo ai;
					try {
						// For a package that is not installed, getApplicationInfo throws
						// NameNotFoundException; ai stays null and the label falls back to
						// "(unknown)", while the package name is still kept.
						ai = pm.getApplicationInfo(packageName, 0);
					} catch (final PackageManager.NameNotFoundException e) {
						ai = null;
					}
					final String applicationName = (String) (ai != null ? pm
							.getApplicationLabel(ai) : "(unknown)");
					// App items pass -1 instead of an ImageIcon index and carry the package name
					// as the fourth argument. That is how clickItemApp gets the package from the
					// Item.
					Item item = new Item(applicationName,
							-1,
							 true, packageName, false);
					mItems.add(item);
				}
			}
		}
		return mItems;
	}
	
	/**
	 * Swaps two grids using the style from ANIMATION_PANEL (default "2"). Value 1 slides in from
	 * the left, 2 zooms in, and 3 fades from transparent to opaque over 300 ms with a decelerating
	 * curve.
	 */
	public void animation(final GridView viewGone, final GridView viewVisibility, Context context) {

		Animation animVisibility = null;

		animation = Integer.parseInt(MultiprocessPreferences
				.getDefaultSharedPreferences(context).getString(
						"ANIMATION_PANEL", "2"));
		

		switch (animation) {
		case 1:
			animVisibility = AnimationUtils.loadAnimation(context,
					R.anim.anim_slide_in_left);
			break;
		case 2:
			animVisibility = AnimationUtils.loadAnimation(context,
					R.anim.zoom_in);
			break;
		case 3:
			animVisibility = new AlphaAnimation(0.0f, 1.0f);
			animVisibility.setInterpolator(new DecelerateInterpolator());
			animVisibility.setDuration(300);
			break;
		}

		animVisibility.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Visibility is switched at the start and again at the end, so the hidden grid is
				// gone and the shown grid is visible for the whole animation.
				viewGone.setVisibility(View.GONE);
				viewVisibility.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewGone.setVisibility(View.GONE);
				viewVisibility.setVisibility(View.VISIBLE);

			}
		});
		viewVisibility.startAnimation(animVisibility);

	}
}
