/*
 * Backs the chat ListView with an array of SDK messages from one conversation, rebuilt on the UI
 * thread by MessageHandler whenever refresh, refreshSeekTo or refreshSelectLast queue a message.
 * getView inflates one of five row layouts by message type and direction, caches its views in a
 * MessageViewHolder, updates read and delivery marks, binds avatars and labels, then hands off to
 * the text, image or command binder. Sending, downloading and send polling run through helper
 * callbacks and timers that post back to the activity's UI thread to change the holder's views and
 * call notifyDataSetChanged.
 */
package com.evnelia.huapipi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.utils.LinkUtils;
import com.evnelia.huapipi.util.ChatImageLoadTask;
import com.evnelia.huapipi.util.ImageCache;
import com.evnelia.huapipi.util.ImageUtils2;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.lang3.StringUtils;

/**
 * Rows are inflated with a null parent in createItemView, and this annotation silences the lint
 * warning about that.
 */
@SuppressLint("InflateParams")
public class ChatAdapter extends BaseAdapter {
	/**
	 * Owning activity; the helper callbacks use it for runOnUiThread, and MessageHandler uses it
	 * to reach the ListView.
	 */
	HXChatActivity activity;
	private SharedPreferences loginPrefs;
	private LayoutInflater inflater;
	/**
	 * Snapshot of the conversation's messages; it stays null until MessageHandler handles a
	 * refresh, so before then getCount returns 0 and getItem returns null.
	 */
	EMMessage messages[] = null;
	private Context context;
	/**
	 * One polling Timer per message id for sent images still in progress, so rebinding the same
	 * row does not start a second timer; the Hashtable keeps put and lookup synchronized between
	 * threads.
	 */
	private Map<String, Timer> pendingTimers = new Hashtable<String, Timer>();
	EMConversation conversation;
	private int roleType;
	private String peerRole;
	/**
	 * Avatar URL of the current user from the login preferences, shown on sent rows by
	 * bindOwnOrPeerAvatar.
	 */
	private String ownPortrait;
	/**
	 * Selects which pair of avatar click listeners bindAvatar attaches.
	 */
	private boolean groupMode = false;

	private String peerUid;
	private String peerName;
	private String chatId;
	/**
	 * Maps a sender id to user info for one-to-one avatars; setMap can replace it, and if it
	 * arrives null, getView substitutes an empty map.
	 */
	private Map<String, HxUser> portraitMap = new HashMap<String, HxUser>();
	private ImageLoader imageLoader = HuapipiApplication.imageLoader;

	@SuppressLint("HandlerLeak")
	Handler handler = new MessageHandler(this);
	Toast toast;

	/**
	 * Reads the own avatar with the fallback "mine" and looks up the SDK conversation for chatId;
	 * the list stays empty until refresh is called.
	 */
	public ChatAdapter(HXChatActivity activity, boolean groupMode, int roleType, Map<String, HxUser> portraitMap, Context context, String chatId, int dislayTo, String peerUid, String peerName, String peerRole) {
		this.inflater = LayoutInflater.from(context);
		loginPrefs = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
		this.ownPortrait = loginPrefs.getString("portrait", "mine");
		this.activity = activity;
		this.groupMode = groupMode;
		this.chatId = chatId;
		this.context = context;
		this.portraitMap = portraitMap;
		this.roleType = roleType;
		this.peerUid = peerUid;
		this.peerName = peerName;
		this.peerRole = peerRole;

		conversation = EMChatManager.getInstance().getConversation(chatId);
	}
	/**
	 * 获取item数
	 */
	@Override
	public int getCount() {
		return messages == null ? 0 : messages.length;
	}

	/**
	 * 获取item类型数
	 */
	@Override
	public int getViewTypeCount() {
		// This is higher than the largest type getItemViewType returns (6), so each row kind gets
		// its own pool of recycled views.
		return 16;
	}

	/**
	 * 获取item类型
	 */
	@Override
	public int getItemViewType(int position) {
		EMMessage message = getItem(position);
		if (message == null) {
			return -1;
		}
		// Type numbers: received text 0, sent text 1, sent image 2, received image 5, command 6;
		// rows that share a type share a layout, so a recycled convertView comes from the same
		// layout.
		if (message.getType() == EMMessage.Type.TXT) {
			return message.direct == EMMessage.Direct.RECEIVE ? 0 : 1;
		} else if (message.getType() == EMMessage.Type.IMAGE) {
			return message.direct == EMMessage.Direct.RECEIVE ? 5 : 2;
		} else if (message.getType() == EMMessage.Type.CMD) {
			return 6;
		} else {
			return -1;
		}
	}

	@Override
	public EMMessage getItem(int position) {
		// A position past the end gives null instead of throwing; for example, position 5 on a
		// 5-message array returns null.
		if (messages != null && position < messages.length) {
			return messages[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = getItem(position);
		ChatType chatType = message.getChatType();
		MessageViewHolder holder;
		// A new row looks up its views once by message kind and stores the holder in the view's
		// tag; a recycled row reuses the stored holder.
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = createItemView(message, position);
			if (message.getType() != EMMessage.Type.IMAGE && message.getType() != EMMessage.Type.CMD) {
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
				holder.imageView = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_userhead);
				// Note the mapping: timeView gets the message text view tv_chatcontent,
				// contentView gets the timestamp view, and resendButton gets the btn_auditing
				// label; the rest of the class uses these names with that meaning.
				holder.timeView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_ack);
				holder.countView = (TextView) convertView.findViewById(R.id.tv_delivered);
				holder.contentView = (TextView) convertView.findViewById(R.id.timestamp);
				holder.resendButton = (Button) convertView.findViewById(R.id.btn_auditing);
			} else if (message.getType() == EMMessage.Type.IMAGE) {
				// On image rows, avatarView holds the picture and thumbView is still the sender
				// avatar.
				holder.avatarView = (ImageView) convertView.findViewById(R.id.random_view);
				holder.imageView = (ImageView) convertView.findViewById(R.id.msg_status);
				holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.contentView = (TextView) convertView.findViewById(R.id.timestamp);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
				holder.resendButton = (Button) convertView.findViewById(R.id.btn_auditing);
			} else if (message.getType() == EMMessage.Type.CMD) {
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			}
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		if (holder.timeView != null) {
			// The listener is set again on each bind so that it holds the current holder.
			holder.timeView.setOnLongClickListener(new MessageLongClickListener(this, holder));
		}

		// 更新消息的状态
		if (chatType != ChatType.GroupChat && chatType != ChatType.ChatRoom && message.direct == EMMessage.Direct.SEND) {
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_ack);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_delivered);
			if (holder.subtitleView != null) {
				boolean isDelivered = message.isAcked;
				if (isDelivered) // 如果消息已读，备注一下显示‘已读’文字
				{
					if (holder.countView != null) {
						holder.countView.setVisibility(View.INVISIBLE);
					}
					holder.subtitleView.setVisibility(View.VISIBLE);
				} else {
					holder.subtitleView.setVisibility(View.INVISIBLE);
					if (holder.countView != null) {
						// 送达回执，送达显示状态
						boolean isReceived = message.isDelivered;
						if (isReceived) {
							holder.countView.setVisibility(View.VISIBLE);
						} else {
							holder.countView.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		} else if (message.getType() == EMMessage.Type.TXT && !message.isAcked && chatType != ChatType.GroupChat) {
			// 接收到的消息在第一次bind的时候未设为已读
			// 避免视频通话时不能接受消息
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				try {
					// 对方消息
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					message.isAcked = true; // 设置已读
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (message.getType() == EMMessage.Type.CMD) {
			bindCmdMessage(message, holder, position);
		}

		// 非特殊消息显示头像与角色定位或昵称
		if (message.getType() != EMMessage.Type.CMD) {
			// 剧本、通话角色显示定位
			if (roleType == 1) {
				holder.resendButton.setBackgroundResource(R.drawable.backcolor_shape);
				holder.resendButton.setTextColor(context.getResources().getColor(R.color.base));
				holder.resendButton.setVisibility(View.VISIBLE);
				holder.resendButton.setText(message.getStringAttribute("role", "-") + "-" + message.getStringAttribute("name", "马甲"));
				String sex = message.getStringAttribute("sex", "1");
				String portrait = message.getStringAttribute("portrait", "");
				bindAvatar(message, holder.thumbView, sex, portrait);
				// 群聊显示昵称
			} else if (chatType == ChatType.GroupChat) {
				// Group chat labels each row with the sender's name attribute and takes the avatar
				// URL from the message itself.
				String portrait = message.getStringAttribute("portrait", "皮皮小鲜肉");
				holder.resendButton.setVisibility(View.VISIBLE);
				holder.resendButton.setText(message.getStringAttribute("name", "null"));
				bindOwnOrPeerAvatar(message, holder.thumbView, portrait, message.getFrom());
			} else {
				// 单聊显示头像
				if (portraitMap == null) {
					portraitMap = new HashMap<String, HxUser>();
				}
				HxUser hxUser = portraitMap.get(message.getFrom());
				if (hxUser == null) {
					hxUser = new HxUser();
				}
				bindOwnOrPeerAvatar(message, holder.thumbView, hxUser.getPortrait(), hxUser.getUid());
			}
		}

		switch (message.getType()) {
		case TXT:
			bindTextMessage(message, holder, position);
			break;
		case IMAGE:
			bindImageMessage(message, holder, position, convertView);
			break;
		case CMD:
			bindCmdMessage(message, holder, position);
			break;
		default:
			// not supported
		}

		// Command rows have no status icon or timestamp view, so this block skips them.
		if (message.getType() != EMMessage.Type.CMD) {

			if (message.direct == EMMessage.Direct.SEND) {
				// Only sent rows get the resend click, and it carries the row position.
				holder.imageView.setOnClickListener(new ResendClickListener(this, position));
			}
			// The first row always shows its time; a later row hides its time when
			// DateUtils.isCloseEnough judges it close to the previous message, so a quick run of
			// messages shares one timestamp.
			if (position == 0) {
				holder.contentView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				holder.contentView.setVisibility(View.VISIBLE);
			} else {
				EMMessage pre = getItem(position - 1);
				if (pre != null && DateUtils.isCloseEnough(message.getMsgTime(), pre.getMsgTime())) {
					holder.contentView.setVisibility(View.GONE);
				} else {
					holder.contentView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
					holder.contentView.setVisibility(View.VISIBLE);
				}

			}

		}

		return convertView;
	}

	/**
	 * Any type other than image or command, including unsupported ones, gets a text layout chosen
	 * by direction.
	 */
	private View createItemView(final EMMessage message, int position) {
		if (message.getType() == EMMessage.Type.IMAGE) {
			return message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_picture_v100, null) : inflater.inflate(R.layout.row_sent_picture_v100, null);
		} else if (message.getType() == EMMessage.Type.CMD) {
			return inflater.inflate(R.layout.row_cmd_received_message, null);
		} else {
			return message.direct == EMMessage.Direct.RECEIVE ? inflater.inflate(R.layout.row_received_message_v100, null) : inflater.inflate(R.layout.row_sent_message_v100, null);
		}
	}

	/*
	 * 判断真实头像、卡通头像还是空图
	 */
	private void bindAvatar(EMMessage message, ImageView thumbView, String sex, String obtainString) {
		// Despite its name, portrait here holds the sender id, and that id is what the click
		// listeners receive.
		final String portrait = message.getFrom();
		// A non-blank URL other than the literal "null" is loaded as a rounded image; otherwise
		// sex "1" picks add_brman and any other value picks the head drawable.
		if (StringUtils.isNotBlank(obtainString) && !obtainString.equals("null")) {
			imageLoader.displayImage(obtainString, thumbView, ImageOptions.roundedAvatarOptions);
		} else if (sex.equals("1")) {
			thumbView.setImageResource(R.drawable.add_brman);
		} else {
			thumbView.setImageResource(R.drawable.head);
		}
		// groupMode and the message direction together pick one of four listeners.
		if (groupMode) {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				thumbView.setOnClickListener(new PiecePaperType1Listener(this, portrait));
			} else {
				thumbView.setOnClickListener(new PiecePaperType0Listener(this, portrait));
			}
		} else {
			if (message.direct == EMMessage.Direct.RECEIVE) {
				thumbView.setOnClickListener(new PiecePaperType4Listener(this, portrait));
			} else {
				thumbView.setOnClickListener(new PiecePaperType3Listener(this, portrait));
			}
		}
	}

	/**
	 * 显示文字消息
	 * 
	 * @param message
	 * @param holder
	 * @param position
	 */
	private void bindTextMessage(EMMessage message, MessageViewHolder holder, final int position) {
		// LinkUtils.makeLink turns the text into a span; LinkMovementMethod is what lets its link
		// spans respond to taps.
		SpannableString span = LinkUtils.makeLink(((TextMessageBody) message.getBody()).getMessage(), context);
		holder.timeView.setText(span);
		holder.timeView.setMovementMethod(LinkMovementMethod.getInstance());
		if (message.direct == EMMessage.Direct.SEND) {

			// Only sent rows show status: success hides both views, failure shows the status icon
			// (which resends on click), in progress shows the spinner, and any other status starts
			// the send now.
			switch (message.status) {
			case SUCCESS: // 发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
				break;

			default:
				sendMsgInBackground(message, holder);
			}
		}

	}

	/**
	 * load image into image view
	 * 
	 * @param thumbnailPath
	 * @param iv
	 */
	private boolean loadThumbnail(String thumbnailPath, ImageView iv, String fstr, String http, EMMessage message) {
		// On a cache hit the bitmap is shown and a click opens the full image; on a miss,
		// ChatImageLoadTask gets the same paths and message to load it. Both paths return true.
		Bitmap pressPeg = ImageCache.getInstance().get(thumbnailPath);
		if (pressPeg != null) {
			iv.setImageBitmap(pressPeg);
			iv.setOnClickListener(new ImageClickListener(this, fstr, message, http));
			return true;
		} else {
			ChatImageLoadTask task = new ChatImageLoadTask();
			task.execute(thumbnailPath, fstr, http, message.getChatType(), iv, activity, message);
		}
		return true;
	}

	/**
	 * 加载界面需要的头像
	 * 
	 * @param message
	 * @param iv_avatar
	 */
	private void bindOwnOrPeerAvatar(EMMessage message, ImageView iv_avatar, String portrait, String uId) {
		// A sent row shows the user's own avatar from preferences; a received row shows the given
		// portrait and passes the sender uid to its listener.
		if (message.direct == EMMessage.Direct.SEND) {
			imageLoader.displayImage(ownPortrait, iv_avatar, ImageOptions.roundedAvatarOptions);
			iv_avatar.setOnClickListener(new OpusClickListener(this));
		} else {
			imageLoader.displayImage(portrait, iv_avatar, ImageOptions.roundedAvatarOptions);
			iv_avatar.setOnClickListener(new OpusUidClickListener(this, uId));
		}
	}

	private void bindFileMessage(EMMessage message, MessageViewHolder holder) {
		FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
		if (holder.progressBar != null)
			holder.progressBar.setVisibility(View.VISIBLE);

		// Once the download finishes, this callback hides the spinner and repaints the list.
		fileMessageBody.setDownloadCallback(new DownloadCallback(this, message, holder));
	}

	private void bindImageMessage(EMMessage message, MessageViewHolder holder, int position, View convertView) {
		holder.progressBar.setTag(position);
		if (message.direct == EMMessage.Direct.RECEIVE) {
			// A received image that is still downloading shows a placeholder and waits for
			// DownloadCallback.
			if (message.status == EMMessage.Status.INPROGRESS) {
				holder.avatarView.setImageResource(R.drawable.default_image);
				bindFileMessage(message, holder);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.avatarView.setImageResource(R.drawable.default_image);
				ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
				// This runs only when a local URL is set. The full path comes from remoteUrl; the
				// thumbnail source is thumbnailUrl, or remoteUrl when thumbnailUrl is empty and
				// remoteUrl is not. ImageUtils2 maps both to local paths.
				if (imgBody.getLocalUrl() != null) {
					String remoteUrl = imgBody.getRemoteUrl();
					String fstr = ImageUtils2.getImagePath(remoteUrl);
					String thumbnailUrl = imgBody.getThumbnailUrl();
					String str3;
					if (TextUtils.isEmpty(thumbnailUrl) && !TextUtils.isEmpty(remoteUrl))
						str3 = remoteUrl;
					else
						str3 = thumbnailUrl;
					str3 = ImageUtils2.getThumbnailImagePath(str3);
					loadThumbnail(str3, holder.avatarView, fstr, imgBody.getRemoteUrl(), message);
				}
			}
		} else {
			ImageMessageBody messageBody = (ImageMessageBody) message.getBody();
			// 本地图片路径
			String filePath = messageBody.getLocalUrl();
			String thumbFilePath = ImageUtils2.getThumbnailImagePath(filePath);

			// A sent image whose local file exists passes null as the http argument; otherwise
			// "chat/image/" is passed for loading.
			if (filePath != null && new File(filePath).exists()) {
				loadThumbnail(thumbFilePath, holder.avatarView, filePath, null, message);
			} else {
				loadThumbnail(thumbFilePath, holder.avatarView, filePath, "chat/image/", message);
			}

			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.GONE);

				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);

				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
				// 定时检查发送状态
				if (!pendingTimers.containsKey(message.getMsgId())) {
					Timer timer = new Timer();
					pendingTimers.put(message.getMsgId(), timer);
					timer.schedule(new AckTimerTask(this, holder, message, timer), 0, 500);
				}
				break;
			default:
				sendMsgInBackground(message, holder);
			}
		}
	}

	private void bindCmdMessage(EMMessage message, MessageViewHolder holder, int position) {
		CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
		// Only the "display" action is drawn; the type attribute picks the text and background,
		// and any other type leaves the title view as it was.
		if (cmdMsgBody.action.equals("display")) {
			String type = message.getStringAttribute("type", "other");
			String content = message.getStringAttribute("content", "other");
			if (type.equals("story")) {
				holder.titleView.setBackgroundResource(R.drawable.put_corner_title_bg);
				holder.titleView.setText("剧情修改为:\n" + content);
			} else if (type.equals("join")) {
				holder.titleView.setText(content + "加入了群聊");
				holder.titleView.setBackgroundResource(R.drawable.put_corner_title_bg_orange);
			} else if (type.equals("groupName")) {
				holder.titleView.setText("群名字修改为：" + content);
				holder.titleView.setBackgroundResource(R.drawable.put_corner_title_bg_lwhite);
			} else if (type.equals("ppgroup")) {
				holder.titleView.setText("" + content);
				holder.titleView.setBackgroundResource(R.drawable.put_corner_title_bg_orange);
			}
		}

	}

	/**
	 * Returns early when a refresh is already queued, so a burst of calls becomes one rebuild.
	 */
	public void refresh() {
		if (handler.hasMessages(0))
			return;
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
	}

	/**
	 * The rebuild is queued before the scroll so that the handler selects within the fresh array;
	 * unlike refresh, this does not check for a rebuild already queued.
	 */
	public void refreshSeekTo(int position) {
		handler.sendMessage(handler.obtainMessage(0));
		Message msg = handler.obtainMessage(2);
		msg.arg1 = position;
		handler.sendMessage(msg);

	}

	public void refreshSelectLast() {
		handler.sendMessage(handler.obtainMessage(0));
		handler.sendMessage(handler.obtainMessage(1));

	}

	/**
	 * Runs SendStatusUpdater on the UI thread, where the holder's views may be changed.
	 */
	void postStatusUpdate(final EMMessage message, final MessageViewHolder holder) {
		activity.runOnUiThread(new SendStatusUpdater(this, message, holder));
	}

	/**
	 * Hides the failure icon and shows the spinner before sending; SendCallback reports the result
	 * through postStatusUpdate.
	 */
	public void sendMsgInBackground(EMMessage message, MessageViewHolder holder) {
		holder.imageView.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);

		EMChatManager.getInstance().sendMessage(message, new SendCallback(this, message, holder));
	}

	/**
	 * 用来传递头像
	 * 
	 * @param needExchangeMap
	 */
	public void setMap(Map<String, HxUser> needExchangeMap) {
		// The new map takes effect on the next getView.
		this.portraitMap = needExchangeMap;
	}
}
