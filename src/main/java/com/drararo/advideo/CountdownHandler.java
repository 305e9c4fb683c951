/*
 * Shows the remaining seconds on the video view's remaining-time label, running on the given
 * looper and computed as (arg1 - arg2) / 1000 with integer truncation; for example, arg1 30000 and
 * arg2 12500 give 17. Messages are ignored while the label is null.
 */
package com.drararo.advideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CountdownHandler extends Handler
{
    final VideoAdsView videoView;
    
    CountdownHandler(VideoAdsView videoView, Looper looper)
    {
        super(looper);
        this.videoView = videoView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if(videoView.mVideoRemainingTime != null)
        {
            int t = (msg.arg1 - msg.arg2) / 1000;
            StringBuilder sb = new StringBuilder();
            sb.append(" 剩：").append(t).append("秒");
            String s = sb.toString();
            videoView.mVideoRemainingTime.setText(s);
            AdUtils.log(s);
        }
    }
}
