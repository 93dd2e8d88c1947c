/*
 * Binds each friend row in ChatGoodFriendActivity by loading the portrait and showing the nickname
 * and an optional sentence. It wires three listeners: the portrait opens the user's page, and both
 * the row and its check icon toggle the friend in the activity's selectedUids. The adapter reads
 * that selection on every bind.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class GoodFriendAdapter extends BaseListAdapter<UserInfo2> {
    final ChatGoodFriendActivity activity;

    public GoodFriendAdapter(ChatGoodFriendActivity context, Context c, List objects, int resId) {
        super(c, objects, resId);
        this.activity = context;
    }

    @Override
    public void convert(CommonViewHolder holder, UserInfo2 item, int position) {
        UserInfo2 user = item;
        // A null item is bound as an empty UserInfo2, so the getters below are never called on
        // null.
        if (user == null) {
            user = new UserInfo2();
        }
        int userId = user.getUid();
        RelativeLayout selectLayout = (RelativeLayout) holder.getView(R.id.selectlayout);
        ImageView portraitView = (ImageView) holder.getView(R.id.portrait);
        ImageLoader.getInstance().displayImage(user.getPortrait(), portraitView, ImageOptions.roundedLargeOptions);
        portraitView.setOnClickListener(new ViewUserClickListener(this, userId));
        holder.setText(R.id.username, user.getNickname());
        TextView sentenceView = (TextView) holder.getView(R.id.sentence);
        ImageView select = (ImageView) holder.getView(R.id.select);
        selectLayout.setOnClickListener(new FriendSelectClickListener(this, userId, select));
        select.setOnClickListener(new FriendSelectIconClickListener(this, userId, select));
        // The check icon is set from selectedUids on every bind, so it matches the current
        // selection rather than whatever icon the reused row view showed before.
        if (this.activity.selectedUids.contains(new StringBuilder(String.valueOf(userId)).toString())) {
            select.setImageResource(R.drawable.login_selected);
        } else {
            select.setImageResource(R.drawable.login_unselected);
        }
        // The sentence view is hidden when the text is null, empty or only whitespace.
        if (StringUtils.isNotBlank(user.getSentence())) {
            sentenceView.setVisibility(View.VISIBLE);
            holder.setText(R.id.sentence, user.getSentence());
            return;
        }
        sentenceView.setVisibility(View.GONE);
    }

    /**
     * Replaces the backing list without notifying the view, so notifyDataSetChanged is needed
     * afterwards for the rows to update.
     */
    public void setList(List<UserInfo2> list) {
        this.items = list;
    }
}
