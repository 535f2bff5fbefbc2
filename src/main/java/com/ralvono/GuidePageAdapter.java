/*
 * Builds the three pages of a ViewPager panel from caller-supplied views, each page a GridView of
 * nine slots read from shared preferences: slots 0–8 on page 0, 9–17 on page 1 and 18–26 on page
 * 2. instantiateItem binds a page's background, back views and grid adapter every time the pager
 * creates that page. A grid click either shows a toast for a fixed slot or opens a dialog for that
 * slot, and closing the dialog rebuilds the grid by rereading the slot preferences. The
 * constructor starts a background task that replaces favoriteApps, the list page 2's dialog
 * receives.
 */
package com.ralvono;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.activity.PanelActivity;
import com.adapter.PanelAdapter;
import com.app.dev.team.easytouchpro.R;
import com.dialog.DialogFavorite;
import com.dialog.DialogSelect;
import com.model.Item;
import com.utils.Constants;
import com.utils.ImageConverter;
import com.utils.MultiprocessPreferences;
import com.utils.Utils;

import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {

    // Layout
    private GridView gv_panel01;
    private GridView gv_panel_02;
    private GridView gv_panel_03;
    private Button btn;

    // Data
    private ArrayList<View> pageViews;
    private ArrayList<Item> mItems;
    private ArrayList<Item> mItems2;
    private ArrayList<Item> mItems3;
    /**
     * Default panel background: the colour's ARGB int stored as a decimal string so it can share
     * one preference with image paths; alpha 0xE6 sets the sign bit, so the string is negative,
     * and Integer.parseInt turns it back into the same colour int.
     */
    private String backgroundInnit = String.valueOf(Color.parseColor("#E6000000"));

    // Adapter
    private PanelAdapter mAdapter;
    private PanelAdapter mAdapter2;
    private PanelAdapter mAdapter3;

    // Context
    private Context mContext;

    /**
     * Shared by the back and action-bar views of all three pages; the cast requires mContext to be
     * a PanelActivity and throws ClassCastException for any other context.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ((PanelActivity) mContext).onBackPressed();
        }
    };

    /**
     * pageViews is read by index, so entries 0, 1 and 2 must be the layouts holding the home,
     * setting and favorite grid ids; the load task starts here, before any page exists.
     */
    public GuidePageAdapter(ArrayList<View> pageViews, Context mContext) {
        this.pageViews = pageViews;
        this.mContext = mContext;

        new LoadDataTask().execute();

    }

    /**
     * Although declared below the constructor, this initializer runs before the constructor body,
     * so the empty list is in place before the task starts and is what page 2 hands out until the
     * task finishes.
     */
    private ArrayList<Item> favoriteApps = new ArrayList<>();

    /**
     * Loads the app list off the main thread; onPostExecute only calls super, so nothing on screen
     * is refreshed when loading ends.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Replaces the reference rather than filling the existing list, so only dialogs
            // created after this point are given the loaded list.
            GuidePageAdapter.this.favoriteApps=Utils.getApps(true, mContext.getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return v == object;
    }

    //滑动切换的时候销毁当前的组件
    @Override
    public void destroyItem(View v, int position, Object object) {
        ((ViewPager) v).removeView(pageViews.get(position));
    }

    //每次滑动的时候生成的组件
    @Override
    public Object instantiateItem(View v, final int position) {

        //你可以根据当前position来写逻辑，判断给v中加入什么组件
        switch (position) {
            // Each case rebuilds its items and adapter whenever the pager recreates the page after
            // destroyItem, so the grid reflects the preferences at that moment.
            case 0:
                // Writes the fixed entries before innitHome reads slots 0–8, so home slots 1, 3,
                // 4, 5 and 7 hold their fixed items; it runs only when page 0 is instantiated.
                innitPreference();
                mItems = innitHome();
                gv_panel01 = (GridView) pageViews.get(position).findViewById(R.id.gv_panel_01);
                pageViews.get(position).findViewById(R.id.back_setting_01).setOnClickListener(onClickListener);
                pageViews.get(position).findViewById(R.id.rl_action_bar_01).setOnClickListener(onClickListener);

                // The value is either "path_" followed by an image file path or a colour int as a
                // decimal string; for example "path_/x/bg.png" decodes /x/bg.png, while the
                // default takes the colour branch.
                String BACKGROUND_PANEL = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString("BACKGROUND_PANEL", backgroundInnit);
                if (BACKGROUND_PANEL.contains("path_")) {
                    String imgPath = BACKGROUND_PANEL.replace("path_", "");
                    //create bitmap from path
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    if (bitmap != null) {
                        // Page 0 passes a 10dp value converted by Utils.dpToPx; pages 1 and 2 pass
                        // a fixed 48.
                        Bitmap roundedBitmap = ImageConverter.getRoundedCornerBitmap(bitmap, Utils.dpToPx(10, mContext));
                        Drawable drawable = new BitmapDrawable(mContext.getResources(), roundedBitmap);
                        gv_panel01.setBackground(drawable);
                    }else{
                        // When the file cannot be decoded, the default colour is used rather than
                        // the stored value; the cast requires the grid's layout background to be a
                        // GradientDrawable, whose colour setColor changes in place.
                        GradientDrawable bgShape = (GradientDrawable) gv_panel01.getBackground();
                        bgShape.setColor(Integer.parseInt(backgroundInnit));
                    }
                } else {
                    GradientDrawable bgShape = (GradientDrawable) gv_panel01.getBackground();
                    // Reads the preference again and parses it; a stored value that is neither a
                    // path nor an integer string throws NumberFormatException here.
                    bgShape.setColor(Integer.parseInt(MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString("BACKGROUND_PANEL", backgroundInnit)));
                }
                mAdapter = new PanelAdapter(mContext, mItems, false, gv_panel01, Constants.TypeDialog.Home);
                gv_panel01.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

                gv_panel01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                        // These are the home slots innitPreference fixes, so they show a toast
                        // instead of a selection dialog.
                        if ((position == 1 || position == 3 || position == 4 || position == 5 || position == 7)) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.defaul_click), Toast.LENGTH_SHORT).show();
                        } else {
                            // On page 0 the grid position equals the preference slot index,
                            // because innitHome adds slot i at position i.
                            DialogSelect dialogSelect = new DialogSelect(mContext, position);
                            dialogSelect.show();
                            dialogSelect.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Rebuilding on dismissal rereads slots 0–8, so the grid shows
                                    // whatever the preferences hold after the dialog closes.
                                    updateAdapter1(gv_panel01);
                                }
                            });
                        }

                    }
                });
                break;
            case 1:
                mItems2 = innitSetting();
                gv_panel_02 = (GridView) pageViews.get(position).findViewById(R.id.gv_panel_02);

                String BACKGROUND_PANEL_2 = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString("BACKGROUND_PANEL", backgroundInnit);
                if (BACKGROUND_PANEL_2.contains("path_")) {
                    String imgPath = BACKGROUND_PANEL_2.replace("path_", "");
                    //create bitmap from path
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    if (bitmap != null) {
                        Bitmap roundedBitmap = ImageConverter.getRoundedCornerBitmap(bitmap, 48);
                        Drawable drawable = new BitmapDrawable(mContext.getResources(), roundedBitmap);
                        gv_panel_02.setBackground(drawable);
                    }else{
                        GradientDrawable bgShape = (GradientDrawable) gv_panel_02.getBackground();
                        bgShape.setColor(Integer.parseInt(backgroundInnit));
                    }

                } else {
                    GradientDrawable bgShape = (GradientDrawable) gv_panel_02.getBackground();
                    bgShape.setColor(Integer.parseInt(MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString("BACKGROUND_PANEL", backgroundInnit)));
                }
                pageViews.get(position).findViewById(R.id.back_setting_02).setOnClickListener(onClickListener);
                pageViews.get(position).findViewById(R.id.rl_action_bar_02).setOnClickListener(onClickListener);

                mAdapter2 = new PanelAdapter(mContext, mItems2, false, gv_panel_02, Constants.TypeDialog.Setting);
                gv_panel_02.setAdapter(mAdapter2);
                mAdapter2.notifyDataSetChanged();
                gv_panel_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                        // Position 4 maps to slot 13 (4 + 9), which innitPreference fixes to
                        // switchPanel, so it only shows the toast.
                        if (position == 4) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.defaul_click), Toast.LENGTH_SHORT).show();
                        } else {
                            // Adding 9 turns the grid position into the slot index: position 2
                            // opens slot 11.
                            DialogSelect dialogSelect = new DialogSelect(mContext, position + 9);
                            dialogSelect.show();
                            dialogSelect.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    updateAdapter2(gv_panel_02);
                                }
                            });
                        }

                    }
                });
                break;
            case 2:
                mItems3 = innitFavorite();
                gv_panel_03 = (GridView) pageViews.get(position).findViewById(R.id.gv_panel_03);
                String BACKGROUND_PANEL_3 = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString("BACKGROUND_PANEL", backgroundInnit);
                if (BACKGROUND_PANEL_3.contains("path_")) {
                    String imgPath = BACKGROUND_PANEL_3.replace("path_", "");
                    //create bitmap from path
                    Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                    if (bitmap != null) {
                        Bitmap roundedBitmap = ImageConverter.getRoundedCornerBitmap(bitmap, 48);
                        Drawable drawable = new BitmapDrawable(mContext.getResources(), roundedBitmap);
                        gv_panel_03.setBackground(drawable);
                    }else{
                        GradientDrawable bgShape = (GradientDrawable) gv_panel_03.getBackground();
                        bgShape.setColor(Integer.parseInt(backgroundInnit));
                    }
                } else {
                    GradientDrawable bgShape = (GradientDrawable) gv_panel_03.getBackground();
                    bgShape.setColor(Integer.parseInt(MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString("BACKGROUND_PANEL", backgroundInnit)));
                }
                pageViews.get(position).findViewById(R.id.back_setting_03).setOnClickListener(onClickListener);
                pageViews.get(position).findViewById(R.id.rl_action_bar_03).setOnClickListener(onClickListener);

                mAdapter3 = new PanelAdapter(mContext, mItems3, false, gv_panel_03, Constants.TypeDialog.Favorite);
                gv_panel_03.setAdapter(mAdapter3);
                mAdapter3.notifyDataSetChanged();
                gv_panel_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                        // Position 4 maps to slot 22 (4 + 18), the fixed switchPanel slot.
                        if (position == 4) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.defaul_click), Toast.LENGTH_SHORT).show();
                        } else {
                            // Adding 18 gives the slot index, so position 0 opens slot 18;
                            // favoriteApps is read at click time and is the loaded list only if
                            // LoadDataTask has already finished.
                            DialogFavorite dialogFavorite = new DialogFavorite(mContext, position + 18, favoriteApps);
                            dialogFavorite.show();
                            dialogFavorite.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    updateAdapter3(gv_panel_03);
                                }
                            });
                        }

                    }
                });
                break;
        }

        ((ViewPager) v).addView(pageViews.get(position));

        // Returning the view itself as the page key matches isViewFromObject; positions above 2
        // fall outside the switch and are added without any grid setup.
        return pageViews.get(position);
    }

    /**
     * Rereads slots 0–8 and installs a fresh adapter; setAdapter makes the GridView redraw from
     * the new list. Its caller passes gv_panel01, the same grid the new adapter is built with.
     */
    public void updateAdapter1(GridView gridView) {
        mItems = innitHome();
        mAdapter = new PanelAdapter(mContext, mItems, false, gv_panel01, Constants.TypeDialog.Home);
        gridView.setAdapter(mAdapter);
    }

    /**
     * Same rebuild for page 1, rereading slots 9–17.
     */
    public void updateAdapter2(GridView gridView) {
        mItems2 = innitSetting();
        mAdapter2 = new PanelAdapter(mContext, mItems2, false, gv_panel_02, Constants.TypeDialog.Setting);
        gridView.setAdapter(mAdapter2);
    }

    /**
     * Same rebuild for page 2, rereading slots 18–26 and resolving app labels again.
     */
    public void updateAdapter3(GridView gridView) {
        mItems3 = innitFavorite();
        mAdapter3 = new PanelAdapter(mContext, mItems3, false, gv_panel_03, Constants.TypeDialog.Favorite);
        gridView.setAdapter(mAdapter3);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * No pager state is saved, so restoreState has nothing to restore and recreated pages rebuild
     * themselves from preferences.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged on this
        // adapter does not recreate existing pages; grids are refreshed through the updateAdapter
        // methods instead.
        return super.getItemPosition(object);
    }

    // Fixed items of the panel that the user cannot change
    private void innitPreference() {
        // Overwrites these slots each time page 0 is built, so any other value stored in them is
        // replaced on the next build; slots 13 and 22 belong to pages 1 and 2 but are fixed here
        // too.
        MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit().putString(Constants.PREFERENCES[1], Constants.ItemSetings.Lock.name()).commit();
        MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit().putString(Constants.PREFERENCES[3], Constants.ItemSetings.Favorite.name()).commit();
        MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit().putString(Constants.PREFERENCES[4], Constants.ItemSetings.Clean.name()).commit();
        MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit().putString(Constants.PREFERENCES[5], Constants.ItemSetings.Device.name()).commit();
        MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit().putString(Constants.PREFERENCES[7], Constants.ItemSetings.Home.name()).commit();
        MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit().putString(Constants.PREFERENCES[13], Constants.ItemSetings.switchPanel.name()).commit();
        MultiprocessPreferences.getDefaultSharedPreferences(mContext).edit().putString(Constants.PREFERENCES[22], Constants.ItemSetings.switchPanel.name()).commit();

    }

    private ArrayList<Item> innitHome() {
        ArrayList<Item> mItems = new ArrayList<>();
        // Slot i becomes grid position i; an unset slot falls back to None, and its icon is found
        // by name in Constants.ImageIcon.
        for (int i = 0; i < 9; i++) {
            String name = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString(Constants.PREFERENCES[i], Constants.ItemSetings.None.name());
            Item item = new Item(name, Constants.ImageIcon[Utils.findIconFromName(name)], true, "", true);
            mItems.add(item);
        }
        return mItems;
    }

    private ArrayList<Item> innitSetting() {
        ArrayList<Item> mItems = new ArrayList<>();
        for (int i = 9; i < 18; i++) {
            // Slot 13 defaults to switchPanel rather than None, so it shows that item even before
            // innitPreference has written it.
            if (i == 13) {
                String name = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString(Constants.PREFERENCES[i], Constants.ItemSetings.switchPanel.name());
                Item tmp = new Item(name, Constants.ImageIcon[Utils.findIconFromName(name)], true, "", true);
                mItems.add(tmp);
            } else {
                String name = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString(Constants.PREFERENCES[i], Constants.ItemSetings.None.name());
                Item item = new Item(name, Constants.ImageIcon[Utils.findIconFromName(name)], true, "", true);
                mItems.add(item);
            }
        }
        return mItems;
    }

    private ArrayList<Item> innitFavorite() {
        ArrayList<Item> mItems = new ArrayList<>();
        // Slots 18–21 and 23–26 store package names rather than item names; slot 22 is the fixed
        // switchPanel slot.
        for (int i = 18; i < 27; i++) {
            if (i == 22) {
                String name = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString(Constants.PREFERENCES[i], Constants.ItemSetings.switchPanel.name());
                Item tmp = new Item(name, Constants.ImageIcon[Utils.findIconFromName(name)], true, "", true);
                mItems.add(tmp);
            } else {
                String packageName = MultiprocessPreferences.getDefaultSharedPreferences(mContext).getString(Constants.PREFERENCES[i], Constants.ItemSetings.None.name());
                // An unset slot keeps the None placeholder with its named icon.
                if (packageName.equals(Constants.ItemSetings.None.name())) {
                    Item item = new Item(packageName, Constants.ImageIcon[Utils.findIconFromName(packageName)], true, "", true);
                    mItems.add(item);
                } else {
                    String applicationName;
                    PackageManager pm = mContext.getApplicationContext().getPackageManager();
                    ApplicationInfo ai;
                    try {
                        // A package that is not installed leaves ai null, which yields the label
                        // "(unknown)" instead of an exception.
                        ai = pm.getApplicationInfo(packageName, 0);
                    } catch (final PackageManager.NameNotFoundException e) {
                        ai = null;
                    }
                    applicationName = ai != null ? pm.getApplicationLabel(ai).toString() : "(unknown)";
                    // App items carry icon index -1 and their package name, unlike the named items
                    // above, which use a looked-up icon and an empty string.
                    Item item = new Item(applicationName, -1, true, packageName, false);
                    mItems.add(item);
                }

            }
        }
        return mItems;
    }

}
