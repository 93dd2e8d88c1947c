/*
 * Routes a banner tap to a screen chosen by its open type: "text" and "video" open WebActivity,
 * "web" opens AmuseMentActivity, "album" opens AlbumActivity and "dynamic" opens
 * ProDetailActivity. Each screen is started from the owning BannerAdapter's context. A blank open
 * type, or any other value, makes the tap do nothing.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.AmuseMentActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;

import org.apache.commons.lang3.StringUtils;

 class BannerClickListener implements View.OnClickListener
{
	private final String openType;
	private final String openValue;
	private final String type;
	private final String pageTitle;
	 /**
	  * Supplies the context used to build and start each intent.
	  */
	 final BannerAdapter adapter;
	private final String title;


	BannerClickListener(BannerAdapter bannerAdapter, String openType, String openValue, String type, String pageTitle, String title)
	{
		adapter = bannerAdapter;
		this.openType = openType;
		this.openValue = openValue;
		this.type = type;
		this.pageTitle = pageTitle;
		this.title = title;
	}

	public void onClick(View view)
	{
		Intent intent=null;
		if ((StringUtils.isNotBlank(openType)) && (
				(openType.equals("text")) || (openType.equals("video"))))
		{
			intent = new Intent(adapter.context, WebActivity.class);
			// For these two types, openValue is passed as the web address and openType fills both
			// type extras.
			intent.putExtra("webUrl", openValue);
			intent.putExtra("type", openType);
			intent.putExtra("webType", openType);
			adapter.context.startActivity(intent);
			return;
		}
		if ((StringUtils.isNotBlank(openType)) && (openType.equals("web")))
		{
			intent = new Intent(adapter.context, AmuseMentActivity.class);
			intent.putExtra("url", openValue);
			intent.putExtra("ftype", openType);
			// Here webType takes the banner's own type rather than openType.
			intent.putExtra("webType", type);
			intent.putExtra("name", pageTitle);
			adapter.context.startActivity(intent);
			return;
		}
		if ((StringUtils.isNotBlank(openType)) && (openType.equals("album")))
		{
			intent = new Intent(adapter.context, AlbumActivity.class);
			// openValue must hold a decimal number, because Long.valueOf parses it into the album
			// id.
			intent.putExtra("albumId", Long.valueOf(openValue + ""));
			intent.putExtra("albumName", title);
			adapter.context.startActivity(intent);
			return;
		}
		if ((StringUtils.isNotBlank(openType)) && (openType.equals("dynamic")))
		{
			intent = new Intent();
			intent.putExtra("type", openType);
			// As with albums, openValue must parse as a long, here used as the dynamic's id.
			intent.putExtra("did", Long.valueOf(openValue));
			intent.setClass(adapter.context, ProDetailActivity.class);
			intent.putExtra("loc", "collect");
			adapter.context.startActivity(intent);
			return;
		}
	}
}
