/*
 * Key callback for a WarningDialogView that dismisses the dialog when the back key is released.
 */
package com.drararo.advideo;

import android.view.KeyEvent;

class BackKeyListener implements KeyEvent.Callback {
	BackKeyListener(WarningDialogView dialog) {
		this.owner = dialog;
	}

	final WarningDialogView owner;

	@Override
	public boolean onKeyDown(int arg0, KeyEvent arg1) {
		return false;
	}

	@Override
	public boolean onKeyLongPress(int arg0, KeyEvent arg1) {
		return false;
	}

	@Override
	public boolean onKeyMultiple(int arg0, int arg1, KeyEvent arg2) {
		return false;
	}

	@Override
	public boolean onKeyUp(int code, KeyEvent arg1) {
		switch (code) {
		case KeyEvent.KEYCODE_BACK:
			owner.dismiss();
			break;
		default:
			break;
		}
		// Every method returns false, so no key event is reported as handled here.
		return false;
	}
}
