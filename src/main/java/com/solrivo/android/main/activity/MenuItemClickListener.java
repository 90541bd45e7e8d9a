/*
 * Routes popup menu clicks to MainActivity's full-screen, slide-show and gallery handlers, passing
 * null as the view.
 */
package com.solrivo.android.main.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.bithy.android.lwpflower.R;

@SuppressWarnings("ALL") public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener 
{
	public final MainActivity activity;

	/**
	 * @param activity MainActivity instance
	 */
	public MenuItemClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) 
	{
		final int id=item.getItemId();
		final MainActivity activity = this.activity;
		if (id == R.id.full_screen) {
			activity.onFullClick(null);
			return true;
		}
		if (id == R.id.slide_show) {
			activity.onSlideClick(null);
			return true;
		}
		if (id == R.id.view_gallery) {
			activity.onGalleryClick(null);
			return true;
		}
		// Returning false for any other item leaves it unhandled here.
		return false;
	}
}
