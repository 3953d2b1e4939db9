/*
 * One page of the favourites pager: it loads one category of favourites from the server and lists
 * them. The page starts with an empty list. When the page becomes visible, setUserVisibleHint
 * calls initData_sp, which posts a request. The reply comes back through the handler to
 * handleCallBack, which replaces the list and the adapter. isRequestSuccess is shared by these
 * paths, so a page sends at most one request until a failure reply clears the flag.
 */
package com.tallevo.client.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tallevo.base.BaseModel;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.adapter.CollectionAdapter;
import com.tallevo.client.bean.CollectionBean;
import com.tallevo.client.model.CollectionModel;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.Interim;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint check suppressed for the argument constructor. Of its values only the task id is also kept
 * in the fragment arguments.
 */
@SuppressLint("ValidFragment")
public class DocManagerFragment extends Fragment {
	private String strTask, strTaskName, type; // 任务编号（0 1 2第几项0 1 2）
	
	// 列表
	private ListView mlistview_fw;
	// 列表数据
	private List<CollectionBean> mOrderBean_list;
	private CollectionAdapter adapter;
	
	/**
	 * The flag is set as soon as a request is sent, not only on success, so showing the page again
	 * while a request is pending sends no second request; a failure reply resets it.
	 */
	private boolean isRequestSuccess = false;
	// 请求服务器
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		};
	};
	
	private LoadingDataDialog mDialog;
	public DocManagerFragment() {
	}

	/**
	 * taskName is not stored, so strTaskName stays null. The task id is also kept in the
	 * arguments, so a page the system re-creates reads it back in onCreate.
	 */
	public DocManagerFragment(String taskId, String type, String taskName) {
		this.strTask = taskId;
		this.type = type;
		Bundle args = new Bundle();
		args.putString("taskId", taskId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		strTask = getArguments().getString("taskId");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.docmanager, container,
				false);
		// An existing list is kept when the view is rebuilt, so a page whose data has already
		// loaded shows it again without a new request.
		if (mOrderBean_list == null) {
			mOrderBean_list = new ArrayList<CollectionBean>();
		}
		mlistview_fw = (ListView)view.findViewById(R.id.mlistview_fw);
		adapter = new CollectionAdapter(getActivity(),mOrderBean_list);
		mlistview_fw.setAdapter(adapter);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			initData_sp();
		} else {
			// Hiding the page cancels work only while the loading dialog is up, which is while a
			// request is in flight; the dialog is closed first, and then the request is stopped.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.stopProgressDialog();
				HttpDataRequest.stopRequest();
			}
		}
	}
	
	/**
	 * The favourite type comes from strTask: "0i" gives 1 (shops) and "3i" gives 4 (stays). Any
	 * other id sends type 1.
	 */
	public void initData_sp() {
		JsonObject handshakeData = new JsonObject();
		try {
			handshakeData.addProperty("mobileId", Interim.deviceCode);
			// This value is a fallback. A matching branch below overwrites the same key, because
			// addProperty replaces an existing member.
			handshakeData.addProperty("favoriteType", "1");
			handshakeData.addProperty("page", "1");
			handshakeData.addProperty("rows", "10");
			if (strTask.equals("0i")) {
				handshakeData.addProperty("favoriteType", "1");
			} else if (strTask.equals("1i")) {
				handshakeData.addProperty("favoriteType", "2");
			} else if(strTask.equals("2i")){
				handshakeData.addProperty("favoriteType", "3");
			} else if(strTask.equals("3i")){
				handshakeData.addProperty("favoriteType", "4");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The JSON is built before this guard but used only after it. The guard skips the request
		// when rows are already shown, or when a request is pending or has already succeeded.
		if ((mOrderBean_list != null && mOrderBean_list.size() > 0)
				|| isRequestSuccess) {
			return;
		}
		// 请求数据等待框 并开始请求
		mDialog = new LoadingDataDialog();
		CollectionModel taskNumModel = new CollectionModel(URLConstant.FAVORITE_LIST, handshakeData);
		HttpDataRequest.request(taskNumModel, handler);
		mDialog.startProgressDialog(getActivity());
		isRequestSuccess = true;
	}
	
	public void handleCallBack(Message msg) {
		BaseModel baseModel = null;
		if (msg.obj != null && msg.obj instanceof BaseModel) {
			baseModel = (BaseModel) msg.obj;
		}
		mDialog.stopProgressDialog();
		switch (msg.what) {
		case -1:
			isRequestSuccess = false;
			break;
			
		case 0:
			isRequestSuccess = true;
			if (baseModel instanceof CollectionModel) {
				// A successful reply replaces both the list and the adapter, so onCreateView later
				// reuses the server's result as the cached list.
				mOrderBean_list = (List) baseModel.getResult();
				adapter = new CollectionAdapter(getActivity(),mOrderBean_list);
				mlistview_fw.setAdapter(adapter);
			}
			break;
		default:
			break;
		}
	}
}
