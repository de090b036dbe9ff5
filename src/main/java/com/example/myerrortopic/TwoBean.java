/*
 * Serializable wrapper around a two-dimensional string array ss, with a fixed serialVersionUID.
 */
package com.example.myerrortopic;

import java.io.Serializable;

//错题列表，在界面之间传递
public class TwoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String[][] ss;
}
