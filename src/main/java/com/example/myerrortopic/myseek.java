/*
 * SeekBar subclass that adds nothing beyond the standard code and XML constructors.
 */
package com.example.myerrortopic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class myseek extends SeekBar {
	public myseek(Context context) {
		super(context);
	}
	public myseek(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
