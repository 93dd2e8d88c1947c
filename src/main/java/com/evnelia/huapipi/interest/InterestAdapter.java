/*
 * Binds a list of UserInfo2 entries to interest_item rows for the list in IntersetActivity.
 * getView reuses recycled rows through a ViewHolder and fills the sentence, avatar, nickname and
 * follow icon. It attaches fresh click listeners on every bind. The follow listener calls back
 * into the activity's getfollow, and the avatar listener starts OpusActivity for a result.
 */
package com.evnelia.huapipi.interest;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.IntersetActivity;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InterestAdapter extends BaseAdapter {

	/**
	 * Package-private so the listeners can reach the activity and the list; the no-argument
	 * constructor leaves both null.
	 */
	IntersetActivity activity;
	List<UserInfo2> items;

	public InterestAdapter() {
	}

	public InterestAdapter(IntersetActivity activity,
			List<UserInfo2> userInfos) {
		this.items = userInfos;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A missing or empty list shows no rows; getItem and getView index the list without this
		// guard.
		return CollectionUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			// With a null root, the layout_ attributes on the item's root view are not applied;
			// the lint warning is suppressed for this.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.interest_item, null);
			holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_touxiang);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.followLayout = (RelativeLayout) convertView.findViewById(R.id.rl_guanzhu);
			holder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.rl_touxiang);
			holder.followImage = (ImageView) convertView.findViewById(R.id.iv_guanzhu);
			holder.sentenceText = (TextView) convertView.findViewById(R.id.tv_resume);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserInfo2 userInfo = items.get(position);
		// A null entry is replaced with a blank UserInfo2, so the getters below still run and the
		// row shows defaults.
		if(userInfo == null){
			userInfo = new UserInfo2();
		}
		// The visibility is reset on both branches because a recycled row may still carry the
		// previous user's sentence.
		if(!TextUtils.isEmpty(userInfo.getSentence())){
			holder.sentenceText.setVisibility(View.VISIBLE);
			holder.sentenceText.setText(userInfo.getSentence());
		}else{
			holder.sentenceText.setVisibility(View.GONE);
		}
		// A follow source of 1 gets the unguan icon and passes 0 to getfollow; any other value,
		// for example 0, gets the guanzhu icon and passes 1.
		int followState = 0;
		if (userInfo.getFollowsrc() == 1) {			
			holder.followImage.setBackgroundResource(R.drawable.unguan);
		} else {
			holder.followImage.setBackgroundResource(R.drawable.guanzhu);
			followState = 1;
		}
		// The listeners are created again on each bind because a recycled row now stands for a
		// different position.
		holder.followLayout.setOnClickListener(new FollowClickListener(this, position, followState));
		ImageLoader.getInstance().displayImage(userInfo.getPortrait(),
				holder.avatarImage, ImageOptions.roundedLargeOptions);
		holder.nameText.setText(userInfo.getNickname());
		holder.avatarLayout.setOnClickListener(new OpusClickListener(this, position));
		return convertView;
	}
	
	/**
	 * Only the reference is swapped; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setList(List<UserInfo2> list){
		items = list;
	}

}
