/*
 * Holds what every level element shares: its grid cell (logical X/Y), its pixel position (X/Y) and
 * the sprite that draws it. Subclasses read getX and getY inside onAddedToWorld, so the pixel
 * position must be set before that call. The base onAddedToWorld does nothing, so the graphic
 * object stays null until a subclass sets it.
 */
package com.torroro.loderunner_free.object;

import org.andengine.entity.sprite.AnimatedSprite;

public class BaseElementObject {
	private AnimatedSprite mGraphicObject;
	private int logicalCoordinatesX;
	private int logicalCoordinatesY;
	private float pX;
	private float pY;

	/**
	 * Element with no picture of its own; create() builds a new instance on every call, so
	 * instances are never shared.
	 */
	public static class BaseIsNull extends BaseElementObject {
		public static BaseIsNull create() {
			return new BaseIsNull();
		}
	}

	public AnimatedSprite getGraphicObject() {
		return mGraphicObject;
	}

	public void setGraphicObject(AnimatedSprite pGraphicObject) {
		mGraphicObject = pGraphicObject;
	}

	public int getLogicalCoordinatesX() {
		return logicalCoordinatesX;
	}

	public void setLogicalCoordinatesX(int pLogicalCoordinatesX) {
		logicalCoordinatesX =  pLogicalCoordinatesX;
	}

	public int getLogicalCoordinatesY() {
		return logicalCoordinatesY;
	}

	public void setLogicalCoordinatesY(int pLogicalCoordinatesY) {
		logicalCoordinatesY = pLogicalCoordinatesY;
	}

	public void onAddedToWorld() {
	}

	public float getX() {
		return pX;
	}

	public void setX(float pX) {
		this.pX = pX;
	}

	public float getY() {
		return pY;
	}

	public void setY(float pY) {
		this.pY = pY;
	}
}
