// Stand-in for AndEngine's Camera (a 2D view rectangle that can chase an entity): see README, stubs/.
package org.andengine.engine.camera;

import org.andengine.entity.IEntity;

public class Camera {
	private float mXMin, mXMax, mYMin, mYMax;
	private IEntity mChaseEntity;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mXMin = pX;
		mXMax = pX + pWidth;
		mYMin = pY;
		mYMax = pY + pHeight;
	}

	public float getXMin() {
		return mXMin;
	}

	public float getYMin() {
		return mYMin;
	}

	public float getWidth() {
		return mXMax - mXMin;
	}

	public float getHeight() {
		return mYMax - mYMin;
	}

	public float getCenterX() {
		return (mXMin + mXMax) / 2;
	}

	public float getCenterY() {
		return (mYMin + mYMax) / 2;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		float halfWidth = getWidth() / 2, halfHeight = getHeight() / 2;
		mXMin = pCenterX - halfWidth;
		mXMax = pCenterX + halfWidth;
		mYMin = pCenterY - halfHeight;
		mYMax = pCenterY + halfHeight;
	}

	public void offsetCenter(float pX, float pY) {
		setCenter(getCenterX() + pX, getCenterY() + pY);
	}

	public void setChaseEntity(IEntity pChaseEntity) {
		mChaseEntity = pChaseEntity;
	}

	// called by the engine every tick, before the scene update
	public void onUpdate(float pSecondsElapsed) {
		if (mChaseEntity != null) {
			float[] center = mChaseEntity.getSceneCenterCoordinates();
			setCenter(center[0], center[1]);
		}
	}
}
