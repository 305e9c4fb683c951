package com.drararo.advideo;

class ReadyNotifier implements OnCloseListener
{
    final VideoAdsView videoView;
    
    ReadyNotifier(VideoAdsView videoView)
    {
        this.videoView = videoView;
    }

    /**
     * The ready work runs later through the view's handler, not inside the close callback.
     */
    @Override
    public void onClose()
    {
        videoView.mHandler.post(new VideoReadyTask(this));
    }
}
