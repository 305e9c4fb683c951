/*
 * Statistics dialog, shown only while stat is nonzero; its buttons just close it and call back.
 */
package com.torroro.ads;

public class AdvtStatsDialog extends AdvtDialog {

	public AdvtStatsDialog(AdvtButtonInfo[] buttons, IAdvtCallback callback, TextInfo textInfo) {
		super(buttons, callback, textInfo);
	}

	@Override
	boolean allowed() {
		return AdvtModuleParameters.stat != 0;
	}

	@Override
	String text() {
		return AdvtModuleParameters.stat_ph;
	}
}
