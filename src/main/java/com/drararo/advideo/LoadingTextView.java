/*
 * Animated loading label for a video ad that, on each dot step, shows the download percent and
 * leaves the screen once the ad's status is 4.
 */
package com.drararo.advideo;

import android.content.Context;

import com.drararo.advideo.download.DownloadManager;

class LoadingTextView extends LoadingDotsTextView {
  final AdVideoLayout owner;
  LoadingTextView(AdVideoLayout owner,Context activity,String text,int interval){
    super(activity, text, interval);
    this.owner=owner;
  }
  @Override
  protected void advanceDots() {
    super.advanceDots();
    StringBuilder sb = new StringBuilder(this.text);;

    // Creates the DownloadManager singleton from the controller's context if none exists yet.
    if (DownloadManager.getInstance()==null) {
        DownloadManager.getInstance(this.owner.controller.context);
    }

    if(this.owner.adInfo.progress>=0&&this.owner.adInfo.progress<=100){
      sb.append("(").append(this.owner.adInfo.progress).append("%)");
    }
    // dotCount cycles 1, 2, 3. With dotCount 2 the label ends in two dots and one space, so dots
    // plus padding always take three characters.
    if(this.dotCount == 4) this.dotCount = 1;
    for (int i = 0; i < this.dotCount; ++i) {
      sb.append(".");
    }

    // Add spaces to fill the rest of the original text space
    for (int i = 0; i < 3-this.dotCount; ++i) {
      sb.append(" ");
    }

    this.setText(sb.toString());

    ++this.dotCount;
    
    // Status 4 shows a failure toast naming the title and backs out of the activity.
    if(this.owner.adInfo.status==4){
      AdUtils.toast(this.owner.controller.context, "视频["+this.owner.adInfo.title+"]加载失败!");
      this.owner.controller.activity.onBackPressed();
    }
    
  }
}
