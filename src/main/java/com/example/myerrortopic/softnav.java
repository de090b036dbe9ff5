/*
 * Runs a screenshot tour: a ViewPager shows one image for each drawable in shots, and a row of dot
 * images tracks the current page. Tapping the last page ends the activity with result code 9. The
 * dots are built once in onCreate, and only their images change as pages are selected.
 */
package com.example.myerrortopic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

//软件导航，最后一页点击后返回登陆界面(结果9)
public class softnav extends Activity {
	/**
	 * The page count, the dot count and the last-page check all follow this array's length.
	 */
	private int[] shots = { R.drawable.appshot1, R.drawable.appshot2, R.drawable.appshot3, R.drawable.appshot4 };
	private ImageView[] dots;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.softnav);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		dots = new ImageView[shots.length];
		for (int i = 0; i < shots.length; i++) {
			dots[i] = new ImageView(this);
			// Page 0 starts as the selected dot, matching the pager's first page.
			dots[i].setImageResource(i == 0 ? R.drawable.nav_jindu1 : R.drawable.nav_jindu2);
			dots[i].setPadding(10, 0, 10, 0);
			viewGroup.addView(dots[i]);
		}
		viewPager.setAdapter(new navadapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Every dot is reset, so exactly one shows the selected image.
				for (int i = 0; i < dots.length; i++) {
					dots[i].setImageResource(i == position ? R.drawable.nav_jindu1 : R.drawable.nav_jindu2);
				}
			}
		});
	}

	class navadapter extends PagerAdapter {
		@Override
		public int getCount() {
			return shots.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This works because instantiateItem returns the page view itself as the key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView page = new ImageView(softnav.this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(shots[position]);
			// Only the last page gets a click listener, so the earlier pages can only be swiped.
			if (position == shots.length - 1) {
				page.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(9);
						finish();
					}
				});
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pairs with the addView in instantiateItem, so the pager can drop pages that move out
			// of range.
			container.removeView((View) object);
		}
	}
}
