package com.drararo.advideo;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    final WarningDialogView callback;
    final VideoAdsView videoView;
    
    ConfirmDialogListener(VideoAdsView videoView, WarningDialogView callback)
    {
        this.videoView = videoView;
        this.callback = callback;
    }
    
    /**
     * Only dismisses the warning dialog. The video view is held, but this button takes no action
     * on it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        callback.dismiss();
    }
}
