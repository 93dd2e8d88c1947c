/*
 * Public-field holder for one tag: an int id, a name and an img string, the element type of
 * HomeData's tagList.
 */
package com.evnelia.huapipi.model;

public class TagInfo {
	public int id;
	public String name;
	public String img;

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

}
