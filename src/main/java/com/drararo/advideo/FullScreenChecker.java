/*
 * Reads the context's window flags and records on the shared VideoAdsManager whether
 * FLAG_FULLSCREEN is set. run casts the context to Activity and stores it as the manager's
 * activity, so the context must be an Activity.
 */
package com.drararo.advideo;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

class FullScreenChecker implements Runnable {
    final VideoAdsManager manager;
    final Context context;
    FullScreenChecker(VideoAdsManager manager,Context context){
      this.manager = manager;
      this.context=context;
    }
    @Override
    public void run() {
      this.manager.mActivity = (Activity) context;
      if ((this.manager.mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)!= 0)
        this.manager.isFullScreen = true;
        else this.manager.isFullScreen = false;
    }

  }
