package com.torroro.ads;

public enum AdvtSize {
	Small(320, 50);

	private final int width, height;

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
