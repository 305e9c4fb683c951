// Stand-in for AndEngine's EntityBackground (updates its entity; never attached): see README, stubs/.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class EntityBackground extends Background {
	private final IEntity mEntity;

	public EntityBackground(IEntity pEntity) {
		mEntity = pEntity;
	}

	public IEntity getEntity() {
		return mEntity;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mEntity.onUpdate(pSecondsElapsed);
	}
}
