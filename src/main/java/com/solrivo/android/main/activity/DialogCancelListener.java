package com.solrivo.android.main.activity;

import android.content.DialogInterface;

/**
 * Dismisses dialog which on cancel, so the activity builds it anew next time.
 */
@SuppressWarnings("ALL") public final class DialogCancelListener implements DialogInterface.OnCancelListener 
{
	public final MainActivity activity;
	public final int which;

	/**
	 * @param activity MainActivity instance
	 * @param which Dialog to be used to set a value
	 */
	public DialogCancelListener(MainActivity activity, int which)
	{
		this.activity = activity;
		this.which = which;
	}

	@Override
	public final void onCancel(DialogInterface dlg)
	{
		activity.removeDialog(which);
	}
}
