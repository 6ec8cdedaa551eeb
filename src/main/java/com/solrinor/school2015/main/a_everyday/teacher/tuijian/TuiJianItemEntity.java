/*
 * Data holder for one recommended item, with avatar, title, date, content, image URLs, link,
 * description and remark. Values are set only through the constructors, since there are no
 * setters, and most are read through getters.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import java.util.ArrayList;

/**
 * gridView item的属性
 * 
 */
public class TuiJianItemEntity {
	private String avatar;// 头像地址
	private String title; // 标题
	private String date;  // 日期
	private String content;// 内容
	private ArrayList<String> imageUrls; // 图片
	private String link;
	private String description;
    private String remark;
	/**
	 * The no-argument form leaves every field null.
	 */
	public TuiJianItemEntity(){
		
	}

	public TuiJianItemEntity(String avatar, String title, String date,
			String content, ArrayList<String> imageUrls,
			String link, String description,String remark) {
		this.avatar = avatar;
		this.title = title;
		this.date = date;
		this.content = content;
		// The list reference is stored, so later changes made by the caller show through
		// getImageUrls.
		this.imageUrls = imageUrls;
		this.link = link;
		this.description= description;
		this.remark=remark;
	}

	public String getRemark() {
		return remark;
	}

	public String getDate() {
		return date;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		// toString leaves out remark and labels date, link and description with the short keys rq,
		// tjlj and ms.
		return "ItemEntity [avatar=" + avatar + ", title=" + title + ",rq="+ date
				+ ", content=" + content + ", imageUrls=" + imageUrls + ",tjlj="+ link
				+ ",ms="+ description+ "]";
	}
}
