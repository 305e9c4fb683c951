/*
 * Shows a loading message followed by one to three dots that cycle on a timer on the main thread's
 * Handler. The view posts itself as a Runnable, and each run redraws the text and posts itself
 * again while running is true.
 */
package com.drararo.advideo;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingDotsTextView extends TextView implements Runnable {
    protected String text;
    protected int dotCount;
    private boolean running;
    private Handler handler;
    private int interval;

    /**
     * The first post runs later on the looper, so running and dotCount are set before the first
     * tick even though they are assigned after post.
     */
    public LoadingDotsTextView(Context context, String loadingText, int interval) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        handler = new Handler();
        this.interval = interval;
        setLoadingText(loadingText);
        handler.post(this);
        running = true;
        dotCount = 1;
    }

    /**
     * Pads with spaces to three characters so the text width stays constant. With dotCount 2,
     * "Loading" becomes "Loading.. ", and after 3 the count wraps to 1.
     */
    protected void advanceDots() {
        if (dotCount > 3) {
            dotCount = 1;
        }
        String textToUse = text;
        for (int i = 0; i < dotCount; i++) {
            textToUse += ".";
        }
        for (int i = 0; i < 3 - dotCount; i++) {
            textToUse += " ";
        }
        setText(textToUse);
        dotCount += 1;
    }

    public void setLoadingText(String loadingText) {
        text = loadingText;
        setText(text);
    }  
    /**
     * Setting false stops the loop at the next tick. Setting true again does not restart it,
     * because nothing posts the Runnable again.
     */
    protected void setRunning(boolean value) {
        running = value;
    }

    @Override
    public void run() {
        if (running) {
            advanceDots();

            //falls back to 100 ms unless the given interval exceeds 500 ms
            long timerInterval = (interval > 500) ? interval : 100;
            handler.postDelayed(this, timerInterval);
        }
    }


}
