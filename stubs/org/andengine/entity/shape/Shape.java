// Stand-in for AndEngine's Shape (touch area; no drawing): see README, stubs/.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	public Shape(float pX, float pY) {
		super(pX, pY);
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		// nothing is drawn
	}

	public boolean contains(float pX, float pY) {
		return false;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
