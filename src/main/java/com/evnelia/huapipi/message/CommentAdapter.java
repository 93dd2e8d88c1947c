/*
 * Binds a list of FeedRef entries to comment_item rows, taking each row's nickname, avatar and
 * sentence from a uid-keyed UserInfo2 map. A constructor flag picks the mode for the second text
 * line. In sentence mode it shows the user's sentence and hides the date view. Otherwise it shows
 * the entry's relative creation time. A tap anywhere on the row opens that entry's user page
 * through OpusIntentClickListener.
 */
package com.evnelia.huapipi.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.feed.FeedRef;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.RelativeTimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Package-private so OpusIntentClickListener can start activities and read the list.
	 */
	Context context;
	List<FeedRef> items;
	/**
	 * The map is keyed by the uid of each FeedRef; every lookup in getView uses
	 * items.get(position).getUid().
	 */
	private Map<Integer, UserInfo2> userMap;
	/**
	 * True selects sentence mode; false selects date mode.
	 */
	private boolean showSentence;

	public CommentAdapter() {
	}

	public CommentAdapter(Context context, List<FeedRef> feeds,
			Map<Integer, UserInfo2> userMap, boolean showSentence) {
		this.context = context;
		this.items = feeds;
		this.userMap = userMap;
		this.showSentence = showSentence;
	}
	
	@Override
	public int getCount() {
		// A missing or empty list yields no rows.
		return CollectionUtils.isEmpty(items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, null);
			holder = new CommentViewHolder(this);
			holder.avatarImage = (ImageView) convertView
					.findViewById(R.id.iv_head_comment);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name_comment); 
			holder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_follow_date);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_follow_item);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// A null entry skips all binding, including the click listener, so the view is returned as
		// inflated or recycled.
		if (items.get(position) != null) {
			if (showSentence) {
				holder.dateText.setVisibility(View.GONE);
                // When the user has no map entry, remarkText is not touched in this mode.
                if (userMap.get(items.get(position).getUid()) != null) {
                    if (StringUtils.isNotBlank(userMap.get(items.get(position).getUid()).getSentence())) {
                        holder.remarkText.setVisibility(View.VISIBLE);
                        holder.remarkText.setText(userMap.get(items.get(
                                position).getUid()).getSentence());
                    } else {
                        holder.remarkText.setVisibility(View.GONE);
                    }
                }
				
			} else {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.remarkText.setVisibility(View.VISIBLE);
				// displayFormat receives the raw createTime, and its relative text goes into
				// remarkText, not dateText.
				holder.remarkText.setText(RelativeTimeFormatter.displayFormat(items.get(position).getCreateTime()));
			}

			// The listener holds only the position; the uid is looked up when the tap happens.
			holder.itemLayout.setOnClickListener(new OpusIntentClickListener(this,
					position));

            // Name and avatar come from the uid's map entry; with no entry or a blank nickname
            // they are cleared.
            if (userMap.get(items.get(position).getUid()) != null) {
                if (StringUtils.isNotBlank(userMap.get(items.get(
                        position).getUid()).getNickname())) {
                    holder.nameText.setText(userMap.get(items.get(
                            position).getUid()).getNickname());
                } else {
                    holder.nameText.setText("");
                }
                ImageLoader.getInstance().displayImage(userMap.get(items.get(
                        position).getUid()).getPortrait(), holder.avatarImage, ImageOptions.roundedLargeOptions);
            } else {
                holder.nameText.setText("");
                // Passing a null URI replaces a recycled avatar with whatever the options show for
                // an empty image URI.
                ImageLoader.getInstance().displayImage(null, holder.avatarImage, ImageOptions.roundedLargeOptions);
            }

		}

		return convertView;
	}

	/**
	 * Only the list is replaced; the user map stays as given to the constructor, and the caller
	 * must call notifyDataSetChanged.
	 */
	public void setList(List<FeedRef> list) {
		items = list;
	}

}
