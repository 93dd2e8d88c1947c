/*
 * Lists mention entries: each PageItem's fuid is looked up in the users map to show the sender's
 * nickname, portrait and a fixed "@了你" line, plus the item's picture and relative creation time.
 * Rows reuse their views through an ItemViewHolder kept in the view's tag.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.PageItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.RelativeTimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户消息列表adapter
 *
 */
public class UserListAdapter extends BaseAdapter {

    private List<PageItem> items;
    private Context context;
    /**
     * Shared field overwritten on every getView call; it only ever holds the holder of the row
     * bound most recently.
     */
    ItemViewHolder holder;
    private Map<Integer, UserInfo2> users;
    private LayoutInflater inflater;

    public UserListAdapter(Context context, List<PageItem> items,
                           Map<Integer, UserInfo2> users) {
        super();
        this.items = items;
        this.users = users;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // 0 when CollectionUtils.isEmpty accepts items, otherwise the list size.
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call, but for a recycled convertView it is replaced by the
        // one from the tag, so only first-time rows use it.
        holder = new ItemViewHolder(this);
        PageItem item = items.get(position);
        UserInfo2 info = users.get(item.getFuid());
        String time = "";
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_user_item, null);
            holder.textView1 = (TextView) convertView.findViewById(R.id.text1);
            holder.imageView1 = (ImageView) convertView
                    .findViewById(R.id.image1);
            holder.textView2 = (TextView) convertView.findViewById(R.id.text2);
            holder.textView3 = (TextView) convertView.findViewById(R.id.text3);
            holder.imageView2 = (ImageView) convertView
                    .findViewById(R.id.image2);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Views are filled only when the sender is in users; a row whose fuid has no match is
        // returned without any view being set.
        if (info != null) {
            // A blank nickname sets empty text instead of leaving a recycled row's name.
            if (StringUtils.isNotBlank(info.getNickname())) {
                holder.textView1.setText(new StringBuilder(
                        info.getNickname()).toString());
            } else {
                holder.textView1.setText("");
            }
            holder.textView3.setText(Html.fromHtml("@了你"));
            ImageLoader.getInstance().displayImage(info.getPortrait(),
                    holder.imageView1, ImageOptions.roundedLargeOptions);
            // The item picture shows only when its URL is non-blank; otherwise the pending load
            // for that view is cancelled before hiding it, so a reused row does not later receive
            // the previous row's image.
            if (StringUtils.isNotBlank(item.getUrl())) {
                holder.imageView2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        item.getUrl(), holder.imageView2,
                        ImageOptions.plainPicOptions);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView2);
                holder.imageView2.setVisibility(View.GONE);
            }
            // Creation time in relative form from RelativeTimeFormatter.
            time = RelativeTimeFormatter
                    .displayFormat(item.getCreateTime());
            holder.textView2.setText(time);
        }
        return convertView;
    }

}
