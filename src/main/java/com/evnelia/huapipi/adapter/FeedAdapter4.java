/*
 * Shows a short preview of a feed list: at most its first two items, each with a cover image, a
 * type icon, a name and description text. Rows are inflated once and reused through a
 * FeedViewHolder2 kept in the view tag. The cover is resized to a box derived from the screen
 * width only when a row is inflated. Every bind sets the type icon and, when the item has content,
 * the cover image and texts.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.FeedItem;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import java.util.List;

public class FeedAdapter4 extends BaseAdapter {

    private Context context;
    private List<FeedItem> feeds;

    public FeedAdapter4(Context context, List<FeedItem> feedItems) {
        this.context = context;
        this.feeds = feedItems;
    }

    /**
     * Picks the icon background from a fixed set of type strings. ftype must be non-null. An
     * unknown type leaves the icon's current background, which on a recycled row is the previous
     * item's.
     */
    public void ftype(final ImageView iv, String ftype) {
        if (ftype.equals("text")) {
            iv.setBackgroundResource(R.drawable.iv_ftype_text);
        } else if (ftype.equals("video")) {
            iv.setBackgroundResource(R.drawable.iv_ftype_v);
        } else if (ftype.equals("album")) {
            iv.setBackgroundResource(R.drawable.iv_ftype_pic);
        } else if (ftype.equals("web")) {
            iv.setBackgroundResource(R.drawable.iv_ftype_web);
        } else if (ftype.equals("tracing")) {
            iv.setBackgroundResource(R.drawable.iv_ftype_tracing);
        } else if (ftype.equals("pic")) {
            iv.setBackgroundResource(R.drawable.iv_ftype_p);
        } else if (ftype.equals("talk")) {
            iv.setBackgroundResource(R.drawable.iv_ftype_talk);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (CollectionUtils.isNotEmpty(feeds)) {
            // Caps the count at two: five feeds give 2, one feed gives 1, and a null or empty list
            // gives 0.
            count = feeds.size() > 2 ? 2 : feeds.size();
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return feeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedViewHolder2 holder;
        final FeedItem feed = feeds.get(position);

        if (convertView == null) {
            holder = new FeedViewHolder2(this);

            // The cover is half the screen width wide, and 3/7 of that high, with integer division
            // done before the multiply. A 1080-wide screen gives 540 wide and 540 / 7 * 3 = 77 * 3
            // = 231 high.
            RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout
                    .LayoutParams(ScreenConfig.screenSize.width / 2, (ScreenConfig.screenSize.width / 2) / 7 * 3);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_home_channel_dynamic, null);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.secondaryImage = (ImageView) convertView.findViewById(R.id.iv_second);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_ftype);

            holder.coverImage.setLayoutParams(rlLayoutParams);
            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder2) convertView.getTag();
        }

        ftype(holder.typeIcon, feed.getFtype());

        // With no content the image and texts are left untouched, so a recycled row keeps the
        // previous item's cover and text.
        if (feed.getContent() != null) {
            HuapipiApplication.imageLoader.displayImage(feed.getContent().getUrl(), holder.coverImage, ImageOptions.plainPlaceholderOptions);

            holder.descText.setText(feed.getContent().getRcmdWord());
            // Albums show their album name; every other type shows the content title.
            if (feed.getFtype().equals("album")) {
                holder.nameText.setText(feed.getContent().getAlbumName());
            }else{
                holder.nameText.setText(feed.getContent().getTitle());
            }
        }

        return convertView;
    }

}
