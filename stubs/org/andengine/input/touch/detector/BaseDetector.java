// Stand-in for AndEngine's BaseDetector: see README, stubs/.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	private boolean mEnabled = true;

	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
	}

	public boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
		return mEnabled && onManagedTouchEvent(pSceneTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent);
}
