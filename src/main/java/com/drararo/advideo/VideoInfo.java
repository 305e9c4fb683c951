/*
 * Plain holder for a video's code, level, text fields and icon URL, defaulting to -1 and empty
 * strings.
 */
package com.drararo.advideo;

class VideoInfo {
	int code=-1;
	int level = -1;
	String title="";
	String description="";
	String name="";
	String iconUrl="";
}
