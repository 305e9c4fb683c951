/*
 * Fixed banner dimensions in dp; Small is 320 by 50, and the package-private constructor keeps
 * other sizes inside the package.
 */
package com.torroro.ads;

public class AdvtSize {
	public static final AdvtSize Small = new AdvtSize(320, 50);

	private final int width, height;

	// dp
	AdvtSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getRecommendedWidth() {
		return width;
	}

	public int getRecommendedHeight() {
		return height;
	}
}
