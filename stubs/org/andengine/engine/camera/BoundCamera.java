// Stand-in for AndEngine's BoundCamera (the centre is clamped to the bounds): see README, stubs/.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin, mBoundsYMin, mBoundsXMax, mBoundsYMax;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	// only stores them: the clamp applies the next time the centre is set
	public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	public float getBoundsWidth() {
		return mBoundsXMax - mBoundsXMin;
	}

	public float getBoundsHeight() {
		return mBoundsYMax - mBoundsYMin;
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		if (mBoundsEnabled) {
			pCenterX = clamp(pCenterX, mBoundsXMin, mBoundsXMax, getWidth());
			pCenterY = clamp(pCenterY, mBoundsYMin, mBoundsYMax, getHeight());
		}
		super.setCenter(pCenterX, pCenterY);
	}

	// a range smaller than the view pins the centre to its middle
	private static float clamp(float pCenter, float pMin, float pMax, float pSize) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
