/*
 * Shows the current user's notices in a pull-to-refresh list, loads them page by page, and lets
 * the user delete a notice, answer a group invitation, or see the result of a group application.
 * onCreate sets the layout, creates the empty notifyItems list, binds the views and listeners,
 * then calls initScreenSize for the first page. Each request goes through AppState.uploadQueue,
 * and its reply arrives in a callback object built with this activity (and a list position where
 * one row is involved). The listeners, the callbacks and InviteNotifyHandler all receive this
 * activity, so they share its fields, chiefly notifyItems, adapter and status.
 */
package com.evnelia.huapipi.activity.chat;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.dialog.CertainDialogBuilder;
import com.evnelia.huapipi.model.api.GroupData.Announcement;
import com.evnelia.huapipi.model.api.GroupData.GroupDetail;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HxInviteNotifyActivity extends BasePageActivity implements View.OnClickListener {


    private LinearLayout backLayout;
    private TextView titleView;
    PullToRefreshListView notifyList;
    RelativeLayout actionLayout;


    List<Announcement> notifyItems;
    NotifyAdapter adapter;
    Toast toast;
    ImageView badgeImage;
    /**
     * Tapping the action layout reloads the list only while this equals 2; it starts at 0.
     */
    int status = 0;

    /**
     * Must run after setContentView, which onCreate ensures; otherwise findViewById returns null
     * and the listener calls below throw.
     */
    private void ensureUserInfo() {


        backLayout = (LinearLayout) this.findViewById(R.id.back_layout);
        titleView = (TextView) this.findViewById(R.id.top_title_text);
        notifyList = (PullToRefreshListView) this.findViewById(R.id.msg_list);
        actionLayout = (RelativeLayout) this.findViewById(R.id.notify_action_layout);
        badgeImage = (ImageView) this.findViewById(R.id.badge);
        backLayout.setOnClickListener(this);


        actionLayout.setOnClickListener(this);

        titleView.setText("通知");
        // BOTH enables pull-down and pull-up, and both gestures go to the same
        // PullRefreshListener.
        notifyList.setMode(PullToRefreshBase.Mode.BOTH);
        ((ListView) notifyList.getRefreshableView()).setDividerHeight(0);
        notifyList.setOnRefreshListener(new PullRefreshListener(this));
        ((ListView) notifyList.getRefreshableView()).setOnItemClickListener(new NotifyItemClickListener(this));
        ((ListView) notifyList.getRefreshableView()).setOnItemLongClickListener(new NotifyItemLongClickListener(this));


    }


    /**
     * Bound to the main looper, so messages sent from any thread are handled on the UI thread.
     */
    Handler handler = new InviteNotifyHandler(this, Looper.getMainLooper());


    /**
     * 提交小组成员设置
     */

    void postGroupUserSet(final int tuid, final int type, final String groupno, final int position) {
        // Sends the current user's credentials plus the target user tuid, the group number and the
        // type; position goes to NoticeStatusCallback so the reply can be matched to the tapped
        // row.
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("tuid", tuid + "");
        params.put("deviceId", AppState.deviceId + "");
        params.put("atoken", AppState.userToken + "");
        params.put("groupno", groupno);
        params.put("type", type + "");

        AppState.uploadQueue.post(ApiUrls.groupApiHost + "ppgroup/userset", params, new NoticeStatusCallback(this, position));

    }


    @SuppressLint("InflateParams")
    final void showMemberInfo(final GroupDetail detail) {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.chat_invite_notice_inflater, null);

        final Dialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when it is first shown and would overwrite content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView cancelView = (TextView) layout.findViewById(R.id.cancel_action);
        TextView confirmView = (TextView) layout.findViewById(R.id.confirm_agree_action);
        TextView themeView = (TextView) layout.findViewById(R.id.invite_theme_name);
        TextView myInfoView = (TextView) layout.findViewById(R.id.invite_my_info);
        TextView myRoleView = (TextView) layout.findViewById(R.id.invite_my_role_info);

        myInfoView.setText("TA的名字：" + detail.getUsername());
        myRoleView.setText("TA的身份：" + detail.getRole());
        themeView.setText("群主题：" + detail.getThemename());
        cancelView.setOnClickListener(new InviteDismissListener(this, dialog));
        // Both listeners receive the dialog so they can close it; the join listener also gets
        // detail for the request.
        confirmView.setOnClickListener(new JoinGroupClickListener(this, detail, dialog));
    }

    @SuppressLint("InflateParams")
    final void showActionDialog(final String aid, final int position) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.action_group_file_upload, null);

        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        TextView delView = (TextView) layout.findViewById(R.id.del_photo_text);
        TextView canelView = (TextView) layout.findViewById(R.id.cancel_text);
        // The notice id and row position go to the delete listener, which passes them on when the
        // user confirms.
        delView.setOnClickListener(new DeleteNotifyClickListener(this, aid, position, dialog));
        canelView.setOnClickListener(new DismissClickListener(this, dialog));
    }


    void showResultDialog(final String groupname, final String content, final int status, final long groupid) {
        CertainDialogBuilder builder = new CertainDialogBuilder(this);
        builder.setMessage(content);
        // Only status 9 counts as approved: 9 gives the approved title, the "去完善资料" button and
        // create(true); any other value, such as 3, gives the rejected title, "知道了" and
        // create(false).
        builder.setTitle(status == 9 ? "小组申请已通过" : "小组申请已拒绝");
        builder.setPositiveButton(status == 9 ? "去完善资料" : "知道了", new GroupInfoDialogListener(this, status, groupid));
        builder.create(status == 9).show();
    }


    final void initScreenSize() {


        // Fetches notices, using the ver of the last loaded item as a paging cursor: with 20 items
        // loaded, item 19's ver is sent; on the first load the list is empty and ver is left out.
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId);
        if(CollectionUtils.isNotEmpty(notifyItems))
            params.put("ver",notifyItems.get(notifyItems.size()-1).getVer()+"");

        AppState.uploadQueue.post(ApiUrls.noticeListUrl, params, new NotifyListCallback(this));
    }



    public void delNotifyItem(final String id ,final int pos) {
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        params.put("id", id + "");
        // pos is handed to DeleteNotifyCallback so the matching row can be dealt with once the
        // server replies.
        AppState.uploadQueue.post("https://api.sketchhub.example/message/notice/del", params, new DeleteNotifyCallback(this, pos));
    }

    @Override
    public String getName() {
        return "HxInviteNotifyActivity";
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.notify_action_layout:
                if (status == 2)
                    initScreenSize();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.new_inflater_message_list);
        // Created before initScreenSize, which reads it to decide whether to send ver.
        notifyItems = new ArrayList<>();
        ensureUserInfo();
        initScreenSize();

    }


}
