package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Conversation list with search. conversations is the shown list, changed in place by the filter;
 * allConversations is a copy of the full list used to restore it when the search is cleared.
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation>{

	Context context;
	List<EMConversation> conversations;
	/**
	 * 复制的聊天记录的list
	 */
	List<EMConversation> allConversations;
	/**
	 * 过滤
	 */
	private ConversationFilter filter;
	
	private RuntimeExceptionDao<HxUser, Integer> hxUserDao;
	private LayoutInflater inflater;
	private Map<String, HxUser> userMap;
	boolean filtering;
	private ImageLoader imageLoader;

	/**
	 * @param conversationList 聊天联系列表
	 */
	public ConversationAdapter(Context context,int textViewResourceId,List<EMConversation> conversationList,Map<String, HxUser> userMap){
		// The same list goes to ArrayAdapter, so getItem reads whatever the filter writes into
		// conversations.
		super(context,textViewResourceId,conversationList);
		this.conversations = conversationList;
		this.userMap = userMap;
		this.context = context;
		hxUserDao = AppDatabaseHelper.getHelper(context).getHxUserDao();
		allConversations = new ArrayList<EMConversation>();
		allConversations.addAll(conversationList);
		inflater = LayoutInflater.from(context);
		this.imageLoader = HuapipiApplication.imageLoader;
	}
	
	@Override
	public int getCount() {
		return CollectionUtils.isEmpty(conversations)?0:conversations.size();
	}

	@Override
	public Filter getFilter() {
		if(filter == null){
			// Built once, and it holds this adapter's conversations list itself, not a copy.
			filter = new ConversationFilter(this,conversations);
		}
		return filter;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_weixin,
					parent, false);
		}

		// The holder comes from the tag rather than from inflation, so a view passed in without a
		// tag still gets one.
		ConversationHolder holder = (ConversationHolder) view.getTag();
		if (holder == null) {
			holder = new ConversationHolder();
			holder.nameView = (TextView) view
					.findViewById(R.id.name);
			holder.unreadView = (TextView) view
					.findViewById(R.id.unread_msg_number);
			holder.previewView = (TextView) view
					.findViewById(R.id.message);
			holder.timeView = (TextView) view
					.findViewById(R.id.time);
			holder.avatarView = (ImageView) view
					.findViewById(R.id.avatar);
			holder.statusView = (ImageView) view
					.findViewById(R.id.msg_state);
			holder.unreadContainer = (RelativeLayout) view.findViewById(R.id.unreadContainer);
			view.setTag(holder);
		}

		// 获取与此用户/群组的会话
		EMConversation conversation = getItem(position);
		int unreadMsgCount = conversation.getUnreadMsgCount();
		if(unreadMsgCount > 0){
			holder.unreadContainer.setVisibility(View.VISIBLE);
			// Counts above 99 show as "99+"; 150 displays "99+", 42 displays "42".
			if(unreadMsgCount > 99){
				holder.unreadView.setText("99+");
			}else {
				holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			}
		}else {
			holder.unreadContainer.setVisibility(View.GONE);
		}
		
		// A conversation with no messages leaves every view of the row as it is.
		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			
			// The "type" attribute picks the group preview format; without it the value is
			// "other", which falls to the default branch.
			String gameRing = lastMessage.getStringAttribute("type", "other");
			//群聊
			if(conversation.getType() == EMConversationType.GroupChat){
				String groupurl = lastMessage.getStringAttribute("groupurl", "other");
				String nameSeat = lastMessage.getStringAttribute("groupname", "");
				imageLoader.displayImage(groupurl, holder.avatarView, ImageOptions.roundedLargeOptions);
				holder.nameView.setText(nameSeat);
				
				if(gameRing.equals("talkc")){
					String sendName = lastMessage.getStringAttribute("name", "嗨皮皮");
					String role = lastMessage.getStringAttribute("role", "嗨皮皮");
					// Preview reads "role-name:text", with "嗨皮皮" filling a missing role or name.
					holder.previewView.setText(new StringBuilder()
					.append(role).append("-").append(sendName)
					.append(":").append(getPreviewText(lastMessage, context)));
				}else if(gameRing.equals("story")){
					holder.previewView.setText("剧情已修改");
				}else if (gameRing.equals("groupName")) {
					holder.previewView.setText("群名称已修改");
				}else if(gameRing.equals("join")){
					String sendName = lastMessage.getStringAttribute("content", "嗨皮皮");
					holder.previewView.setText(new StringBuilder("[")
							.append(sendName).append("]").append(" 加入了群聊"));
				}else{
					String sendName = lastMessage.getStringAttribute("name", "嗨皮皮");
					holder.previewView.setText(new StringBuilder(String.valueOf(sendName))
							.append(":").append(getPreviewText(lastMessage, context))
							);
				}
				
			}else{
				holder.previewView.setText(getPreviewText(lastMessage, context));
				// Without a user map only the default avatar is set. A user missing from the map
				// falls back to an empty HxUser.
				if(userMap != null && userMap.size()>0){
					HxUser user = userMap.get(conversation.getUserName());
					if(user == null){
						user = new HxUser();
					}
					final String uid = user.getUid();
					holder.nameView.setText(user.getNickname());
					imageLoader.displayImage(user.getPortrait(),  holder.avatarView, ImageOptions.roundedLargeOptions);
					holder.avatarView.setOnClickListener(new UserClickListener(this, uid));
				}else{
					holder.avatarView.setImageResource(R.drawable.ic_group_head);
				}
			}
			// 将相应联系人的时间设为消息的时间
			holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));

			// Status icon only for messages sent from this side: error icon on failure, sending
			// icon while in progress, hidden otherwise.
			if (lastMessage.direct == EMMessage.Direct.SEND) {
				if (lastMessage.status == EMMessage.Status.FAIL) {
					holder.statusView.setVisibility(View.VISIBLE);
					holder.statusView.setImageResource(R.drawable.msg_error);
				} else if (lastMessage.status == EMMessage.Status.INPROGRESS) {
					holder.statusView.setVisibility(View.VISIBLE);
					holder.statusView.setImageResource(R.drawable.msg_sending);
				} else {
					holder.statusView.setVisibility(View.GONE);
				}
			} else {
				holder.statusView.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		//在正常填充数据的情况下allConversations始终更新
		if(!filtering){
			allConversations.clear();
			allConversations.addAll(conversations);
			filtering = false;
		}
	}
	
	/**
	 * 更新用户信息映射
	 * @param userMap
	 */
	public void setMap(Map<String, HxUser> userMap){
		this.userMap = userMap;
	}
	
	
	/**
	 * Image messages show "[图片]"; text messages show their body, prefixed with "voice_call" when
	 * flagged as a voice call. Any other type gives "".
	 */
	private String getPreviewText(EMMessage message,Context context) {
		String ret = "";
		switch (message.getType()) {
		case IMAGE:
			ret = "[图片]";
			break;
		case TXT:
				boolean isVoiceCall = message.getBooleanAttribute(
						"MESSAGE_ATTR_IS_VOICE_CALL", false);
				ret = isVoiceCall?"voice_call" + ((TextMessageBody) message.getBody()).getMessage():((TextMessageBody) message.getBody()).getMessage();
			break;
		}
		return ret;
	}
}
