/*
 * A task that, when run, sets the given view's disableClickActionMoment flag back to false.
 */
package com.drararo.advideo;

class ResetClickRunnable implements Runnable
{
    final VideoAdsView videoView;
    
    ResetClickRunnable(VideoAdsView videoView)
    {
        this.videoView = videoView;
    }
    
    @Override
    public void run()
    {
        videoView.disableClickActionMoment = false;
    }
}
