// Stand-in for AndEngine's SpriteBackground: see README, stubs/.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground extends EntityBackground {
	public SpriteBackground(Sprite pSprite) {
		super(pSprite);
	}
}
