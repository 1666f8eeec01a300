/*
 * Holds an int counter and twenty-three public String lists, every value kept as text; clear()
 * zeroes the counter and, for each list in declaration order, empties it in place and then sets
 * the field to null.
 */
package com.galvotia.cx.trafficjiaxing.data;

import java.util.List;

public class TrainStationList {
	/**
	 * Plain int with no link to list sizes; clear() sets it to 0 first.
	 */
	public int searchName;
	public List<String> CheCiMingCheng;
	public List<String> CheXingMingCheng;
	public List<String> ShiFaZhan;
	public List<String> ChuFaZhan;
	public List<String> DaoDaZhan;
	public List<String> ZhongDianZhan;
	public List<String> FaShi;
	public List<String> DaoShi;
	public List<String> LiShi;
	public List<String> LiCheng;
	public List<String> ShangWuZuo;
	public List<String> TeDengZuo;
	public List<String> YiDengZuo;
	public List<String> ErDengZuo;
	public List<String> GaoJiRuanWoShang;
	public List<String> GaoJiRuanWoXia;
	public List<String> RuanWoShang;
	public List<String> RuanWoXia;
	public List<String> YingWoShang;
	public List<String> YingWoZhong;
	public List<String> YingWoXia;
	public List<String> RuanZuo;
	public List<String> YingZuo;

	/**
	 * Null fields are skipped, so the reset works on a partly filled object and can be called
	 * twice in a row.
	 */
	public void clear() {
		searchName = 0;
		if (CheCiMingCheng != null) {
			// Emptying in place changes the list seen by any other code still holding it, so copy
			// a list first if its rows must outlive this reset.
			CheCiMingCheng.clear();
			// Dropping the reference means the next fill must allocate a new list; adding to the
			// null field throws a NullPointerException.
			CheCiMingCheng = null;
		}
		if (CheXingMingCheng != null) {
			CheXingMingCheng.clear();
			CheXingMingCheng = null;
		}
		if (ShiFaZhan != null) {
			ShiFaZhan.clear();
			ShiFaZhan = null;
		}
		if (ChuFaZhan != null) {
			ChuFaZhan.clear();
			ChuFaZhan = null;
		}
		if (DaoDaZhan != null) {
			DaoDaZhan.clear();
			DaoDaZhan = null;
		}
		if (ZhongDianZhan != null) {
			ZhongDianZhan.clear();
			ZhongDianZhan = null;
		}
		if (FaShi != null) {
			FaShi.clear();
			FaShi = null;
		}
		if (DaoShi != null) {
			DaoShi.clear();
			DaoShi = null;
		}
		if (LiShi != null) {
			LiShi.clear();
			LiShi = null;
		}
		if (LiCheng != null) {
			LiCheng.clear();
			LiCheng = null;
		}
		if (ShangWuZuo != null) {
			ShangWuZuo.clear();
			ShangWuZuo = null;
		}
		if (TeDengZuo != null) {
			TeDengZuo.clear();
			TeDengZuo = null;
		}
		if (YiDengZuo != null) {
			YiDengZuo.clear();
			YiDengZuo = null;
		}
		if (ErDengZuo != null) {
			ErDengZuo.clear();
			ErDengZuo = null;
		}
		if (GaoJiRuanWoShang != null) {
			GaoJiRuanWoShang.clear();
			GaoJiRuanWoShang = null;
		}
		if (GaoJiRuanWoXia != null) {
			GaoJiRuanWoXia.clear();
			GaoJiRuanWoXia = null;
		}
		if (RuanWoShang != null) {
			RuanWoShang.clear();
			RuanWoShang = null;
		}
		if (RuanWoXia != null) {
			RuanWoXia.clear();
			RuanWoXia = null;
		}
		if (YingWoShang != null) {
			YingWoShang.clear();
			YingWoShang = null;
		}
		if (YingWoZhong != null) {
			YingWoZhong.clear();
			YingWoZhong = null;
		}
		if (YingWoXia != null) {
			YingWoXia.clear();
			YingWoXia = null;
		}
		if (RuanZuo != null) {
			RuanZuo.clear();
			RuanZuo = null;
		}
		if (YingZuo != null) {
			YingZuo.clear();
			YingZuo = null;
		}
	}
}
