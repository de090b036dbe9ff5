/*
 * Makes a new black-and-white copy of a bitmap from a weighted brightness per pixel, leaving the
 * input unchanged.
 */
package com.example.myerrortopic;

import android.graphics.Bitmap;
import android.graphics.Color;

//图片处理
public class imagedeal {
	//二值化：亮度大于阈值的点变白，其余变黑
	public static Bitmap newgray2Binary(Bitmap bitmap, int threshold) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			// Uses weights 0.3, 0.59 and 0.11. The pixel (200,100,50) gives 60+59+5.5=124.5,
			// truncated to 124, so it turns black at threshold 128.
			int gray = (int) (Color.red(p) * 0.3 + Color.green(p) * 0.59 + Color.blue(p) * 0.11);
			// Only brightness strictly above the threshold turns white; alpha is dropped because
			// both colours are opaque.
			pixels[i] = gray > threshold ? Color.WHITE : Color.BLACK;
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
