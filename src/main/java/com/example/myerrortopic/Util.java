/*
 * Holds one mutable static int, flag, shared across the process and starting at 0.
 */
package com.example.myerrortopic;

//列表界面共用的标记
public class Util {
	public static int flag = 0;
}
