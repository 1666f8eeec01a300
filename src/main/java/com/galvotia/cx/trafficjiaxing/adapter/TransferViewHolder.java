/*
 * Caches one transfer row's views: one icon view, one text view and every button, all filled by
 * TransferAdapter when a row is first inflated.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘列表缓存项
 * 
 */
public final class TransferViewHolder {
	TransferAdapter owner;

	/**
	 * 文本类元素
	 */
	public TextView textView;

	/**
	 * 图标类元素
	 */
	public ImageView iconView;

	/**
	 * 按钮类元素
	 */
	public List<Button> buttons;

	public TransferViewHolder(TransferAdapter owner) {
		super();
		this.owner = owner;
		this.textView = null;
		this.iconView = null;
		this.buttons = new ArrayList<Button>();
	}
}
