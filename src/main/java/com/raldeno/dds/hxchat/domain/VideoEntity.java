package com.raldeno.dds.hxchat.domain;

/**
 * Plain holder with public fields; the units of size and duration are not fixed here.
 */
public class VideoEntity {
	//视频文件名称
	public String title;
	//视频文件大小
	public int size;
	//视频路径
	public String filePath;
	//视频时间长度
	public int duration;
	//视频 ID
	public int ID;
}
