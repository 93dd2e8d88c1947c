/*
 * Handles taps on the parts of a feed work row, dispatching on the tapped view's id. The targets
 * are the author page, a like, the work detail, sharing, the more menu and an album. Each
 * constructor fills a different subset of fields and leaves the rest at Java defaults (0 or null),
 * so a view must get an instance built with the fields its branch reads. Intents are built in the
 * adapter's shared intent field, and several branches go through owner.fragment rather than the
 * context.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.original.utils.DialogUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

class WorkItemClickListener implements View.OnClickListener {

     private long workId;
     private int position;
     private long channelId;
     private String shareContent;
     private String shareTitle;
     private String albumName;
     private int userId;
     private int count;
     private String webUrl;
     private String extra;
     final FeedListAdapter owner;


     private String picUrls;
     private String type;

     /**
      * Sets only userId, which is all the author branch reads.
      */
     public WorkItemClickListener(FeedListAdapter owner,int userId) {
     	  this.owner=owner;
          this.userId = userId;
     }


     /**
      * Sets userId, position, type, count and channelId; workId, picUrls and extra stay at their
      * defaults.
      */
     public WorkItemClickListener(FeedListAdapter owner,int userId, int position, String type, int count, long channelId) {
    	  this.owner=owner;
          this.userId = userId;
          this.position = position;
          this.type = type;
          this.count = count;
          this.channelId = channelId;
     }
     /**
      * Sets the fields openDetail reads plus the picture URLs used by the share branch; count, the
      * share texts and webUrl stay at their defaults.
      */
     public WorkItemClickListener(FeedListAdapter owner, int userId, int position, String type, String picUrls, long workId,long channelId) {
    	  this.owner=owner;
          this.position = position;
          this.type = type;
          this.picUrls = picUrls;
          this.userId = userId;
          this.workId = workId;
          this.channelId = channelId;
     }
     
     /**
      * Sets position, workId and channelId. With type left null, openDetail takes the
      * ProDetailActivity path.
      */
     public WorkItemClickListener(FeedListAdapter owner,int position, long workId, long channelId) {
    	  this.owner=owner;
          this.channelId = channelId;
          this.position = position;
          this.workId = workId;
     }

     /**
      * Sets the share fields, including webUrl for the share dialog; position and channelId stay
      * 0.
      */
     public WorkItemClickListener(FeedListAdapter owner,int userId, long workId, String title, String shareContent, String picUrls, String type,
               String webUrl) {
    	  this.owner=owner;
          this.userId = userId;
          this.shareTitle = title;
          this.shareContent = shareContent;
          this.picUrls = picUrls;
          this.workId = workId;
          this.type = type;
          this.webUrl = webUrl;
     }

     /**
      * Sets the album id, carried in workId, and the album name for the album branch.
      */
     public WorkItemClickListener(FeedListAdapter owner,long workId, String albumName) {
    	  this.owner=owner;
          this.workId = workId;
          this.albumName = albumName;
     }
     
     /**
      * The only constructor that sets extra, which the like branch forwards as the origin page.
      */
     public WorkItemClickListener(FeedListAdapter owner,long channelId, String type, int userId, int position, int count, String fromPage, long workId) {
    	  this.owner=owner;
          this.userId = userId;
          this.position = position;
          this.count = count;
          this.extra = fromPage;
          this.workId = workId;
          this.channelId = channelId;
          this.type = type;
     }


     // the trailing channelId is accepted but not stored
     public WorkItemClickListener(FeedListAdapter owner,String type, int userId, int position,
               String shareTitle, String shareContent, String picUrls, long workId, long channelId) {
    	   this.owner=owner;
          this.type = type;
          this.userId = userId;
          this.position = position;
          this.shareTitle = shareTitle;
          this.shareContent = shareContent;
          this.picUrls = picUrls;
          this.workId = workId;
     }

     /**
      * Text and video works open WebActivity with the adapter's ident as the URL. Every other
      * type, null included, opens ProDetailActivity for a result with request code 3.
      */
     private void openDetail() {
          // 判断type值
          if (type != null && (type.equals("text") || type.equals("video"))) {
               owner.intent = new Intent(owner.context, WebActivity.class);
               owner.intent.putExtra("webUrl", owner.ident);
               owner.intent.putExtra("ftype", type);
               owner.context.startActivity(owner.intent);
          } else {
               owner.intent = new Intent();
               owner.intent.putExtra("type", type);
               owner.intent.putExtra("did", workId);
               owner.intent.putExtra("position", position);
               owner.intent.putExtra("channelId", channelId);
               owner.intent.setClass(owner.context, ProDetailActivity.class);
               owner.intent.putExtra("loc", "collect");
               // The result goes to the parent fragment when there is one; with no fragment,
               // nothing is started.
               if(owner.fragment != null){
	            	if(owner.fragment.getParentFragment() != null){
	            		owner.fragment.getParentFragment().startActivityForResult(owner.intent, 3);
	            	} else {
	            		owner.fragment.startActivityForResult(owner.intent, 3);
	            	}
               }
          }
     }

     @Override
     public void onClick(View v) {
          // A view id not listed below does nothing.
          switch (v.getId()) {
               // the row's views (FeedListAdapter) under the names this listener was written with
               case R.id.work_user_message:
               case R.id.lvDetail2CommentGroupItemPortrait:
                    //埋点，点击作者看个人主页
                    MobclickAgent.onEvent(owner.context, "Dynamic_workuser");
                    owner.intent = new Intent();
                    owner.intent.setClass(owner.context, OpusActivity.class);
                    owner.intent.putExtra("tuid", userId);
                    owner.context.startActivity(owner.intent);
                    break;

               case R.id.like_work_picture:
               case R.id.detailGreatLayout:
                    TCAgent.onEvent(owner.context, "h_zuopin_dianzan");
                    // The like is skipped when the adapter has no fragment. extra is the fromPage
                    // constructor's value, otherwise null.
                    if(owner.fragment != null){
                    	owner.fragment.like(channelId, type, workId, userId, count, position, extra);
                    }
                    break;

               case R.id.work_cover_image_layout:
               case R.id.work_cover_image:
               case R.id.flayout_title:
               case R.id.tv_work_title:
               case R.id.c2nickNameTextView:
               case R.id.lvDetail2CommentGroupHeaderLayout:
               case R.id.fragment_group_comment_content_contentText:
               case R.id.c2atLayout:
                    openDetail();
                    break;

               case R.id.share_text_image:
               case R.id.me2_share:
                    //统计点击分享的数据
                    TCAgent.onEvent(owner.context, "h_zuopin_fenxiang");
                    // Expects type to be non-null. For "pic" only the first comma-separated URL is
                    // shared, so "a.jpg,b.jpg" gives "a.jpg"; other types share picUrls whole.
                    String newUrl = "";
                    if (type.equals("pic")) {
                         String[] temp = picUrls.split(",");
                         newUrl = temp[0];
                    } else {
                         newUrl = picUrls;
                    }

                    DialogUtils
                         .openShareDialog(owner.context, userId, workId, "l1", shareTitle, shareContent, newUrl, type, webUrl);
                    break;
               case R.id.work_more_image:
               case R.id.me2_more:
                    // Unlike the like and album branches, this one has no fragment check, so it
                    // expects the adapter to have a fragment.
                    owner.fragment.more(position, owner.context, "l1", workId, channelId, picUrls, type, userId);
                    break;
               case R.id.collect_text:
               case R.id.me1_actionLayout:
                    // workId holds the album id here, as set by the album constructor.
                    owner.intent = new Intent(owner.context, AlbumActivity.class);
                    owner.intent.putExtra("albumId", workId);
                    owner.intent.putExtra("albumName", albumName);
                    // The album is started through the fragment, so with no fragment the tap opens
                    // nothing.
                    if(owner.fragment != null){
	                    owner.fragment.startActivity(owner.intent);
                    }
                    break;
          }
     }

}
