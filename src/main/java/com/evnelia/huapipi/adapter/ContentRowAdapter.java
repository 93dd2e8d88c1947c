/*
 * Fills one square cell of a three-column grid of FeedItems. Talk items show their word as text,
 * and other items show the first of their comma-separated image URLs. Cells are sized from the
 * screen width, and each cell gets two click listeners, one on the text and one on the image.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.FeedItem;
import com.evnelia.huapipi.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class ContentRowAdapter extends BaseListAdapter<FeedItem>{
	Context context4;
	final OpusListAdapter owner;
	public ContentRowAdapter(OpusListAdapter adapter, Context context,
			List list, int resId) {
		super(context, list, resId);
		this.owner = adapter;
		this.context4 = context;
	}

	@Override
	public void convert(CommonViewHolder helper, FeedItem item, int pos) {
        int margin = AppUtil.dip2Pix(3, this.context4);
        int padding = AppUtil.dip2Pix(24, this.context4);
        // Width and height are both a third of the screen width after subtracting 24dp. For a
        // 1080-pixel screen and 72 pixels of padding, that is (1080 - 72) / 3 = 336.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ScreenConfig.screenSize.width - padding) / 3, (ScreenConfig.screenSize.width - padding) / 3);
        layoutParams.setMargins(margin, 0, margin, 0);
        ImageView image = (ImageView) helper.getView(R.id.collectlist_item_image);
        TextView talkView = (TextView) helper.getView(R.id.collectlist_item_word);
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.collectlist_item_linear);
        image.setLayoutParams(layoutParams);
        linearLayout.setLayoutParams(layoutParams);
        if(item.getFtype().equals("talk")){
        	image.setVisibility(View.GONE);
        	talkView.setVisibility(View.VISIBLE);
        	if(item.getContent() != null && StringUtils.isNotBlank(item.getContent().getWord())){
        		talkView.setText(item.getContent().getWord());
        	}
        }else{
        	image.setVisibility(View.VISIBLE);
        	talkView.setVisibility(View.GONE);
        	if(item.getContent() != null && StringUtils.isNotBlank(item.getContent().getUrl())){
        		ImageLoader.getInstance().displayImage(
        				owner.urlstring(item.getContent().getUrl()), 
        				image, 
        				ImageOptions.plainPlaceholderOptions);
        	}else{
        		// Without a URL, the pending load is cancelled and the image cleared, so a
        		// recycled cell does not keep showing a previous item's picture.
        		ImageLoader.getInstance().cancelDisplayTask(image);
        		image.setImageDrawable(null);
        	}
        }
        // The text opens ProDetailActivity through CollectDetailClickListener, while the image
        // goes through ContentClickListener's ftype routing.
        talkView.setOnClickListener(new CollectDetailClickListener(this, item));
        image.setOnClickListener(new ContentClickListener(this, item));
	}

}
