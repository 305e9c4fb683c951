/*
 * Builds an overlay that offers two cash purchases and a cancel button on top of the scene it was
 * given. The constructor attaches the previous scene as a child and records in
 * ManagerScene.StatusSceneNow whether that scene was the menu or the level list. onAddedToActivity
 * must then be called to build the overlay. Each buy press sets the pending cash amount on the
 * activity, asks the billing library for a purchase and reports the press to a remote log on a
 * background thread. Cancel reads the recorded status to rebuild the matching previous scene.
 */
package com.torroro.loderunner_free.scene;

import com.torroro.ads.AdvtModule;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.Sound;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class GetCashScene extends BaseScene {

	private TiledSprite btnCancel;
	private TiledSprite btnBuy;
	private TiledSprite btnBuy1;

	/**
	 * The given scene stays drawn underneath as a child, so the overlay covers it rather than
	 * replacing it.
	 */
	public GetCashScene(LodeRunnerActivity pActivity, Scene pScene) {
		setActivity(pActivity);
		attachChild(pScene);
		// Any scene that is not a MenuScene is treated as the level-selection screen, and this
		// choice decides where Cancel returns.
		if (pScene instanceof MenuScene)
			ManagerScene.StatusSceneNow = ManagerScene.SCENE_GET_CASH_MENU;
		else
			ManagerScene.StatusSceneNow = ManagerScene.SCENE_GET_CASH_SELECT_LEVEL;
	}

	@Override
	public void onAddedToActivity() {

		// Sub Background
		Rectangle subBackground = new Rectangle(0, 0, 480, 320,
				getActivity().getVertexBufferObjectManager()) {
			// Releasing a touch anywhere on the dimmed background resets all three buttons to
			// their unpressed tile, so a button left pressed when the finger slid off it does not
			// stay highlighted; returning false lets the touch reach other areas too.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					btnBuy.setCurrentTileIndex(0);
					btnBuy1.setCurrentTileIndex(0);
					btnCancel.setCurrentTileIndex(0);
				}
				return false;
			}
		};
		registerTouchArea(subBackground);
		subBackground.setColor(Color.BLACK);
		subBackground.setAlpha(0.7f);
		// The desk is centred in the 480 by 320 background, with each offset half the size
		// difference: a desk 300 wide sits at x = (480 - 300) / 2 = 90.
		Sprite deskSprite = new Sprite(
				(subBackground.getWidth() - getActivity().getCreateResource().deskPlatform
						.getWidth()) / 2,
				(subBackground.getHeight() - getActivity().getCreateResource().deskPlatform
						.getHeight()) / 2, getActivity().getCreateResource().deskPlatform,
				getActivity().getVertexBufferObjectManager());

		// Cash word text
		Sprite cashWordTextSprite = new Sprite(deskSprite.getWidth() * 30f
				/ deskSprite.getWidth(), deskSprite.getHeight() * 15f
				/ deskSprite.getHeight(),
				getActivity().getCreateResource().getCashWordText, getActivity().getVertexBufferObjectManager());

		// Select count Cash
		Sprite numberCash = new Sprite(deskSprite.getWidth() * 179f
				/ deskSprite.getWidth(), deskSprite.getHeight() * 56f
				/ deskSprite.getHeight(),
				getActivity().getCreateResource().numberMediumGame.getTextureRegion(0), getActivity()
						.getVertexBufferObjectManager());
		// Both number sprites show frame 0 of numberMediumGame and are shrunk to 95 percent.
		Sprite numberCash2 = new Sprite(deskSprite.getWidth() * 183f
				/ deskSprite.getWidth(), deskSprite.getHeight() * 93f
				/ deskSprite.getHeight(),
				getActivity().getCreateResource().numberMediumGame.getTextureRegion(0), getActivity()
						.getVertexBufferObjectManager());
		numberCash.setScale(0.95f);
		numberCash2.setScale(0.95f);

		// btnBuy
		btnBuy = new TiledSprite(deskSprite.getWidth() * 210f
				/ deskSprite.getWidth(), deskSprite.getHeight() * 95f
				/ deskSprite.getWidth(),
				getActivity().getCreateResource().getCashBuyButton, getActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The purchase starts on touch down, not on release, so a press that slides off
				// the button still requests it. Before the billing request the activity is given
				// the amount, 10000, and its close-ad flag is cleared.
				if (pSceneTouchEvent.isActionDown()) {
					btnBuy.setCurrentTileIndex(1);
					getActivity().setCloseADVTModule(false);
					getActivity().setBuyCash(10000);
					BillingController.requestPurchase(getActivity(), "sku_loderunner_inapps_10000", true);
					// The log request runs on its own thread so the network wait, with a 10-second
					// connect timeout, does not block the touch handler. The response is read to
					// the end and discarded, and any exception is caught and ignored.
					Thread ct = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// action_android=1 marks the 10000 purchase, and the current level
								// is sent with it.
								String pUrl = "http://panel.example/log.php?level_android=" + getActivity().getAchivments().getCurrentLevel()
										+ "&action_android=1";
								URL url = new URL(pUrl);
								HttpURLConnection urlConnection =
										(HttpURLConnection) url.openConnection();
								urlConnection.setConnectTimeout(10000);// in milliseconds
								try {
									InputStream in =
											new BufferedInputStream(urlConnection.getInputStream());
									char[] buffer = new char[0x10000];
									StringBuilder out = new StringBuilder();
									Reader reader =
											new InputStreamReader(in, "windows-1251");
									int read;
									// Reads until the reader returns -1; a read of 0 appends
									// nothing and the loop continues.
									do {
										read = reader.read(buffer, 0, buffer.length);
										if (read > 0) {
											out.append(buffer, 0, read);
										}
									} while (read >= 0);
									out.toString();
								} finally {
									urlConnection.disconnect();
								}
							} catch (Exception e) {
							}
						}
					});
					ct.start();
				} else if (pSceneTouchEvent.isActionUp()) {
					btnBuy.setCurrentTileIndex(0);
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
				} else {
					return false;
				}
				return true;
			};
		};
		// Pulses the button forever between normal size and 120 percent, taking 0.1 seconds each
		// way.
		btnBuy.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.1f, 1, 1.2f),
						new ScaleModifier(0.1f, 1.2f, 1))));
		btnBuy.setCurrentTileIndex(0);
		registerTouchArea(btnBuy);

		// btnBuy1
		btnBuy1 = new TiledSprite(deskSprite.getWidth() * 210f
				/ deskSprite.getWidth(), deskSprite.getHeight() * 165f
				/ deskSprite.getWidth(),
				getActivity().getCreateResource().getCashBuyButton, getActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Same flow as the first buy button, but the amount is 25000 and the press is
				// logged with action_android=2.
				if (pSceneTouchEvent.isActionDown()) {
					btnBuy1.setCurrentTileIndex(1);
					getActivity().setCloseADVTModule(false);
					getActivity().setBuyCash(25000);
					BillingController.requestPurchase(getActivity(), "sku_loderunner_inapps_25000", true);
					Thread ct = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String pUrl = "http://panel.example/log.php?level_android=" + getActivity().getAchivments().getCurrentLevel()
										+ "&action_android=2";
								URL url = new URL(pUrl);
								HttpURLConnection urlConnection =
										(HttpURLConnection) url.openConnection();
								urlConnection.setConnectTimeout(10000);// in milliseconds
								try {
									InputStream in =
											new BufferedInputStream(urlConnection.getInputStream());
									char[] buffer = new char[0x10000];
									StringBuilder out = new StringBuilder();
									Reader reader =
											new InputStreamReader(in, "windows-1251");
									int read;
									do {
										read = reader.read(buffer, 0, buffer.length);
										if (read > 0) {
											out.append(buffer, 0, read);
										}
									} while (read >= 0);
									out.toString();
								} finally {
									urlConnection.disconnect();
								}
							} catch (Exception e) {
							}
						}
					});
					ct.start();
				} else if (pSceneTouchEvent.isActionUp()) {
					btnBuy1.setCurrentTileIndex(0);
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
				} else {
					return false;
				}
				return true;
			};
		};
		btnBuy1.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.1f, 1, 1.2f),
						new ScaleModifier(0.1f, 1.2f, 1))));
		btnBuy1.setCurrentTileIndex(0);
		registerTouchArea(btnBuy1);

		// Cancel
		btnCancel = new TiledSprite(
				(deskSprite.getWidth() - getActivity().getCreateResource().getCashCancelButton
						.getWidth()) / 2f, deskSprite.getHeight() * 220f
						/ deskSprite.getWidth(),
				getActivity().getCreateResource().getCashCancelButton, getActivity()
						.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Cancel acts on release, unlike the buy buttons, which act on touch down.
				if (pSceneTouchEvent.isActionDown()) {
					btnCancel.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					btnCancel.setCurrentTileIndex(0);
					if (Sound.isSound()) {
						Sound.playSound(Sound.SOUND_DIAMOND_PICK_UP);
					}
					// The status stored by the constructor chooses the return screen.
					// detachChildren removes this overlay's content, including the scene beneath
					// it. A fresh scene is then built, initialised and handed to the engine.
					if (ManagerScene.StatusSceneNow == ManagerScene.SCENE_GET_CASH_MENU) {
						detachChildren();
						MenuScene scene = new MenuScene(getActivity());
						scene.onAddedToActivity();
						ManagerScene.setScene(getActivity(), scene);
					} else {
						detachChildren();
						SelectLevelScene scene = new SelectLevelScene(getActivity());
						scene.onAddedToActivity();
						ManagerScene.setScene(getActivity(), scene);
					}
					// Logs the cancel with action_android=0 after the scene switch has already
					// been made.
					Thread ct = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String pUrl = "http://panel.example/log.php?level_android=" + getActivity().getAchivments().getCurrentLevel()
										+ "&action_android=0";
								URL url = new URL(pUrl);
								HttpURLConnection urlConnection =
										(HttpURLConnection) url.openConnection();
								urlConnection.setConnectTimeout(10000);// in milliseconds
								try {
									InputStream in =
											new BufferedInputStream(urlConnection.getInputStream());
									char[] buffer = new char[0x10000];
									StringBuilder out = new StringBuilder();
									Reader reader =
											new InputStreamReader(in, "windows-1251");
									int read;
									do {
										read = reader.read(buffer, 0, buffer.length);
										if (read > 0) {
											out.append(buffer, 0, read);
										}
									} while (read >= 0);
									out.toString();
								} finally {
									urlConnection.disconnect();
								}
							} catch (Exception e) {
							}
						}
					});
					ct.start();
				} else {
					return false;
				}
				return true;
			};
		};
		btnCancel.setCurrentTileIndex(0);
		registerTouchArea(btnCancel);

		// Attach to desk
		deskSprite.attachChild(cashWordTextSprite);
		deskSprite.attachChild(numberCash);
		deskSprite.attachChild(numberCash2);
		deskSprite.attachChild(btnBuy);
		deskSprite.attachChild(btnBuy1);
		deskSprite.attachChild(btnCancel);
		// Attach to scene
		subBackground.attachChild(deskSprite);
		addEntity(subBackground);
		AdvtModule.changeLayout(0, 0, false);
	}
};
