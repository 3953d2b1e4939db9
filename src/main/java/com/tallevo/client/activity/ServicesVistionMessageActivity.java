/*
 * Shows a version-info screen: the title bar gets a fixed title, a subtitle built from the
 * installed app version name, and a back arrow that closes the screen, while a list shows three
 * numbered entries read from string resources. initView wires every view after the layout is set,
 * builds the entry list and hands it to an inner BaseAdapter that inflates one row per entry and
 * reuses rows through a holder stored in each row's tag.
 */
package com.tallevo.client.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.tallevo.client.R;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.VersionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本信息页面
 * @title  ServicesVistionMessageActivity
 */
public class ServicesVistionMessageActivity extends BaseActivity {
	private ListView lv_vistion;
	private ImageView mimg_right;
	private TextView mtxt_title;
	private ImageView im_left;
	private TextView txtSecondTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_vistion_msglayout);
		initView();
	}
	
	/**
	 * Must run after setContentView, since every lookup here reads from that layout; the shared
	 * title bar's right icon is hidden because this screen has no action for it.
	 */
	private void initView() {
		mimg_right = (ImageView) findViewById(R.id.mimg_right);
		mimg_right.setVisibility(View.GONE);
		mtxt_title = (TextView) findViewById(R.id.mtxt_title);
		im_left = (ImageView) findViewById(R.id.mimg_left);
		txtSecondTitle = (TextView) findViewById(R.id.tv_second_title);
		mtxt_title.setText(getResources().getString(R.string.about_sys_version_message));
		// For an installed version name of 2.1.0 the subtitle reads 用户版2.1.0版本信息：.
		String versionName = AppUtil.getVersionName(getThis());
		txtSecondTitle.setText("用户版"+versionName+"版本信息：");
		im_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ServicesVistionMessageActivity.this.finish();
				
			}
		});
		
		
		lv_vistion = (ListView) findViewById(R.id.lv_version);
		// The list is fixed at three entries, each pairing a numbering prefix with its text;
		// another entry needs another string resource and one more add call here.
		List<VersionInfoBean> mList = new ArrayList<VersionInfoBean>();
		mList.add(new VersionInfoBean("1、",getResources().getString(R.string.version_1)));
		mList.add(new VersionInfoBean("2、",getResources().getString(R.string.version_2)));
		mList.add(new VersionInfoBean("3、",getResources().getString(R.string.version_3)));
		MyListAdapter mListAdapter = new MyListAdapter(mList);
		lv_vistion.setAdapter(mListAdapter);
	}
	class MyListAdapter extends BaseAdapter{
		/**
		 * Holds the row currently being bound; it is reassigned on every getView call, so it
		 * carries nothing between rows.
		 */
		private ViewHolder viewHolder;
		List<VersionInfoBean> mListStr;
		public MyListAdapter(List<VersionInfoBean> mList) {
			this.mListStr = mList;
		}
		@Override
		public int getCount() {
			return mListStr.size();
		}

		@Override
		public Object getItem(int position) {
			return mListStr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its two text views are cached in a holder set as its tag; otherwise the holder is
			// read back from the tag, which avoids repeated findViewById calls while scrolling.
			if (convertView == null) {
				convertView = LayoutInflater.from(mAppContext).inflate(R.layout.vertion_info_item, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_vertion_num);
				viewHolder.tv_str = (TextView) convertView.findViewById(R.id.tv_vertion_str);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_num.setText(mListStr.get(position).getVerNum());
			viewHolder.tv_str.setText(mListStr.get(position).getVerStr());
			
			return convertView;
		}
		
		class ViewHolder{
			private TextView tv_num;
			private TextView tv_str;
		}
	}

}
