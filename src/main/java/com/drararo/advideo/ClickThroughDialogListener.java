package com.drararo.advideo;

import android.content.DialogInterface;

class ClickThroughDialogListener implements DialogInterface.OnClickListener
{
    final VideoAdsView videoView;
    final WarningDialogView callback;
    ClickThroughDialogListener(VideoAdsView videoView, WarningDialogView callback)
    {
        this.videoView = videoView;
        this.callback = callback;
    }

    /**
     * The flag is set before processClickAction, so any focus change the click action causes finds
     * it already set.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        callback.dismiss();
        videoView.disableFocusChangedMoment = true;
        videoView.processClickAction();
    }
}
