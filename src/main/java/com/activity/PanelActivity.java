/*
 * Inflates three page layouts in order and hands the list to GuidePageAdapter, which backs the
 * ViewPager. The order of pages on screen follows the order of the list.
 */
package com.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.dev.team.easytouchpro.R;
import com.ralvono.GuidePageAdapter;

import java.util.ArrayList;

/**
 * Pager over the panel's three pages, where each free slot is chosen.
 */
public class PanelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_panel);
		ArrayList<View> pageViews = new ArrayList<View>();
		// No parent is passed to inflate, so the layout params of each page's root are not applied
		// at inflate time.
		pageViews.add(getLayoutInflater().inflate(R.layout.panel_page_01, null));
		pageViews.add(getLayoutInflater().inflate(R.layout.panel_page_02, null));
		pageViews.add(getLayoutInflater().inflate(R.layout.panel_page_03, null));
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new GuidePageAdapter(pageViews, this));
	}
}
