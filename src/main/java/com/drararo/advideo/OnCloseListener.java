package com.drararo.advideo;

/**
 * Package-private callback with no arguments, signalling that something has closed.
 */
interface OnCloseListener {
	public void onClose();
}
