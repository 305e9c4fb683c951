/*
 * Base for the game's scenes: it keeps the activity reference, moves entities into this scene and
 * builds rows of sprites for counters and repeated icons. setActivity must be called before
 * convertToSprite or addSprite, since both take the vertex buffer manager from getActivity().
 * Touch handling returns false here, so a subclass that needs scene touches overrides
 * onSceneTouchEvent.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.loderunner_free.LodeRunnerActivity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;

public class BaseScene extends Scene implements Scene.IOnSceneTouchListener{
	private LodeRunnerActivity mActivity;
	
	/**
	 * Each entity is detached from its current parent first, because an AndEngine entity that
	 * already has a parent cannot be attached again; an entity already in this scene is moved to
	 * the end of the child list and so draws last.
	 */
	public void addEntity(IEntity... pEntities) {
		for(int i = 0; i < pEntities.length; i++){
			pEntities[i].detachSelf();
			this.attachChild(pEntities[i]);
			}
	}
	
	public void removeEntity(IEntity pEntity){
		this.detachChild(pEntity);
	}

	/**
	 * Hook where subclasses build their content before being shown; empty here.
	 */
	public void onAddedToActivity(){
		
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		super.onManagedDraw(pGLState, pCamera);
	}
	
	public Scene getScene() {
		return this;
	}
	
	/* Draws pCount as digit sprites, padded with zeros to pFloor digits, right to left */
	public void convertToSprite(float pX, float pY, Entity pEntity,
			TiledTextureRegion pRegion, int pCount, int pFloor, boolean pSign) {
		float sizeX = pX;
		float sizeY = pY;
		int result = 0;
		int step = 0;
		int stepInt = 0;
		// Zero needs its own path because the digit loop below yields no sprites for it; here
		// pFloor zero glyphs are laid left to right from pX, with no sign, and pFloor 0 draws
		// nothing.
		if(pCount == 0) {
			for(int i = 0; i < pFloor; i++) {
				pEntity.attachChild(new Sprite(sizeX, sizeY, pRegion.getTextureRegion(0),
						getActivity().getVertexBufferObjectManager()));
				sizeX += pRegion.getTextureRegion(0).getWidth();
			}
			return;
		}
		List<Sprite> listNumberSprite = new ArrayList<Sprite>();
		// Digits come out least significant first, so the list holds them right to left, e.g. 305
		// gives 5, 0, 3; stepInt sums the glyph widths.
		step = Math.abs(pCount);
		int digitCount = 0;
		while(step != 0) {
			result = step % 10;
			step = step / 10;
			listNumberSprite.add(new Sprite(sizeX, sizeY, pRegion.getTextureRegion(result),
					getActivity().getVertexBufferObjectManager()));
			stepInt += pRegion.getTextureRegion(result).getWidth();
			digitCount++;
		}
		// Pads with zero glyphs up to pFloor; a number with pFloor digits or more gets no padding
		// and is never cut short.
		for(int i = digitCount; i < pFloor; i++) {
			listNumberSprite.add(new Sprite(sizeX, sizeY, pRegion.getTextureRegion(0),
					getActivity().getVertexBufferObjectManager()));
			stepInt += pRegion.getTextureRegion(result).getWidth();
		}
		// The sign goes last in the list, so it lands leftmost: frame 10 for negatives, 11 for
		// positives.
		if((pSign) && (pCount != 0)) {
			if(pCount < 0) {
				listNumberSprite.add(new Sprite(sizeX, sizeY, pRegion.getTextureRegion(10),
						getActivity().getVertexBufferObjectManager()));
				stepInt += pRegion.getTextureRegion(10).getWidth();
			} else {
				listNumberSprite.add(new Sprite(sizeX, sizeY, pRegion.getTextureRegion(11),
						getActivity().getVertexBufferObjectManager()));
				stepInt += pRegion.getTextureRegion(11).getWidth();
			}
		}
		// The first sprite, the ones digit, gets the largest x and each later one moves a glyph
		// width left. E.g. 42 with pFloor 3 and 10-pixel glyphs gives stepInt 30, so 2 sits at
		// pX+30, 4 at pX+20 and the padding 0 at pX+10.
		for(int i = 0; i < listNumberSprite.size(); i++) {
			Sprite spr = listNumberSprite.get(i);
			spr.setPosition(stepInt + sizeX, sizeY);
			stepInt -= pRegion.getTextureRegion(result).getWidth();
			pEntity.attachChild(spr);
		}
	}

	/**
	 * Same layout, with a copy of pModif registered on every digit, padding and sign sprite, so
	 * each sprite runs the modifier once. There is no zero special case, so 0 yields pFloor zeros
	 * from the padding loop alone.
	 */
	public void convertToSprite(float pX, float pY, Entity pEntity,
			TiledTextureRegion pRegion, int pCount, int pFloor, boolean pSign,  final AlphaModifier pModif) {
		float sizeX = pX;
		float sizeY = pY;
		int result = 0;
		int step = 0;
		int stepInt = 0;
		List<Sprite> listNumberSprite = new ArrayList<Sprite>();
		
		Sprite temp = null;
		step = Math.abs(pCount);
		int digitCount = 0;
		
		while(step != 0) {
			result = step % 10;
			step = step / 10;
			temp = new Sprite(sizeX, sizeY, pRegion.getTextureRegion(result),
					getActivity().getVertexBufferObjectManager());
			// Each sprite gets its own copy through deepCopy, so the fades progress separately
			// instead of through one shared modifier instance.
			temp.registerEntityModifier(pModif.deepCopy());
			
			listNumberSprite.add(temp);
			stepInt += pRegion.getTextureRegion(result).getWidth();
			digitCount++;
		}
		
		// With pCount 0 the digit loop adds nothing and digitCount stays 0, so this loop alone
		// draws the pFloor zeros.
		for(int i = digitCount; i < pFloor; i++) {
			
			temp = new Sprite(sizeX, sizeY, pRegion.getTextureRegion(0),
					getActivity().getVertexBufferObjectManager());
			temp.registerEntityModifier(pModif.deepCopy());

			listNumberSprite.add(temp);
			stepInt += pRegion.getTextureRegion(result).getWidth();
		}
		if((pSign) && (pCount != 0)) {
			
			// The anonymous subclasses only forward registerEntityModifier, so the sign sprite
			// behaves like a plain Sprite.
			Sprite temp2;
			
			if(pCount < 0) {
				temp2 = new Sprite(sizeX, sizeY, pRegion.getTextureRegion(10),
						getActivity().getVertexBufferObjectManager()) {
							@Override
							public void registerEntityModifier(IEntityModifier pEntityModifier) {
								super.registerEntityModifier(pEntityModifier);
							}
					
				};
				
				listNumberSprite.add(temp2);
				stepInt += pRegion.getTextureRegion(10).getWidth();
			} else {
				temp2 = new Sprite(sizeX, sizeY, pRegion.getTextureRegion(11),
						getActivity().getVertexBufferObjectManager()) {
							@Override
							public void registerEntityModifier(IEntityModifier pEntityModifier) {
								super.registerEntityModifier(pEntityModifier);
							}
					
				};
					
				listNumberSprite.add(temp2);
				stepInt += pRegion.getTextureRegion(11).getWidth();
			}
			// Registered after the branch so both sign cases get their copy in one place.
			temp2.registerEntityModifier(pModif.deepCopy());
		}
		// Same right-to-left placement as the other overload; the sign, added last, ends up
		// leftmost.
		for(int i = 0; i < listNumberSprite.size(); i++) {
			Sprite spr = listNumberSprite.get(i);
			spr.setPosition(stepInt + sizeX, sizeY);
			stepInt -= pRegion.getTextureRegion(result).getWidth();
			pEntity.attachChild(spr);
		}
	}
	
	/**
	 * Lays pCount copies of pTexture in a row from pX. sizeX is 0 for the first sprite and then
	 * the width of the sprite before, so with one texture i * sizeX is i widths, e.g. width 16
	 * puts the third at pX+32. pCount 0 or less attaches nothing.
	 */
	public void addSprite(float pX, float pY, Entity pEntity,
			TiledTextureRegion pTexture, int pCount) {
		float sizeX = 0;
		for(int i = 0; i < pCount; i++) {
			Sprite sprt = new Sprite(i * sizeX + pX, pY, pTexture, getActivity().getVertexBufferObjectManager());
			pEntity.attachChild(sprt);
			sizeX = sprt.getWidth();
		}
	}
	
	
	public LodeRunnerActivity getActivity() {
		return mActivity;
	}

	public void setActivity(LodeRunnerActivity pActivity) {
		mActivity = pActivity;
	}
}
