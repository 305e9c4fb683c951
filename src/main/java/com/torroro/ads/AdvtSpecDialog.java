/*
 * Offer dialog that shows only while spec_d is nonzero and the user has not picked
 * never-show-again, a choice it keeps in shared preferences.
 */
package com.torroro.ads;

import android.content.Context;

public class AdvtSpecDialog extends AdvtDialog {
	static final String NEVER_SHOW_KEY = "spec_never_show";

	public AdvtSpecDialog(AdvtButtonInfo[] buttons, IAdvtCallback callback, TextInfo textInfo) {
		super(buttons, callback, textInfo);
	}

	@Override
	boolean allowed() {
		return AdvtModuleParameters.spec_d != 0
				&& !AdvtModuleParameters.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(NEVER_SHOW_KEY, false);
	}

	@Override
	String text() {
		return AdvtModuleParameters.spec_d_ph;
	}

	@Override
	void onButton(AdvtButtonType type) {
		// onButton runs before dismiss, and commit writes synchronously, so the next allowed check
		// already sees the flag.
		if (type == AdvtButtonType.NEVERSHOWAGAIN)
			AdvtModuleParameters.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(NEVER_SHOW_KEY, true).commit();
	}
}
