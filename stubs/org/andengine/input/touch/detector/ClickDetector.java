// Stand-in for AndEngine's ClickDetector (DOWN to UP within 200 ms; movement is not checked): see README, stubs/.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector extends BaseDetector {
	/**
	 * The click limit is fixed at 200 ms in this stub, unlike AndEngine, where 200 ms is only the
	 * default and the limit can be changed.
	 */
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;

	private final IClickDetectorListener mClickDetectorListener;
	private int mPointerID = -1;
	private long mDownTimeMilliseconds;

	public ClickDetector(IClickDetectorListener pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionDown()) {
			mPointerID = pSceneTouchEvent.getPointerID();
			mDownTimeMilliseconds = pSceneTouchEvent.getMotionEvent().getDownTime();
			return true;
		}
		if ((pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) && pSceneTouchEvent.getPointerID() == mPointerID) {
			mPointerID = -1;
			if (pSceneTouchEvent.getMotionEvent().getEventTime() - mDownTimeMilliseconds <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS) {
				mClickDetectorListener.onClick(this, pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				return true;
			}
		}
		return false;
	}

	public interface IClickDetectorListener {
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
