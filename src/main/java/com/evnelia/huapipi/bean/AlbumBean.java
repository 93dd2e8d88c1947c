/*
 * Holds one album's directory, first image path and image count; setting the directory also
 * derives the album name from it.
 */
package com.evnelia.huapipi.bean;

/**
 * 相册Bean
 * 
 */
public class AlbumBean
{
	private String dir;
	private String firstImagePath;
	private String name;
	private int count;

	public int getCount()
	{
		return count;
	}

	public String getDir()
	{
		return dir;
	}

	public String getFirstImagePath()
	{
		return firstImagePath;
	}

	public String getName()
	{
		return name;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public void setDir(String dir)
	{
		this.dir = dir;
		// The name keeps the last slash: "/sdcard/DCIM" gives index 7 and name "/DCIM". Because of
		// this, dir must be non-null and must contain a slash.
		int lastIndexOf = this.dir.lastIndexOf("/");
		this.name = this.dir.substring(lastIndexOf);
	}

	public void setFirstImagePath(String firstImagePath)
	{
		this.firstImagePath = firstImagePath;
	}

}
