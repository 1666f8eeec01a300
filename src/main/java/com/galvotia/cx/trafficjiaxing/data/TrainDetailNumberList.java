/*
 * Holds an int counter and nineteen public String lists filled by callers, so every value is kept
 * as text; nothing here checks that the lists have equal lengths, so compare sizes before reading
 * index i across several lists.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class TrainDetailNumberList {
	/**
	 * Reset to 0 by clear() before any list is touched.
	 */
	public int searchNumber;
	public List<String> erDengZuo;
	public List<String> gaoJiRuanWoShang;
	public List<String> gaoJiRuanWoXia;
	public List<String> ruanWoShang;
	public List<String> ruanWoXia;
	public List<String> ruanZuo;
	public List<String> shangWuZuo;
	public List<String> teDengZuo;
	public List<String> yiDengZuo;
	public List<String> yingWoShang;
	public List<String> yingWoXia;
	public List<String> yingWoZhong;
	public List<String> yingZuo;
	public List<String> daoShi;
	public List<String> faShi;
	public List<String> liCheng;
	public List<String> liShi;
	public List<String> ZhanXu;
	public List<String> cheZhanMingCheng;
	
	/**
	 * Checks each list for null before touching it, so a partly filled object resets without a
	 * NullPointerException; a cleared list becomes null, and adding to it before assigning a new
	 * list would throw.
	 */
	public void clear() {
		searchNumber = 0;
		// Calling clear on the list object empties it for every holder of that reference, not just
		// this field.
		if (erDengZuo != null) {
			erDengZuo.clear();
			erDengZuo = null;
		}
		if (gaoJiRuanWoShang != null) {
			gaoJiRuanWoShang.clear();
			gaoJiRuanWoShang = null;
		}
		if (gaoJiRuanWoXia != null) {
			gaoJiRuanWoXia.clear();
			gaoJiRuanWoXia = null;
		}
		if (ruanWoShang != null) {
			ruanWoShang.clear();
			ruanWoShang = null;
		}
		if (ruanWoXia != null) {
			ruanWoXia.clear();
			ruanWoXia = null;
		}
		if (ruanZuo != null) {
			ruanZuo.clear();
			ruanZuo = null;
		}
		if (shangWuZuo != null) {
			shangWuZuo.clear();
			shangWuZuo = null;
		}
		if (teDengZuo != null) {
			teDengZuo.clear();
			teDengZuo = null;
		}
		if (yiDengZuo != null) {
			yiDengZuo.clear();
			yiDengZuo = null;
		}
		if (yingWoShang != null) {
			yingWoShang.clear();
			yingWoShang = null;
		}
		if (yingWoXia != null) {
			yingWoXia.clear();
			yingWoXia = null;
		}
		if (yingWoZhong != null) {
			yingWoZhong.clear();
			yingWoZhong = null;
		}
		if (yingZuo != null) {
			yingZuo.clear();
			yingZuo = null;
		}
		if (daoShi != null) {
			daoShi.clear();
			daoShi = null;
		}
		if (faShi != null) {
			faShi.clear();
			faShi = null;
		}
		if (liCheng != null) {
			liCheng.clear();
			liCheng = null;
		}
		if (liShi != null) {
			liShi.clear();
			liShi = null;
		}
		if (ZhanXu != null) {
			ZhanXu.clear();
			ZhanXu = null;
		}
	}
}
