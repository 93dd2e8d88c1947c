/*
 * Routes a tap on a FeedItem to an activity chosen by its ftype and passes item data as extras.
 * Text and video open WebActivity, web opens AmuseMentActivity, album opens AlbumActivity, and any
 * other type opens ProDetailActivity. The context always comes from the owning ContentRowAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.AmuseMentActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.model.FeedItem;

import org.apache.commons.lang3.StringUtils;

class ContentClickListener implements View.OnClickListener {
	
	final ContentRowAdapter owner;
	private final FeedItem content;

	ContentClickListener(ContentRowAdapter adapter, FeedItem content) {
		owner = adapter;
		this.content = content;
	}

	@Override
	public void onClick(View view) {
      String ftype = content.getFtype();
      if(StringUtils.isNotBlank(ftype) && (ftype.equals("text") || ftype.equals("video"))){
		Intent intent = new Intent(owner.context4, WebActivity.class);
        intent.putExtra("webUrl", content.getWebUrl());
        intent.putExtra("ftype", ftype);
        intent.putExtra("webType", content.getContent().getWebType());
        owner.context4.startActivity(intent);
      }else if(StringUtils.isNotBlank(ftype) && ftype.equals("web")){
          // WebActivity gets the link under webUrl, while AmuseMentActivity receives it under url.
          // The web type goes in as webType and as type respectively.
          Intent intent = new Intent(owner.context4, AmuseMentActivity.class);
          intent.putExtra("url", content.getWebUrl());
          intent.putExtra("ftype", ftype);
          intent.putExtra("type", content.getContent().getWebType());
          owner.context4.startActivity(intent);
      }else if(ftype.equals("album")){
          Intent intent = new Intent(owner.context4, AlbumActivity.class);
          // When id is 0, the fid is sent as albumId instead; for example, id 0 with fid 42 sends
          // 42. Any non-zero id is sent as is.
          if(content.getId() == 0){
        	  intent.putExtra("albumId", content.getFid());
          }else{
        	  intent.putExtra("albumId", content.getId());
          }
          
          intent.putExtra("albumName", content.getContent().getAlbumName());
          owner.context4.startActivity(intent);
      }else{
    	  //其它
        		Intent intent = new Intent();
        		intent.putExtra("type", ftype);
        		intent.putExtra("did", content.getId());
        		intent.setClass(owner.context4, ProDetailActivity.class);
        		intent.putExtra("loc", "collect");
        		owner.context4.startActivity(intent);
      }
	}

}
