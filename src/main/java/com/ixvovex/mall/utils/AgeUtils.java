/*
 * Maps a birth month and day to a star-sign name in Chinese, and a birth year to an age string.
 */
package com.ixvovex.mall.utils;

/**
 * 根据出生日期获取星座及年龄
 */
public class AgeUtils {

	public static String getConstellation(int month, int day) {

		String star = "";
		// Each month splits at one cut-off day, with later days getting the next sign. For
		// example, month 1 with day 19 gives 摩羯座 and day 20 gives 水瓶座; a month outside 1 to 12
		// returns the empty string.
		switch (month) {
		case 1:
			if (day >= 20) {// 水瓶座
				star = "水瓶座";
			} else {
				star = "摩羯座";
			}
			break;
		case 2:
			if (day >= 19) {
				star = "双鱼座";
			} else {
				star = "水瓶座";
			}
			break;
		case 3:
			if (day >= 21) {
				star = "白羊座";
			} else {
				star = "双鱼座";
			}
			break;
		case 4:
			if (day >= 20) {
				star = "金牛座";
			} else {
				star = "白羊座";
			}
			break;
		case 5:
			if (day >= 21) {
				star = "双子座";
			} else {
				star = "金牛座";
			}
			break;
		case 6:
			if (day >= 22) {
				star = "巨蟹座";
			} else {
				star = "双子座";
			}
			break;
		case 7:
			if (day >= 23) {
				star = "狮子座";
			} else {
				star = "巨蟹座";
			}
			break;
		case 8:
			if (day >= 23) {
				star = "处女座";
			} else {
				star = "狮子座";
			}
			break;
		case 9:
			if (day >= 23) {
				star = "天秤座";
			} else {
				star = "处女座";
			}
			break;
		case 10:
			if (day >= 23) {
				star = "天蝎座";
			} else {
				star = "天秤座";
			}
			break;
		case 11:
			if (day >= 22) {
				star = "射手座";
			} else {
				star = "天蝎座";
			}
			break;
		case 12:
			if (day >= 22) {
				star = "摩羯座";
			} else {
				star = "射手座";
			}
			break;
		}

		return star;
	}

	/**
	 * 根据出生年份获取年龄
	 */
	public static String getAge(int year) {
		String age = "";
		try {
			// Age is the integer parsed from XTimer.getDateNow() minus year, so a difference of 30
			// yields "30岁". If parsing throws, the empty string is returned.
			int y = Integer.parseInt(XTimer.getDateNow()) - year;
			age = y + "岁";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return age;
	}

}
