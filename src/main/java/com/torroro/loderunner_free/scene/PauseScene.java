/*
 * Pause overlay shown over a running GameScene. The constructor silences looped movement sounds,
 * and onAddedToActivity pauses the game, fades in a background panel and slides a popup in from
 * the right that carries restart, menu, sound, music and unpause buttons. Restart and menu build a
 * new scene and hand it straight to ManagerScene. Unpause plays the same two modifiers in reverse
 * and sets closingPopap, which onManagedUpdate watches before it unpauses the game and switches
 * back to it. Button tiles use 0 for idle and 1 for pressed, and the toggles add 2 for idle-off
 * and 3 for pressed-off.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Achievement;
import com.torroro.loderunner_free.classes.Sound;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public class PauseScene extends BaseScene {
	// TIME = 0.5
	private TiledSprite mMenuButton;
	private TiledSprite mRestartButton;
	private TiledSprite mUnpauseButton;
	private TiledSprite mMusicButton;
	private TiledSprite mSoundButton;
	/**
	 * Becomes true once unpause has started the closing animation; it blocks a second unpause
	 * release and tells onManagedUpdate to wait for that animation to end.
	 */
	private boolean closingPopap = false;
	private Sprite popapGame;
	/**
	 * Both modifiers are reused: first for the opening fade and slide, then reset with reversed
	 * values to close the popup.
	 */
	private AlphaModifier modifAlpha;
	private MoveModifier modifMove;
	/**
	 * The paused game; it is unpaused and made the current scene again when the popup finishes
	 * closing.
	 */
	private GameScene mSGame;

	public PauseScene(LodeRunnerActivity pActivity, GameScene pGame) {
		setActivity(pActivity);
		mSGame = pGame;
		// Each looped sound (ladder, rope, walk) is checked before being stopped, so only loops that
		// are actually playing get stopped while the game is paused.
		if (Sound.isPlayingLooped(Sound.SOUND_LADDER)) {
			Sound.stopLoopedSound(Sound.SOUND_LADDER);
		}
		if (Sound.isPlayingLooped(Sound.SOUND_ROPE)) {
			Sound.stopLoopedSound(Sound.SOUND_ROPE);
		}
		if (Sound.isPlayingLooped(Sound.SOUND_WALK)) {
			Sound.stopLoopedSound(Sound.SOUND_WALK);
		}
	}

	@Override
	public void onAddedToActivity() {
		// The game is paused before any overlay is built, so it stays frozen while the popup
		// animates in.
		mSGame.setPauseGame(true);
		modifAlpha = new AlphaModifier(0.5f, 0, 1);
		// The panel is 480 by 320 and is centred on the camera bound by subtracting half of each
		// size from the centre point.
		Sprite subBackground = new Sprite(getActivity().getCameraBound().getCenterX() - 480 / 2, getActivity()
				.getCameraBound().getCenterY() - 320 / 2, getActivity().getCreateResource().pauseSubBackground,
				getActivity().getVertexBufferObjectManager()) {
			// A release anywhere on the panel returns every button tile except music to its idle
			// frame, so a button whose press slid off it is not left drawn as pressed; returning
			// false leaves the touch unconsumed.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					mMenuButton.setCurrentTileIndex(0);
					if (Sound.isSound()) {
						mSoundButton.setCurrentTileIndex(0);
					} else {
						mSoundButton.setCurrentTileIndex(2);
					}
					mRestartButton.setCurrentTileIndex(0);
					mUnpauseButton.setCurrentTileIndex(0);
				}
				return false;
			}
		};
		registerTouchArea(subBackground);
		modifAlpha.setAutoUnregisterWhenFinished(true);
		subBackground.registerEntityModifier(modifAlpha);

		// The popup starts with its left edge at the panel's right edge (centre x plus 240) and
		// slides left until its right side sits 2.5 px past that edge; for a camera centre x of
		// 240 and a popup 200 wide that is 480 to 282.5, with y fixed at the panel's top.
		modifMove = new MoveModifier(0.5f, getActivity().getCameraBound().getCenterX() + 480 / 2, getActivity()
				.getCameraBound().getCenterX()
				+ 480
				/ 2
				- getActivity().getCreateResource().pausePopap.getWidth() + 2.5f, getActivity().getCameraBound()
				.getCenterY()
				- 320
				/ 2, getActivity().getCameraBound().getCenterY() - 320 / 2);

		popapGame = new Sprite(getActivity().getCameraBound().getCenterX() + 480 / 2, getActivity().getCameraBound()
				.getCenterY() - 320 / 2, getActivity().getCreateResource().pausePopap, getActivity()
				.getVertexBufferObjectManager()) {
			// Same release handling as the panel, covering touches on the popup outside its
			// buttons.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					mMenuButton.setCurrentTileIndex(0);
					if (Sound.isSound()) {
						mSoundButton.setCurrentTileIndex(0);
					} else {
						mSoundButton.setCurrentTileIndex(2);
					}
					mRestartButton.setCurrentTileIndex(0);
					mUnpauseButton.setCurrentTileIndex(0);
				}
				return false;
			}
		};
		// Both modifiers unregister themselves when they finish. The unpause handler registers the
		// same instances again, unless they are still running, and resets them.
		modifMove.setAutoUnregisterWhenFinished(true);
		popapGame.registerEntityModifier(modifMove);
		registerTouchArea(popapGame);

		// ------------------рестарт------------------
		mRestartButton = new TiledSprite((popapGame.getWidth() - getActivity().getCreateResource().pauseRestartButton
				.getWidth()) / 2, 0, getActivity().getCreateResource().pauseRestartButton, getActivity()
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean ret = false;
				// Down and move only show the pressed frame; the release does the work, and both
				// return true so the button keeps the gesture.
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					mRestartButton.setCurrentTileIndex(1);
					ret = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					ret = true;
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
					mRestartButton.setCurrentTileIndex(0);
					// A fresh GameScene replaces this one: the pause scene's children are
					// detached, PaveWay is cleared and the current achievement counters are reset
					// to defaults before the new game is built.
					detachChildren();
					GameScene.PaveWay = null;
					Achievement.AchivmentsNow.setDefault();
					GameScene game = new GameScene(getActivity());
					// The level control is shown only on the first level (current level 1 or
					// less).
					if (getActivity().getAchivments().getCurrentLevel() > 1) {
						game.setShowLevelControl(false);
					} else
						game.setShowLevelControl(true);
					// The new scene is initialised before ManagerScene switches to it.
					game.onAddedToActivity();
					ManagerScene.setScene(getActivity(), game);
				}
				return ret;
			}
		};
		registerTouchArea(mRestartButton);
		// Button coordinates are relative to the popup they are attached to; restart sits centred
		// at its top edge.
		popapGame.attachChild(mRestartButton);

		// ------------------в меню------------------
		mMenuButton = new TiledSprite((popapGame.getWidth() - getActivity().getCreateResource().pauseMenuButton
				.getWidth()) / 2, popapGame.getHeight() * 70 / popapGame.getHeight(), getActivity()
				.getCreateResource().pauseMenuButton, getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean ret = false;
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					mMenuButton.setCurrentTileIndex(1);
					ret = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					ret = true;
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
					GameScene.PaveWay = null;
					mMenuButton.setCurrentTileIndex(0);
					detachChildren();
					// The camera is reset to the 480 by 320 menu area before the level select
					// scene is created.
					getActivity().getCameraBound().setBounds(0, 0, 480, 320);
					SelectLevelScene levels = new SelectLevelScene(getActivity());
					levels.onAddedToActivity();
					ManagerScene.setScene(getActivity(), levels);
				}
				return ret;
			}
		};
		// The multiply-and-divide by the popup height cancels, so menu sits 70 px down; the sound
		// and music buttons land at 175 and 240 the same way.
		popapGame.attachChild(mMenuButton);
		registerTouchArea(mMenuButton);

		// ------------------Звуки------------------
		mSoundButton = new TiledSprite((popapGame.getWidth() - getActivity().getCreateResource().pauseSoundButton
				.getWidth()) / 2, popapGame.getHeight() * 175 / popapGame.getHeight(), getActivity()
				.getCreateResource().pauseSoundButton, getActivity().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean ret = false;
				// The pressed frame follows the sound state: 1 when on, 3 when off.
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					if (Sound.isSound()) {
						mSoundButton.setCurrentTileIndex(1);
					} else {
						mSoundButton.setCurrentTileIndex(3);
					}
					ret = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					ret = true;
					// The click plays before the toggle, so it is heard when turning sound off but
					// not when turning it on.
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
					// The inverted state is saved first and then applied from the saved value, so
					// Sound and the stored setting agree; the tile is then set from the new state.
					getActivity().getPreservationGame().putSound(!Sound.isSound());
					if (getActivity().getPreservationGame().getSound()) {
						Sound.enableSounds();
					} else {
						Sound.disableSounds();
					}
					if (Sound.isSound()) {
						mSoundButton.setCurrentTileIndex(0);
					} else {
						mSoundButton.setCurrentTileIndex(2);
					}
				}
				return ret;
			}
		};
		// The initial frame reflects the current sound state.
		if (Sound.isSound()) {
			mSoundButton.setCurrentTileIndex(0);
		} else {
			mSoundButton.setCurrentTileIndex(2);
		}
		registerTouchArea(mSoundButton);
		popapGame.attachChild(mSoundButton);

		// ------------------Музыка------------------
		mMusicButton = new TiledSprite((popapGame.getWidth() - getActivity().getCreateResource().pauseMusicButton
				.getWidth()) / 2, popapGame.getHeight() * 240 / popapGame.getHeight(), getActivity()
				.getCreateResource().pauseMusicButton, getActivity().getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean ret = false;
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					if (getActivity().getPreservationGame().getMusic()) {
						mMusicButton.setCurrentTileIndex(1);
					} else {
						mMusicButton.setCurrentTileIndex(3);
					}
					ret = true;
				} else if (pSceneTouchEvent.isActionUp()) {
					ret = true;
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
					// Only the saved music flag is flipped here; the unpause button reads it to
					// decide whether to call start on the game's player camera.
					getActivity().getPreservationGame().putMusic(!getActivity().getPreservationGame().getMusic());
					if (getActivity().getPreservationGame().getMusic()) {
						mMusicButton.setCurrentTileIndex(0);
					} else {
						mMusicButton.setCurrentTileIndex(2);
					}

					if (Sound.isSound()) {
						mSoundButton.setCurrentTileIndex(0);
					} else {
						mSoundButton.setCurrentTileIndex(2);
					}
				}
				return ret;
			}
		};
		if (getActivity().getPreservationGame().getMusic()) {
			mMusicButton.setCurrentTileIndex(0);
		} else {
			mMusicButton.setCurrentTileIndex(2);
		}
		registerTouchArea(mMusicButton);
		popapGame.attachChild(mMusicButton);

		// ------------------костыль------------------
		mUnpauseButton = new TiledSprite(popapGame.getWidth()
				* (-getActivity().getCreateResource().pauseUnpauseButton.getWidth() / 2) / popapGame.getWidth(),
				(popapGame.getHeight() - getActivity().getCreateResource().pauseUnpauseButton.getHeight()) / 2 - 5,
				getActivity().getCreateResource().pauseUnpauseButton, getActivity().getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				boolean ret = false;
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					mUnpauseButton.setCurrentTileIndex(1);
					ret = true;
				} else if (pSceneTouchEvent.isActionUp() && !closingPopap) {
					// The closingPopap check makes releases after the closing animation has
					// started do nothing.
					ret = true;
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
					mUnpauseButton.setCurrentTileIndex(0);
					// slide the popup back out and fade the background before returning to the game
					if (modifMove.isFinished())
						popapGame.registerEntityModifier(modifMove);
					if (modifAlpha.isFinished())
						subBackground.registerEntityModifier(modifAlpha);
					// The slide runs from the opened position to centre x plus 240 plus half the
					// unpause button's width, which carries the protruding button past the panel's
					// right edge; the fade runs from 1 to 0 over the same 0.5 s.
					modifMove.reset(0.5f, getActivity()
							.getCameraBound().getCenterX()
							+ 480
							/ 2
							- getActivity().getCreateResource().pausePopap.getWidth() + 2.5f, getActivity()
							.getCameraBound().getCenterX()
							+ 480
							/ 2
							+ getActivity().getCreateResource().pauseUnpauseButton.getWidth() / 2, getActivity()
							.getCameraBound().getCenterY()
							- 320
							/ 2, getActivity().getCameraBound().getCenterY() - 320 / 2);
					modifAlpha.reset(0.5f, 1f, 0f);
					closingPopap = true;
					// When the saved music flag is on, start is called on the game's player camera
					// as the popup closes.
					if (getActivity().getPreservationGame().getMusic())
						mSGame.getPlayerCamera().start();
				}
				return ret;
			}
		};
		registerTouchArea(mUnpauseButton);
		// The multiply-and-divide by the popup width cancels to minus half the button width, so
		// unpause sticks half out of the popup's left edge; vertically it is centred and lifted 5
		// px.
		popapGame.attachChild(mUnpauseButton);
		addEntity(mSGame, subBackground, popapGame);
		ManagerScene.StatusSceneNow = ManagerScene.SCENE_PAUSE;
		AdvtModule.changeLayout(0, 0, false);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Both modifiers last 0.5 s, so either one finishing ends the pause: the game is unpaused
		// and its scene restored after this scene's children are detached.
		if (closingPopap) {
			if (modifMove.isFinished() || modifAlpha.isFinished()) {
				mSGame.setPauseGame(false);
				detachChildren();
				ManagerScene.setScene(getActivity(), mSGame);
			}
		}
	}
}
