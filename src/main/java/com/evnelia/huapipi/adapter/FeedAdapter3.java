/*
 * Binds a list of feed entries, plus user info keyed by user id, into recycled list rows that show
 * either a text box or a picture, along with counts, an avatar and a signature line. getView looks
 * up the entry's user, reuses cached views through a ViewHolder stored in the row tag, and
 * attaches fresh FeedClickListener instances. Those listeners route taps: the content area opens a
 * screen chosen by the entry type, the avatar opens the author's works, and the like button
 * forwards to whichever host was passed in. SetDate and setList swap the backing data without
 * refreshing the list themselves.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AlbumActivity;
import com.evnelia.huapipi.activity.AmuseMentActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.activity.PlaListActivity;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.fragment.FindFragment;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FeedAdapter3 extends BaseAdapter {
	
	/**
	 * Used both to inflate rows and to start every screen the click listeners open.
	 */
	Context context;
	private List<FeedEntry> feeds;
	/**
	 * Looked up by each entry's uid; an id with no entry yields null, and the row then skips the
	 * user-dependent views.
	 */
	private Map<Integer,UserInfo2> users;
	
	/**
	 * When it equals "rcmd", avatars are hidden and get no click listener.
	 */
	private String source;

	/**
	 * Only one of activity and fragment is set, depending on the constructor used; a like tap
	 * calls whichever is non-null.
	 */
	PlaListActivity activity;
	
	FindFragment fragment;
	

	public FeedAdapter3(Context context,List<FeedEntry> feeds,Map<Integer,UserInfo2> users,String source,PlaListActivity activity) {
		this.context = context;
		this.feeds = feeds;
		this.source = source;
		this.users = users;
		this.activity = activity;
	}	
	
	public FeedAdapter3(Context context,List<FeedEntry> feeds,Map<Integer,UserInfo2> users,String source,FindFragment fragment){
		this.context = context;
		this.feeds = feeds;
		this.source = source;
		this.users = users;
		this.fragment = fragment;
		
	}
	
	/**
	 * Replaces both feeds and users; the caller still has to notify the list so it redraws.
	 */
	public void SetDate(List<FeedEntry> feeds,Map<Integer,UserInfo2> users){
		this.feeds = feeds;
		this.users = users;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return CollectionUtils.isNotEmpty(feeds)?feeds.size():0;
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
		ViewHolder holder = null;
		FeedEntry feed = feeds.get(position);
		UserInfo2 user = null;
		if (feed != null) {
			user = users.get(feed.getUid());
		}
		if (convertView == null) {
			holder = new ViewHolder();
			// Integer math on screen width, for example 1080 gives 1080/3*2 = 720 wide and
			// 1080/2-60 = 480 tall; the same box is applied to the picture and the word text, so
			// text posts match picture posts in size.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenConfig.screenSize.width / 3 * 2, ScreenConfig.screenSize.width/2 - 60);
			convertView = LayoutInflater.from(context).inflate(R.layout.feed_item_v2, null);
			holder.albumCountText = (TextView) convertView.findViewById(R.id.album_count);
			holder.wordText = (TextView) convertView.findViewById(R.id.word_text);
			holder.likesText = (TextView) convertView.findViewById(R.id.likes_count);
			holder.descText = (TextView) convertView.findViewById(R.id.pro_description);
			holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.feed_choose_picture);
			holder.likeButton = (ImageView) convertView.findViewById(R.id.like_button);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname_text);
			holder.portraitView = (ImageView) convertView.findViewById(R.id.portrait_pic);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_body);			
			holder.pictureView.setLayoutParams(lp); 
			holder.wordText.setLayoutParams(lp);
			holder.footer = (LinearLayout)convertView.findViewById(R.id.footer);
			holder.sentenceText = (TextView)convertView.findViewById(R.id.pro_sentence);
			convertView.setTag(holder);
			
		} else {
			// A recycled row keeps the visibility and text of its last entry, so every branch
			// below sets both states explicitly.
			holder = (ViewHolder)convertView.getTag();
		}
		// Rebuilt on each bind so a recycled row opens the entry now shown rather than the one it
		// held before.
		holder.contentLayout.setOnClickListener(new FeedClickListener(feed.getFid(),feed.getId(),feed.getContent().getUrl(),feed.getFtype(),feed.getWebUrl(),feed.getContent().getWebType(),feed.getContent().getAlbumName()));
		// Albums show their photo count with a "张" suffix in place of a like button; other types
		// show the like count and the like button.
		if(feed.getFtype().equals("album")){
			holder.albumCountText.setVisibility(View.VISIBLE);
			holder.albumCountText.setText(feed.getContent().getAlbumPnum()+"张");
			holder.wordText.setVisibility(View.GONE);
			holder.likeButton.setVisibility(View.GONE);
		}else{
			holder.likesText.setText(feed.getLikes()+"");
			holder.likeButton.setVisibility(View.VISIBLE);
			holder.albumCountText.setVisibility(View.GONE);
		}
		if(user != null && user.getSentence() !=null){
			holder.sentenceText.setVisibility(View.VISIBLE);
			holder.sentenceText.setText(user.getSentence());
		}else{
			holder.sentenceText.setVisibility(View.GONE);
		}
	
		// A "talk" entry shows its words instead of an image; every other type loads the first URL
		// from the content's comma-separated list.
		if(feed.getFtype().equals("talk")){
			holder.wordText.setVisibility(View.VISIBLE);
			holder.pictureView.setVisibility(View.GONE);
			holder.wordText.setText(feed.getContent().getWord());
		}else{
			holder.wordText.setVisibility(View.GONE);
			holder.pictureView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(urlString(feed.getContent().getUrl()), holder.pictureView, ImageOptions.plainPlaceholderOptions);
		}
		if(feed.getFtype().equals("video")){
			holder.videoIcon.setVisibility(View.VISIBLE);
		}else{
			holder.videoIcon.setVisibility(View.GONE);
		}
		
		if(feed.getContent() != null && StringUtils.isNotBlank(feed.getContent().getWord())){
			holder.descText.setVisibility(View.GONE);
			holder.descText.setText(feed.getContent().getWord());
		}else {
			holder.descText.setVisibility(View.GONE);
		}
		if(user != null){
			holder.nicknameText.setText(user.getNickname()+"");
			holder.portraitView.setVisibility(View.VISIBLE);			
			ImageLoader.getInstance().displayImage(user.getPortrait(),holder.portraitView, ImageOptions.roundedLargeOptions);
		}
		// Recommended feeds drop the avatar; elsewhere it opens the author's works screen.
		if(StringUtils.isNotBlank(source) && source.equals("rcmd")){
			holder.portraitView.setVisibility(View.GONE);
		}else {
			holder.portraitView.setVisibility(View.VISIBLE);
			holder.portraitView.setOnClickListener(new FeedClickListener(feed.getUid()));
		}
		// A likeIn of 1 marks the entry as already liked, so the button turns pink and stops
		// taking taps; otherwise the listener carries the row position so the host can update that
		// entry.
		if(feed.getLikeIn() == 1){
			holder.likeButton.setClickable(false);
			holder.likeButton.setBackgroundResource(R.drawable.ic_feed_like_pink);
			holder.likesText.setTextColor(context.getResources().getColor(R.color.word_pink));
		}else{
			holder.likeButton.setClickable(true);
			holder.likeButton.setBackgroundResource(R.drawable.ic_feed_like_selector);
			holder.likesText.setTextColor(context.getResources().getColor(R.color.text_gray));
			holder.likeButton.setOnClickListener(new FeedClickListener(feed.getFid(),feed.getId(),feed.getFtype(),feed.getUid(),position,feed.getLikeIn(),"home",feed.getContent().getWebType()));
		}		
		return convertView;
	}
	/**
	 * Holds the row's child views so findViewById runs once per inflated row, not on every bind.
	 */
	class ViewHolder {
		TextView albumCountText;
		TextView wordText;
		TextView likesText;
		TextView descText;
		ImageView videoIcon;
		ImageView pictureView;
		ImageView likeButton;
		TextView nicknameText;
		ImageView portraitView;
		RelativeLayout contentLayout;
		LinearLayout footer;
		TextView sentenceText;
	}
	
	
	/**
	 * Serves all three click targets; which fields get filled depends on the constructor, and
	 * onClick picks the action by the id of the tapped view.
	 */
	private class FeedClickListener implements View.OnClickListener {
		private long uid ;
		private long id ;
		private String url;
		private String ftype;
		private long fid;
		private String webUrl;
		private String webType;
		private String  albumName;
		private int likeIn;
		private long position;
		private String from;

		/**
		 * Avatar tap: only the author's uid is needed.
		 */
		public FeedClickListener(long uid){
			this.uid = uid;
		}		

		/**
		 * Like-button tap: carries the feed identity and state the host's like method takes.
		 */
		public FeedClickListener(long fid,long id,String ftype, long uid,int likeIn,int position,String from,String webType) {
			this.fid = fid;
			this.ftype = ftype;
			this.uid = uid;
			this.id = id;
			this.likeIn = likeIn;
			this.position =position;
			this.webType = webType;
		}

		/**
		 * Content tap: carries what openDetail needs to pick and fill the target screen.
		 */
		public FeedClickListener(long fid,long id,String url,String ftype,String webUrl,String webType,String albumName){
			this.url = url;
			this.id =  id;
			this.fid = fid;
			this.ftype = ftype;			
			this.webUrl = webUrl;
			this.webType = webType;
			this.albumName = albumName;
		}

		/**
		 * "text" and "video" go to WebActivity, "web" to AmuseMentActivity, and "album" to
		 * AlbumActivity with fid as the album id. Any other type goes to ProDetailActivity, whose
		 * "did" extra is id, or fid when id is 0.
		 */
		private void openDetail(){
			if(ftype !=null && (ftype.equals("text") || ftype.equals("video"))){
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("webUrl", webUrl);
				intent.putExtra("ftype", ftype);
				intent.putExtra("webType", webType);
				context.startActivity(intent);
			}else if(StringUtils.isNotBlank(ftype) && ftype.equals("web")){
				Intent intent = new Intent(context, AmuseMentActivity.class);
				intent.putExtra("url", webUrl);
				intent.putExtra("ftype", ftype);
				intent.putExtra("type", webType);
				context.startActivity(intent);
			}else if(ftype.equals("album")){
				Intent intent = new Intent(context,AlbumActivity.class);
				intent.putExtra("albumId", fid);
				intent.putExtra("albumName", albumName);
				context.startActivity(intent);
			} 
			else {				
					Intent intent = new Intent();
					intent.putExtra("type",ftype);
					if(id == 0){
						intent.putExtra("did", fid);	
					}else{
						intent.putExtra("did", id);
					}
					intent.setClass(context,ProDetailActivity.class);
					intent.putExtra("loc", "collect");
					context.startActivity(intent);
					
				}
			
		}
		
		/**
		 * Only like_button, content_body and portrait_pic have cases; taps on any other view do
		 * nothing.
		 */
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.like_button:
				if(activity != null){
					activity.like(fid, ftype, id, uid, position, likeIn, from);
				}
				if(fragment != null){
					fragment.like(fid, ftype, id, uid, position, likeIn, from);
				}
				break;
			case R.id.content_body:
				openDetail();
				break;
			case R.id.portrait_pic:
				Intent intent = new Intent();
				intent.setClass(context, OpusActivity.class);
				// The long uid is turned into an Integer through its string form, so a uid outside
				// int range throws NumberFormatException.
				intent.putExtra("tuid", Integer.valueOf(uid+""));
				context.startActivity(intent);
				break;
			}
		}

	}
	/**
	 * Replaces only the entries; the user map stays as it was.
	 */
	public void setList(List<FeedEntry> hpList) {
		this.feeds = hpList;
	}

	/**
	 * Returns the part before the first comma, so "a.jpg,b.jpg" gives "a.jpg"; a null url gives an
	 * empty string.
	 */
	public String urlString(String url){
		String[] str = null;
		String temp = "";
		if(url !=null){
			 str = url.split(",");
			 temp = str[0];
			 return temp;
		}
		return "";
		
	}
}
