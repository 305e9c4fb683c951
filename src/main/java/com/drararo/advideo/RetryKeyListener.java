package com.drararo.advideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK on the load failure dialog closes it, as "取消" does.
 */
class RetryKeyListener implements DialogInterface.OnKeyListener {
	RetryKeyListener(LoadAdsTask task) {
		this.task = task;
	}

	final LoadAdsTask task;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
		}
		return true;
	}
}
