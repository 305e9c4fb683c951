// Stand-in for AndEngine's ScreenOrientation (the manifest sets the real orientation): see README, stubs/.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
