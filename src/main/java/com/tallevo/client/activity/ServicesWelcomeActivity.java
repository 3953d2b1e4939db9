/*
 * Shows a swipeable guide of three full-screen images and closes itself once the user moves past
 * the last one. A PagerAdapter creates one stretched ImageView per drawable id, and a page
 * indicator tracks the pager and reports page changes. The index field it updates is shared with
 * the pager's touch listener. On the last page the activity finishes either on a leftward swipe,
 * posted as message 1 and handled in handleCallBack, or on a tap of the enter button, whose
 * listener is attached only once that page has been selected.
 */
package com.tallevo.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ace.core.indicator.PageIndicator;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;

/**
 * 引导页
 * @title  ServicesWelcomeActivity
 */
public class ServicesWelcomeActivity extends BaseActivity {

	private ViewPager vp_welcome;
	private MyImagePageAdapter myAdapter;
	private PageIndicator mIndicator;
	private int[] imagesId;
	private Button splashEnter;
	/**
	 * Touch-down and touch-up coordinates of the current gesture, recorded only while the last
	 * page is shown.
	 */
	private int x1,y1 = 0;
	private int x2,y2  =0;
	/**
	 * Selected page; starts at 0 and changes only through the indicator's page-change callback.
	 */
	private int index ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_welcome_layout);
		vp_welcome = (ViewPager) findViewById(R.id.vp_services_welcome);
		mIndicator = (PageIndicator) findViewById(R.id.welcome_indicator);
		myAdapter = new MyImagePageAdapter(mAppContext);
		// The adapter's getCount reads this array, so it has to be assigned before setAdapter
		// below; while it is null the pager would see zero pages.
		imagesId = getImageId();
		splashEnter = (Button) findViewById(R.id.welcome_enter);
		vp_welcome.setCurrentItem(0);
		vp_welcome.setAdapter(myAdapter);
		mIndicator.setViewPager(vp_welcome);
		
		// 在最后一页向左滑动时关闭页面
		vp_welcome.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				// Outside the last page the listener returns false and leaves every event to the
				// pager. For a down at (500, 300) and an up at (200, 320), x is -300 and y is 20,
				// so the move is leftward and mostly horizontal; the finish is posted after 100 ms
				// and returning true consumes that up event.
				if(index == imagesId.length-1){
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						x1=(int) event.getX();
						y1=(int) event.getY();
						break;
						
					case MotionEvent.ACTION_UP:
						x2=(int) event.getX();
						y2=(int) event.getY();
						
						int y = y2-y1;
						int x = x2 - x1;
						
						if(x<0)
						{
							if (Math.abs(x)>Math.abs(y)) {
								handler.sendEmptyMessageDelayed(1, 100);
								flag = true;
							}
						}
						
						break;

					default:
						break;
					}
				}
				return flag;
			}

		});
		
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				index = arg0;
				if(index == imagesId.length-1)
				{
					// Until the last page is selected the enter button gets no listener from this
					// code, so tapping it earlier does nothing here.
					splashEnter.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ServicesWelcomeActivity.this.finish();
						}
					});
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	private int[] getImageId(){
		int[] imagesId = {R.drawable.a1_720 , R.drawable.a2_720 , R.drawable.a3_720};
		return imagesId;
	}


	@Override
	public void handleCallBack(Message msg) {
		switch (msg.what) {
		case 1:
			ServicesWelcomeActivity.this.finish();
			break;

		default:
			break;
		}
	}

	private class MyImagePageAdapter extends PagerAdapter {

		private Context mContext;

		public MyImagePageAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return imagesId!=null?imagesId.length:0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(imagesId[position]);
			
			// Each image view is returned as its own page key, which is what isViewFromObject
			// compares by identity.
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = (ImageView) object;
			imageView.destroyDrawingCache();
			container.removeView((View) object);
		}
	}
}
