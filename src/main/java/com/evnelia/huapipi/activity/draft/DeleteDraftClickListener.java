/*
 * Confirm handler of the delete-draft dialog. It dismisses the dialog, logs an analytics event,
 * then deletes the draft's database row and files. It removes the draft from the activity's drafts
 * list, switches between the list and the empty view, and refreshes the adapter.
 */
package com.evnelia.huapipi.activity.draft;

import android.content.DialogInterface;
import android.view.View;

import com.evnelia.huapipi.canves.DrawBean;
import com.evnelia.huapipi.db.DaoQueries;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.umeng.analytics.MobclickAgent;

class DeleteDraftClickListener implements DialogInterface.OnClickListener {
    final DraftActivity activity;
    private final DrawBean bean;
    private final int position;

    DeleteDraftClickListener(DraftActivity activity, DrawBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MobclickAgent.onEvent(activity.getApplicationContext(), "DraftsActivity_delete");
        DaoQueries.delDataAndFile(activity.drawDao, bean);
        // The position was captured when the dialog opened, so it assumes drafts has not changed
        // since then.
        activity.drafts.remove(position);

        // When the last draft is removed, the list is hidden and the empty view shown instead.
        if (CollectionUtils.isNotEmpty(activity.drafts)) {
            activity.draftList.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.draftList.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }


        // Redraws the list after the removal.
        activity.adapter.notifyDataSetChanged();
    }
}
