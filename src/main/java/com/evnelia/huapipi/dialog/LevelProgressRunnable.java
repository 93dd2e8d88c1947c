/*
 * Animates the level dialog's progress bar on whatever thread runs it, changing the dialog's
 * shared minExp as it goes. After the first fill it sends handler message 1 so the labels update,
 * and it sends message 2 once the whole sequence and a one-second pause are over.
 */
package com.evnelia.huapipi.dialog;

class LevelProgressRunnable implements Runnable {
	final LevelDialog dialog;

	LevelProgressRunnable(LevelDialog owner) {
		this.dialog = owner;
	}

	@Override
	public void run() {
		dialog.progressBar.setProgress(dialog.minExp);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// On a level-up the bar first runs to the end and restarts from zero. For example, minExp
		// 60 counts 61 through 101 at 10 ms a step and is then reset to 0.
		if (dialog.currentExp > dialog.level) {
			while (dialog.minExp <= 100) {
				dialog.minExp++;
				System.out.println(dialog.minExp);
				dialog.progressBar.setProgress(dialog.minExp);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			dialog.minExp = 0;
		}
		dialog.handler.sendEmptyMessage(1);
		// Fills one point per 20 ms, so going from 0 to 40 takes about 0.8 s. When minExp already
		// reaches maxExp no step runs, and afterwards minExp equals maxExp.
		while (dialog.minExp < dialog.maxExp) {
			dialog.minExp++;
			System.out.println(dialog.minExp);
			dialog.progressBar.setProgress(dialog.minExp);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		dialog.handler.sendEmptyMessage(2);
	}
}
