/*
 * Fills a home-module section's grid with at most four member cells, each showing an avatar and a
 * name. The module's type decides how a cell is drawn: for "user" it shows the portrait and
 * nickname, otherwise the logo and name. GroupItemClickListener reads the same type to pick the
 * screen a tap opens.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.HomeModule;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class GroupItemAdapter extends BaseAdapter {
    private ImageLoader imageLoader = HuapipiApplication.imageLoader;

    Context context;
    /**
     * GroupItemClickListener overwrites this field with each intent it starts.
     */
    Intent intent;
    private List<UserInfo2> members;
    private Map<Integer, UserInfo2> userInfos;
    HomeModule group;


    public GroupItemAdapter(Context context,List<UserInfo2> members,Map<Integer,UserInfo2> userInfos,HomeModule group) {
        this.context = context;
        this.members = members;
        this.userInfos = userInfos;
        this.group = group;
    }


    @Override
    public int getCount() {
    	// Caps the grid at four cells: 7 members give 4, 3 members give 3, and a null or empty
    	// list gives 0.
    	int count=CollectionUtils.isNotEmpty(members) ? ((members.size() <=4) ? members.size() : 4) : 0;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo2 user=members.get(position);
        GroupItemViewHolder holder;
        if (convertView == null) {
            holder = new GroupItemViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.row_group_item, null);
            holder.avatarImage = (ImageView) convertView
                    .findViewById(R.id.avatar_group_item);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.name_group_item);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.avatar_layout);
            // The holder is stored as the view's tag, so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupItemViewHolder) convertView.getTag();
        }

        // Expects the module type to be non-null. A null member leaves the recycled cell showing
        // whatever it showed before.
        if (user != null && group.getType().equals("user")) {
            imageLoader.displayImage(user.getPortrait(), holder.avatarImage,
                    ImageOptions.roundedLargeOptions);
            holder.nameText.setText(user.getNickname() + "");
        } else {
            if (user != null) {
                imageLoader.displayImage(user.getLogoUrl(), holder.avatarImage,
                        ImageOptions.roundedSmallOptions);
                holder.nameText.setText(user.getName() + "");
            }

        }
        // A fresh listener is set on every bind because a recycled cell may now show a different
        // member. GroupItemClickListener ignores taps on a null member.
        holder.itemLayout.setOnClickListener(new GroupItemClickListener(this,user));
        return convertView;
    }

}
