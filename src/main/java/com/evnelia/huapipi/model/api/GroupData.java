/*
 * Plain data holders that a JSON binder fills by key name, each with the implicit no-argument
 * constructor and a getter and setter per field. The reply types extend ApiResult and so carry its
 * common reply fields next to their own. Attachment, Announcement, GroupDetail and ChatAccount are
 * rows or nested objects inside replies. Announcement reaches GroupDetail through content,
 * UserResponse reaches ChatAccount through user, and GroupMembership holds a GroupInfo and a
 * GroupMember.
 */
package com.evnelia.huapipi.model.api;

import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.model.GroupMember;
import com.pipi.android.api.ApiResult;

/**
 * Holds the replies and rows of the role-play group and chat services that have no class of their
 * own. Each nested class is bound by fastjson from the keys named by its properties.
 */
public class GroupData {

	/**
	 * One row of theme/list, role/trait/list or script/list: a theme, a role trait or a script.
	 */
	public static class Attachment {
		/**
		 * Primitive fields such as id and ver read 0 when the reply omits their key, which cannot
		 * be told apart from a real 0.
		 */
		private int id;
		private String name;
		private String url;
		private String content;
		/**
		 * ver is a long, kept exactly as sent; nothing here compares or orders it.
		 */
		private long ver;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getVer() {
			return ver;
		}

		public void setVer(long ver) {
			this.ver = ver;
		}
	}

	/**
	 * One notice of message/v3/notice/list. type "talkc" is a role-play notice, "ppgroup" and
	 * "ppgroupapply" are interest-group notices; content carries what the notice is about.
	 */
	public static class Announcement {
		private long id;
		private String type;
		private String title;
		private String subtitle;
		private String url;
		private long createTime;
		private long ver;
		/**
		 * Bound as a nested GroupDetail; it stays null when the reply has no content key, so read
		 * it only after a null check.
		 */
		private GroupDetail content;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public long getCreateTime() {
			return createTime;
		}

		public void setCreateTime(long createTime) {
			this.createTime = createTime;
		}

		public long getVer() {
			return ver;
		}

		public void setVer(long ver) {
			this.ver = ver;
		}

		public GroupDetail getContent() {
			return content;
		}

		public void setContent(GroupDetail content) {
			this.content = content;
		}
	}

	/**
	 * The content of a notice: the state of an invitation or application (status) and the user or
	 * group it points to (urlType 1 a user page, 2 a group page, 3 an application).
	 */
	public static class GroupDetail {
		/**
		 * status and urlType read 0 when missing, a value outside the urlType cases 1 to 3 listed
		 * above.
		 */
		private int status;
		private int urlType;
		/**
		 * uid and groupno are primitive, so a notice without them reads 0; groupId is a separate
		 * string and is null when absent.
		 */
		private int uid;
		private int groupno;
		private String groupId;
		private String descr;
		private String role;
		private String themename;
		private String username;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getUrlType() {
			return urlType;
		}

		public void setUrlType(int urlType) {
			this.urlType = urlType;
		}

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public int getGroupno() {
			return groupno;
		}

		public void setGroupno(int groupno) {
			this.groupno = groupno;
		}

		public String getGroupId() {
			return groupId;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public String getDescr() {
			return descr;
		}

		public void setDescr(String descr) {
			this.descr = descr;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public String getThemename() {
			return themename;
		}

		public void setThemename(String themename) {
			this.themename = themename;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}
	}

	/**
	 * Reply of easemob/userinfo: the chat account of the signed-in user.
	 */
	public static class UserResponse extends ApiResult {
		/**
		 * Null when the reply has no user key, so check it before reading the credentials.
		 */
		private ChatAccount user;

		public ChatAccount getUser() {
			return user;
		}

		public void setUser(ChatAccount user) {
			this.user = user;
		}
	}

	/**
	 * Chat service credentials.
	 */
	public static class ChatAccount {
		private String username;
		private String password;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}
	}

	/**
	 * Reply of group/join and group/create: the group joined or made and the caller's role in it.
	 */
	public static class GroupMembership extends ApiResult {
		/**
		 * groupno reads 0 when omitted. group and user are bound by their own classes and stay
		 * null when their keys are missing.
		 */
		private int groupno;
		private GroupInfo group;
		private GroupMember user;

		public int getGroupno() {
			return groupno;
		}

		public void setGroupno(int groupno) {
			this.groupno = groupno;
		}

		public GroupInfo getGroup() {
			return group;
		}

		public void setGroup(GroupInfo group) {
			this.group = group;
		}

		public GroupMember getUser() {
			return user;
		}

		public void setUser(GroupMember user) {
			this.user = user;
		}
	}
}
