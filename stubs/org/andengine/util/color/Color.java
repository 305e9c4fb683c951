// Stand-in for AndEngine's Color: see README, stubs/.
package org.andengine.util.color;

/**
 * Immutable here, with only two constants; AndEngine's Color has setters and many more constants.
 */
public class Color {
	public static final Color YELLOW = new Color(1, 1, 0);
	public static final Color BLACK = new Color(0, 0, 0);

	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float pRed, float pGreen, float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}
}
