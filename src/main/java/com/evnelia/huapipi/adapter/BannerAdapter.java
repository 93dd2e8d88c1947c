/*
 * Feeds banner images into a pager and attaches a BannerClickListener to each page, so a tap opens
 * the target that the banner describes. Page views are reused through an ImageHolder stored as the
 * view's tag. With infinite looping on, the pager reports Integer.MAX_VALUE pages and each
 * position wraps back onto the list by modulo.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.Banner;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerAdapter extends RecyclingPagerAdapter {
	
	Context context;
	private List<Banner> pictures;
	/**
	 * Off by default. setInfiniteLoop turns it on and returns the adapter, so the call can be
	 * chained after the constructor.
	 */
	private boolean infiniteLoop;
	
	public BannerAdapter(Context context, List<Banner> list) {
		this.context=context;
		this.pictures=list;
		this.infiniteLoop=false;
	}

	private int getRealPosition(int position) {
		// With looping on and 4 banners, position 9 maps to 9 % 4 = 1. With looping off, the
		// position is used as it is.
		return infiniteLoop ? position % pictures.size() : position;
	}
	
	@Override
	public int getCount() {
		// A null or empty list reports zero pages, whatever the loop setting.
		return CollectionUtils.isNotEmpty(pictures)?
				infiniteLoop?Integer.MAX_VALUE : pictures.size()
				:0;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ImageHolder holder;
		if (view == null) {
			holder = new ImageHolder();
			view = holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}
		
		Banner banner= pictures.get(getRealPosition(position));
		// A null entry is replaced by a blank Banner so the getters below can still be called.
		if(banner==null) banner=new Banner();
		ImageLoader.getInstance().displayImage(banner.getPicUrl(), holder.imageView, ImageOptions.photoOptions);
		
		String openValue=banner.getOpenValue(), openType=banner.getOpenType(), title=banner.getTitle(), type=banner.getType();
		String pageTitle=banner.getTitle();
		// A new listener is set on every bind, because a reused view still carries the previous
		// page's listener.
		holder.imageView.setOnClickListener(new BannerClickListener(this, openType, openValue, type, pageTitle, title));
		return view;
	}

	public boolean isInfiniteLoop() {
		return infiniteLoop;
	}

	public BannerAdapter setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		return this;
	}
	
	public void setList(List<Banner> pictures){
		this.pictures=pictures;
	}
	
}
