/*
 * Lays out a small spinner followed by a LoadingDotsTextView in one centered horizontal row, and
 * keeps the text view so callers can reach it through getTextView.
 */
package com.drararo.advideo;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressTextLayout extends LinearLayout
{
    private LoadingDotsTextView textView;
    
    public ProgressTextLayout(Context context, String text, int interval)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        textView = new LoadingDotsTextView(context, text, interval);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 15 is in raw pixels and is not converted from dp.
        params.leftMargin = 15;
        addView(textView, params);
    }
    
    
    
    public LoadingDotsTextView getTextView()
    {
        return textView;
    }
}
