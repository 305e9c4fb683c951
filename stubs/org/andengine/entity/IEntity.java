// Stand-in for AndEngine's IEntity (scene-graph node): see README, stubs/.
package org.andengine.entity;

/**
 * Declares only a few of the methods AndEngine's IEntity has.
 */
public interface IEntity {
	boolean hasParent();

	IEntity getParent();

	void setParent(IEntity pEntity);

	boolean detachSelf();

	boolean detachChild(IEntity pEntity);

	void onUpdate(float pSecondsElapsed);

	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScaleX, float pScaleY);

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	float[] getSceneCenterCoordinates();
}
