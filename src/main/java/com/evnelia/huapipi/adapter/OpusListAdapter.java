/*
 * Lists modules, one row per ModuleInfo, each with its user's avatar and nickname and a nested
 * grid of the module's FeedItems. getView inflates the row once and keeps its views in an
 * OpusListHolder tag. On every call it binds the user from the uid-keyed map and gives the grid a
 * fresh ContentRowAdapter, which calls back into urlstring to pick each cell's image. Tapping the
 * avatar opens that user's works.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.FeedItem;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OpusListAdapter extends BaseAdapter{

	private List<ModuleInfo> opuses;
	private Map<Integer, UserInfo2> users;
	Context context;
	
	public OpusListAdapter(Context context, List<ModuleInfo> opuses,  Map<Integer, UserInfo2> users) {
		this.context = context;
		this.opuses = opuses;
		this.users = users;
	}
	
	@Override
	public int getCount() {
		return opuses != null? opuses.size():0;
	}

	@Override
	public Object getItem(int position) {
		return opuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		OpusListHolder holder;
		if (convertView == null) {
			holder = new OpusListHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_opus, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.listitem_opus_avatar);
			holder.nickname = (TextView)convertView.findViewById(R.id.listitem_opus_nickname);
			holder.grid = (GridView)convertView.findViewById(R.id.listitem_opus_grid);
			convertView.setTag(holder);
		}else{
			holder = (OpusListHolder)convertView.getTag();
		}
		ModuleInfo opus = opuses.get(pos);
		UserInfo2 user = users.get(opus.getUid());
		if(user != null){
			HuapipiApplication.imageLoader.displayImage(user.getPortrait(), holder.avatar, ImageOptions.roundedLargeOptions);
			holder.nickname.setText(new StringBuilder().append(user.getNickname()).toString());
		}
		
		// A new ContentRowAdapter is built on every bind, so a recycled row's grid shows the
		// current module's items.
		holder.grid.setAdapter(new ContentRowAdapter(this, context, opus.getDatas(), R.layout.act_collect_douhualist));

		holder.avatar.setOnClickListener(new OpusListClickListener(this, opus));
		return convertView;
	}
	
	/**
	 * Collects the first URL of each item whose content URL is not blank and skips the rest. For
	 * example, items with a.jpg,b.jpg, a blank URL and c.jpg give [a.jpg, c.jpg].
	 */
	public List<String > urlString(List<FeedItem> contents) {
		List<String> list = new ArrayList<String>();
		for(int i = 0; i <contents.size(); i++){
			if(StringUtils.isNotBlank(contents.get(i).getContent().getUrl())){
				list.add(urlstring(contents.get(i).getContent().getUrl()));
			}
		}
		return list;
	}
	/**
	 * Returns the text before the first comma, or the whole string when it has none.
	 */
	public String urlstring(String strArray) {
		
			return strArray.split(",")[0];
	}

}
