/*
 * Tracks page-load progress for a WebBrowserView. On each progress callback it draws a translucent
 * overlay across the title, sized by progress, and switches the dialog, progress bar and title
 * text at the 90 percent mark. It also syncs the back and forward buttons with the page history
 * and zooms out once the page is complete. When a page icon arrives, it shows the icon and shifts
 * the title text right to make room.
 */
package com.drararo.advideo;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drararo.advideo.util.BitmapHelper;

class ProgressChromeClient extends WebChromeClient
{
    private ImageView loadingImage;
    final WebBrowserView control;
    
    ProgressChromeClient(WebBrowserView control)
    {
        super();
        this.control = control;
    }
    
    @Override
    public void onProgressChanged(WebView view, int progress)
    {
        AdUtils.log("webview loading progress : " + view.getUrl() + " ...." + progress);
        
        // The overlay image is created once, on the first callback, and added to the title bar
        // aligned left with the view whose id is 20003 and centered vertically.
        if(loadingImage == null)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_LEFT, 20003);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            
            loadingImage = new ImageView(control.activity);
            loadingImage.setId(20004);
            control.titleBar.addView(loadingImage, params);
        }
        
        // the title's measured width is read through reflection
        int width = ((Integer) AdUtils.getFieldValue(control.titleText.getClass(), control.titleText, "mMeasuredWidth")).intValue(); 
        
        // Example: a measured width of 405 px with 5 dp equal to 5 px gives 400 here, and at
        // progress 45 the next step computes 400 * 1.0 / 100 * 45 = 180 px. The 1.0 keeps that
        // step in floating point, so widths below 100 px are not truncated to zero.
        control.width = width - AdUtils.dpToPx(control.activity, 5);
        
        // the progress bar covers the loaded share of the title
        control.width = (int) (control.width * 1.0 / 100 * progress);
        control.height = control.titleText.getMeasuredHeight();
        
        AdUtils.log("width = " + control.width + ", height = " + control.height);
        // A new translucent rectangle of the computed size is built and set on every callback.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0x9933dddd);
        drawable.setSize(control.width, control.height);
        loadingImage.setImageDrawable(drawable);
        
        
        // Progress of 90 or more counts as loaded: the overlay and progress bar are hidden and a
        // showing dialog is cancelled. Below 90 they are shown, and a hidden dialog is shown
        // again.
        if(progress >= 90)
        {
            loadingImage.setVisibility(View.INVISIBLE);
            if(control.dialog != null && control.dialog.isShowing())
            {
                control.dialog.cancel();
            }
            
            control.progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            loadingImage.setVisibility(View.VISIBLE);
            if(control.dialog != null && !control.dialog.isShowing()){
                control.dialog.show();
            }
            control.progressBar.setVisibility(View.VISIBLE);
        }
        
        if(progress >= 90)
        {
            // When loaded, the page title is used if it is non-empty, and otherwise the URL is
            // shown; below 90 a fixed loading text is shown instead.
            String title = control.webView.getTitle();
            if(title != null && title.length() > 0)
            {
                control.titleText.setText(title);
                control.titleText.setSelected(true);
            }
            else
            {
                control.titleText.setText(view.getUrl());
            }
        }
        else
        {
            control.titleText.setText("\u6b63\u5728\u8f7d\u5165...");
        }
        
        // Back and forward buttons are re-enabled or disabled from the view's history on every
        // callback.
        if(view.canGoBack())
        {
            control.enableButton(control.backButton);
        }
        else
        {
            control.disableButton(control.backButton);
        }
        
        if(view.canGoForward())
        {
            control.enableButton(control.forwardButton);
        }
        else
        {
            control.disableButton(control.forwardButton);
        }
        
        // once fully loaded, zoom out as far as possible
        if(progress == 100)
        {
            boolean val = view.zoomOut();
            System.out.println("val : " + val);
            // With steps starting at 1 and a post-increment test, the loop makes at most nine more
            // calls, so zoomOut is called at most ten times in all.
            int steps = 1;
            
            // zoomOut returns false once no further zoom-out is possible, which ends this loop. A view
            // that updates its scale asynchronously keeps returning true, so the steps are capped.
            while(val && steps++ < 10)
            {
                val = view.zoomOut();
                System.out.println("val : " + val);
            }
        }
    }
    
    @Override
    public void onReceivedIcon(WebView view, Bitmap icon)
    {
        super.onReceivedIcon(view, icon);
        
        // Needs both an icon and an icon view. measure(0, 0) uses unspecified specs so the icon's
        // width is known before layout, and the title's left padding becomes that width plus 10 dp
        // so the text starts after the icon.
        if(icon != null && control.titleIcon != null)
        {
            control.titleIcon.setImageDrawable(BitmapHelper.createDrawable(control.activity, icon));
            control.titleIcon.measure(0, 0);
            
            control.titleText.setPadding(
                    control.titleIcon.getMeasuredWidth() + control.dpToPx(5) + control.dpToPx(5), 
                    control.titleText.getPaddingTop(),
                    control.titleText.getPaddingRight(),
                    control.titleText.getPaddingBottom());
            control.titleIcon.setVisibility(View.VISIBLE);
        }
    }
}
