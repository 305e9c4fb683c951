/*
 * Holds a position as whole grid-cell indices and converts pixel positions into them.
 */
package com.torroro.loderunner_free.classes;

public class Coordinates 
{
	private int logicalCoordinatesX;
	private int logicalCoordinatesY;
	public int getLogicalCoordinatesX() {
		return logicalCoordinatesX;
	}
	public void setLogicalCoordinatesX(int logicalCoordinatesX) {
		this.logicalCoordinatesX = logicalCoordinatesX;
	}
	public int getLogicalCoordinatesY() {
		return logicalCoordinatesY;
	}
	public void setLogicalCoordinatesY(int logicalCoordinatesY) {
		this.logicalCoordinatesY = logicalCoordinatesY;
	}
	/**
	 * Divides each pixel coordinate by the 30-pixel cell size and truncates, so x=95 gives cell 3
	 * and x=29 gives cell 0.
	 */
	public void setArcheologistCell(float pX, float pY)
	{
		logicalCoordinatesX = (int) (pX / ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
		logicalCoordinatesY = (int) (pY / ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
	}
	

}
