/*
 * Backs a list of downloadable apps: each row shows one ModuleInfo's logo, name and description,
 * plus a fixed download label. Rows are inflated once and reused through a holder kept in the view
 * tag. Every bind reloads the logo through the shared ImageLoader and attaches fresh click
 * listeners carrying the current app: DownloadClickListener on the label and OpusOpenListener on
 * the logo.
 */
package com.evnelia.huapipi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.SetShowappActivity;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class AppListAdapter extends BaseAdapter {
    /**
     * Package-visible so DownloadClickListener can use the activity as its context for the toast
     * and for starting the download service.
     */
    SetShowappActivity activity;
    private List<ModuleInfo> apps;
    private Map<Integer,UserInfo2> dynamicMap;

    public AppListAdapter(SetShowappActivity activity, List<ModuleInfo> apps,Map<Integer,UserInfo2> dynamicMap) {
        this.activity = activity;
        this.apps = apps;
        this.dynamicMap = dynamicMap;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return apps != null ? apps.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedHolder2 holder;
        final ModuleInfo app = apps.get(position);

        // Child views are inflated and looked up only for a new row; a recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = new FeedHolder2(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_appinfo, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.titleView = (TextView) convertView.findViewById(R.id.text_name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (FeedHolder2) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(app.getLogo(), holder.image, ImageOptions.roundedSmallOptions);

        holder.timeView.setText("下载");
        // A new listener is made on each bind because a recycled row would otherwise keep the app
        // and position of the row it showed before.
        holder.timeView.setOnClickListener(new DownloadClickListener(this, app, position));

        // Concatenating with an empty string turns the value into text, so a null name or
        // description appears as the word null rather than throwing.
        holder.titleView.setText(app.getName()+"");
        holder.countView.setText(app.getDescr()+"");

        holder.image.setOnClickListener(new OpusOpenListener(this, app));

        return convertView;
    }

}
