/*
 * Fills one cell of a channel's item grid. Items of type "talk" show their words, and other types
 * show their first image URL, taken through ChannelAdapter.urlstring. Every cell gets the same
 * computed size, so three fit across the screen.
 */
package com.evnelia.huapipi.channel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.DynamicItem;
import com.evnelia.huapipi.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 频道的动态图片 适配器
 *
 */
class DynamicItemAdapter extends BaseListAdapter<DynamicItem>{

	private Context context3;
	final ChannelAdapter adapter;
	public DynamicItemAdapter(ChannelAdapter adapter,Context context, List list, int layoutId) {
		super(context, list, layoutId);
		this.adapter=adapter;
		context3 = context;
	}

	@Override
	public void convert(CommonViewHolder viewHolder, DynamicItem item, int position) {
		// Cell width is (screen width − 24dp) / 3, height is 40px less, with 3dp margins on each
		// side. For a 1080px screen where 24dp is 72px, that gives 336×296.
		int linWidth = AppUtil.dip2Pix(3, context3);
		int pxHSpace = AppUtil.dip2Pix(24,context3);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ScreenConfig.screenSize.width - pxHSpace) / 3,(ScreenConfig.screenSize.width - pxHSpace) / 3 - 40);
		layoutParams.setMargins(linWidth, 0, linWidth, 0);
		ImageView imageView = (ImageView) viewHolder.getView(R.id.avatar);
		TextView textv = (TextView) viewHolder.getView(R.id.channel_text);
		LinearLayout linear = (LinearLayout) viewHolder.getView(R.id.channel_text_layout);
		// The image and the text layout get the same params, so both kinds of cell are the same
		// size.
		imageView.setLayoutParams(layoutParams);
		linear.setLayoutParams(layoutParams);
		if(item.getFtype().equals("talk")){
			imageView.setVisibility(View.GONE);
			textv.setVisibility(View.VISIBLE);
			linear.setVisibility(View.VISIBLE);
			// Text is set only when content exists and its word is not blank.
			if(item.getContent() != null && StringUtils.isNotBlank(item.getContent().getWord())){
				textv.setText(item.getContent().getWord());
			}
		}else{
			imageView.setVisibility(View.VISIBLE);
			linear.setVisibility(View.GONE);
			// The image loads only for non-null content with a non-blank url, using the part
			// before the first comma.
			if(item.getContent() != null && StringUtils.isNotBlank(item.getContent().getUrl())){
				ImageLoader.getInstance().displayImage(adapter.urlstring(item.getContent().getUrl()), imageView,	ImageOptions.plainPlaceholderOptions);
				}
		}
	}
}
