/*
 * Shows a level-up panel with the level number, the experience gained as styled HTML text, and a
 * round progress bar. onCreate sets the layout, fills the texts and starts LevelProgressRunnable
 * on a new thread. The Handler built from LevelUpdateHandler belongs to the thread that constructs
 * the dialog, so messages sent to it run on that thread. Package-visible fields give those helper
 * classes access to the bar, the texts and the experience values.
 */
package com.evnelia.huapipi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.util.RoundProgressBar;

/**
 * 等级升级对话框
 * 
 */
public class LevelDialog extends Dialog {

	RoundProgressBar progressBar;
	TextView levelText;
	TextView expText;
	/**
	 * Handler(Callback) binds to the current thread's Looper, so the dialog must be constructed on
	 * a thread that has one, such as the main thread.
	 */
	Handler handler = new Handler(new LevelUpdateHandler(this));
	Activity activity;

	int minExp;
	int maxExp;
	int level;
	int currentExp;
	private int gainedExp;

	/**
	 * This constructor leaves the level and every experience value at 0.
	 */
	public LevelDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public LevelDialog(Activity activity, int theme, int minExp,
			int maxExp, int level, int currentExp, int gainedExp) {
		super(activity, theme);
		this.activity = activity;
		this.minExp = minExp;
		this.maxExp = maxExp;
		this.level = level;
		this.currentExp = currentExp;
		this.gainedExp = gainedExp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_animation);

		progressBar = (RoundProgressBar) findViewById(R.id.level_progress_bar);
		levelText = (TextView) findViewById(R.id.level_number_text);
		expText = (TextView) findViewById(R.id.gained_exp_text);
		// The gained amount is bolded inside colored font tags, and Html.fromHtml turns those tags
		// into styled spans.
		expText.setText(Html.fromHtml("<font color=black>" + "获得" + "&nbsp"
				+ "</font>"
				+ "<font color=#fa2855><b>"
				+ gainedExp
				+ "</b></font>"
				+ "<font color=black>" + "&nbsp;"
				+ "经验" + "</font>"));
		levelText.setText(level + "");

		startAnimation();

	}

	private void startAnimation() {
		Thread thread = new Thread(new LevelProgressRunnable(this));
		thread.start();
	}

}
