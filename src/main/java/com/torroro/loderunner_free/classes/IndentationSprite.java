/*
 * Plain holder for sprite sheet spacing: a float gap between textures along X and Y, and an int
 * count of images in each horizontal and vertical series, with no logic beyond getters and
 * setters.
 */
package com.torroro.loderunner_free.classes;

/**
 * Проведём работу с отступом от изображение
 * Для удобства
 *
 */
public class IndentationSprite {
	/** Интервал текстур по ОХ */
	private float intervalTextureX;
	/** Интервал текстур по ОY */
	private float intervalTextureY;
	/** Колличество изображений в X серии */
	private int countSeriesHorizontal;
	/** Колличество изображений в Y серии */
	private int countSeriesVartical;
	
	
	/**
	 * Leaves both intervals and both counts at 0 until the setters are called.
	 */
	public IndentationSprite() {
		
	}
	


	/**
	 * Copies the four values as given, with no range checks, so zero or negative values are kept.
	 */
	public IndentationSprite(float pIntervalTextureX, float pIntervalTextureY, int pCountSeriesHorizontal,
			int pCountSeriesVartical) {

		this.intervalTextureX = pIntervalTextureX;
		this.intervalTextureY = pIntervalTextureY;
		this.countSeriesHorizontal = pCountSeriesHorizontal;
		this.countSeriesVartical = pCountSeriesVartical;
	}



	public float getIntervalTextureX() {
		return intervalTextureX;
	}
	public void setIntervalTextureX(float intervalTextureX) {
		this.intervalTextureX = intervalTextureX;
	}
	public float getIntervalTextureY() {
		return intervalTextureY;
	}
	public void setIntervalTextureY(float intervalTextureY) {
		this.intervalTextureY = intervalTextureY;
	}
	public int getCountSeriesHorizontal() {
		return countSeriesHorizontal;
	}
	public void setCountSeriesHorizontal(int countSeriesHorizontal) {
		this.countSeriesHorizontal = countSeriesHorizontal;
	}
	public int getCountSeriesVartical() {
		return countSeriesVartical;
	}
	public void setCountSeriesVartical(int countSeriesVartical) {
		this.countSeriesVartical = countSeriesVartical;
	}
	
	
}
