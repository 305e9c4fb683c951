/*
 * Decides once, in its constructor, whether to show a full-screen rate prompt and, if so, builds
 * it and shows it at once, telling the listener either way. All geometry comes from Consts in
 * background units and goes through one scale factor, so the background, the texts and the three
 * image buttons keep their layout on any display. Each button dismisses the dialog and then acts:
 * the rate button opens the store page, the never button stores a flag that suppresses later
 * prompts, and skip only reports back.
 */
package com.cyrilix.ratemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * The rate screen. The constructor decides whether to show it and shows it at once: never after
 * "Never" was pressed, otherwise with a chance of pChance percent. The screen is laid out in the
 * 1024x600 frame of Consts, scaled to fit the display. Only the "google" store is known.
 */
public class RateModule
{
	private static final String PREFERENCES = "RateModule";
	/**
	 * Preference key; once true, later constructors report onDialogNotShow and build nothing.
	 */
	private static final String NEVER_SHOW = "NeverShow";

	private Activity mActivity;
	private String mPackageName;
	private IRateModuleListener mListener;
	private Dialog mDialog;
	/**
	 * Screen pixels per background unit, set only when the dialog is built, so scale() is
	 * meaningful only after that point.
	 */
	private float mScale;

	public RateModule(Activity pActivity, boolean pCancelable, int pChance, Typeface pTypeface,
			String pPackageName, String pStore, IRateModuleListener pListener)
	{
		mActivity = pActivity;
		mPackageName = pPackageName;
		mListener = pListener;

		// nextInt(100) gives 0 to 99, so the prompt shows for pChance of the 100 values: with
		// pChance 30 it shows on 0 to 29, with 0 it never shows, and with 100 or more it always
		// shows unless the never flag is set.
		if (getPreferences().getBoolean(NEVER_SHOW, false) || new Random().nextInt(100) >= pChance)
		{
			mListener.onDialogNotShow();
			return;
		}
		DisplayMetrics metrics = pActivity.getResources().getDisplayMetrics();
		// The smaller ratio keeps the whole background on screen: a 1280x800 display and a
		// 1024x600 background give min(1.25, 1.33) = 1.25, which makes a 1280x750 frame.
		mScale = Math.min((float) metrics.widthPixels / Consts.RATE_BG_SIZE[0],
				(float) metrics.heightPixels / Consts.RATE_BG_SIZE[1]);

		FrameLayout frame = new FrameLayout(pActivity);
		frame.addView(createImage(Consts.RATE_BG), createParams(Consts.RATE_BG_POSITION, Consts.RATE_BG_SIZE));

		LinearLayout texts = new LinearLayout(pActivity);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.addView(createText(Consts.RATE_TEXT_TITLE, 48, pTypeface));
		texts.addView(createText(Consts.RATE_TEXT_MESSAGE, 32, pTypeface));
		// the texts fill the frame's width above the buttons
		frame.addView(texts, createParams(new int[] {0, 120},
				new int[] {Consts.RATE_BG_SIZE[0], Consts.RATE_RATEIT_POSITION[1] - 120}));

		frame.addView(createButton(Consts.RATE_RATEIT, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Each button dismisses the dialog before its own action, so the listener is
				// called with the prompt already closed.
				close();
				openStore();
				mListener.onRateItClick();
			}
		}), createParams(Consts.RATE_RATEIT_POSITION, Consts.RATE_RATEIT_SIZE));
		frame.addView(createButton(Consts.RATE_NEVER, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				close();
				// commit() writes the flag synchronously, so it is stored before the listener
				// runs.
				getPreferences().edit().putBoolean(NEVER_SHOW, true).commit();
				mListener.onNeverShowAgainClick();
			}
		}), createParams(Consts.RATE_NEVER_POSITION, Consts.RATE_NEVER_SIZE));
		frame.addView(createButton(Consts.RATE_SKIP, new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				close();
				mListener.onSkipClick();
			}
		}), createParams(Consts.RATE_SKIP_POSITION, Consts.RATE_SKIP_SIZE));

		FrameLayout root = new FrameLayout(pActivity);
		// The scaled frame is centred in a full-screen root, so the space the smaller ratio leaves
		// over is split evenly on both sides.
		root.addView(frame, new FrameLayout.LayoutParams(scale(Consts.RATE_BG_SIZE[0]),
				scale(Consts.RATE_BG_SIZE[1]), Gravity.CENTER));

		mDialog = new Dialog(pActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mDialog.setCancelable(pCancelable);
		mDialog.setContentView(root);
		mDialog.show();
		mListener.onDialogShow();
	}

	private SharedPreferences getPreferences()
	{
		return mActivity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
	}

	private void close()
	{
		mDialog.dismiss();
	}

	/**
	 * Opens the game's page in the Google Play app, or on its web site when no app takes it.
	 */
	private void openStore()
	{
		try
		{
			// The market: scheme needs an installed store app to handle it. Without one,
			// startActivity throws ActivityNotFoundException and the web page is opened instead.
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName)));
		}
		catch (ActivityNotFoundException e)
		{
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + mPackageName)));
		}
	}

	private int scale(int pValue)
	{
		// Rounds to whole pixels: 120 units at scale 1.25 become 150.
		return Math.round(pValue * mScale);
	}

	private FrameLayout.LayoutParams createParams(int[] pPosition, int[] pSize)
	{
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scale(pSize[0]), scale(pSize[1]));
		// Positions are offsets from the frame's top-left corner, applied as margins on children
		// that have no gravity.
		params.leftMargin = scale(pPosition[0]);
		params.topMargin = scale(pPosition[1]);
		return params;
	}

	private Drawable loadDrawable(String pPath)
	{
		try
		{
			// An IOException from opening or reading gives null, leaving the view without an
			// image; the finally block closes the stream either way.
			InputStream in = mActivity.getAssets().open(pPath);
			try
			{
				return new BitmapDrawable(mActivity.getResources(), BitmapFactory.decodeStream(in));
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}

	private ImageView createImage(String pPath)
	{
		ImageView image = new ImageView(mActivity);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageDrawable(loadDrawable(pPath));
		return image;
	}

	/**
	 * A two-state image button: pStates[0] normal, pStates[1] pressed.
	 */
	private ImageView createButton(String[] pStates, View.OnClickListener pListener)
	{
		StateListDrawable states = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, and the empty set matches every
		// state, so the pressed image must be added before it.
		states.addState(new int[] {android.R.attr.state_pressed}, loadDrawable(pStates[1]));
		states.addState(new int[0], loadDrawable(pStates[0]));
		ImageView button = new ImageView(mActivity);
		button.setScaleType(ImageView.ScaleType.FIT_XY);
		button.setImageDrawable(states);
		button.setClickable(true);
		button.setOnClickListener(pListener);
		return button;
	}

	private TextView createText(String pText, int pSize, Typeface pTypeface)
	{
		TextView text = new TextView(mActivity);
		text.setText(pText);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		text.setTypeface(pTypeface);
		// the size is in the units of the 1024x600 frame
		text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, scale(pSize));
		return text;
	}
}
