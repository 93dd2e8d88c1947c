/*
 * A data holder whose field names copy the reply's keys, underscores included, so binding by name
 * fills them without any renaming.
 */
package com.evnelia.huapipi.model.api.account;

/**
 * The QQ user info reply: nickname and the two avatar sizes.
 */
public class ThirdPartyUser {
	private String nickname;
	private String figureurl_qq_1;
	private String figureurl_qq_2;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFigureurl_qq_1() {
		return figureurl_qq_1;
	}

	public void setFigureurl_qq_1(String figureurl_qq_1) {
		this.figureurl_qq_1 = figureurl_qq_1;
	}

	public String getFigureurl_qq_2() {
		return figureurl_qq_2;
	}

	public void setFigureurl_qq_2(String figureurl_qq_2) {
		this.figureurl_qq_2 = figureurl_qq_2;
	}
}
