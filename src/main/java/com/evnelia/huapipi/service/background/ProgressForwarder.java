/*
 * Adapts ProgressListener callbacks into ApkDownloadTask.postProgress, so download progress
 * reaches the task's UI-thread updates.
 */
package com.evnelia.huapipi.service.background;

class ProgressForwarder implements ProgressListener {
	final ApkDownloadTask task; 
	ProgressForwarder(ApkDownloadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onUpdate(int progress) {
		this.task.postProgress(progress);
	}
}
