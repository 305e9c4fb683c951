// Stand-in for AndEngine's RectangularShape (size and hit test): see README, stubs/.
package org.andengine.entity.shape;

public abstract class RectangularShape extends Shape {
	private float mWidth, mHeight;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	// (0, 0, w, h) mapped through the whole local-to-scene chain; visibility and alpha do not matter
	@Override
	public boolean contains(float pX, float pY) {
		float[] a = convertLocalToSceneCoordinates(0, 0);
		float[] b = convertLocalToSceneCoordinates(mWidth, mHeight);
		return pX >= Math.min(a[0], b[0]) && pX <= Math.max(a[0], b[0])
				&& pY >= Math.min(a[1], b[1]) && pY <= Math.max(a[1], b[1]);
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2);
	}
}
