/*
 * Pairs a menu action id with the drawable resource shown for it.
 */
package com.selnevo.app04.widget.menu;

/**
 * menu 表格 vo
 *
 */
public class MenuInfo {

	public int menuId;
	public int imgsrc;

	public MenuInfo(int menuId, int imgsrc) {
		this.menuId = menuId;
		this.imgsrc = imgsrc;
	}
}
