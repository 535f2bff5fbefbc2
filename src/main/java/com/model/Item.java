package com.model;

/**
 * One panel cell: an ItemSetings name with its drawable, or an app with its label and package.
 */
public class Item {
	private String name;
	private int image;
	private boolean isShow;
	private String appPackage;
	private boolean isSystem;

	public Item(String name, int image, boolean isShow, String appPackage, boolean isSystem) {
		this.name = name;
		this.image = image;
		this.isShow = isShow;
		this.appPackage = appPackage;
		this.isSystem = isSystem;
	}

	public String getName() {
		return name;
	}

	public int getImage() {
		return image;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public boolean isSystem() {
		return isSystem;
	}
}
