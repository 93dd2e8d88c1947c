/*
 * Receives the Qzone share outcome for a QzoneShareRunnable. All three callbacks are empty, so
 * cancel, success and error are all ignored.
 */
package com.evnelia.huapipi.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {// 需要填写qzome的回调函数

		final QzoneShareRunnable owner;

		QzoneShareListener(QzoneShareRunnable owner) {
			this.owner=owner;
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object response) {

		}

		@Override
		public void onError(UiError error) {

		}
	};
