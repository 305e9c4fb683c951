package com.torroro.loderunner_free.classes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the game's outside links through an intent started from the activity.
 */
public class URL {
	public enum ActionOpen {
		MailAbout
	}

	private Activity mActivity;
	private String mUrl;

	public URL(Activity pActivity) {
		mActivity = pActivity;
	}

	public void setUrl(String pUrl) {
		mUrl = pUrl;
	}

	public void open(ActionOpen pAction) {
		switch (pAction) {
		case MailAbout:
			// a letter to support, with the subject and body filled in
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Dynamics.MAIL_ABOUT));
			intent.putExtra(Intent.EXTRA_SUBJECT, Dynamics.MAIL_SUPPORT_SUBJECT_ABOUT);
			intent.putExtra(Intent.EXTRA_TEXT, Dynamics.MAIL_SUPPORT_BODY_ABOUT);
			mActivity.startActivity(intent);
			break;
		}
	}
}
