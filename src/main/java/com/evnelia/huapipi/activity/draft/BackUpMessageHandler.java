/*
 * Runs the backup steps in response to message codes sent by the upload and sync callbacks.
 * Message 28 advances a chain of uploads: each floor file, then the cover (syn), then, when
 * needed, the template (temp), and finally submitBackup. Messages 29, 31 and 40 end a run with an
 * error, while 30 stores the cloud version and id on the draft, saves it and refreshes the list.
 * All state lives in the activity's fields, such as uploadType, floorIndex and selectedIndex.
 */
package com.evnelia.huapipi.activity.draft;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

class BackUpMessageHandler implements Handler.Callback {
    private final DraftBackUpActivity activity;

    BackUpMessageHandler(DraftBackUpActivity activity) {
        this.activity = activity;
    }

    @Override public boolean handleMessage(Message message) {
        switch (message.what) {
            case 8: {
                // Code 8 only redraws the list, for example after a row's new flag was set.
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 28: {
                // floorIndex counts the floors already uploaded, since BackUpUploadCallback raises
                // it after each one. While floors remain, the next one is uploaded with an empty
                // path. For example, with 3 floors, indices 0, 1 and 2 upload, and at 3 the else
                // branch runs.
                if (activity.floorIndex < activity.floors.size()) {
                    activity.uploadFile(activity.uploadType, StringUtils.EMPTY);
                } else {
                    // Once the floors are done, uploadType chooses the next step: floor goes on to
                    // the cover, syn goes on to the template or to submit, and temp submits.
                    if (activity.uploadType.equals("syn")) {
                        // The template is uploaded only for a draft with no cloud id and no
                        // stencil id that did not come from CREATION; otherwise the cover is the
                        // last upload.
                        if (activity.currentDraft.getCloudPid() == 0 && activity.currentDraft.getStencilID() == 0 && !StringUtils.equals(
                                "CREATION", activity.from
                        )) {
                            activity.uploadType = "temp";
                            activity.uploadFile(activity.uploadType, activity.currentDraft.getStenicLocalPath());
                        } else {
                            activity.submitBackup();
                        }
                    } else if (activity.uploadType.equals("floor")) {
                        activity.uploadType = "syn";
                        activity.uploadFile(activity.uploadType, activity.currentDraft.getSynPath());
                    } else if (activity.uploadType.equals("temp")) { // 最后分支
                        activity.submitBackup();
                    }
                }
                break;
            }
            case 29: {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                // Resetting the floor progress and dropping the collected items makes the next run
                // start again from floor 0.
                activity.floorIndex = 0;
                activity.floorUploads = null;
                break;
            }
            // On a successful sync, the cloud version becomes the draft's backup time and the
            // cloud id becomes its cloud pid before drawDao saves it.
            case 30: {
                MobclickAgent.onEvent(activity.getApplication(), "DraftsActivity_sbackup");
                ToastHelper.showToast("备份成功", activity.toast, activity);
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }

                activity.currentDraft.setBackUpTime(activity.cloudInfo.getVer());
                activity.currentDraft.setCloudPid(activity.cloudInfo.getYpid());

                // Both the list row and currentDraft are updated: the row feeds the adapter, while
                // currentDraft is what gets saved.
                activity.drafts.get(activity.selectedIndex).setNew(false);
                activity.drafts.get(activity.selectedIndex).setBackUpTime(activity.cloudInfo.getVer());
                activity.drawDao.createOrUpdate(activity.currentDraft);
                activity.adapter.setList(activity.drafts);
                activity.adapter.notifyDataSetChanged();

                // Clearing the run state means the next backup starts with no type and at floor 0.
                activity.selectedIndex = 0;
                activity.uploadType = StringUtils.EMPTY;
                activity.floorIndex = 0;
                break;
            }
            case 31: {
                // tempName holds the server's message when BackUpSyncCallback saw a non-zero
                // status; otherwise a generic failure text is shown.
                if (StringUtils.isNotBlank(activity.tempName)) {
                    ToastHelper.showToast(activity.tempName, activity.toast, activity);
                } else {
                    ToastHelper.showToast("备份失败", activity.toast, activity);
                }
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                activity.uploadType = "";
                activity.floorIndex = 0;
                break;
            }
            case 40: {
                // Code 40 only dismisses the dialog and shows an error; it leaves the run state as
                // it is.
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                ToastHelper.showToast("作品存在异常", activity.toast, activity);
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
