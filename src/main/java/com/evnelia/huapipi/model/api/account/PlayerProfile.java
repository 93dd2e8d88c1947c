/*
 * A data holder for a user's profile reply. It extends ApiResult for the shared reply fields and
 * is filled by key name through one getter and setter pair per field.
 */
package com.evnelia.huapipi.model.api.account;

import com.pipi.android.api.ApiResult;

/**
 * Reply of userinfo/basic.do: a user's profile with level and experience. isFullLevel is 0 while
 * the user can still level up.
 */
public class PlayerProfile extends ApiResult {
	private String nickname;
	private String portrait;
	private String background;
	private String sentence;
	/**
	 * sex is a bare int code, kept as sent; its values are not interpreted here.
	 */
	private int sex;
	private int level;
	/**
	 * Nothing here relates exp to nextExp. Progress such as 40 of 100 is left to whoever reads
	 * them, and nextExp is 0 when the key is missing, so it must not be divided by unchecked.
	 */
	private int exp;
	private int nextExp;
	/**
	 * Kept as an int to match the reply. Compare it against 0, since only 0 has a stated meaning.
	 */
	private int isFullLevel;
	private String pipino;
	private String ident;
	private String suffix;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public int getNextExp() {
		return nextExp;
	}

	public void setNextExp(int nextExp) {
		this.nextExp = nextExp;
	}

	public int getIsFullLevel() {
		return isFullLevel;
	}

	public void setIsFullLevel(int isFullLevel) {
		this.isFullLevel = isFullLevel;
	}

	public String getPipino() {
		return pipino;
	}

	public void setPipino(String pipino) {
		this.pipino = pipino;
	}

	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
