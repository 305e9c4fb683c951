// Stand-in for AndEngine's Line (a holder for two points; no rendering): see README, stubs/.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// The first point is the entity position.
public class Line extends Shape {
	private float mX2, mY2;

	public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}

	public float getX1() {
		return getX();
	}

	public float getY1() {
		return getY();
	}

	public float getX2() {
		return mX2;
	}

	public float getY2() {
		return mY2;
	}

	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		setPosition(pX1, pY1);
		mX2 = pX2;
		mY2 = pY2;
	}
}
