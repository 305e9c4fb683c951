package com.cyrilix.ratemodule;

/**
 * Told whether the rate screen was shown, then which of its buttons was pressed.
 */
public interface IRateModuleListener
{
	public void onSkipClick();
	public void onRateItClick();
	public void onNeverShowAgainClick();
	public void onDialogNotShow();
	public void onDialogShow();
}
