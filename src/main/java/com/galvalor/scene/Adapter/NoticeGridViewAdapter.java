package com.galvalor.scene.Adapter;

/**
 * 整改通知的图片（RectificationNoticeActivity 只声明了它的字段，图片由 item_hscroll 显示）
 */
public class NoticeGridViewAdapter {
}
