/*
 * Handles a dialog button only by dismissing the given warning dialog, leaving the video view
 * untouched.
 */
package com.drararo.advideo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
    final WarningDialogView warningDialog;
    final VideoAdsView videoView;
    
    DismissDialogListener(VideoAdsView videoView, WarningDialogView warningDialog)
    {
        this.videoView = videoView;
        this.warningDialog = warningDialog;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        warningDialog.dismiss();
    }
}
