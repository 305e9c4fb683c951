/*
 * Told after a button has closed an ad dialog.
 */
package com.torroro.ads;

public interface IAdvtCallback {
	void completedAdvtDialogWork();
}
