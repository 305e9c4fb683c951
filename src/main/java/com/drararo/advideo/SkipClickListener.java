/*
 * Forwards any click to skipVideoAd on the VideoAdsView given at construction, whichever view was
 * clicked.
 */
package com.drararo.advideo;

import android.view.View;

class SkipClickListener implements View.OnClickListener
{
    final VideoAdsView videoView;
    
    SkipClickListener(VideoAdsView videoView)
    {
        this.videoView = videoView;
    }
    
    @Override
    public void onClick(View v)
    {
        videoView.skipVideoAd();
    }
}
