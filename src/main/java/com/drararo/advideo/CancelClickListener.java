/*
 * Dismisses the dialog it is attached to and does nothing else; the held LoadAdsTask plays no part
 * in the click.
 */
package com.drararo.advideo;

import android.content.DialogInterface;

/**
 * "取消" on the load failure dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(LoadAdsTask task) {
		this.task = task;
	}

	final LoadAdsTask task;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
