package com.drararo.advideo;

interface AdsListener2 {
	void onRefresh();

	void onPlay(AdInfo currentPlaying);

	void onClose();
	
	void onLoad(AdInfo videoInfo);
}
