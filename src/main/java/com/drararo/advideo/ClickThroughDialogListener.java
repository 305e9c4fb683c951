/*
 * Handles a warning-dialog button by dismissing the dialog, raising the video view's
 * disableFocusChangedMoment flag, and only then running its click action.
 */
package com.drararo.advideo;

import android.content.DialogInterface;

class ClickThroughDialogListener implements DialogInterface.OnClickListener
{
    final VideoAdsView videoView;
    final WarningDialogView warningDialog;
    ClickThroughDialogListener(VideoAdsView videoView, WarningDialogView warningDialog)
    {
        this.videoView = videoView;
        this.warningDialog = warningDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        warningDialog.dismiss();
        videoView.disableFocusChangedMoment = true;
        videoView.processClickAction();
    }
}
