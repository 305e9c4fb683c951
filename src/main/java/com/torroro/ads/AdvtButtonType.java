/*
 * Roles of dialog images; only BACKGROUND ones ignore clicks.
 */
package com.torroro.ads;

public enum AdvtButtonType {
	BACKGROUND, CANCEL, NEVERSHOWAGAIN, OK
}
