/*
 * Builds the playfield of one level from the asset levels/level_N.json. getJSONData reads the
 * whole file into a string and parses it, then walks nine arrays in a fixed order: brick, false
 * brick, rock, rope, ladder, exit ladder, gold, diamond and zombie. Each entry's x and y are cell
 * indices. The code writes a type code into the scene's shared grid from mGame.getMapLevel(),
 * creates the matching object at that cell's pixel position, calls onAddedToWorld and stores the
 * object in mapElement; zombies go to the scene's zombie list instead. Grid sizes come from the
 * scene's ParametrLevel, so that must be loaded before getJSONData runs.
 */
package com.torroro.loderunner_free.classes;

import com.torroro.loderunner_free.LodeRunnerActivity;
import com.torroro.loderunner_free.object.BaseElementObject;
import com.torroro.loderunner_free.object.BrickBlock;
import com.torroro.loderunner_free.object.BrickBlockIllusion;
import com.torroro.loderunner_free.object.Diamond;
import com.torroro.loderunner_free.object.Gold;
import com.torroro.loderunner_free.object.Rock;
import com.torroro.loderunner_free.object.Rope;
import com.torroro.loderunner_free.object.WoodLadder;
import com.torroro.loderunner_free.object.WoodLadderExit;
import com.torroro.loderunner_free.object.Zombie;
import com.torroro.loderunner_free.scene.GameScene;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.andengine.entity.sprite.AnimatedSprite;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenerateLevel {
	/** Файл уровня с кирпичной стеной */
	private final String JSON_FILE_LEVEL_BRICK_BLOCK = "BR";
	/** Файл уровня с ложной кирпичной стеной */
	private final String JSON_FILE_LEVEL_BRICK_BLOCK_ILLUSION = "BF";
	/** Файл уровня с камнем */
	private final String JSON_FILE_LEVEL_ROCK = "RC";
	/** Файл уровня с верёвкой */
	private final String JSON_FILE_LEVEL_ROPE = "RP";
	/** Файл уровня с деревянной лестницей */
	private final String JSON_FILE_LEVEL_WOOD_LADDER = "L";
	/** Файл уровня с деревянной лестницей c последующим ходом на следущий уровень */
	private final String JSON_FILE_LEVEL_WOOD_LADDER_EXIT = "LE";
	/** Файл уровня с характеристикой золота */
	private final String JSON_FILE_LEVEL_GOLD = "G";
	/** Файл уровня с характеристикой дамантов */
	private final String JSON_FILE_LEVEL_DIAMOND = "D";
	/** Файл уровня с характеристикой зомби */
	private final String JSON_FILE_LEVEL_ZOMBIE = "E";
	/** Файл уровня с характеристикой положением без учёта квадратов */
	private final String JSON_FILE_LEVEL_GENERAL_X = "x";
	/** Файл уровня с характеристикой положением без учёта квадратов */
	private final String JSON_FILE_LEVEL_GENERAL_Y = "y";
	
	/**
	 * Static elements by cell, indexed [x][y]. When two arrays name the same cell, the one handled
	 * later in getJSONData replaces the earlier one, so gold or a diamond overwrites a rope or
	 * ladder stored there.
	 */
	private BaseElementObject[][] mapElement;
	private LodeRunnerActivity mActivity;
	private GameScene mGame;
	/** Флаг создания */
	private boolean creating = true;
	
	/**
	 * Only stores the activity, used for assets, resources and the vertex buffer manager, and the
	 * scene; nothing is loaded until getJSONData.
	 */
	public GenerateLevel(LodeRunnerActivity pActivity, GameScene pGame) {
		mGame = pGame;
		mActivity = pActivity;
	}
	
	/**
	 * Each call first replaces mapElement with a fresh empty grid of size_x by size_y cells. The
	 * scene's own grid is only overwritten at cells named in the file, and zombies are appended to
	 * the scene's existing list.
	 */
	@SuppressWarnings("unused")
	public void getJSONData(int pNumberLevel) {
		mapElement = 
			new BaseElementObject[mGame.getParametrLevel().getSizeLevelOx()]
			[mGame.getParametrLevel().getSizeLevelOy()];
		
		InputStream iStream = null;
		try {
			// For example, level 5 opens levels/level_5.json from the app assets.
			iStream = mActivity.getAssets().open("levels/level_" + String.valueOf(pNumberLevel) + ".json");
		} catch (IOException e) {
			e.printStackTrace();
		}
		InputStreamReader isReader = new InputStreamReader(iStream);
		StringBuffer sBuffer = new StringBuffer(1000);
		char[] mBuffer = new char[1024];
		int mCharacters;
		try {
			// Reads in chunks of up to 1024 chars and appends only the mCharacters actually read,
			// so a short last chunk adds no leftover chars from the previous read; read returns -1
			// at the end of the stream.
			while ((mCharacters = isReader.read(mBuffer)) !=-1) {
				sBuffer.append(mBuffer,0,mCharacters);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes iStream. Because this runs in finally, it happens
				// even when a read fails, and whatever was read so far stays in sBuffer.
				isReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

        // All nine arrays start null, and each section below runs only if its own key was found.
        JSONArray jBrickBlock = null;
        JSONArray jBrickBlockIllusion = null;
        JSONArray jRock = null;
        JSONArray jRope = null;
        JSONArray jWoodLadder = null;
        JSONArray jGold = null;
        JSONArray jDiamond = null;
        JSONArray jWoodLadderExit = null;
        JSONArray jZombie = null;
        /** Полученный файл уровня */
        JSONObject jFileLevel = null;
		try {
			jFileLevel = new JSONObject(sBuffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
        try {
        	/** Массив разбора кирпичной стены */
			jBrickBlock = jFileLevel.getJSONArray(JSON_FILE_LEVEL_BRICK_BLOCK);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Создадим двумерный массив высоты блоков;
		int sizeLevelOx = mGame.getParametrLevel().getSizeLevelOx();
		int sizeLevelOy = mGame.getParametrLevel().getSizeLevelOy();
		// Local grid that marks each cell impassable or passable as the sections below visit it,
		// indexed like the scene grid.
		int[][] mapLevel = new int[sizeLevelOx][sizeLevelOy];
		
		// An empty array loads no bricks; the loop simply does not run.
		if(jBrickBlock!=null){
			for (int intCount = 0; intCount < jBrickBlock.length(); intCount++) {
				// Each entry has its own try, so an entry lacking x or y is logged and skipped
				// while the rest still load. x and y must lie within the grid sizes, because only
				// JSONException is caught here.
				try {
					JSONObject tmpObjectCoord = jBrickBlock.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					mapLevel[intCoordX][intCoordY] = ConstGame.CELL_IS_IMPASSABLE;
					// Writes the brick type code into the scene's shared grid, which uses the same
					// [x][y] index order as mapElement.
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_BRICK_BLOCK;
					
					// The pixel position is the cell index times the block size, truncated to int;
					// for example, cell x = 3 with block width W gives (int)(3*W).
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
					
					BrickBlock tmpBlick = new BrickBlock(mActivity, mGame);
					tmpBlick.setX(realCoordX);
					tmpBlick.setY(realCoordY);
					
					// Every section sets X and Y on the object before calling onAddedToWorld.
					tmpBlick.onAddedToWorld();
					mapElement[intCoordX][intCoordY] = tmpBlick;
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора ложной кирпичной стены */
			jBrickBlockIllusion = jFileLevel.getJSONArray(JSON_FILE_LEVEL_BRICK_BLOCK_ILLUSION);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(jBrickBlockIllusion!=null){
			for (int intCount = 0; intCount < jBrickBlockIllusion.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jBrickBlockIllusion.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					// A false brick is marked impassable in mapLevel just like a real one; only
					// its type code in the scene grid tells the two apart.
					mapLevel[intCoordX][intCoordY] = ConstGame.CELL_IS_IMPASSABLE;
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_BRICK_BLOCK_ILLUSION;
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
					
					BrickBlockIllusion tmpIllusionBlick = new BrickBlockIllusion(mActivity, mGame);
					tmpIllusionBlick.setX(realCoordX);
					tmpIllusionBlick.setY(realCoordY);
					
					tmpIllusionBlick.onAddedToWorld();
					// Сделаем полностью непрозрачным
					tmpIllusionBlick.getGraphicObject().setAlpha(1);
					mapElement[intCoordX][intCoordY] = tmpIllusionBlick;
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора камня */
			jRock = jFileLevel.getJSONArray(JSON_FILE_LEVEL_ROCK);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(jRock!=null){
			for (int intCount = 0; intCount < jRock.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jRock.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					mapLevel[intCoordX][intCoordY] = ConstGame.CELL_IS_IMPASSABLE;
					// Rocks are also impassable and differ from bricks only by their type code and
					// object class.
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_ROCK;
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
					
					Rock tmpRock = new Rock(mActivity, mGame);
					tmpRock.setX(realCoordX);
					tmpRock.setY(realCoordY);
					
					tmpRock.onAddedToWorld();
					mapElement[intCoordX][intCoordY] = tmpRock;
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора верёвки */
			jRope = jFileLevel.getJSONArray(JSON_FILE_LEVEL_ROPE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(jRope!=null){
			for (int intCount = 0; intCount < jRope.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jRope.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					// Rope and ladder cells are marked passable, unlike bricks, rocks and the exit
					// ladder.
					mapLevel[intCoordX][intCoordY] = ConstGame.CELL_IS_PASSABLE;
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_ROPE;
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
					
					Rope tmpRope = new Rope(mActivity, mGame);
					tmpRope.setX(realCoordX);
					tmpRope.setY(realCoordY);
					
					tmpRope.onAddedToWorld();
					mapElement[intCoordX][intCoordY] = tmpRope;
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора деревянной лестницы */
			jWoodLadder = jFileLevel.getJSONArray(JSON_FILE_LEVEL_WOOD_LADDER);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(jWoodLadder!=null){
			for (int intCount = 0; intCount < jWoodLadder.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jWoodLadder.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					mapLevel[intCoordX][intCoordY] = ConstGame.CELL_IS_PASSABLE;
					// The type constant is spelled VALUE_TYPE_WOOD_LADER and must be used exactly
					// as written.
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_WOOD_LADER;
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
					
					WoodLadder tmpWoodLadder = new WoodLadder(mActivity, mGame);
					tmpWoodLadder.setX(realCoordX);
					tmpWoodLadder.setY(realCoordY);
					
					tmpWoodLadder.onAddedToWorld();
					mapElement[intCoordX][intCoordY] = tmpWoodLadder;
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора выхода*/
			jWoodLadderExit = jFileLevel.getJSONArray(JSON_FILE_LEVEL_WOOD_LADDER_EXIT);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(jWoodLadderExit!=null){
			for (int intCount = 0; intCount < jWoodLadderExit.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jWoodLadderExit.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					mapLevel[intCoordX][intCoordY] = ConstGame.CELL_IS_IMPASSABLE;
					// The exit ladder is recorded with the invisible exit type, and its sprite is
					// set fully transparent (alpha 0) just below, so it is hidden when the level
					// starts.
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_WOOD_LADDER_EXIT_UNVISIBLE;
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
					
					WoodLadderExit tmpWoodLadderExit = new WoodLadderExit(mActivity, mGame);
					tmpWoodLadderExit.setX(realCoordX);
					tmpWoodLadderExit.setY(realCoordY);
					
					tmpWoodLadderExit.onAddedToWorld();
					mapElement[intCoordX][intCoordY] = tmpWoodLadderExit;
					mapElement[intCoordX][intCoordY].getGraphicObject().setAlpha(0);
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора золота */
			jGold = jFileLevel.getJSONArray(JSON_FILE_LEVEL_GOLD);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(jGold!=null){
			// Сохраним количество золотых монет
			mGame.getCharactirizationLevel().setLevelCountGold(jGold.length());
			for (int intCount = 0; intCount < jGold.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jGold.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					// Смещение изображения по Oy
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT+13.0F);
					
					// Gold and diamonds set only the scene grid type and leave mapLevel untouched;
					// a later diamond at the same cell replaces the gold in both grids.
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_GOLD;
					
					Gold tmpGold = new Gold(mActivity, mGame);
					tmpGold.setX(realCoordX);
					tmpGold.setY(realCoordY);
					
					tmpGold.onAddedToWorld();
					mapElement[intCoordX][intCoordY] = tmpGold;
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора дамантов */
			jDiamond = jFileLevel.getJSONArray(JSON_FILE_LEVEL_DIAMOND);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(jDiamond!=null){
			// Сохраним количество дамантов
			mGame.getCharactirizationLevel().setLevelCountDiamond(jDiamond.length());
			for (int intCount = 0; intCount < jDiamond.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jDiamond.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					// Смещение изображения по Oy
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT)+7;
					
					mGame.getMapLevel()[intCoordX][intCoordY] = ConstGame.VALUE_TYPE_DIAMOND;
					
					Diamond tmpDiamond = new Diamond(mActivity, mGame);
					tmpDiamond.setX(realCoordX);
					tmpDiamond.setY(realCoordY);
					
					tmpDiamond.onAddedToWorld();
					mapElement[intCoordX][intCoordY] = tmpDiamond;
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
        	/** Массив разбора зомби */
			jZombie = jFileLevel.getJSONArray(JSON_FILE_LEVEL_ZOMBIE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(jZombie!=null){
			for (int intCount = 0; intCount < jZombie.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = jZombie.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					// A zombie marks its start cell passable but writes no type into the scene
					// grid and nothing into mapElement; it is tracked only through
					// mGame.getZombieList().
					mapLevel[intCoordX][intCoordY] = ConstGame.CELL_IS_PASSABLE;
					
					int realCoordX = (int) (intCoordX*ConstGame.MINIMUM_SIZE_BLOCK_WIDTH);
					int realCoordY = (int) (intCoordY*ConstGame.MINIMUM_SIZE_BLOCK_HEIGHT);
					
					Zombie tmpZombie = new Zombie(mActivity, mGame);
					tmpZombie.setX(realCoordX);
					tmpZombie.setY(realCoordY);
					
					// Replaces the zombie's graphic with an animated sprite built from the
					// zombieRevial resource at the same pixel position, before onAddedToWorld is
					// called.
					tmpZombie.setGraphicObject(
							new AnimatedSprite(
									realCoordX, 
									realCoordY, 
									mActivity.getCreateResource().zombieRevial, 
									mActivity.getVertexBufferObjectManager()));
					
					tmpZombie.onAddedToWorld();
					mGame.getZombieList().add(tmpZombie);
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Снимем флаг создания
		creating = false;
	}

	
	/**
	 * Returns the grid field itself, so callers see and can change the same cells; it is null
	 * until getJSONData has run.
	 */
	public BaseElementObject[][] getMapElement() {
		return mapElement;
	}


	/**
	 * Replaces the whole grid; the next getJSONData call replaces it again.
	 */
	public void setMapElement(BaseElementObject[][] mapElement) {
		this.mapElement = mapElement;
	}


	/**
	 * True from construction until the end of getJSONData. Within this class, only setCreating
	 * sets it back to true; a second getJSONData call does not.
	 */
	public boolean isCreating() {
		return creating;
	}


	public void setCreating(boolean creating) {
		this.creating = creating;
	}

	
}
