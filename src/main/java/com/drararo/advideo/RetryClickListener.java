package com.drararo.advideo;

import android.content.DialogInterface;

/**
 * "确定" on the load failure dialog: loads the list again.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
	RetryClickListener(LoadAdsTask task) {
		this.task = task;
	}

	final LoadAdsTask task;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.controller.startLoading();
	}
}
