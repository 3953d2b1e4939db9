/*
 * Static helpers that configure an OptionsPickerView with one, two or three columns of strings and
 * copy the chosen entry into a TextView. Every helper turns off cyclic scrolling and sets the
 * initial selection before installing its select listener. Several helpers also pass a derived
 * string to setError alongside the visible text. The amount variant additionally posts the chosen
 * index to a Handler. The floor variant rejects a pair whose second number is below the first and
 * shows a toast instead.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.ace.pickerview.OptionsPickerView;

import java.util.ArrayList;

public class PickerViewInit {
	
	/**选择*/
	public static void initPickerView(final Context mContext, OptionsPickerView pvOptions,
			final ArrayList<String> items1, final TextView view, int index){
		pvOptions.setPicker(items1);
		//不循环滚动
		pvOptions.setCyclic(false, false, false);
		// index must be a valid position in items1.
		pvOptions.setSelectOptions(index);
		//设置选择监听
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				view.setText(items1.get(options1));   //设置选择文字
				// Stores the 1-based position; for example, the third item (options1 = 2) stores
				// "3".
				view.setError(options1+1+"", null)  ;      //EidText里面设置错误信息
			}
		});
	}
	
	/**选择*/
	public static void initAmountPickerView(final Context mContext, OptionsPickerView pvOptions,
			final ArrayList<String> items1, final TextView view, int index, final Handler handler, final int code){
		pvOptions.setPicker(items1);
		//不循环滚动
		pvOptions.setCyclic(false, false, false);
		pvOptions.setSelectOptions(index);
		//设置选择监听
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				view.setText(items1.get(options1));   //设置选择文字
				// Unlike the other single-column helper, this stores the 0-based position; for
				// example, the third item stores "2".
				view.setError(options1+"", null)  ;      //EidText里面设置错误信息
				Message msg = new Message();
				msg.what = code;
				// arg1 carries the same 0-based index, and what is the caller's code, so one
				// Handler can tell pickers apart.
				msg.arg1 = options1;
				handler.sendMessage(msg);
			}
		});
	}
		
	/**楼层选择*/
	public static void initPickerView(final Context mContext,OptionsPickerView pvOptions, final ArrayList<String> items1, final ArrayList<ArrayList<String>> items2,final TextView view){
		// Both columns start at their first entries.
		pvOptions.setPicker(items1, items2, true);
		//不循环滚动
		pvOptions.setCyclic(false, false, false);
		pvOptions.setSelectOptions(0, 0);
		//设置选择监听
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				//返回的分别是三个级别的选中位置
				String tx = "";
				String t = "";
				String select1 = "";
				String select2 = "";
				// Only the first inner list of items2 is read, whatever options1 is. An empty
				// entry ends the callback with no change.
				if(TextUtils.isEmpty(items1.get(options1)) || TextUtils.isEmpty(items2.get(0).get(option2))){
					//合法性校验
					return;
				}
				// The first and last characters are dropped, so an entry such as "a12b" yields
				// "12". Entries need at least two characters, and the rest must parse as an int,
				// or substring and parseInt throw.
				select1 = items1.get(options1).substring(1, items1.get(options1).length()-1);
				select2 = items2.get(0).get(option2).substring(1, (items2.get(0).get(option2).length()-1));
				tx =	items1.get(options1) + "," + items2.get(0).get(option2);
				t = select1 + "," + select2;
				
				// For example, a first value of 5 and a second of 3 gives 3 < 5, so the toast
				// appears; equal values are accepted.
				if(Integer.parseInt(select2) < Integer.parseInt(select1)){
					ToastUtil.show(mContext, "您选择的楼层不合理");
				}else{
				
					// The visible text keeps the full entries joined by a comma, while setError
					// gets only the numbers, for example "5,8".
					view.setText(tx);   //设置选择文字
					view.setError(t, null)  ;      //EidText里面设置错误信息
				}
			}
		});
	}
	
	
	/**三级选择*/
	public static void initPickerView(final Context mContext, OptionsPickerView pvOptions, final ArrayList<String> items1, final ArrayList<ArrayList<String>> items2,
			final ArrayList<ArrayList<ArrayList<String>>> items3, final TextView view){
		pvOptions.setPicker(items1, items2, items3, true);
		//不循环滚动
		pvOptions.setCyclic(false, false, false);
		// All three columns start at their first entries.
		pvOptions.setSelectOptions(0, 0 , 0);
		//设置选择监听
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// The first option reads the second column from items2.get(0), every later one from
				// items2.get(1), as the lists are [first, every later].
				int option2Select = 0;
				if(options1==0){
					option2Select = 0;
				} else {
					option2Select = 1;
				}
				// The third column always reads from the first list of items3. Its inner list is 0
				// only when the first two columns are both at 0, and 1 otherwise; for example,
				// (0,0,k) reads items3[0][0][k], and (2,1,k) reads items3[0][1][k].
				int option3Should = 0;
				if(options1==0 && option2 ==0){
					option3Should = 0;
				} else {
					option3Should = 1;
				}
				// The three parts are joined with no separator.
				String tx = items1.get(options1) + items2.get(option2Select).get(option2) + items3.get(0).get(option3Should).get(options3) ;
				view.setText(tx);   //设置选择文字
			}
		});
	}
}
