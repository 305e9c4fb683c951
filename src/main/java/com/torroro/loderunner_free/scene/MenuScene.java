/*
 * Builds the main menu scene: the constructor applies the saved sound and music settings and
 * centers the camera, and onAddedToActivity then creates and registers every button. Each button
 * handler shows a pressed tile on touch-down and acts on touch-up, while a full-screen background
 * handler restores unpressed tiles on any release. The info button only flips flagOpenStrip.
 * onManagedUpdate reads that flag every frame to slide the link strip open or closed and fade its
 * four buttons, which ignore touches while the flag is false. Play, Controls and the remove-ads
 * button hand control to other scenes or to the billing flow.
 */
package com.torroro.loderunner_free.scene;

import android.view.Gravity;

import com.torroro.ads.AdvtModule;
import com.torroro.ads.AdvtSize;
import com.torroro.ads.Initializator;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Dynamics;
import com.torroro.loderunner_free.classes.Sound;
import com.torroro.loderunner_free.classes.URL;
import com.module.webviewmodule.WebViewDialog;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends BaseScene {
	private TiledSprite btnPlay, btnControls,  btnSound, btnMusic, btnInfo, btnMail, btnTwitter, btnFacebook, btnMarket;
	/**
	 * Left null when Dynamics.isAdversting is false, so each use outside its own handler checks
	 * for null first.
	 */
	public TiledSprite btnRemoveADS;
	private Sprite stripEntity;
	private URL url;
	/**
	 * Toggled by the info button. onManagedUpdate grows the strip while it is true and shrinks it
	 * while it is false, and the four strip buttons reject touches while it is false.
	 */
	private boolean flagOpenStrip = false;
	/**
	 * Mirrors the saved music preference, so the music button's tile and the background player
	 * agree with what is stored.
	 */
	private boolean flagMusicOn = false;
	/**
	 * Placed at 240,160, the middle of the 480 by 320 camera bounds, and used as the camera's
	 * chase target so the view stays centered on the menu.
	 */
	private Entity mEntity = new Entity(240, 160);
	
	public MenuScene(LodeRunnerActivity pActivity){
		setActivity(pActivity);
		url = new URL(pActivity);
		// Sound's global flag is set from the saved preference before any button reads
		// Sound.isSound() to pick its tile.
		if(getActivity().getPreservationGame().getSound())
			Sound.enableSounds();
		else
			Sound.disableSounds();
		getActivity().getCameraBound().setBounds(0, 0, 480, 320);
		attachChild(mEntity);
		getActivity().getCameraBound().setBoundsEnabled(true);
		getActivity().getCameraBound().setChaseEntity(mEntity);
		flagMusicOn = getActivity().getPreservationGame().getMusic();
		// Music resumes looping only when the saved preference is on; otherwise the player is left
		// untouched.
		if(flagMusicOn){
			getActivity().getBackgroundPlayer().setLooping(true);
			getActivity().getBackgroundPlayer().start();
		}
	}
	
	@Override
	public void onAddedToActivity() {
		Sprite bg = new Sprite(0, 0, getActivity().getCreateResource().menuBackground, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A release anywhere on the background resets every button to its unpressed tile,
				// so a press that slid off a button before lifting does not leave it showing the
				// pressed frame. Returning false leaves the touch unconsumed.
				if(pSceneTouchEvent.isActionUp()){
					btnPlay.setCurrentTileIndex(0);
					if(Sound.isSound())
						btnSound.setCurrentTileIndex(0);
					else btnSound.setCurrentTileIndex(2);
					if(flagMusicOn) btnMusic.setCurrentTileIndex(0);
					else btnMusic.setCurrentTileIndex(2);
					btnControls.setCurrentTileIndex(0);
					// the remove-ads button only exists while ads are shown
					if(btnRemoveADS != null)
						btnRemoveADS.setCurrentTileIndex(0);
					btnInfo.setCurrentTileIndex(0);
					btnMail.setCurrentTileIndex(0);
					btnTwitter.setCurrentTileIndex(0);
					btnFacebook.setCurrentTileIndex(0);
					btnMarket.setCurrentTileIndex(0);
				}
				return false;
			}
		};
		registerTouchArea(bg);
				
		btnPlay = new TiledSprite(130, 35, getActivity().getCreateResource().buttonPlay, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touch-down shows tile 1 as the pressed frame, and touch-up restores tile 0 and
				// acts. Any other action, such as a move, returns false so it is not consumed. The
				// other buttons follow the same pattern.
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					getActivity().getBackgroundPlayer().pause();
					btnPlay.setCurrentTileIndex(0);
					// The menu's children are detached, and the next scene is set up with
					// onAddedToActivity before ManagerScene switches to it.
					detachChildren();
					SelectLevelScene scene = new SelectLevelScene(getActivity());
					scene.onAddedToActivity();
					ManagerScene.setScene(getActivity(), scene);
				}else
					if(pSceneTouchEvent.isActionDown()){
						btnPlay.setCurrentTileIndex(1);
					}
					else
						return false;
				return true;
			}
		};
		btnPlay.setCurrentTileIndex(0);
		registerTouchArea(btnPlay);

		btnControls = new TiledSprite(132, 117, getActivity().getCreateResource().buttonControls, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					// Unlike Play, this handler pauses the music only if it is playing.
					if(getActivity().getBackgroundPlayer().isPlaying())
						getActivity().getBackgroundPlayer().pause();
					btnControls.setCurrentTileIndex(0);
					// This menu is passed to the controls scene along with the activity.
					ControlsScene scene = new ControlsScene(getActivity(), MenuScene.this);
					scene.onAddedToActivity();
					ManagerScene.setScene(getActivity(), scene);
				}else
					if(pSceneTouchEvent.isActionDown()){
						btnControls.setCurrentTileIndex(1);
					}else
						return false;
				return true;
			}
		};
		btnControls.setCurrentTileIndex(0);
		registerTouchArea(btnControls);
				
		if(Dynamics.isAdversting){
			btnRemoveADS = new TiledSprite(130, 202, getActivity().getCreateResource().menuRemoveADS, getActivity().getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionUp()){
						if(Sound.isSound())
							Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
						// The activity gets a close flag and a reference to this menu before
						// BillingController starts the purchase request.
						getActivity().setCloseADVTModule(true);
						getActivity().setMenu(MenuScene.this);
						BillingController.requestPurchase(getActivity(), "sku_removeads_099", true);
						btnRemoveADS.setCurrentTileIndex(0);
					}else
						if(pSceneTouchEvent.isActionDown()){
							btnRemoveADS.setCurrentTileIndex(1);
						}else
							return false;
					return true;
				}
			};
			btnRemoveADS.setCurrentTileIndex(0);
			registerTouchArea(btnRemoveADS);
		}
		
		btnSound = new TiledSprite(421, 268, getActivity().getCreateResource().buttonSound, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					// The click plays before the toggle, so it is heard when turning sound off but
					// not when turning it on. The new value is saved first and then read back to
					// enable or disable Sound, which keeps the stored setting and the global flag
					// equal.
					if(Sound.isSound())
		 				Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					getActivity().getPreservationGame().putSound(!Sound.isSound());
					if(getActivity().getPreservationGame().getSound())Sound.enableSounds();
					else Sound.disableSounds();
					// Tiles 0 and 1 are the on and on-pressed frames; tiles 2 and 3 are the off
					// and off-pressed frames.
					if(Sound.isSound())btnSound.setCurrentTileIndex(0);
					else btnSound.setCurrentTileIndex(2);
				}else
					if(pSceneTouchEvent.isActionDown()){
						if(Sound.isSound())btnSound.setCurrentTileIndex(1);
						else btnSound.setCurrentTileIndex(3);
					}else
						return false;
				return true;
			}
		};
		// The initial tile comes from the saved preference, which the constructor already copied
		// into Sound.
		if(getActivity().getPreservationGame().getSound())btnSound.setCurrentTileIndex(0);
		else btnSound.setCurrentTileIndex(2);
		registerTouchArea(btnSound);
		
		btnMusic = new TiledSprite(421, 0, getActivity().getCreateResource().buttonMusic, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					// The field is flipped, saved and applied to the player together, so the
					// constructor reads the same state the next time a menu is built.
					flagMusicOn = !flagMusicOn;
					getActivity().getPreservationGame().putMusic(flagMusicOn);
					if(flagMusicOn){
						btnMusic.setCurrentTileIndex(0);
						getActivity().getBackgroundPlayer().start();
					}
					else{
						btnMusic.setCurrentTileIndex(2);
						getActivity().getBackgroundPlayer().pause();
					}
				}else
					if(pSceneTouchEvent.isActionDown()){
						if(flagMusicOn)btnMusic.setCurrentTileIndex(1);
						else btnMusic.setCurrentTileIndex(3);
					}
					else
						return false;
				return true;
			}
		};
		if(flagMusicOn)btnMusic.setCurrentTileIndex(0);
		else btnMusic.setCurrentTileIndex(2);
		registerTouchArea(btnMusic);
		
		btnInfo = new TiledSprite(0, 268, getActivity().getCreateResource().puttonInfo, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					// Only the flag changes here; the strip animation itself runs in
					// onManagedUpdate.
					flagOpenStrip = !flagOpenStrip;
					btnInfo.setCurrentTileIndex(0);
				}else
					if(pSceneTouchEvent.isActionDown()){
						btnInfo.setCurrentTileIndex(1);
					}else
						return false;
				return true;
			}
		};
		btnInfo.setCurrentTileIndex(0);
		registerTouchArea(btnInfo);
		
		stripEntity = new Sprite(52, 272, getActivity().getCreateResource().blackOutInfo, getActivity().getVertexBufferObjectManager());
		// Strip buttons are placed inside the strip at x = texture width times an offset over 320,
		// so a 320-wide strip puts them at 20, 70, 120 and 170. The y value height*5/height is 5
		// for any nonzero height.
		btnMail = new TiledSprite(stripEntity.getWidth()*20/320, stripEntity.getHeight()*5/stripEntity.getHeight(), getActivity().getCreateResource().buttonMail, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The strip buttons stay registered touch areas even while transparent, so this
				// check keeps them inert whenever the strip is closed or closing.
				if(!flagOpenStrip)
					return false;
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					btnMail.setCurrentTileIndex(0);
					// Any exception from opening the link is caught and dropped, and the menu
					// stays as it was.
					try{
						url.setUrl("https://play.google.com/store/apps/developer?id=Example+Studio");
						url.open(URL.ActionOpen.MailAbout);
					}catch (Exception e) {
					}
				}else
					if(pSceneTouchEvent.isActionDown()){
						btnMail.setCurrentTileIndex(1);
					}else
						return false;
				return true;
			}
		};
		registerTouchArea(btnMail);
		btnMail.setCurrentTileIndex(0);
		btnMail.setAlpha(0.0f);
		
		btnTwitter = new TiledSprite(stripEntity.getWidth()*70/320, stripEntity.getHeight()*5/stripEntity.getHeight(), getActivity().getCreateResource().buttonTwitter, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!flagOpenStrip)
					return false;
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					btnTwitter.setCurrentTileIndex(0);
					
					// Android dialogs must be created on the UI thread, so the web view dialog is
					// posted there rather than built inside the touch handler.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new WebViewDialog(getActivity(), "http://www.studio.example/r.php?s=tw&n=5&p=31").show();
						}
					});
				}else
					if(pSceneTouchEvent.isActionDown()){
						btnTwitter.setCurrentTileIndex(1);
					}else
						return false;
				return true;
			}
		};
		registerTouchArea(btnTwitter);
		btnTwitter.setCurrentTileIndex(0);
		btnTwitter.setAlpha(0.0f);
		
		btnFacebook = new TiledSprite(stripEntity.getWidth()*120/320, stripEntity.getHeight()*5/stripEntity.getHeight(), getActivity().getCreateResource().buttonFacebook, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!flagOpenStrip)
					return false;
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					btnFacebook.setCurrentTileIndex(0);

					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new WebViewDialog(getActivity(), "http://www.studio.example/r.php?s=fb&n=5&p=31").show();
						}
					});
				}else
					if(pSceneTouchEvent.isActionDown()){
						btnFacebook.setCurrentTileIndex(1);
					}else
						return false;
				return true;
			}
		};
		registerTouchArea(btnFacebook);
		btnFacebook.setCurrentTileIndex(0);
		btnFacebook.setAlpha(0.0f);
	
		btnMarket = new TiledSprite(stripEntity.getWidth()*170/320, stripEntity.getHeight()*5/stripEntity.getHeight(), getActivity().getCreateResource().buttonMarket, getActivity().getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(!flagOpenStrip)
					return false;
				if(pSceneTouchEvent.isActionUp()){
					if(Sound.isSound())
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					btnMarket.setCurrentTileIndex(0);
			
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new WebViewDialog(getActivity(), "https://play.google.com/store/apps/developer?id=Example+Studio").show();
						}
					});
				}else
					if(pSceneTouchEvent.isActionDown()){
						btnMarket.setCurrentTileIndex(1);
					}else
						return false;
				return true;
			}
		};
		registerTouchArea(btnMarket);
		btnMarket.setCurrentTileIndex(0);
		btnMarket.setAlpha(0.0f);
		
		// The width is set to 0 only after the button positions were computed from the full
		// texture width. The strip starts closed, and onManagedUpdate grows it.
		stripEntity.setWidth(0.0f);
		stripEntity.attachChild(btnMail);
		stripEntity.attachChild(btnTwitter);
		stripEntity.attachChild(btnFacebook);
		stripEntity.attachChild(btnMarket);
		
		addEntity(bg, btnPlay, btnControls, btnSound, btnMusic, stripEntity, btnInfo);
		if(btnRemoveADS != null)
			addEntity(btnRemoveADS);
		
		// Records the menu as the current scene in ManagerScene's shared status.
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_MENU;
				
		// When ads are enabled, the ad view is initialized on the UI thread. changeLayout runs in
		// both cases, and its last argument matches whether ads are shown.
		if(Dynamics.isAdversting){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Initializator.initialize(getActivity(), AdvtSize.Small, 31, 5, "1.0.2", -1, null, getActivity().mLayout, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
				}
			});
			AdvtModule.changeLayout(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 5, true);
		}else
			AdvtModule.changeLayout(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 5, false);
	}
	
	// Slides the info strip open or closed and fades its buttons in or out
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Both branches work only from the strip's current width, so toggling mid-animation
		// reverses from wherever the strip is.
		if(flagOpenStrip){
			// The strip grows 10 per frame until it reaches 240. From 0 that takes 24 frames. Each
			// button fades in only while the strip is still growing, once the width passes that
			// button's threshold, in steps that make it opaque before the strip stops.
			if(stripEntity.getWidth() < 240){
				// Traced from width 0, each button reaches about 1.0 by width 220. Mail takes 20
				// steps of 0.05 from width 30, Twitter 10 steps of 0.1 from 80, Facebook 10 steps
				// of 0.1 from 130, and the market button 5 steps of 0.2 from 180.
				if(stripEntity.getWidth() >= 30){
					if(btnMail.getAlpha() <= 1f)
						btnMail.setAlpha(btnMail.getAlpha()+0.05f);
				}
				if(stripEntity.getWidth() >= 80){
					if(btnTwitter.getAlpha() <= 1f)
						btnTwitter.setAlpha(btnTwitter.getAlpha()+0.1f);
				}
				if(stripEntity.getWidth() >= 130){
					if(btnFacebook.getAlpha() <= 1f)
						btnFacebook.setAlpha(btnFacebook.getAlpha()+0.1f);
				}
				if(stripEntity.getWidth() >= 180){
					if(btnMarket.getAlpha() <= 1f)
						btnMarket.setAlpha(btnMarket.getAlpha()+0.2f);
				}
				stripEntity.setWidth(stripEntity.getWidth()+10);
			}
		}else{
			// Closing hides each button at once rather than fading it. From width 240 the market
			// button goes at 220, Facebook at 150, Twitter at 100 and mail at 50, and the strip
			// keeps shrinking by 10 per frame until it reaches exactly 0.
			if(stripEntity.getWidth() > 0){
				if(stripEntity.getWidth() <= 50){
					if(btnMail.getAlpha() > 0f)
						btnMail.setAlpha(0.0f);
				}
				if(stripEntity.getWidth() <= 100){
					if(btnTwitter.getAlpha() > 0f)
						btnTwitter.setAlpha(0.0f);
				}
				if(stripEntity.getWidth() <= 150){
					if(btnFacebook.getAlpha() > 0f)
						btnFacebook.setAlpha(0.0f);
				}
				if(stripEntity.getWidth() <= 220){
					if(btnMarket.getAlpha() > 0f)
						btnMarket.setAlpha(0.0f);
				}
				stripEntity.setWidth(stripEntity.getWidth()-10);
			}
		}
	}
}
