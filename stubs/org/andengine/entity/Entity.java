// Stand-in for AndEngine's Entity (scene graph, update order, transforms; no drawing): see README, stubs/.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Top-left origin: the position is the top-left corner relative to the parent. Scaling is about
 * the scale centre, in local coordinates. Fields stay private (but mChildrenIgnoreUpdate): the
 * game's anonymous shapes read their scene's fields unqualified.
 */
public class Entity implements IEntity {
	private float mX, mY;
	private float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
	private float mAlpha = 1;
	private boolean mVisible = true, mIgnoreUpdate;
	protected boolean mChildrenIgnoreUpdate;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	// ---- parent and children

	public boolean hasParent() {
		return mParent != null;
	}

	public IEntity getParent() {
		return mParent;
	}

	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		boolean removed = mChildren.remove(pEntity);
		if (removed && pEntity.getParent() == this) {
			pEntity.setParent(null);
		}
		return removed;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		for (int i = 0; i < mChildren.size(); i++) {
			if (mChildren.get(i).getParent() == this) {
				mChildren.get(i).setParent(null);
			}
		}
		mChildren.clear();
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public int getChildIndex(IEntity pEntity) {
		return pEntity.getParent() == this ? mChildren.indexOf(pEntity) : -1;
	}

	// ---- position, scale, colour

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setScale(float pScale) {
		setScale(pScale, pScale);
	}

	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setIgnoreUpdate(boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public float getAlpha() {
		return mAlpha;
	}

	// not clamped: the menu pushes alpha past 1
	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	// copies the colour's alpha too; red, green and blue would only matter for drawing
	public void setColor(Color pColor) {
		mAlpha = pColor.getAlpha();
	}

	public void setCullingEnabled(boolean pCullingEnabled) {
		// nothing is drawn
	}

	// ---- transforms

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float x = mX + mScaleCenterX + (pX - mScaleCenterX) * mScaleX;
		float y = mY + mScaleCenterY + (pY - mScaleCenterY) * mScaleY;
		return mParent == null ? new float[] { x, y } : mParent.convertLocalToSceneCoordinates(x, y);
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] p = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		p[0] = mScaleCenterX + (p[0] - mX - mScaleCenterX) / mScaleX;
		p[1] = mScaleCenterY + (p[1] - mY - mScaleCenterY) / mScaleY;
		return p;
	}

	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(0, 0);
	}

	// ---- update

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Modifiers, then update handlers, then children in attach order. Callbacks may attach, detach
	 * or switch scenes, so every loop goes by index, bounded by the count taken at its start.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (int i = 0; i < mEntityModifiers.size(); i++) {
			IEntityModifier modifier = mEntityModifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished() && i < mEntityModifiers.size()
					&& mEntityModifiers.get(i) == modifier) {
				mEntityModifiers.remove(i--);
			}
		}
		int count = mUpdateHandlers.size();
		for (int i = 0; i < count && i < mUpdateHandlers.size(); i++) {
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (!mChildrenIgnoreUpdate) {
			count = mChildren.size();
			for (int i = 0; i < count && i < mChildren.size(); i++) {
				mChildren.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}
}
