/*
 * Pairs a Path with the Paint used to draw it; both fields start null.
 */
package com.example.myerrortopic;

import android.graphics.Paint;
import android.graphics.Path;

//一笔涂抹：路径和画笔
public class DrawPath {
	public Path path;
	public Paint paint;
}
