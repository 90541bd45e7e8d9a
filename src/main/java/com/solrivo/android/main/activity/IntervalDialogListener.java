/*
 * Stores the choice made in one of four MainActivity dialogs, picked by which, in AppPrefs. It
 * then refreshes the matching text and removes the dialog. Dialog 0 sets the unit multiplier "3",
 * and dialog 1 sets the count "4". Both then recompute "5" as "4" × "3". Dialogs 2 and 3 store
 * index+1 in "H" and "I".
 */
package com.solrivo.android.main.activity;

import android.content.DialogInterface;

import prefs.AppPrefs;

@SuppressWarnings("ALL") public final class IntervalDialogListener implements DialogInterface.OnClickListener 
{
	public final MainActivity activity;
	public final int which;

	/**
	 * @param activity MainActivity instance
	 * @param which Dialog to be used to set a value
	 */
	public IntervalDialogListener(MainActivity activity,int which)
	{
		this.activity=activity;
		this.which=which;
	}

	@Override
	public final void onClick(DialogInterface dlg, final int index) 
	{
		final int which = this.which;
		MainActivity activity = this.activity;
		int value;
		switch (which) 
		{
		case 0:
			{
				switch (index) 
				{
					// Index 1 gives 60 and index 2 gives 3600. For example, choosing 60 with a
					// stored count of 5 makes "5" equal 300.
					case 1:
						value=60;
						break;
						
					case 2:
						value=3600;
						break;
	
					default:
						// "Seconds"
						value=1;
						break;
				}
				AppPrefs.putInt(activity, "3", value);
				activity.refreshUnitText();
				value = AppPrefs.getInt(activity, "3", 1);
				AppPrefs.putInt(activity, "5", AppPrefs.getInt(activity, "4", 10)*value);
			}
			break;
		case 1:
			{
				// A negative index is clamped to 0, so the stored count is always at least 1.
				if (index < 0)
				{
					value=0;
				}
				else
				{
					value=index;
				}
				AppPrefs.putInt(activity, "4", value+1);
				activity.refreshTimeText();
				value = AppPrefs.getInt(activity, "3", 1);
				AppPrefs.putInt(activity, "5", AppPrefs.getInt(activity, "4", 10)*value);
			}
			break;
		case 2:
			{
				AppPrefs.putInt(activity, "H", index + 1);
				activity.refreshMaxImageText();
			}
			break;
		case 3:
			{
				AppPrefs.putInt(activity, "I", index + 1);
				activity.refreshSpeedText();
			}
		break;
		}
		// Runs for every which, including values that match no case.
		activity.removeDialog(which);
	}
}
