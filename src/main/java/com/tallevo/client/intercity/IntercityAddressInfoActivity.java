/*
 * Collects one intercity freight address (region, detail place, contact name, phone) for either
 * the sending or receiving side and returns it to the caller as the "address_bean" extra. Typing
 * in the city field lists either local history records or region matches from PoiSingleton.
 * Choosing one fills the form and sets levelCode. Typing in the detail field runs a map POI search
 * limited to that levelCode, and choosing a result stores its coordinates. The shared locationBean
 * collects all of this. Both text watchers are detached around any programmatic setText so filling
 * the form neither reopens lists nor clears stored coordinates. On confirm the input is checked,
 * optionally saved as a server-side common address, recorded in local history and returned.
 */
package com.tallevo.client.intercity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.KeyboardUtil;
import com.ace.common.utils.PreferencesUtils;
import com.ace.common.utils.ToastUtil;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.activity.CommonAddressListActivity;
import com.tallevo.client.activity.MyFriendContactsActivity;
import com.tallevo.client.adapter.DetailAddressAdapter;
import com.tallevo.client.adapter.PoiAddressAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CommonAddressBeean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.PoiAddressInfoModle;
import com.tallevo.client.third.amap.AMapUtil;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.util.JSONUtils;
import com.tallevo.client.util.PoiSingleton;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.view.ClearEditText;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 城际货运 地址信息页面
 */
public class IntercityAddressInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView tvTitle, tvRight, tvSure, tvContactList;
    private ImageView ivLeft;
    private ListView lvCity, lvDetail;
    private EditText editCity, editContact, editMobile;
    private ClearEditText editDetail;
    private CheckBox cbxSetCommon;
    private PoiAddressAdapter poiAddressAdapter;
    private DetailAddressAdapter detailAdapter;
    /**
     * Replaced by the "address_type" intent extra when present. It chooses titles, hints and toast
     * wording, and only the sending side requests the device location.
     */
    private String addressType = "1";// 1 发货地址，    其他  收货地址
    /**
     * Region code of the chosen city entry. It is passed as the city to the POI search and stored
     * in history records.
     */
    private String levelCode;
    /**
     * Loaded from the "history_start" preference as JSON, most recent first. Both saving and
     * showing keep at most MAX_HISTORY_COUNT entries.
     */
    private List<PoiAddressInfoModle> historyLocations;
    private List<PoiAddressInfoModle> poiList;
    private List<LocationBean> locationList;
    private static int MAX_HISTORY_COUNT = 50;
    /**
     * Device position wrapped as a template type 2 entry. It stays null until the location
     * callback fires, which happens only on the sending side.
     */
    private PoiAddressInfoModle initLocationModle;
    /**
     * Request code for the common address list, told apart in onActivityResult from
     * Constant.REQUEST_CODE, which is used by the contacts picker.
     */
    private int REQUEST_ADDRESS_CODE = 10;
    private LoadingDataDialog mDialog;
    private String contact;
    private String contacttel;

    /**
     * The result object, either taken from the intent or created empty. List taps, watchers and
     * activity results all write into it, and it is sent back on confirm.
     */
    private LocationBean locationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercity_address_info);
        initView();
        initListen();
        initData();

    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.mtxt_title);
        ivLeft = (ImageView) findViewById(R.id.mimg_left);
        tvRight = (TextView) findViewById(R.id.mtxt_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("常用地址");
        editCity = (EditText) findViewById(R.id.intercity_address_edit_city);
        editDetail = (ClearEditText) findViewById(R.id.intercity_address_edit_detail);
        editContact = (EditText) findViewById(R.id.intercity_address_edit_contact);
        editMobile = (EditText) findViewById(R.id.intercity_address_edit_mobile);
        tvContactList = (TextView) findViewById(R.id.intercity_address_tv_contact_list);
        tvSure = (TextView) findViewById(R.id.intercity_address_tv_sure);
        cbxSetCommon = (CheckBox) findViewById(R.id.intercity_address_cbx_set_common);
        lvCity = (ListView) findViewById(R.id.intercity_address_lv_city);
        lvDetail = (ListView) findViewById(R.id.intercity_address_lv_detail);
    }

    private void initListen() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        editCity.addTextChangedListener(cityWatcher);
        editDetail.addTextChangedListener(detailWatcher);
        tvContactList.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        cbxSetCommon.setOnClickListener(this);
        cbxSetCommon.setOnCheckedChangeListener(this);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Template type 1 entries are saved history and restore contact and phone. Type 2
                // is the located position and restores only the place. Any other type clears the
                // detail text. The detail watcher is off during this so the fill does not trigger
                // a search or reset the coordinates that setHistoryLocationBean copies.
                levelCode = poiList.get(position).getLevelCode();
                editDetail.removeTextChangedListener(detailWatcher);
                if (poiList.get(position).getTemplateType() == 1) {
                    editDetail.setText(poiList.get(position).getPoiTitle());
                    editContact.setText(poiList.get(position).getContact());
                    editMobile.setText(poiList.get(position).getMobile());
                    setHistoryLocationBean(position, poiList.get(position).getTemplateType());
                } else if (poiList.get(position).getTemplateType() == 2) {
                    editDetail.setText(poiList.get(position).getPoiTitle());
                    setHistoryLocationBean(position, poiList.get(position).getTemplateType());
                } else {
                    editDetail.setText("");
                    setHistoryLocationBean(position, poiList.get(position).getTemplateType());
                }
                editDetail.addTextChangedListener(detailWatcher);
                // The city watcher is detached so writing the joined province, city and district
                // names does not re-query and reopen the list just being closed.
                editCity.removeTextChangedListener(cityWatcher);
                editCity.setText(
                        StringUtil.replaceNull(poiList.get(position).getProvinceName()) + StringUtil.replaceNull(poiList.get(position).getCityName()) + StringUtil.replaceNull(poiList.get(position).getDistrictName()));
                editCity.addTextChangedListener(cityWatcher);
                lvCity.setVisibility(View.GONE);
                KeyboardUtil.closeKeybord(IntercityAddressInfoActivity.this);
            }
        });
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The watcher stays detached until the chosen POI's title and coordinates are in
                // locationBean, because DetailWatcher clears the coordinates on every edit.
                editDetail.removeTextChangedListener(detailWatcher);
                editDetail.setText(locationList.get(position).getPoiTitle());// 设置详细地址
                lvDetail.setVisibility(View.GONE);
                KeyboardUtil.closeKeybord(IntercityAddressInfoActivity.this);
                locationBean.setPoiTitle(locationList.get(position).getPoiTitle());
                locationBean.setxCoordinate(locationList.get(position).getxCoordinate());
                locationBean.setyCoordinate(locationList.get(position).getyCoordinate());
                editDetail.addTextChangedListener(detailWatcher);
            }
        });

        // 地点或电话未填写时拦截勾选"保存常用地址"
        cbxSetCommon.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes the touch so the box cannot toggle. Checking is allowed only
            // once both the detail place and the phone are filled. The missing-place toast is
            // shown only when more than 1500 ms have passed since the previous blocked touch, and
            // firstTime is updated on every blocked touch. Repeated taps less than 1.5 s apart
            // therefore stay silent.
            public boolean onTouch(View v, MotionEvent event) {
                boolean B = true;
                if (TextUtils.isEmpty(editDetail.getText().toString().trim())) {

                    String message;
                    if ("1".equals(addressType)) {
                        message = getString(R.string.intercity_send_goods_info, "地点");
                    } else {
                        message = getString(R.string.intercity_receive_goods_info, "地点");
                    }

                    long secondTime = System.currentTimeMillis();
                    if (secondTime - firstTime > 1500) {
                        ToastUtil.show(IntercityAddressInfoActivity.this, "保存常用地址,需要完善" + message);
                    }
                    firstTime = secondTime;
                } else if (TextUtils.isEmpty(editMobile.getText().toString().trim())) {
                    if ("1".equals(addressType)) {
                        ToastUtil.show(IntercityAddressInfoActivity.this, "请填写发货人电话号码");
                    } else {
                        ToastUtil.show(IntercityAddressInfoActivity.this, "请填写收货人电话号码");
                    }
                } else if(TextUtils.isEmpty(editMobile.getText().toString().trim())) {
                    if ("1".equals(addressType)) {
                        ToastUtil.show(IntercityAddressInfoActivity.this, "请填写发货人电话号码");
                    } else {
                        ToastUtil.show(IntercityAddressInfoActivity.this, "请填写收货人电话号码");
                    }
                } else {
                    B = false;
                }
                return B;
            }
        });

        editMobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unchecks the save box when the phone is emptied, keeping the rule enforced by
                // the touch handler that a checked box implies a phone number.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    cbxSetCommon.setChecked(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editDetail.setOnCustomTextFocusChange(new ClearEditText.OnCustomTextFocusChange() {
            @Override
            public void OnCustomFocusChange(Boolean isFocus) {
                // Hides the POI suggestions when the detail field loses focus.
                if (!isFocus) {
                    lvDetail.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Copies the region, coordinates and levelCode of the tapped poiList entry into locationBean,
     * with the same code written to both cityCode and levelcode. Contact and phone are copied only
     * for type 1, and the title is cleared for types other than 1 and 2.
     */
    private void setHistoryLocationBean(int position, int templateType) {
        if (templateType == 1) {
            locationBean.setContact(poiList.get(position).getContact());
            locationBean.setContactTel(poiList.get(position).getMobile());
            locationBean.setPoiTitle(poiList.get(position).getPoiTitle());
        } else if (templateType == 2) {
            locationBean.setPoiTitle(poiList.get(position).getPoiTitle());
        } else {
            locationBean.setPoiTitle("");
        }
        locationBean.setProvince(poiList.get(position).getProvinceName());
        locationBean.setCity(poiList.get(position).getCityName());
        locationBean.setDistrict(poiList.get(position).getDistrictName());
        locationBean.setxCoordinate(poiList.get(position).getxCoordinate());
        locationBean.setyCoordinate(poiList.get(position).getyCoordinate());
        locationBean.setCityCode(poiList.get(position).getLevelCode());
        locationBean.setLevelcode(poiList.get(position).getLevelCode());
    }

    private void initData() {
        // The lists start empty so getHistoryAddress can leave historyLocations empty when nothing
        // is stored. They must also exist before the location callback or the adapters use them.
        historyLocations = new ArrayList<>();
        poiList = new ArrayList<>();
        locationList = new ArrayList<>();
        mDialog = new LoadingDataDialog();
        initGetIntent();

        if ("1".equals(addressType)) {
            initLocation();
            tvTitle.setText(getString(R.string.intercity_send_goods_info, "地址"));
            editCity.setHint("请填写发货市(县)区；例如北京、或朝阳区");
            editDetail.setHint("请填写发货地点(可不填)");
            editContact.setHint("请填写发货人姓名(可不填)");

        } else {
            tvTitle.setText(getString(R.string.intercity_receive_goods_info, "地址"));
            editCity.setHint("请填写收货市(县)区；例如北京、或朝阳区");
            editDetail.setHint("请填写收货地点(可不填)");
            editContact.setHint("请填写收货人姓名(可不填)");
        }
        getHistoryAddress();

        // Asks the singleton to load its region data unless isReLoad reports otherwise.
        // showPoiAddress later queries that data.
        if (!PoiSingleton.getInstance().isReLoad()) {
            PoiSingleton.getInstance().getPoiAddressInfo();
        }
        // The adapter must exist before setInitAddress, because showHistoryAddress calls
        // changeData on it.
        poiAddressAdapter = new PoiAddressAdapter(poiList, this);
        lvCity.setAdapter(poiAddressAdapter);

        setInitAddress(); // 初始化页面的 原地址

        detailAdapter = new DetailAddressAdapter(locationList, this);

        lvDetail.setAdapter(detailAdapter);

    }

    private void initLocation() {
        // Starts a location request. Each callback builds a type 2 entry (x as latitude, y as
        // longitude, adCode as levelCode), puts it at the head of poiList and refreshes the list.
        LocationTask locationTask = LocationTask.getInstance(this);
        locationTask.setOnLocationGetListener(new OnLocationGetListener() {
            @Override
            public void onLocationGet(PositionEntity locationBean) {
                initLocationModle = new PoiAddressInfoModle();
                initLocationModle.setxCoordinate(locationBean.latitue + "");
                initLocationModle.setyCoordinate(locationBean.longitude + "");
                initLocationModle.setProvinceName(locationBean.province);
                initLocationModle.setCityName(locationBean.city);
                initLocationModle.setDistrictName(locationBean.district);
                initLocationModle.setPoiTitle(locationBean.poiTitle);
                initLocationModle.setStreet(locationBean.getDistrictAndStreet());
                initLocationModle.setAddress(locationBean.address);
                initLocationModle.setLevelCode(locationBean.adCode);
                initLocationModle.setTemplateType(2);
                poiList.add(0, initLocationModle);
                poiAddressAdapter.changeData(poiList);
            }
        });
        locationTask.startLocate(true);
    }

    private void setInitAddress() {
        // An empty levelcode marks a new address, so the history list is shown. Otherwise the form
        // is prefilled from the incoming bean with both watchers detached, so its coordinates
        // survive and no list pops up.
        if (TextUtils.isEmpty(locationBean.getLevelcode())) {
            showHistoryAddress();
        } else {
            editCity.removeTextChangedListener(cityWatcher);
            editDetail.removeTextChangedListener(detailWatcher);
            editCity.setText(
                    StringUtil.replaceNull(locationBean.getProvince()) + StringUtil.replaceNull(locationBean.getCity()) + StringUtil.replaceNull(locationBean.getDistrict()));
            editDetail.setText(locationBean.getPoiTitle());
            editContact.setText(locationBean.getContact());
            editMobile.setText(locationBean.getContactTel());
            levelCode = StringUtil.replaceNull(locationBean.getLevelcode());
            editCity.addTextChangedListener(cityWatcher);
            editDetail.addTextChangedListener(detailWatcher);
        }
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        // When an extra is absent, addressType stays "1" and a fresh empty LocationBean is used.
        if (intent.getStringExtra("address_type") != null) {
            addressType = intent.getStringExtra("address_type");// 地址类型：1 发货地址，
            // 2收货地址
        }
        if (intent.getSerializableExtra("address_bean") != null) {
            locationBean = (LocationBean) intent.getSerializableExtra("address_bean");
        } else {
            locationBean = new LocationBean();
        }
    }

    private void showHistoryAddress() {
        // Trims the history to the first 50 entries. The list is rebuilt into poiList, with the
        // located entry put first only when it has both a district and a title.
        if (historyLocations.size() > MAX_HISTORY_COUNT) {
            historyLocations = new ArrayList<>(historyLocations.subList(0, MAX_HISTORY_COUNT));
        }
        poiList.clear();
        poiList.addAll(historyLocations);
        if (!(initLocationModle == null) && !TextUtils.isEmpty(initLocationModle.getDistrictName()) && !TextUtils
                .isEmpty(initLocationModle.getPoiTitle())) {
            poiList.add(0, initLocationModle);
        }
        lvCity.setVisibility(View.VISIBLE);
        poiAddressAdapter.changeData(poiList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mimg_left:
                finish();
                break;
            case R.id.mtxt_right:
                Intent intent = new Intent();
                intent.setClass(this, CommonAddressListActivity.class);
                intent.putExtra("AmapAddressFlag", "AmapAddressFlag");
                startActivityForResult(intent, REQUEST_ADDRESS_CODE);
                break;
            case R.id.intercity_address_tv_contact_list:

                Intent intent3 = new Intent();
                intent3.setClass(this, MyFriendContactsActivity.class);
                intent3.putExtra("addressInfoFlag", "addressInfoFlag");
                startActivityForResult(intent3, Constant.REQUEST_CODE);
                break;
            // A failed server save, or missing coordinates, only shows a toast. The history record
            // and the result are still produced. The server request is asynchronous, and its
            // result toast may appear after finish.
            case R.id.intercity_address_tv_sure:
                if (checkView()) {
                    if (cbxSetCommon.isChecked()) { // 是否保存成常用地址
                        // 保存成常用地址要求需要选择经纬度
                        if (!TextUtils.isEmpty(locationBean.getxCoordinate()) && !TextUtils.isEmpty(locationBean.getyCoordinate())) {
                            requestAddCommonAddress();
                        } else {
                            // 没有选择 经纬度
                            if ("1".equals(addressType)) {
                                ToastUtil.show(IntercityAddressInfoActivity.this, "发货地点请选择检索推荐地址才能保存成功哦");
                            } else {
                                ToastUtil.show(IntercityAddressInfoActivity.this, "收货地点请选择检索推荐地址才能保存成功哦");
                            }
                        }
                    }
                    saveHistoryAddress(bindPoiAddressInfoModle());
                    Intent intent2 = new Intent();
                    // The form text overrides the bean's contact, phone and title so manual edits
                    // are returned. The result code -1 is what the common address branch of
                    // onActivityResult also expects.
                    locationBean.setContactTel(editMobile.getText().toString());
                    locationBean.setContact(editContact.getText().toString());
                    locationBean.setPoiTitle(editDetail.getText().toString());
                    intent2.putExtra("address_bean", locationBean);
                    setResult(-1, intent2);
                    finish();
                }
                break;
        }
    }

    /**
     * Time of the last blocked touch on the save box, used by its toast throttle.
     */
    private long firstTime = 0;

    /**
     * Only the city text and phone are required. Detail and contact may be empty. It returns true
     * only when both required fields are non-blank.
     */
    private boolean checkView() {
        boolean isRight = false;
        if (TextUtils.isEmpty(editCity.getText().toString().trim())) {
            ToastUtil.show(IntercityAddressInfoActivity.this, "请输入城市");
        } else if (TextUtils.isEmpty(editMobile.getText().toString().trim())) {
            String message;
            if ("1".equals(addressType)) {
                message = getString(R.string.intercity_send_goods_info, "人电话号码");
            } else {
                message = getString(R.string.intercity_receive_goods_info, "人电话号码");
            }
            ToastUtil.show(IntercityAddressInfoActivity.this, "请输入" + message);
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * Field initializers run at construction, so both watcher instances exist before initListen
     * attaches them.
     */
    CityWatcher cityWatcher = new CityWatcher();

    /**
     * The address property joins province, city and district with the trimmed detail text. The
     * form is wrapped in BaseEntity and sent as a Gson string through saveAddress. Both outcomes
     * only show a toast.
     */
    private void requestAddCommonAddress() {
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService service = retrofit.create(MemberService.class);
        BaseEntity entity = new BaseEntity();
        JsonObject form = new JsonObject();
        form.addProperty("address", StringUtil.replaceNull(locationBean.getProvince())
                + StringUtil.replaceNull(locationBean.getCity()) + StringUtil.replaceNull(locationBean.getDistrict()) + editDetail.getText().toString().trim());
        form.addProperty("province", locationBean.getProvince());
        form.addProperty("city", locationBean.getCity());
        form.addProperty("district", locationBean.getDistrict());
        form.addProperty("xCoordinate", locationBean.getxCoordinate());
        form.addProperty("yCoordinate", locationBean.getyCoordinate());
        form.addProperty("contact", editContact.getText().toString().trim());
        form.addProperty("contactTel", editMobile.getText().toString().trim());
        form.addProperty("cityCode", locationBean.getLevelcode());
        entity.setForm(form);
        Gson gson = new Gson();
        String data = gson.toJson(entity);
        Call<BaseCallModel<Void>> call = service.saveAddress(data);
        call.enqueue(new MyCallback<BaseCallModel<Void>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<Void>> response) {
                ToastUtil.show(IntercityAddressInfoActivity.this, "常用地址保存成功");
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(IntercityAddressInfoActivity.this, msg);
            }
        });
    }

    /**
     * Snapshot of the current input plus the bean's region and coordinates, marked template type 1
     * so that picking it later restores contact and phone. levelName holds the raw city field
     * text.
     */
    private PoiAddressInfoModle bindPoiAddressInfoModle() {
        PoiAddressInfoModle locationBean = new PoiAddressInfoModle();
        locationBean.setPoiTitle(editDetail.getText().toString().trim());
        locationBean.setLevelName(editCity.getText().toString().trim());
        locationBean.setContact(editContact.getText().toString().trim());
        locationBean.setMobile(editMobile.getText().toString().trim());
        locationBean.setProvinceName(this.locationBean.getProvince());
        locationBean.setCityName(this.locationBean.getCity());
        locationBean.setDistrictName(this.locationBean.getDistrict());
        locationBean.setxCoordinate(this.locationBean.getxCoordinate());
        locationBean.setyCoordinate(this.locationBean.getyCoordinate());
        locationBean.setLevelCode(levelCode);
        locationBean.setTemplateType(1);
        return locationBean;
    }

    /**
     * 获取历史记录
     */
    private void getHistoryAddress() {
        // Leaves the empty list from initData in place when nothing has been stored yet.
        String addera = PreferencesUtils.getString(this, "history_start");
        if (!TextUtils.isEmpty(addera)) {
            historyLocations = JSONUtils.fromJson(addera, new TypeToken<ArrayList<PoiAddressInfoModle>>() {
            });
        }
    }

    DetailWatcher detailWatcher = new DetailWatcher();

    /**
     * Every edit clears the coordinates, so coordinates remain only when they were set after a
     * list selection made with the watcher detached. Empty text hides the suggestions and unchecks
     * the save box.
     */
    class DetailWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                lvDetail.setVisibility(View.GONE);
                cbxSetCommon.setChecked(false);
            } else {
                searchPoi(s.toString().trim(), levelCode);
            }
            locationBean.setxCoordinate("");
            locationBean.setyCoordinate("");
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    class CityWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Empty city text brings back the history list. Any other text queries the singleton's
            // region data.
            if (TextUtils.isEmpty(s.toString())) {
                showHistoryAddress();
            } else {
                showPoiAddress(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 根据关键字搜索
     *
     * @param key 关键字
     */
    private void searchPoi(String key, String levelCode) {
        // The second argument is an empty category and the third is the city, here levelCode.
        // setCityLimit(true) keeps results inside that city.
        PoiSearch.Query query = new PoiSearch.Query(key, "", levelCode);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(this, query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // The search is asynchronous, so results arriving after the detail field was
                // emptied are dropped. Otherwise locationList is rebuilt in place, because the
                // adapter holds that list instance.
                if (!TextUtils.isEmpty(editDetail.getText().toString().trim())) {// 详细地址不为空时才加载poi列表框
                    List<PoiItem> poiItems = poiResult != null ? poiResult.getPois() : null;
                    if (poiItems != null && poiItems.size() > 0) {
                        locationList.clear();
                        for (PoiItem item : poiItems) {
                            LocationBean model = AMapUtil.convertToLocationBean(item);
                            locationList.add(model);
                        }
                        detailAdapter.notifyDataSetChanged();
                        lvDetail.setVisibility(View.VISIBLE);
                    } else {
                        locationList.clear();
                        detailAdapter.notifyDataSetChanged();
                        lvDetail.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 保存历史记录
     */
    private void saveHistoryAddress(PoiAddressInfoModle locationBean) {
        // Duplicates are matched on title, contact, mobile, city, province and district.
        // Coordinates and levelCode are not compared.
        String key = locationBean.getPoiTitle();
        String name = locationBean.getContact();
        String moblie = locationBean.getMobile();

        String city = locationBean.getCityName();
        String province = locationBean.getProvinceName();
        String district = locationBean.getDistrictName();
        int existsKey = -1;
        if (historyLocations != null && historyLocations.size() > 0) {
            for (int i = 0; i < historyLocations.size(); i++) {
                PoiAddressInfoModle temp = historyLocations.get(i);
                if (TextUtils.equals(key, temp.getPoiTitle()) && TextUtils.equals(name, temp.getContact()) && TextUtils
                        .equals(moblie, temp.getMobile()) && TextUtils.equals(city, temp.getCityName()) && TextUtils
                        .equals(province, temp.getProvinceName()) && TextUtils.equals(district, temp.getDistrictName())) {
                    existsKey = i;
                    break;
                }
            }
        }
        // A new record goes to the front and the last one is dropped past 50. For example, 50
        // entries become 51 and then 50. A match keeps its stored copy and moves it to the front.
        // The whole list is then rewritten to the "history_start" preference.
        if (existsKey == -1) {
            historyLocations.add(0, locationBean);
            int size = historyLocations.size();
            if (size > MAX_HISTORY_COUNT) {
                historyLocations.remove(size - 1);
            }

        } else {
            // 如果存在则移动到首位
            PoiAddressInfoModle first = historyLocations.remove(existsKey);
            historyLocations.add(0, first);
        }
        String listJson = JSONUtils.toJson(historyLocations);
        PreferencesUtils.putString(this, "history_start", listJson);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    private void showPoiAddress(String s) {
        // The query result becomes poiList, so later item clicks index into these matches.
        poiList = PoiSingleton.getInstance().queryPoiAddressInfo(s.trim());
        lvCity.setVisibility(View.VISIBLE);
        poiAddressAdapter.changeData(poiList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contacts picker replies with result code 1 and "mobile" and "name" extras. Name and
        // phone are applied only when the returned mobile is non-empty.
        if (requestCode == Constant.REQUEST_CODE && resultCode == 1) {
            contacttel = data.getStringExtra("mobile");
            contact = data.getStringExtra("name");
            if (!TextUtils.isEmpty(contacttel)) {
                editContact.setText(contact);
                locationBean.setContact(contact);
            }
            if (!TextUtils.isEmpty(contacttel)) {
                editMobile.setText(contacttel);
                locationBean.setContactTel(contacttel);
            }
        }
        // A chosen common address fills the form with the watchers detached, so the coordinates
        // copied by setCommonLocationBean are kept. Focus then moves to the contact field.
        if (requestCode == REQUEST_ADDRESS_CODE && resultCode == -1) {
            CommonAddressBeean addressBeean = (CommonAddressBeean) data.getSerializableExtra("CommonAddressBeean");
            lvCity.setVisibility(View.GONE);
            editCity.removeTextChangedListener(cityWatcher);
            editDetail.removeTextChangedListener(detailWatcher);
            editCity.setText(StringUtil.replaceNull(addressBeean.getProvince()) + StringUtil.replaceNull(addressBeean.getCity()) + StringUtil.replaceNull(addressBeean.getDistrict()));
            editDetail.setText(checkCommonAddress(addressBeean));
            editContact.setText(addressBeean.getContact());
            editMobile.setText(addressBeean.getContactTel());
            levelCode = addressBeean.getCityCode();
            editCity.addTextChangedListener(cityWatcher);
            setCommonLocationBean(addressBeean);
            editDetail.addTextChangedListener(detailWatcher);
            editContact.setFocusable(true);
            editContact.requestFocus();
        }
    }

    /**
     * Removes every occurrence of the province, city and district names from the full address. For
     * example, "PCDNo.5 Road" with province "P", city "C" and district "D" gives "No.5 Road". An
     * empty address yields "".
     */
    private String checkCommonAddress(CommonAddressBeean addressBeean) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(addressBeean.getAddress())) {
            sb = new StringBuilder(addressBeean.getAddress());
            if (!TextUtils.isEmpty(addressBeean.getProvince())) {
                sb = new StringBuilder(sb.toString().replace(addressBeean.getProvince(), ""));
            }
            if (!TextUtils.isEmpty(addressBeean.getCity())) {
                sb = new StringBuilder(sb.toString().replace(addressBeean.getCity(), ""));
            }
            if (!TextUtils.isEmpty(addressBeean.getDistrict())) {
                sb = new StringBuilder(sb.toString().replace(addressBeean.getDistrict(), ""));

            }
        }
        return sb.toString().trim();
    }

    /**
     * The title receives the full address rather than the stripped text shown in the field. On
     * confirm it is replaced by the field text. The city code is written to both cityCode and
     * levelcode.
     */
    private void setCommonLocationBean(CommonAddressBeean addressBeean) {
        locationBean.setContact(addressBeean.getContact());
        locationBean.setContactTel(addressBeean.getContactTel());
        locationBean.setProvince(addressBeean.getProvince());
        locationBean.setCity(addressBeean.getCity());
        locationBean.setDistrict(addressBeean.getDistrict());
        locationBean.setxCoordinate(addressBeean.getxCoordinate());
        locationBean.setyCoordinate(addressBeean.getyCoordinate());
        locationBean.setPoiTitle(addressBeean.getAddress());
        locationBean.setCityCode(addressBeean.getCityCode());
        locationBean.setLevelcode(addressBeean.getCityCode());
    }
}
