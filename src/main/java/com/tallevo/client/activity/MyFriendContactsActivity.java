/*
 * Lists the phone's contacts in an indexed, searchable list and, unless started as a contact
 * picker, marks which contacts are already the member's friend drivers and lets the user add one.
 * A CursorLoader reads names and numbers from the contacts provider. onLoadFinished turns each row
 * into a ContactEntity with whitespace stripped from the number, binds the list, and, when
 * addressInfoFlag is empty, requests the member's drivers, whose mobiles and photos are copied
 * into phoneList and cList for the adapter. Messages reaching handleCallBack start an add (what
 * 111, number in obj) or an invitation for the last number tried (what 101). After a successful
 * add, leaving the screen posts an EventBus event so other screens can refresh.
 */
package com.tallevo.client.activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.ContactAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseBeanRows;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.AllFriendDriverBean;
import com.tallevo.client.bean.ContactEntity;
import com.tallevo.client.bean.EventBusBean;
import com.tallevo.client.view.DeleteDialog;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.indexListView.IndexEntity;
import com.tallevo.client.view.indexListView.IndexableStickyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 类/接口描述：好友司机通讯录Activity
 */
public class MyFriendContactsActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Only the exact value "addressInfoFlag" turns on pick-and-return mode, while a null or empty
     * value lets onLoadFinished fetch friend drivers; any other value does neither.
     */
    private String addressInfoFlag; //用来判断是否需要点击回传数据
    private Context mContext;
    private IndexableStickyListView mIndexableStickyListView;
    private Button btLeftBack;
    private LoaderManager loaderManager;
    private ContactAdapter adapter;
    private EditText mSearchView;
    private TextView tvTitle, tvRightAdd;
    /**
     * Mobiles of the member's friend drivers, refilled by getAllPhoneNum on every driver-list
     * response.
     */
    private List<String> phoneList;
    /**
     * After a fill it holds exactly one map from driver mobile to head photo.
     */
    private List<Map<String, String>> cList;
    private LoadingDataDialog mDialog;
    private DeleteDialog myFriendDriverlDeleteDialog;
    /**
     * Set after a successful add and cleared once the refresh event has been posted, so the event
     * goes out at most once per add.
     */
    private boolean isAdd = Boolean.FALSE;
    /**
     * Number of the most recent add request, reused when message 101 asks to invite that contact.
     */
    private String driverPhoneNum = "";
    private String tagAdd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriend_contacts);
        // String.valueOf turns a missing extra into the text "null", so only an explicit "1" gets
        // the phone-or-name hint.
        tagAdd = String.valueOf(getIntent().getStringExtra("add_driver"));
        mContext = this;
        initView();
        initData();
        setListener();
    }

    private void initView() {
        // Must run before the adapter is built, because the adapter takes addressInfoFlag.
        initGetIntent();
        btLeftBack = (Button) findViewById(R.id.property_bt_left);
        tvTitle = (TextView) findViewById(R.id.property_tv_title);
        tvTitle.setText("手机通讯录");
        tvRightAdd = (TextView) findViewById(R.id.property_tv_right);
        tvRightAdd.setVisibility(View.GONE);
        mSearchView = (EditText) findViewById(R.id.searchview);
        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);
        if ("1".equals(tagAdd)) {
            mSearchView.setHint("请输入电话号码或姓名");
        } else {
            mSearchView.setHint("请输入司机号码或姓名");
        }
        adapter = new ContactAdapter(MyFriendContactsActivity.this, addressInfoFlag);
        adapter.setAddClickListener();
        phoneList = new ArrayList<>();
        cList = new ArrayList<>();
        mIndexableStickyListView.setAdapter(adapter);
    }

    private void initData() {
        mDialog = new LoadingDataDialog();
        //删除弹框 ： 显示操作结果
        myFriendDriverlDeleteDialog = new DeleteDialog(mContext);
        // The adapter gets its own loading dialog, separate from mDialog, which this activity's
        // requests use.
        adapter.setmDataDialog(new LoadingDataDialog());
        // The adapter receives the same handler that requestAddDriver later gives to the delete
        // dialog.
        adapter.setmHandler(handler);
        //初始化loadManager
        loaderManager = getLoaderManager();
        // 101 here is only the loader's key and is unrelated to message 101 in handleCallBack;
        // initLoader reuses an existing loader with this id instead of querying again.
        loaderManager.initLoader(101, null, this);
    }

    private void initGetIntent() {
        addressInfoFlag = getIntent().getStringExtra("addressInfoFlag");
    }

    private void setListener() {

        //输入完成监听
        mSearchView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据输入框的变化实时从数据层查找。
                mIndexableStickyListView.searchTextChange(s.toString());
            }
        });
        //点击监听
        btLeftBack.setOnClickListener(this);
        // 条目点击监听
        if (addressInfoFlag != null && addressInfoFlag.equals("addressInfoFlag")) {
            // The click listener is set only in pick mode, so in normal mode tapping a row returns
            // nothing.
            mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
                @Override
                public void onItemClick(View v, IndexEntity indexEntity) {
                    //创建意图对象
                    Intent intent = new Intent();
                    intent.putExtra("mobile", indexEntity.getMobile());
                    intent.putExtra("name", indexEntity.getName());
                    //设置结果值
                    setResult(1, intent);
                    //关闭当前Activity
                    finish();
                }
            });
        }
    }

    /**
     * 从系统通讯录内获取数据
     *
     * @param i
     * @param bundle
     * @return
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        //read contacts
        CursorLoader cursorLoader = new CursorLoader(this);
        // Phone.CONTENT_URI has one row per phone number, so a contact with two numbers appears
        // twice.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        cursorLoader.setUri(uri);
        cursorLoader.setProjection(projection);
        return cursorLoader;
    }

    /**
     * 将系统通讯录对象 封装成 待索引数据源对象
     *
     * @param loader
     * @param cursor
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        //封装数据源
        List<ContactEntity> mUserList = new ArrayList<ContactEntity>();
        //将系统通讯录数据 转换为  公共数据源数据
        if (cursor != null) {
            // Rewinding to before the first row makes the loop start from the top, even when the
            // loader delivers a cursor that was already iterated.
            cursor.moveToPosition(-1);
        }
        while (cursor != null && cursor.moveToNext()) {
            //游标循环 插入数据
            ContactEntity item = new ContactEntity();
            //取通讯录名 取得姓名
            item.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
            //取得电话  去掉空白字符
            item.setMobile(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\s*", ""));
            //放置数据源
            mUserList.add(item);
        }

        // With no rows, either because there are no contacts or because contacts access is denied,
        // only a toast is shown and the driver request is not sent.
        if (mUserList.size() > 0) {
            //依据待索引数据源  适配并填充 索引栏的数据
            mIndexableStickyListView.bindDatas(mUserList);
            //请求接口
            if (TextUtils.isEmpty(addressInfoFlag)) {
                requestAllDriver();
            }
        } else {
            ToastUtil.show(mContext, "请您添加联系人或者打开通讯录的权限");
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void handleCallBack(Message msg) {
        // 101 invites driverPhoneNum, the number from the last add attempt, so it depends on a 111
        // having come first; 111 stores msg.obj in driverPhoneNum before requesting the add.
        switch (msg.what) {
            case 101:
                requestInvitationCode(UserInfo.phone, driverPhoneNum);
                break;
            case 111:
                //手机通讯录添加 司机
                driverPhoneNum = (String) msg.obj;
                requestAddDriver(driverPhoneNum);
                break;
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_bt_left:
                // The event is posted only if something was added during this visit.
                if (isAdd) {
                    EventBus.getDefault().post(new EventBusBean("event_fromcontactlist"));
                    isAdd = Boolean.FALSE;
                }
                finish();
                break;
            default:
                break;
        }
    }

    //监听按键 点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This runs on every key press, not only Back, and posts at most once because isAdd is
        // cleared right away.
        if (isAdd) {
            EventBus.getDefault().post(new EventBusBean("event_fromcontactlist"));
            isAdd = Boolean.FALSE;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 邀请该联系人
     */
    private void requestInvitationCode(String userphoneNum, String driverPhoneNum) {
        // Each request opens mDialog, and both callbacks close it only if it is still showing.
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject jsonObject = new JsonObject();
        // The keys and the type value "3" are sent exactly as the server's invite endpoint reads
        // them, with inv set to the user's phone and new set to the contact's number.
        jsonObject.addProperty("type", "3");
        jsonObject.addProperty("inv", userphoneNum);
        jsonObject.addProperty("new", driverPhoneNum);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(jsonObject);
        // The request body is the Gson JSON string of the BaseEntity wrapping the form object.
        Call<BaseCallModel> cityCall = memberService.sendMessage(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {

            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(mContext, "你已经成功邀请该联系人！");

            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }
        });
    }

    /**
     * 获取所有熟车司机
     */
    private void requestAllDriver() {
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("memberId", UserInfo.memberId);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(handshakeData);
        Call<BaseCallModel<BaseBeanRows<AllFriendDriverBean>>> cityCall = memberService.getAllDriverMobile(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel<BaseBeanRows<AllFriendDriverBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<BaseBeanRows<AllFriendDriverBean>>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<BaseBeanRows<AllFriendDriverBean>> baseCallModel = response.body();
                BaseBeanRows<AllFriendDriverBean> data = baseCallModel.data;
                List<AllFriendDriverBean> mrows = data.getRows();

                // An empty or null row list leaves the adapter untouched, so drivers marked
                // earlier stay marked.
                if (mrows != null && mrows.size() > 0) {
                    // getAllPhoneNum must fill phoneList and cList before they are handed to the
                    // adapter and the list is redrawn.
                    getAllPhoneNum(mrows);
                    adapter.setcList(cList);
                    adapter.setPhonNumList(phoneList);
                    adapter.setFlag(Boolean.TRUE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(getThis(), message);
            }
        });
    }

    /**
     * 手机通讯录添加 司机
     */
    private void requestAddDriver(String phoneNum) {
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("userMemberId", UserInfo.memberId);
        jsonObject.addProperty("driverMobile", phoneNum);
        BaseEntity<JsonObject> baseEntity = new BaseEntity<JsonObject>();
        baseEntity.setForm(jsonObject);

        Call<BaseCallModel> cityCall = memberService.addFriendDriver(new Gson().toJson(baseEntity));
        cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(mContext, "添加熟车司机成功");
                // Re-fetching the driver list makes the new driver show as marked, and isAdd makes
                // leaving the screen post the refresh event.
                requestAllDriver();
                isAdd = Boolean.TRUE;
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                // For code 104 the server message goes to the delete dialog, which is given the
                // handler, instead of a toast.
                if (code == 104) {
                    myFriendDriverlDeleteDialog.startProgressDialog(handler, message);
                } else {
                    ToastUtil.show(getThis(), message);
                }
            }
        });
    }

    /**
     * 获取所有熟车司机的电话号码和头像
     *
     * @param list
     */
    private void getAllPhoneNum(List<AllFriendDriverBean> list) {
        // Clearing first stops repeated responses, such as the refresh after an add, from
        // duplicating entries.
        phoneList.clear();
        cList.clear();
        // One shared map holds every driver, so a mobile listed twice keeps the later photo while
        // phoneList keeps both entries.
        Map<String, String> map = new HashMap<>();
        for (AllFriendDriverBean allFriendDriverBean : list) {
            phoneList.add(allFriendDriverBean.getMobile());
            map.put(allFriendDriverBean.getMobile(), allFriendDriverBean.getHeadPhoto());
        }
        cList.add(map);
    }
}
