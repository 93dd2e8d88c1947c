/*
 * Handles taps on a draft row, choosing the action by the tapped view's id. The thumbnail reopens
 * the draft through the activity, save copies its image file to the gallery, delete asks the
 * activity to remove it, and upload first checks the stored md5 and then opens ShareActivity with
 * the draft. Every action goes through the adapter's DraftActivity.
 */
package com.evnelia.huapipi.adapter.draft;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.ShareActivity;
import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.util.GalleryImageSaver;
import com.evnelia.huapipi.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

class DraftClickListener implements View.OnClickListener {
	private int position;
	private DrawBean draft;
	final DraftAdapter adapter;

	/**
	 * Leaves draft null; only the three-argument form supplies the bean that the onClick cases
	 * read.
	 */
	public DraftClickListener(DraftAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public DraftClickListener(DraftAdapter adapter, int position, DrawBean bean) {
		this.adapter = adapter;
		this.position = position;
		draft = bean;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_draft:
			adapter.activity.redraw(position, draft);
			break;
		case R.id.btn_draft_save:
			GalleryImageSaver.saveLocalImg(adapter.activity, draft.getSynPath());
			break;
		case R.id.btn_draft_delete:
			adapter.activity.deleteDraft(position, draft);
			break;
		case R.id.btn_draft_upload:
			// Records an analytics event before any check, so it is logged even when the upload is
			// refused.
			MobclickAgent.onEvent(adapter.activity, "DraftsActivity_upload");
			String md5 = draft.getSynMd5();
			// An empty stored md5 skips the check. Otherwise a mismatch with BitmapUtils.md5 of
			// the path shows a toast, closes any open loading dialog and stops there.
			if (StringUtils.isNotEmpty(md5)) {
				String mm = BitmapUtils.md5(draft.getSynPath());
				if (!StringUtils.equals(md5, mm)) {
					ToastHelper.showToast("作品存在异常", null, adapter.activity);
					if (LoadingDialog.isShowing()) {
						LoadingDialog.dismiss();
					}
					return;
				}
			}
			// ShareActivity gets the draft serialized under "draw", plus a draft flag and a "form"
			// value.
			Bundle bundle = new Bundle();
			bundle.putSerializable("draw", draft);
			Intent i = new Intent(adapter.activity, ShareActivity.class);
			i.putExtra("draft", true);
			i.putExtra("form", "yun_paint");
			i.putExtras(bundle);
			adapter.activity.startActivity(i);
			break;
		}
	}

}
