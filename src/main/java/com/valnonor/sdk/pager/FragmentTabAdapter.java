/*
 * Supplies a fixed list of fragments to a pager by position, logging each lookup.
 */
package com.valnonor.sdk.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnonor.sdk.util.Logger;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter{
	private List<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is stored as given, so later changes to it change the page count and contents.
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		Logger.msg("-------------" + position);
		return fragments.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		Logger.msg("--------2222-----" + object);
		// The base FragmentPagerAdapter reports every page as unchanged, so existing pages are
		// kept after notifyDataSetChanged.
		return super.getItemPosition(object);
	}
}
