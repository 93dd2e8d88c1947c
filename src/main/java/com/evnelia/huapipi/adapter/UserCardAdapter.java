/*
 * Binds UserInfo2 items to user cards through BaseListAdapter's convert step: a portrait, a
 * nickname, an optional coloured ident label and an optional sentence line. Views are reached
 * through CommonViewHolder, which caches them per row.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.view.RoundTextViewIn;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UserCardAdapter extends BaseListAdapter<UserInfo2>{

	public UserCardAdapter(Context context, List<UserInfo2> list, int layoutId) {
		super(context, list, layoutId);
	}
	
	@Override
	public void convert(CommonViewHolder holder, UserInfo2 user, int pos) {
		// A null entry is bound as an empty UserInfo2 instead of skipping the row.
		if(user == null){
			user = new UserInfo2();
		}
		RoundTextViewIn vipIdentView = (RoundTextViewIn) holder.getView(R.id.listitem_display_text);
		holder.setImageByUrlInternet(R.id.imgvHead, user.getPortrait());
		holder.setText(R.id.txtName, user.getNickname());
		// The pattern requires # and six hex digits at the start, which keeps substring(0, 7) and
		// Color.parseColor from failing. The (?s) flag lets the label after them contain line
		// breaks.
		if(user.getIdent()!=null && user.getIdent().matches("(?s)#\\p{XDigit}{6}.*")){
			vipIdentView.setVisibility(View.VISIBLE);
			// first seven characters are the colour, the rest is the label
			String ident = user.getIdent();
			String title = "";
			String content = "";
			// Only an ident that starts with a colour such as "#FF8800" is shown. Example:
			// "#FF8800VIP" gives colour "#FF8800" and label "VIP".
			String bgColor = ident.substring(0, 7);
			content = ident.substring(7, ident.length());
			vipIdentView.setMultiViewText(title, content, "");
			vipIdentView.setCenterViewBGColor(Color.parseColor(bgColor));
		}else{
			vipIdentView.setVisibility(View.GONE);
		}
		
		TextView sentenceView = (TextView) holder.getView(R.id.txtSentence);
		// A blank or null sentence hides the line instead of leaving empty space.
		if(StringUtils.isNotBlank(user.getSentence())){
			sentenceView.setVisibility(View.VISIBLE);
			holder.setText(R.id.txtSentence, user.getSentence());
		}else{
			sentenceView.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the items list inherited from BaseListAdapter.
	 */
	public void setList(List<UserInfo2> list){
		super.items = list;
	}
}
