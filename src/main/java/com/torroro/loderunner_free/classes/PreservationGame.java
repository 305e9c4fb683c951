package com.torroro.loderunner_free.classes;

import android.content.SharedPreferences;

import com.torroro.loderunner_free.LodeRunnerActivity;

import java.util.ArrayList;

/**
 * Класс сохранения и загрузки данных игры через SharedPreferences.
 * Хранит данные по уровням, по результатам, общую сумму денег и настройки звука и музыки.
 */
public class PreservationGame {
	/**
	 * Тэги всяческие!
	 * Тэги уровней.
	 */
	private final String SAVE_PARAMETR_LEVEL = "LodeRunnerLevel";
	/**
	 * Sound and music go to this separate file; level data, total cash and the map index share the
	 * level file.
	 */
	private final String SAVE_PARAMETR_GAME = "LodeRunnerGame";
	
	/**
	 * Per-level keys get the level index appended, for example "StatusLevelForNumber7".
	 */
	private final String STATUS_LEVEL = "StatusLevelForNumber";
	private final String BEST_LEVEL_RESULT = "BestResultLevelForNumber";
	private final String TRUE_LEVEL_RESULT = "TrueResultLevelForNumber";
	private final String STATUS_LEVEL_PASSAGE = "StatusLevelPassageForNumber";
	private final String INDEX_LEVEL_DASHBOARD = "IndexLevelDashboard";
	private final String TOTAL_CASH = "TotalCash";
	
	/**
	 * Тэги настроек игры.
	 */
	private final String SOUND_ON_OFF = "Sound";
	private final String MUSIC_ON_OFF = "Music";
	
	/**
	 * Ссылка на активити.
	 */
	private LodeRunnerActivity mActivity = null;
	
	/**
	 * Основный конструктор.
	 * @param pActivity (LodeRunnerActivity) - активити игры.
	 */
	public PreservationGame(LodeRunnerActivity pActivity){
		mActivity = pActivity;
	}
	
	/**
	 * Записываем данные по уровню в файл.
	 * По очереди получаем данные из "pArr" со всех 50 уровней.
	 * Строчка кода ("editor.commit();") записывает изменения.
	 * @param pArr (ArrayList<CharactirizationLevel>) - Массив данных по уровню
	 */
	public void putLevel(ArrayList<CharactirizationLevel> pArr){
		SharedPreferences sharedPreferences = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_LEVEL, mActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		// pArr must hold at least 50 entries; anything past index 49 is not saved.
		for(int i = 0; i < ConstGame.COUNT_LEVEL_GAME; i++){
			// Status encoding is 1 for Open, 2 for Buy and 0 for any other status; getLevel
			// decodes the same numbers.
			if(pArr.get(i).getLevelStatus() == CharactirizationLevel.LevelStatus.Open){
                editor.putInt(STATUS_LEVEL + i, 1);
            }else if(pArr.get(i).getLevelStatus() == CharactirizationLevel.LevelStatus.Buy){
                editor.putInt(STATUS_LEVEL + i, 2);
            }else{
            	editor.putInt(STATUS_LEVEL + i, 0);
            }
            editor.putInt(BEST_LEVEL_RESULT + i, pArr.get(i).getResultBestCash());
            editor.putInt(TRUE_LEVEL_RESULT + i, pArr.get(i).getLevelTrueResult());
            editor.putBoolean(STATUS_LEVEL_PASSAGE + i, pArr.get(i).isPassage());
		}
		
		// commit applies every edit in this editor together and blocks until written.
		editor.commit();
	}
	
	/**
	 * Записываем индекс карты в файл.
	 * @param pIndex (int) - индекс для сохранения текущей карты.
	 */
	public void putIndexDashboard(int pIndex) {
		SharedPreferences sharedPreferences = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_LEVEL, mActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(INDEX_LEVEL_DASHBOARD, pIndex);
        
        editor.commit();
	}
	/**
	 * Получаем общую сумму всех бабок.
	 */
	public int getTotalCash(){
		int cash = 0;
		SharedPreferences sharedPreferencesLevel = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_LEVEL, mActivity.MODE_PRIVATE);
		
		// 0 when nothing has been saved yet.
		cash = sharedPreferencesLevel.getInt(TOTAL_CASH, 0);
		
		return cash;
	}
	
    /**
	 * Записываем данные суммы всех бабок в файл.
	 */
	public void putTotalCash(int pCash) {
		SharedPreferences sharedPreferences = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_LEVEL, mActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(TOTAL_CASH, pCash);
        
        editor.commit();
	}
	/**
	 * Получаем текущий индекс, который используется для создания текущей карты.
	 */
	public int getIndexDashboard(){
		int index = 0;
		SharedPreferences sharedPreferencesLevel = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_LEVEL, mActivity.MODE_PRIVATE);
		
		index = sharedPreferencesLevel.getInt(INDEX_LEVEL_DASHBOARD, 0);
		
		return index;
	}

    /**
	 * Получаем массив данных по уровню из файла.
	 * По очереди получаем данные со всех 50 уровней.
	 * Стоимость уровня зависит от его десятка.
	 */
	public ArrayList<CharactirizationLevel> getLevel(){
		ArrayList<CharactirizationLevel> arr = new ArrayList<CharactirizationLevel>();
		
		SharedPreferences sharedPreferencesLevel = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_LEVEL, mActivity.MODE_PRIVATE);
		 
		for(int i = 0; i < ConstGame.COUNT_LEVEL_GAME; i++){
			CharactirizationLevel cl = new CharactirizationLevel();
			
			// A missing key or an unknown value reads as Close, so with no saved data every level
			// starts closed.
			if(sharedPreferencesLevel.getInt(STATUS_LEVEL + i, 0) == 1){
                cl.setLevelStatus(CharactirizationLevel.LevelStatus.Open);
            }else if(sharedPreferencesLevel.getInt(STATUS_LEVEL + i, 0) == 2){
                cl.setLevelStatus(CharactirizationLevel.LevelStatus.Buy);
            }else{
                cl.setLevelStatus(CharactirizationLevel.LevelStatus.Close);
            }
            
			cl.setResultBestCash(
					sharedPreferencesLevel.getInt(BEST_LEVEL_RESULT + i, 0));
			cl.setPassage(
					sharedPreferencesLevel.getBoolean(STATUS_LEVEL_PASSAGE + i, false));
			cl.setLevelTrueResult(
					sharedPreferencesLevel.getInt(TRUE_LEVEL_RESULT + i, 0));
            
            // Cost is not stored but recomputed on each load, rising by 5 every ten levels: 0-9
            // cost 300 and 40-49 cost 320, so level 25 costs 310.
            cl.setLevelCost(i >= 0 && i <= 9  ? 300 :
            				i >= 10 && i <= 19  ? 305 :
            				i >= 20 && i <= 29  ? 310 :
            				i >= 30 && i <= 39  ? 315 :
            				320);
            
			arr.add(cl);
		}
		
		return arr;
	}	
	
    /**
	 * Записываем данные о звуках в файл.
	 */
	public void putSound(boolean pSound) {
		SharedPreferences sharedPreferences = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, mActivity.MODE_PRIVATE);	       
		SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(SOUND_ON_OFF, pSound);
        
        editor.commit();
	}
	
    /**
	 * Получаем данные о параметре игры "Звук".
	 */
	public boolean getSound(){
		boolean sound = true;
		
		SharedPreferences sharedPreferencesGame = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, mActivity.MODE_PRIVATE);
		
		// Sound stays on when nothing has been saved yet.
		sound = sharedPreferencesGame.getBoolean(SOUND_ON_OFF, true);
		
		return sound;
	}

    /**
	 * Записываем данные о музыке в файл.
	 */
	public void putMusic(boolean pMusic) {
		SharedPreferences sharedPreferences = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, mActivity.MODE_PRIVATE);	       
		SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(MUSIC_ON_OFF, pMusic);
        
        editor.commit();
	}
	
    /**
	 * Получаем данные о параметре игры "Музыка".
	 */
	public boolean getMusic(){
		boolean music = true;
		
		SharedPreferences sharedPreferencesGame = 
			mActivity.getSharedPreferences(SAVE_PARAMETR_GAME, mActivity.MODE_PRIVATE);
		
		music = sharedPreferencesGame.getBoolean(MUSIC_ON_OFF, true);
		
		return music;
	}
}
