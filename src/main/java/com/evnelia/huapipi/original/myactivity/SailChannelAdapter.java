/*
 * Adapts one slice of channels to a grid of text cells and also acts as that grid's click
 * listener. The choice lives in statics of SailActivity, so every page's adapter shares it:
 * selectionMap maps channel id to choice, alongside selectedCount and nextButton. getView reads
 * the map to draw a cell. onItemClick changes it and then redraws this page.
 */
package com.evnelia.huapipi.original.myactivity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.ChannelInfo;

import java.util.List;

/**
 * One page of channels to choose from. A tap turns a channel to liked (-1 in
 * SailActivity.selectionMap), then to disliked (2), then back to not chosen; selectedCount and
 * the next button follow.
 */
class SailChannelAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final SailActivity activity;
	/**
	 * This is a subList view of SailHandler's full channel list, so that list must not change
	 * structurally while this adapter is in use.
	 */
	private final List<ChannelInfo> channels;

	SailChannelAdapter(SailActivity activity, List<ChannelInfo> channels) {
		this.activity = activity;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the channel id, the same key selectionMap uses.
		return channels.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView. Every property is set again because
		// a reused cell may still show another channel's text and colour.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(activity.dipMargin, activity.dipMargin, activity.dipMargin, activity.dipMargin);
		ChannelInfo channel = channels.get(position);
		// Null means not chosen and -1 means liked; any other value is drawn as disliked, matching
		// the cycle in onItemClick.
		Integer state = SailActivity.selectionMap.get(channel.getId());
		if (state == null) {
			cell.setText(channel.getChannelName());
			cell.setBackgroundColor(0);
		} else if (state == -1) {
			cell.setText("♥ " + channel.getChannelName());
			cell.setBackgroundColor(activity.getResources().getColor(R.color.appcolor));
		} else {
			cell.setText("✕ " + channel.getChannelName());
			cell.setBackgroundColor(activity.getResources().getColor(R.color.textwhite6));
		}
		return cell;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id is taken from the position within this page's slice, not from the id argument.
		int channelId = channels.get(position).getId();
		Integer state = SailActivity.selectionMap.get(channelId);
		if (state == null) {
			SailActivity.selectionMap.put(channelId, -1);
			// selectedCount counts channels with any entry in the map. It rises when an entry is
			// first added and falls only when one is removed, so the liked-to-disliked step leaves
			// it unchanged, and three taps on one channel return it to its start.
			SailActivity.selectedCount++;
		} else if (state == -1) {
			SailActivity.selectionMap.put(channelId, 2);
		} else {
			SailActivity.selectionMap.remove(channelId);
			SailActivity.selectedCount--;
		}
		// A count of 0 shows the disabled drawable; any positive count shows the finish one.
		SailActivity.nextButton.setBackgroundDrawable(activity.getResources().getDrawable(
				SailActivity.selectedCount > 0 ? R.drawable.sail_finish : R.drawable.sail_disable));
		// Only this page's grid redraws; other pages read the map again on their next getView.
		notifyDataSetChanged();
	}
}
