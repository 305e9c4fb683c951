/*
 * Writes saved progress into the "LodeRunnerLevel" preferences before the activity starts, then
 * opens level select from the menu and checks what it shows and does. It checks level badges and
 * cash digits, buying or starting a level, dragging between pages, the path to the get-cash scene
 * when cash is short, and the back button. The helpers map a level to its button's centre or touch
 * area, and walk the entity tree to find which texture regions are drawn.
 */
package com.torroro.loderunner_free.scene;

import static com.torroro.loderunner_free.GameDriver.idle;
import static com.torroro.loderunner_free.GameDriver.scene;
import static com.torroro.loderunner_free.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.torroro.loderunner_free.GameDriver;
import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.classes.CharactirizationLevel;
import com.torroro.loderunner_free.classes.CreateResources;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.EntityBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameDriver.SCREEN)
public class SelectLevelSceneTest {
	/**
	 * Scene points for the back button, a tap that leaves the not-enough-cash scene, and the
	 * cancel button on the get-cash scene.
	 */
	static final float[] BACK = {59, 25}, ANYWHERE = {240, 40}, CANCEL = {240, 210};

	/** Saved progress as the game writes it: status 1 open, 2 bought; level is 1-based. */
	static void save(int level, int status, boolean passed, int cash) {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("LodeRunnerLevel",
				Context.MODE_PRIVATE);
		// Keys take the zero-based level index, and TotalCash is rewritten on each call, so the
		// last call's cash wins (1234 in the badge test). commit() writes at once, so the activity
		// started next reads it.
		preferences.edit().putInt("StatusLevelForNumber" + (level - 1), status)
				.putBoolean("StatusLevelPassageForNumber" + (level - 1), passed).putInt("TotalCash", cash).commit();
	}

	/** The centre of a level's button on the first page (levels 1 to 15). */
	static float[] level(int level) {
		int i = level - 1;
		// Five buttons per row on an 89-pixel pitch from (19, 43), plus 44 to reach the centre.
		// For example, level 7 gives i = 6, so column 1 and row 1, which is {152, 176}.
		return new float[] {19 + 89 * (i % 5) + 44, 43 + 89 * (i / 5) + 44};
	}

	static SelectLevelScene openLevelSelect(LodeRunnerActivity activity) {
		GameDriver.tap(activity, MenuSceneTest.PLAY);
		// The idle lets the menu finish switching scenes before the current scene is cast.
		idle(600);
		return (SelectLevelScene) scene(activity);
	}

	static Sprite levelButton(SelectLevelScene scene, int level) {
		// Level n's button is touch area 1 + n, so level 1 is at index 2 and the first two areas
		// are something else.
		return (Sprite) scene.getTouchAreas().get(1 + level);
	}

	static List<Sprite> sprites(IEntity entity, List<Sprite> into) {
		// Collection is depth-first and includes sprites nested under sprites. The same list is
		// filled and returned, so one list gathers the whole tree.
		if (entity instanceof Sprite)
			into.add((Sprite) entity);
		if (entity instanceof Entity)
			for (int i = 0; i < ((Entity) entity).getChildCount(); i++)
				sprites(((Entity) entity).getChildByIndex(i), into);
		return into;
	}

	static boolean shows(IEntity entity, ITextureRegion region) {
		for (Sprite sprite : sprites(entity, new ArrayList<Sprite>()))
			if (sprite.getTextureRegion() == region)
				return true;
		return false;
	}

	@Test
	public void levelsShowTheirStateAndTheSavedCash() {
		save(2, 1, false, 0);
		save(3, 2, true, 1234);
		LodeRunnerActivity activity = GameDriver.start();
		SelectLevelScene scene = openLevelSelect(activity);
		CreateResources resources = activity.getCreateResource();

		// Level 1 is never locked. Level 2 (open) shows the basket, level 3 (bought and passed)
		// shows the tick and no basket, and level 4 has no save, so it is locked.
		assertFalse(shows(levelButton(scene, 1), resources.pickLevelLocked));
		assertTrue(shows(levelButton(scene, 2), resources.selectLevelBasket));
		assertTrue(shows(levelButton(scene, 3), resources.selectLevelGalka));
		assertFalse(shows(levelButton(scene, 3), resources.selectLevelBasket));
		assertTrue(shows(levelButton(scene, 4), resources.pickLevelLocked));

		// the cash digits on the platform behind the buttons, left to right
		List<Sprite> digits = new ArrayList<Sprite>();
		// The digits sit in the background entity, not among the touch areas. A sprite counts as a
		// digit if its region is one of numberCash's ten tiles.
		for (Sprite sprite : sprites(((EntityBackground) scene.getBackground()).getEntity(), new ArrayList<Sprite>()))
			for (int d = 0; d < 10; d++)
				if (sprite.getTextureRegion() == resources.numberCash.getTextureRegion(d))
					digits.add(sprite);
		// Sorting by x puts the digits in reading order, since the tree order need not follow
		// screen order.
		Collections.sort(digits, new Comparator<Sprite>() {
			@Override
			public int compare(Sprite a, Sprite b) {
				return Float.compare(a.getX(), b.getX());
			}
		});
		StringBuilder cash = new StringBuilder();
		for (Sprite digit : digits)
			for (int d = 0; d < 10; d++)
				if (digit.getTextureRegion() == resources.numberCash.getTextureRegion(d))
					cash.append(d);
		assertEquals("1234", cash.toString());
	}

	@Test
	public void aBoughtLevelStartsWithoutPaying() {
		save(3, 2, false, 500);
		LodeRunnerActivity activity = GameDriver.start();
		openLevelSelect(activity);
		GameDriver.tap(activity, level(3));
		assertTrue(scene(activity) instanceof GameScene);
		assertEquals(3, activity.getAchivments().getCurrentLevel());
		// A bought level (status 2) starts with no charge, so the 500 cash stays.
		assertEquals(500, activity.getAchivments().getTotalCash());
	}

	@Test
	public void anOpenLevelIsBoughtWithCashAndStarts() {
		save(2, 1, false, 1000);
		LodeRunnerActivity activity = GameDriver.start();
		openLevelSelect(activity);
		GameDriver.tap(activity, level(2));
		assertTrue(scene(activity) instanceof GameScene);
		assertEquals(2, activity.getAchivments().getCurrentLevel());
		// the saved progress, as the next start reads it
		assertEquals(700, activity.getPreservationGame().getTotalCash());
		assertEquals(CharactirizationLevel.LevelStatus.Buy, activity.getPreservationGame().getLevel().get(1).getLevelStatus());
	}

	@Test
	public void draggingLeftScrollsToTheNextPages() {
		LodeRunnerActivity activity = GameDriver.start();
		openLevelSelect(activity);
		// A 300-pixel drag to the left in 30-pixel moves, each after a 30 ms idle, leaves the
		// camera centred at 510, not 240.
		touch(activity, MotionEvent.ACTION_DOWN, 400, 200);
		for (int x = 370; x >= 100; x -= 30) {
			idle(30);
			touch(activity, MotionEvent.ACTION_MOVE, x, 200);
		}
		touch(activity, MotionEvent.ACTION_UP, 100, 200);
		idle(50);
		assertTrue(scene(activity) instanceof SelectLevelScene);
		assertEquals(240 + 270, activity.getCameraBound().getCenterX(), 0.01f);
	}

	@Test
	public void tooLittleCashLeadsToGetCashAndCancelComesBack() {
		save(2, 1, false, 100);
		LodeRunnerActivity activity = GameDriver.start();
		openLevelSelect(activity);
		GameDriver.tap(activity, level(2));
		assertTrue(scene(activity) instanceof UnoughCash);
		GameDriver.tap(activity, ANYWHERE);
		assertTrue(scene(activity) instanceof GetCashScene);
		GameDriver.tap(activity, CANCEL);
		assertTrue(scene(activity) instanceof SelectLevelScene);
		// Cancelling the get-cash scene returns to level select with the 100 cash untouched.
		assertEquals(100, activity.getAchivments().getTotalCash());
	}

	/** A tap on the platform above the levels, beside the back button, starts no level. */
	@Test
	public void aTapBesideTheLevelsStartsNone() {
		LodeRunnerActivity activity = GameDriver.start();
		SelectLevelScene scene = openLevelSelect(activity);
		// At y 20 the tap is above the first row of buttons, which starts at y 43, and clear of
		// the back button.
		GameDriver.tap(activity, 300, 20);
		assertSame(scene, scene(activity));
	}

	@Test
	public void backReturnsToTheMenu() {
		LodeRunnerActivity activity = GameDriver.start();
		openLevelSelect(activity);
		GameDriver.tap(activity, BACK);
		assertTrue(scene(activity) instanceof MenuScene);
	}
}
