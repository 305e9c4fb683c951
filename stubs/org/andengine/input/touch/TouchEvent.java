// Stand-in for AndEngine's TouchEvent (scene coordinates plus the original MotionEvent): see README, stubs/.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private float mX, mY;
	private final int mAction, mPointerID;
	private final MotionEvent mMotionEvent;

	public TouchEvent(float pX, float pY, int pAction, int pPointerID, MotionEvent pMotionEvent) {
		mX = pX;
		mY = pY;
		mAction = pAction;
		mPointerID = pPointerID;
		mMotionEvent = pMotionEvent;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	// used by CameraScene to switch between scene and camera coordinates
	public void offset(float pDeltaX, float pDeltaY) {
		mX += pDeltaX;
		mY += pDeltaY;
	}

	public int getAction() {
		return mAction;
	}

	public int getPointerID() {
		return mPointerID;
	}

	public MotionEvent getMotionEvent() {
		return mMotionEvent;
	}

	public boolean isActionDown() {
		return mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return mAction == ACTION_UP;
	}

	public boolean isActionMove() {
		return mAction == ACTION_MOVE;
	}

	public boolean isActionCancel() {
		return mAction == ACTION_CANCEL;
	}
}
