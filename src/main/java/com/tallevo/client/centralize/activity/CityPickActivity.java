/*
 * Lets the user choose a city, either the one found by device location or one from a
 * server-supplied list, and returns it to the caller as a name and a code. onCreate builds the
 * views, wires the listeners, then in initData starts locating and the city request before it
 * attaches the adapter. The location callback fills the chosen name and code and two flags that
 * onClick reads to decide whether the location row can be picked. The network callback replaces
 * cityList, which onItemClick indexes by position; either pick ends with setResult(RESULT_OK) and
 * finish.
 */
package com.tallevo.client.centralize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevo.client.R;
import com.tallevo.client.adapter.CityOpenedAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.CityBean;
import com.tallevo.client.third.amap.LocationTask;
import com.tallevo.client.third.amap.OnLocationGetListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.view.LoadingDataDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 城市选择
 */

public class CityPickActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    private LoadingDataDialog mDialog;
    private ImageView backLeft;
    private TextView rightOcclude;
    private TextView titleText;
    private LinearLayout citySelectGetLocationLl;
    private ImageView locationIcon;
    private TextView locationText;
    private ListView listView;

    private ArrayList<CityBean> cityList = new ArrayList<>();
    private CityOpenedAdapter cityAdapter;

    /**
     * Extra keys for the returned name and code; callers read the result Intent with these same
     * strings.
     */
    public static String KEY_PICK_CITY_NAME = "key_pick_city_name";
    public static String KEY_PICK_CITY_CODE = "key_pick_city_code";

    /*
    * 当前定位的城市名称
    */
    private String selectCityName;
    /*
    * 当前定位的城市编码
    */
    private String selectCityCode;

    /*
    * 当前定位是否成功
    */
    private boolean isLocationSuccess = Boolean.FALSE;
    /*
    * 当前是否在定位中
    */
    private boolean isLocationIng = Boolean.FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_pick);
        // Must run first, because setListener and initData use the views it finds and the dialog
        // it creates.
        initView();
        setListener();
        initData();

    }

    private void initView()
    {
        backLeft = (ImageView) findViewById(R.id.mimg_left);
        // INVISIBLE rather than GONE, so the hidden arrow still takes up its space in the title
        // bar.
        backLeft.setVisibility(View.INVISIBLE);

        rightOcclude = (TextView) findViewById(R.id.mtxt_right);

        titleText = (TextView) findViewById(R.id.mtxt_title);

        citySelectGetLocationLl = (LinearLayout) findViewById(R.id.city_select_get_location_ll);
        locationIcon = (ImageView) findViewById(R.id.iv_city_select_getting);
        locationText = (TextView) findViewById(R.id.tv_city_select_getting);
        listView = (ListView) findViewById(R.id.city_select_listview);
        View footView = LayoutInflater.from(CityPickActivity.this).inflate(R.layout.city_select_list_foot, null);
        // Passing false for isSelectable keeps footer taps from being reported as list-item
        // clicks, so the positions onItemClick gets stay within the city rows.
        listView.addFooterView(footView, null, false);
        // Created here, before initData, so the null check in getCityData finds it and shows the
        // progress dialog.
        mDialog = new LoadingDataDialog();
    }

    private void setListener()
    {
        backLeft.setOnClickListener(this);
        rightOcclude.setOnClickListener(this);
        citySelectGetLocationLl.setOnClickListener(this);
        listView.setOnItemClickListener(this);


    }

    private void initData()
    {
        rightOcclude.setText(getString(R.string.city_close));
        rightOcclude.setTextSize(16);
        titleText.setText(getString(R.string.city_select));
        //进入页面后自动定位
        getLocation();
        //开通城市列表
        getCityData();
        // The adapter is created after getCityData has sent its request; this order relies on the
        // response callback running after onCreate returns, since both callbacks use cityAdapter.
        cityAdapter = new CityOpenedAdapter(mActivity);
        listView.setAdapter(cityAdapter);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.city_select_get_location_ll:
                // The located city is returned only once locating has finished and succeeded; taps
                // during locating show an in-progress toast, and taps after a failure show the
                // failure string as a toast.
                if (!isLocationIng && isLocationSuccess)
                {
                    Intent intent = new Intent();
                    intent.putExtra(KEY_PICK_CITY_NAME, selectCityName);
                    intent.putExtra(KEY_PICK_CITY_CODE, selectCityCode);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if(isLocationIng){
                    ToastUtil.show(mActivity,"定位中...");
                } else {
                    ToastUtil.show(mActivity,getString(R.string.city_gettting_fail));
                }
                break;
            // Close calls finish without setResult, so the caller receives RESULT_CANCELED and no
            // extras.
            case R.id.mtxt_right:
                finish();

                break;
        }
    }


    /**
     * 进行定位请求
     */
    private void getLocation()
    {
        /** 定位中 */
        isLocationIng = Boolean.TRUE;

        // The in-progress flag is raised before locating starts, so taps on the location row in
        // the meantime only show the in-progress toast.
        LocationTask locationTask = LocationTask.getInstance(this);
        locationTask.setOnLocationGetListener(new OnLocationGetListener()
        {
            @Override
            public void onLocationGet(PositionEntity entity)
            {
                /** 定位完成 */
                isLocationIng = Boolean.FALSE;
                // A null entity is handled as a failed fix.
                if (entity != null)
                {
                    /** 定位成功 */
                    isLocationSuccess = true;

                    selectCityName = entity.city;
                    selectCityCode = entity.adCode;
                    locationIcon.setVisibility(View.VISIBLE);
                    // 去掉城市名末尾的"市"
                    if(selectCityName.length()>2&&selectCityName.substring(selectCityName.length()-1,selectCityName.length()).equals("市")){
                        // Only names longer than two characters lose the suffix: a four-character
                        // name ending in it becomes three characters, while a two-character one is
                        // kept whole. Only the displayed and returned name changes; selectCityCode
                        // keeps the adCode as given.
                        selectCityName = selectCityName.substring(0,selectCityName.length()-1);
                    }
                    locationText.setText(selectCityName);

                } else
                {
                    /** 定位失败 */
                    isLocationSuccess = false;
                    // On failure the text stays visible, so the failure string set below is shown.
                    locationText.setVisibility(View.VISIBLE);
                    locationText.setText(getResources().getString(R.string.city_gettting_fail));
                }
            }
        });
        locationTask.startLocate(true);
    }

    /**
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes cityList directly, which matches the adapter's rows because onSuc
        // hands that same list to cityAdapter.
        CityBean cityBean = cityList.get(position);

        Intent intent = new Intent();
        intent.putExtra(KEY_PICK_CITY_NAME, cityBean.getCityName());
        intent.putExtra(KEY_PICK_CITY_CODE, cityBean.getCityCode());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取开通城市列表数据
     */
    private void getCityData()
    {
        if (mDialog != null)
        {
            // Shown before the request and stopped at the start of both callbacks, each stop
            // guarded by isShowing.
            mDialog.startProgressDialog(this);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService memberService = retrofit.create(MemberService.class);
        Call<BaseCallModel<ArrayList<CityBean>>> cityCall = memberService.getOpenedCity();
        cityCall.enqueue(new MyCallback<BaseCallModel<ArrayList<CityBean>>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ArrayList<CityBean>>> response) {
                if (mDialog != null && mDialog.isShowing())
                {
                    mDialog.stopProgressDialog();
                }
                // clear() empties the old list object before the field is pointed at the
                // response's list, so anything still holding the old reference sees an empty list.
                cityList.clear();
                BaseCallModel<ArrayList<CityBean>> baseCallModel = response.body();
                cityList = baseCallModel.data;
                // setData is skipped when the response list is null or empty.
                if (cityList != null && cityList.size() > 0)
                {
                    cityAdapter.setData(cityList);
                }
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing())
                {
                    mDialog.stopProgressDialog();
                }
                // On failure an empty list is passed to the adapter, so no earlier cities remain
                // clickable, and then the failure message is shown as a toast.
                cityList.clear();
                cityAdapter.setData(cityList);
                ToastUtil.show(mActivity,message);
            }
        });
    }

    /**
     * Parses a JSON array string into CityBean objects with Gson; the anonymous TypeToken subclass
     * keeps the ArrayList<CityBean> type that erasure would otherwise lose, and any exception
     * during parsing yields a new empty list.
     */
    public List<CityBean> getClasslist(String data)
    {
        List<CityBean> classList;
        try
        {
            Type type = new TypeToken<ArrayList<CityBean>>()
            {
            }.getType();
            Gson gson = new Gson();
            classList = gson.fromJson(data, type);
        } catch (Exception ex)
        {
            classList = new ArrayList<CityBean>();
        }
        return classList;
    }
}
