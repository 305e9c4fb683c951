/*
 * Reads a level's general settings from the same levels/level_N.json asset that GenerateLevel
 * uses. The opt object gives the grid size, the gold time and the archaeologist's start cell, and
 * the ER array gives the zombie respawn cells. getJSONParametr must run before the getters return
 * level values, and before GenerateLevel sizes its grids from getSizeLevelOx and getSizeLevelOy.
 * getResurrection then picks a random respawn cell from the parsed list.
 */
package com.torroro.loderunner_free.classes;

import android.graphics.Point;

import com.torroro.loderunner_free.LodeRunnerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Параметры уровня
 *
 */
public class ParametrLevel {
	/** Общяя константа файла уровня с характеристикой уровня */
	private final String JSON_FILE_LEVEL_GENERAL_OPTIONS = "opt";
	/**
	 * Файл уровня с точками оживления зомби
	 */
	private final String JSON_FILE_LEVEL_ZOMBIE_REVIAL = "ER";
	/** Файл уровня с характеристикой положением без учёта квадратов */
	private final String JSON_FILE_LEVEL_GENERAL_X = "x";
	/** Файл уровня с характеристикой положением без учёта квадратов */
	private final String JSON_FILE_LEVEL_GENERAL_Y = "y";
	
	private LodeRunnerActivity mActivity;
	/**
	 * The raw opt object and ER array from the last parse; each stays null if its key is missing
	 * from the file.
	 */
	private JSONObject mOptionsLevel = null;
	private JSONArray mZombieRevial = null;
	/** Область оживления */
	private ArrayList<Point> resurrectionList = new ArrayList<Point>();
	/** Размер уровня по Ox */
	private int sizeLevelOx;
	/** Размер уровня по Oy */
	private int sizeLevelOy;
	/** Позиция археолога по Ox */
	private int positionArchaeologistOx;
	/** Позиция археолога по Oy */
	private int positionArchaeologistOy;
	/** Ширина уровнь */
	private int levelWidth;
	/** Высота уровнь */
	private int levelHeight;
	/** Исчезновение золота */
	private int timeGold;
	/** Номер уровня */
	private int numberLevel;
	
	/**
	 * Stores only the level number; nothing is read until getJSONParametr is called.
	 */
	public ParametrLevel(LodeRunnerActivity pActivity, int pNumberLevel) {
		mActivity = pActivity;
		numberLevel = pNumberLevel;
	}

	/**
	 * Each call appends to resurrectionList again, so calling it twice lists every respawn cell
	 * twice. The file is read and parsed exactly as in GenerateLevel.getJSONData.
	 */
	public void getJSONParametr() {
		InputStream iStream = null;
		try {
			iStream = mActivity.getAssets().open("levels/level_" + String.valueOf(numberLevel) + ".json");
		} catch (IOException e) {
			e.printStackTrace();
		}
		InputStreamReader isReader = new InputStreamReader(iStream);
		StringBuffer sBuffer = new StringBuffer(1000);
		char[] mBuffer = new char[1024];
		int mCharacters;
		try {
			while ((mCharacters = isReader.read(mBuffer)) !=-1) {
				sBuffer.append(mBuffer,0,mCharacters);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				isReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/** Полученный файл уровня */
        JSONObject jFileLevel = null;
		try {
			jFileLevel = new JSONObject(sBuffer.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
       
       /** Общие опции уровня */
        try {
			mOptionsLevel = jFileLevel.getJSONObject(JSON_FILE_LEVEL_GENERAL_OPTIONS);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(mOptionsLevel!=null){
			try {
				/** Размер карты по oX в коорданатах */
		        sizeLevelOx = mOptionsLevel.getInt("size_x");
		        /** размер карты по oY в коорданатах */
		        sizeLevelOy = mOptionsLevel.getInt("size_y");
		        /** Время исчезновения золотых монет */
		        timeGold = mOptionsLevel.getInt("gold_time");
		        // запомним первоначальную позицию археолога
		        positionArchaeologistOx = (int) (mOptionsLevel.getInt("s_x")*ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
		        // The start cell is scaled to movement units and truncated: s_x = 4 with scale S
		        // gives (int)(4*S).
		        positionArchaeologistOy = (int) (mOptionsLevel.getInt("s_y")*ConstGame.SIZE_OF_CELL_MOVEMENT_ARCHAEOLOGIST);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		 /** Массив оживления зомби */
        try {
			mZombieRevial = jFileLevel.getJSONArray(JSON_FILE_LEVEL_ZOMBIE_REVIAL);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(mZombieRevial !=null){
			for (int intCount = 0; intCount < mZombieRevial.length(); intCount++) {
				try {
					JSONObject tmpObjectCoord = mZombieRevial.getJSONObject(intCount);
					// Первая координата массива
					int intCoordX = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_X);
					// Вторая координата массива
					int intCoordY = tmpObjectCoord.getInt(JSON_FILE_LEVEL_GENERAL_Y);
					
					// Respawn points are stored as raw cell indices, not scaled like the
					// archaeologist's position.
					resurrectionList.add(new Point(intCoordX, intCoordY));
	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}


	public int getSizeLevelOx() {
		return sizeLevelOx;
	}


	public void setSizeLevelOx(int sizeLevelOx) {
		this.sizeLevelOx = sizeLevelOx;
	}


	public int getSizeLevelOy() {
		return sizeLevelOy;
	}


	public void setSizeLevelOy(int sizeLevelOy) {
		this.sizeLevelOy = sizeLevelOy;
	}


	public int getPositionArchaeologistOx() {
		return positionArchaeologistOx;
	}


	public void setPositionArchaeologistOx(int positionArchaeologistOx) {
		this.positionArchaeologistOx = positionArchaeologistOx;
	}


	public int getPositionArchaeologistOy() {
		return positionArchaeologistOy;
	}


	public void setPositionArchaeologistOy(int positionArchaeologistOy) {
		this.positionArchaeologistOy = positionArchaeologistOy;
	}


	/**
	 * levelWidth and levelHeight are not filled by getJSONParametr and stay 0 until their setters
	 * are called.
	 */
	public int getLevelWidth() {
		return levelWidth;
	}


	public void setLevelWidth(int levelWidth) {
		this.levelWidth = levelWidth;
	}


	public int getLevelHeight() {
		return levelHeight;
	}


	public void setLevelHeight(int levelHeight) {
		this.levelHeight = levelHeight;
	}

	/**
	 * Выберим случайный элемент и возвратим коорданаты
	 * @return
	 */
	public Point getResurrection() {
		// A new Random is created on each call. With an empty list, nextInt(0) throws
		// IllegalArgumentException, so the level needs at least one ER entry before this is
		// called.
		Random rnd = new Random();
		return resurrectionList.get(rnd.nextInt(resurrectionList.size()));
	}

	/**
	 * The raw gold_time value from opt, with no unit conversion.
	 */
	public int getTimeGold() {
		return timeGold;
	}

	public void setTimeGold(int timeGold) {
		this.timeGold = timeGold;
	}
	
}
