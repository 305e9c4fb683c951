package com.drararo.advideo;

class ReadyNotifier implements VideoReadyListener
{
    final VideoAdsView videoView;
    
    ReadyNotifier(VideoAdsView videoView)
    {
        this.videoView = videoView;
    }

    /**
     * The ready work runs later through the view's handler, not inside the download callback.
     */
    @Override
    public void onVideoReady()
    {
        videoView.mHandler.post(new VideoReadyTask(this));
    }
}
