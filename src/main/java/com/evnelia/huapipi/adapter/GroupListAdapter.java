/*
 * Lists home modules as sections, each with a header (a type icon and a title) and a grid of
 * member cells. Each bind builds a new GroupItemAdapter from the module's data list and a new
 * GroupHeaderClickListener for the header. This keeps a recycled row in step with the module at
 * its current position. The backing lists can be swapped through SetList.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.HomeModule;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class GroupListAdapter extends BaseAdapter {
    Context context;
    private List<HomeModule> groups;
    private Map<Integer, UserInfo2> userInfos;
    private List<ModuleInfo> items;

    public GroupListAdapter(Context context,List<HomeModule> groups,Map<Integer,UserInfo2> userInfos,List<ModuleInfo> items) {
        this.context = context;
        this.groups = groups;
        this.userInfos = userInfos;
        this.items = items;
    }

    /**
     * Only replaces the three references; the list does not redraw until the caller notifies the
     * adapter of the change.
     */
    public void SetList(List<HomeModule> groupsnew,Map<Integer,UserInfo2> userInfosnew,List<ModuleInfo> buff){
        this.groups = groupsnew;
        this.userInfos = userInfosnew;
        this.items = buff;

    }
    @Override
    public int getCount() {
        // A null or empty module list yields zero rows, so getItem and getView are not asked for
        // any position.
        return CollectionUtils.isNotEmpty(groups) ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupListViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            holder = new GroupListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.row_group_section, null);
            holder.userGrid = (GridView) convertView
                    .findViewById(R.id.user_grid);
            holder.iconImage = (ImageView) convertView
                    .findViewById(R.id.icon_group_grid);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.title_group_item);
            holder.groupGrid = (GridView) convertView
                    .findViewById(R.id.group_grid);
            holder.headerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.layout_group_grid);
            convertView.setTag(holder);
        } else {
            holder = (GroupListViewHolder) convertView.getTag();
        }

        HomeModule groupdata = groups.get(position);
        holder.titleText.setText(groupdata.getName() + "");
        // Expects a non-null type: "user" gets the user icon and every other type gets the album
        // icon.
        if (groupdata.getType().equals("user")) {

            holder.iconImage.setImageResource(R.drawable.icon_group_section_user);
        } else {
            holder.iconImage.setImageResource(R.drawable.icon_group_section_album);
        }
        holder.headerLayout.setOnClickListener(new GroupHeaderClickListener(this,groupdata));
        // The user map goes to each cell adapter along with the module, whose type decides how the
        // cells render.
        GroupItemAdapter itemAdapter=new GroupItemAdapter(context,groupdata.getDatas(),userInfos,groupdata);
        holder.userGrid.setAdapter(itemAdapter);
        return convertView;
    }

}
