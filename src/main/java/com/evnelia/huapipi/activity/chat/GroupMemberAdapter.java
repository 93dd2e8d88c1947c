/*
 * Binds each row of YucGroupMemberActivity's member list. Rows whose role or name is missing
 * collapse to the maxsize view. Filled rows show role and name, a master badge when the uid
 * matches the activity's owner string, and a hint badge when the uid is the signed-in user's
 * AppState.userId.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.GroupMember;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class GroupMemberAdapter extends BaseListAdapter<GroupMember> {
    final YucGroupMemberActivity activity;

    public GroupMemberAdapter(YucGroupMemberActivity YucGroupMemberActivity, Context context, List objects, int resId) {
        super(context, objects, resId);
        this.activity = YucGroupMemberActivity;
    }

    @Override
    public void convert(CommonViewHolder holder, GroupMember item, int position) {
        GroupMember info = item;
        // A null item is replaced by an empty GroupMember, so binding never calls a getter on
        // null.
        if (info == null) {
            info = new GroupMember();
        }
        TextView roleText = (TextView) holder.getView(R.id.role);
        TextView nameText = (TextView) holder.getView(R.id.pipiname);
        TextView maxsize = (TextView) holder.getView(R.id.maxsize);
        ImageView hint = (ImageView) holder.getView(R.id.hint);
        ImageView master = (ImageView) holder.getView(R.id.master);
        ImageView portrait = (ImageView) holder.getView(R.id.portrait);
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl);
        // The portrait is chosen in order: a non-blank URL is loaded; otherwise sex 1 picks
        // male_bg and any other value picks female_bg.
        if (StringUtils.isNotBlank(info.getPortrait())) {
            ImageLoader.getInstance().displayImage(info.getPortrait(), portrait, ImageOptions.roundedLargeOptions);
        } else if (info.getSex() == 1) {
            holder.setImageResource(R.id.portrait, R.drawable.male_bg);
        } else {
            holder.setImageResource(R.id.portrait, R.drawable.female_bg);
        }
        // A null or empty role or name marks a placeholder slot. The details layout becomes GONE
        // (8) and maxsize VISIBLE (0), and the master and hint badges are left as they were.
        if (info.getRole() == null || info.getName() == null || info.getName().equals("") || info.getRole().equals("")) {
            layout.setVisibility(8);
            maxsize.setVisibility(0);
            return;
        }
        layout.setVisibility(0);
        maxsize.setVisibility(8);
        roleText.setText(info.getRole());
        nameText.setText(info.getName());
        // owner is held as a string, so the int uid is turned into text before comparing; for
        // example, uid 42 matches owner "42".
        if (("" + info.getUid()).equals(this.activity.owner)) {
            master.setVisibility(0);
        } else {
            master.setVisibility(8);
        }
        if (info.getUid() == AppState.userId) {
            hint.setVisibility(0);
        } else {
            hint.setVisibility(8);
        }
    }
}
