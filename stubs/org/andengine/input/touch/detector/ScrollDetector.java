// Stand-in for AndEngine's ScrollDetector (10 px trigger): see README, stubs/.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/**
 * DOWN records the position. The first MOVE beyond the trigger distance on either axis starts the
 * scroll (that delta goes only to onScrollStarted); later MOVEs report the change since the last
 * one. UP or CANCEL finishes.
 */
public class ScrollDetector extends BaseDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private int mPointerID = -1;
	private boolean mTriggered;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = getX(pSceneTouchEvent), y = getY(pSceneTouchEvent);
		int pointerID = pSceneTouchEvent.getPointerID();
		if (pSceneTouchEvent.isActionDown()) {
			mPointerID = pointerID;
			mLastX = x;
			mLastY = y;
			mTriggered = false;
			return true;
		}
		if (pointerID != mPointerID) {
			return false;
		}
		float dx = x - mLastX, dy = y - mLastY;
		if (pSceneTouchEvent.isActionMove()) {
			if (mTriggered) {
				mScrollDetectorListener.onScroll(this, pointerID, dx, dy);
			} else if (Math.abs(dx) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(dy) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
				mTriggered = true;
				mScrollDetectorListener.onScrollStarted(this, pointerID, dx, dy);
			} else {
				return true;
			}
			mLastX = x;
			mLastY = y;
			return true;
		}
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			mPointerID = -1;
			mScrollDetectorListener.onScrollFinished(this, pointerID, dx, dy);
			return true;
		}
		return false;
	}

	protected float getX(TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	public interface IScrollDetectorListener {
		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
