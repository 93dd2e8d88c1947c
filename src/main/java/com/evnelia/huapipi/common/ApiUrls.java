/*
 * Central table of request endpoints held as static strings. Many entries join a host field with a
 * path; that concatenation runs once, in declaration order, when the class initialises, so
 * reassigning webHost or talkcApiHost later leaves every derived URL unchanged. URLs ending in a
 * slash or question mark are ready for a path segment or query string to be appended. The last few
 * names are aliases copying the value of an earlier field.
 */
package com.evnelia.huapipi.common;

public class ApiUrls {

	/**
	 * Base hosts; each ends in a slash because the derived URLs append paths without adding one.
	 */
	public static String webHost = "http://www.sketchapp.example/";
	public static String talkcApiHost = "http://api.talkc.sketchapp.example/";
	public static String groupApiHost = "http://api.group.sketchapp.example/";

	/**
	 * Separate field with the same value as webHost; reassigning either one does not affect the
	 * other.
	 */
	public static String webHostCopy = "http://www.sketchapp.example/";

	/**
	 * Final but not a compile-time constant, since webHost is not final; the value is fixed from
	 * webHost at class initialisation.
	 */
	public static final String shareDynamicUrl = webHost + "share/dynamic?";

	public static final String talkcGroupUrl = webHost + "talkc/group/";

	/**
	 * Absolute URLs like this one do not use the host fields above, so changing those hosts leaves
	 * them as they are.
	 */
	public static String commentDeleteUrl = "http://api.sketchapp.example/comment/v2/delete/";

	public static String dynamicDeleteUrl = "http://api.sketchapp.example/dynamic/l2/delete/";

	public static String fanDetailUrl = "http://api.sketchapp.example/statistics/fan/detail";

	public static String themeListUrl = talkcApiHost + "theme/list";

	public static String contactsGroupListUrl = "http://api.sketchapp.example/contacts/group/list";

	public static String groupJoinUrl = talkcApiHost + "group/join";

	public static String roleTraitListUrl = talkcApiHost + "role/trait/list";

	public static String scriptListUrl = talkcApiHost + "script/list";

	public static String groupCreateUrl = talkcApiHost + "group/create";

	public static String noticeListUrl = "http://api.sketchapp.example/message/v3/notice/list";

	/**
	 * Built on talkcApiHost; talkcGroupUserListUrl below is a separate absolute URL with its own
	 * host and path prefix.
	 */
	public static String groupUserListUrl = talkcApiHost + "v2/group/user/list";
	
	public static String talkcGroupUserListUrl = "http://api.sketchapp.example/talkc/v2/group/user/list";

	public static String friendListUrl = talkcApiHost + "friend/list";

	public static String talkcGroupUserCreateUrl = "http://api.sketchapp.example/talkc/group/user/create";

	public static String groupUserUpdateUrl = talkcApiHost + "group/user/update";

	public static String groupUpdateUrl = talkcApiHost + "group/update";

	public static String friendAskUrl = talkcApiHost + "friend/ask";

	public static String groupCreateCheckUrl = talkcApiHost + "group/create/check";

	public static String groupDelUrl = talkcApiHost + "group/del";

	public static String contactsGroupUrl = "http://api.sketchapp.example/contacts/group/";

	public static String contactsGroupCheckUrl = "http://api.sketchapp.example/contacts/group/check/";

	public static String groupDisbandUrl = talkcApiHost + "group/disband";

	public static String groupQuitUrl = talkcApiHost + "group/quit";

	public static String scripSaveUrl = talkcApiHost + "scrip/save";

	public static String scripUsedUrl = talkcApiHost + "scrip/used/";

	public static String scripListUrl = talkcApiHost + "scrip/list";

	public static String scripDelUrl = talkcApiHost + "scrip/del";

	public static String groupUserInfoUrl = talkcApiHost + "group/user/info";

	public static String scriptUpdateAgreeUrl = "http://api.sketchapp.example/talkc/scrip/update/agree";

	public static String groupSearchUrl = talkcApiHost + "group/search";

	public static String paintingOriginalUrl = "http://api.sketchapp.example/painting/original";

	public static String paintingHandDrawnUrl = "http://api.sketchapp.example/painting/handDrawn";

	/**
	 * The two recommend URLs differ only in their final path segment.
	 */
	public static String showRecommendUrl = "http://api.sketchapp.example/show/v2/recommend/8";

	public static String showRecommend33Url = "http://api.sketchapp.example/show/v2/recommend/33";

	public static String paintingTopUrl = "http://api.sketchapp.example/painting/top/";

	public static String paintingLatestUrl = "http://api.sketchapp.example/painting/latest";

	public static String portraitUploadUrl = "http://ims.sketchapp.example/talkc/upload/img/portrait";

	public static String backgroundUploadUrl = "http://ims.sketchapp.example/talkc/upload/img/background";

	public static String groupRoleListUrl = talkcApiHost + "group/roleList";

	public static String groupUserRoleUpdateUrl = talkcApiHost + "group/user/role/update";

	public static String atListUrl = "http://api.sketchapp.example/message/at/list";

	public static String recommendPipiUrl = "http://api.sketchapp.example/recommend/pipi";

	public static String verCheckUrl = "http://api.sketchapp.example/verCheck/";

	/**
	 * These aliases copy the strings at class initialisation; later reassigning paintingLatestUrl
	 * and the others does not change them.
	 */
	public static String LATEST_LIST = paintingLatestUrl;

	public static String RANK_LIST = paintingTopUrl;

	public static String ORIGINAL_LIST = paintingOriginalUrl;

	public static String HAND_DRAWN_LIST = paintingHandDrawnUrl;

	public static String deleteStoryUrl = "http://api.sketchapp.example/dynamic/delete/story/";

	public static String deleteDrawUrl = "http://api.sketchapp.example/dynamic/delete/draw/";

	/**
	 * Alias of groupQuitUrl with the same copy-at-initialisation behaviour.
	 */
	public static String getGroupQuitUrl = groupQuitUrl;

}
