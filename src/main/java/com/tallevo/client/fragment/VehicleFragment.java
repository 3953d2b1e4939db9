/*
 * Builds a same-city vehicle order from the user's choices: car type, route points, departure
 * time, goods type, volume and weight, special requests, who pays, and optional photos. Route
 * slots are shared by mLocationBean and mLatitLongiBean: index 0 is the start, 1 the end, and 2 to
 * 4 are via points. Picked coordinates land in mLatitLongiBean at once, so getMileage and getMoney
 * can reprice the mtxt_money label, while reverse geocoding fills mLocationBean later. Photos in
 * StringManager.INSTANCE.CHOOSEIMAGE are uploaded in onStart, and their ids arrive through
 * handleCallBack. The submit button calls initJsonForm and posts the form, and success opens
 * PublishingSuccessActivity.
 */
package com.tallevo.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.base.BaseModel;
import com.tallevo.base.BaseUploadModel;
import com.tallevo.client.Constant;
import com.tallevo.client.R;
import com.tallevo.client.URLConstant;
import com.tallevo.client.ZallTokenContext;
import com.tallevo.client.activity.ChooseImageActivity;
import com.tallevo.client.activity.ChooseTimeActivity;
import com.tallevo.client.activity.LoginActivity;
import com.tallevo.client.activity.PickShipPoint;
import com.tallevo.client.activity.PublishingSuccessActivity;
import com.tallevo.client.adapter.ViewPageAdater;
import com.tallevo.client.base.BaseFragment;
import com.tallevo.client.bean.CarBean;
import com.tallevo.client.bean.LatitLongiBean;
import com.tallevo.client.bean.LocationBean;
import com.tallevo.client.bean.SumitOrderBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.model.TJOrderModel;
import com.tallevo.client.model.UpdataModel;
import com.tallevo.client.third.amap.OnRegeocodeListener;
import com.tallevo.client.third.amap.PositionEntity;
import com.tallevo.client.third.amap.RegeocodeTask;
import com.tallevo.client.util.StringUtil;
import com.tallevo.client.util.ToastUtil;
import com.tallevo.client.view.GoodsCustomDialog;
import com.tallevo.client.view.HorizontalScrollViewAdapter;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.MyHorizontalScrollView;
import com.tallevo.client.view.PeopleNumDialog;
import com.tallevo.communication.HttpDataRequest;
import com.tallevo.communication.UploadRequest;
import com.tallevo.indicator.PageIndicator;
import com.tallevo.util.CheckNetWork;
import com.tallevo.util.LogUtil;
import com.tallevo.view.AutoScrollViewPager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆页面VehicleFragment
 * 
 * 
 */
@SuppressLint("ResourceAsColor")
public class VehicleFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * 轮播页面
     */
    private AutoScrollViewPager autoViewPager;
    /**
     * 滑动指示
     */
    public PageIndicator mIndicator;
    /**
     * 图片加载器
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 网络请求对象
     */
    private JsonObject handshakeData;
    
    /**
     * Keys "0" to "3" match the request_bool indexes used by changeRequest. The values are the
     * labels that initJsonForm joins with "&". HashMap iteration order decides the join order.
     */
    private Map<String, String> mSpecialReq ; //特殊要求
    /**
     * Holds the freight type, amount and agreed time. handleCallBack reads the amount and time
     * back to pass them to the success screen.
     */
    private SumitOrderBean mSumitOrderBean ; //提交订单实体
    /**
     * Shown after the order request is sent. Every message that reaches handleCallBack closes it.
     */
    private LoadingDataDialog mDialog;
    /**
     * Ids returned by successful uploads, in completion order. The submit button compares its size
     * with the number of chosen images.
     */
    private List<String> mpic_path ; //上传完毕的图片id
    /**
     * Copy of the image list that was last sent for upload. A null value makes the next initImg
     * treat the selection as new and upload it all again.
     */
    private List<Object> mUploadedImages; //上次上传的图片
    /**
     * mtxt_money shows the integer from getMoney. initJsonForm reads it back as the order amount.
     */
    private TextView mtxt_show_tj,mtxt_show_zl,mtxt_time_,mtxt_money; //体积重量,计时间
 
    /**
     * Address details filled asynchronously by the reverse-geocode listener. Only non-null slots
     * go into passAddressList.
     */
    private LocationBean[] mLocationBean; //显示地址列表
    /**
     * Coordinates stored as strings right after a point is picked, latitude first. getMileage
     * needs slots 0 and 1 to be non-null.
     */
    private LatitLongiBean[] mLatitLongiBean; //显示经纬度列表
    /**
     * One flag per via row (rows 0, 1 and 2 map to slots 2, 3 and 4). True means the row has been
     * revealed.
     */
    private Boolean [] mbool_relati; //地址显示类
    
    /**
     * Toggle states for follow-car, receipt, return trip and trolley, in the index order used by
     * changeRequest.
     */
    private boolean []  request_bool ;//特殊要求
    /**
     * carTypeId is the tapped list position as a string, "0" to "3", and stays null until a car is
     * tapped. payPerson is "1" or "2".
     */
    private String carTypeId , orderAmount,payPerson;  //车辆id
    /**
     * Sent to the success screen as the "chexing" extra.
     */
    private String carName = ""; //选中的车型名称
    
    private MyHorizontalScrollView mHorizontalScrollView;
  
  /**
   * mTJ_int and mZL_int index the VOLUME and WEIGHT labels and are clamped to 0..3 by the arrow
   * buttons. mZL_record is the goods-type button currently highlighted, 0 to 7.
   */
  private int mTJ_int,mZL_int,mZL_record;
  
  /**
   * Set from message 100. It is 0 when nobody rides along.
   */
  private int personNum = 0; //人数
  private HorizontalScrollViewAdapter mAdapter;
  DisplayImageOptions options; 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // initView must run before initData, because initData writes to the bound views and
        // attaches listeners to them.
        View view = inflater.inflate(R.layout.vehic_fragment, container, false);
        initView(view);
        initData();
        return view;
    }
   
    @Override
    public void onStart(){
    	 super.onStart();
    	 // ChooseImageActivity is started without a result code, so running initImg on each start
    	 // is how a new selection reaches this screen.
    	 initImg();
    }
    /**
     * 
     * 说明：图片滚动布局
     */
    private void initImg(){
    	  // This runs on every onStart, including the return from ChooseImageActivity. It clears
    	  // the uploaded ids and uploads every chosen image again when the chosen set has changed. Each success adds one id in
    	  // handleCallBack, and the submit button waits until the id count reaches the image
    	  // count.
    	  if(StringManager.INSTANCE.CHOOSEIMAGE != null && StringManager.INSTANCE.CHOOSEIMAGE.size()>0){
    		  // List.equals compares the elements in order. On the first pass mUploadedImages is
    		  // null, so the result is false and everything is uploaded.
    		  boolean sameImages = StringManager.INSTANCE.CHOOSEIMAGE.equals(mUploadedImages);
    		  if(!sameImages){
    		  mpic_path.clear();
    		  // Copying keeps the snapshot unchanged even if the shared list is later edited
    		  // elsewhere.
    		  mUploadedImages = new ArrayList<Object>(StringManager.INSTANCE.CHOOSEIMAGE);
    		  }
          	mlin_good.setVisibility(View.VISIBLE);
          	// The adapter is rebuilt on every start even when the images are unchanged, and the
          	// pager restarts from page 0 with a 3000 ms interval.
          	autoViewPager.setAdapter(new ViewPageAdater(getActivity(), StringManager.INSTANCE.CHOOSEIMAGE));
          	autoViewPager.setInterval(3000);
          	autoViewPager.startAutoScroll();
          	autoViewPager.setCurrentItem(0);
          	mIndicator.setViewPager(autoViewPager);
          	for(int i = 0 , size = StringManager.INSTANCE.CHOOSEIMAGE.size() ;!sameImages && i<size; i++ ){
          		 // One UpdataModel per image. Each reply comes back through handler as what 0 or
          		 // -1 and is handled in handleCallBack.
          		 UpdataModel  taskNumModel = new UpdataModel(URLConstant.UPLOADIMG , StringManager.INSTANCE.CHOOSEIMAGE.get(i));
         		 UploadRequest.request(taskNumModel, handler);
          	}
          }else{
          	// With no chosen images the photo pager is hidden, and mpic_path keeps whatever it
          	// held.
          	mlin_good.setVisibility(View.GONE);
          }
    }
    private void initView(View view){
    	mlin_good = (LinearLayout) view.findViewById(R.id.mlin_good);
    	mIndicator = (PageIndicator) view.findViewById(R.id.shopdetail_indicator);
        autoViewPager = (AutoScrollViewPager) view.findViewById(R.id.shopdetail_vp_pic);
        mtxt_money  =  (TextView) view.findViewById(R.id.mtxt_money);
        mtxt_car1  =  (TextView) view.findViewById(R.id.mtxt_car1);
        mtxt_car2  =  (TextView) view.findViewById(R.id.mtxt_car2);
        mtxt_car3  =  (TextView) view.findViewById(R.id.mtxt_car3);
        mtxt_car4  =  (TextView) view.findViewById(R.id.mtxt_car4);        
        mtxt_zl_qt  =  (TextView) view.findViewById(R.id.mtxt_zl_qt);
        mtxt_zl_sp  =  (TextView) view.findViewById(R.id.mtxt_zl_sp);
        mtxt_zl_xm  =  (TextView) view.findViewById(R.id.mtxt_zl_xm);
        mtxt_zl_cl  =  (TextView) view.findViewById(R.id.mtxt_zl_cl);
        mtxt_zl_sx  =  (TextView) view.findViewById(R.id.mtxt_zl_sx);
        mtxt_zl_wj  =  (TextView) view.findViewById(R.id.mtxt_zl_wj);
        mtxt_zl_jy  =  (TextView) view.findViewById(R.id.mtxt_zl_jy);
        mtxt_zl_jd  =  (TextView) view.findViewById(R.id.mtxt_zl_jd);
        mtxt_a_start  =  (TextView) view.findViewById(R.id.mtxt_a_start); //发货点
        mtxt_a_t_one  =  (TextView) view.findViewById(R.id.mtxt_a_t_one);//中转点
        mtxt_a_t_two  =  (TextView) view.findViewById(R.id.mtxt_a_t_two); //中转点
        mtxt_a_t_three  =  (TextView) view.findViewById(R.id.mtxt_a_t_three); //中转点
        mtxt_a_t_end  =  (TextView) view.findViewById(R.id.mtxt_a_t_end); //收货点
        mreal_one  =  (RelativeLayout) view.findViewById(R.id.mreal_one);
        mreal_two  =  (RelativeLayout) view.findViewById(R.id.mreal_two);
        mreal_three  =  (RelativeLayout) view.findViewById(R.id.mreal_three);
        mim_miu_one  =  (ImageView) view.findViewById(R.id.mim_miu_one);
        mim_miu_two  =  (ImageView) view.findViewById(R.id.mim_miu_two);
        mim_miu_three  =  (ImageView) view.findViewById(R.id.mim_miu_three);
        mim_miu_end  =  (ImageView) view.findViewById(R.id.mim_miu_end);
        mtxt_shf = (TextView) view.findViewById(R.id.mtxt_shf);
        mtxt_fhf = (TextView) view.findViewById(R.id.mtxt_fhf);
        mtxt_gc = (TextView) view.findViewById(R.id.mtxt_gc);
        mtxt_hd = (TextView) view.findViewById(R.id.mtxt_hd);
        mtxt_fc=  (TextView) view.findViewById(R.id.mtxt_fc);
        mtxt_xtc=  (TextView) view.findViewById(R.id.mtxt_xtc);
        mimg_rigth=  (ImageView) view.findViewById(R.id.mimg_rigth);
        mimg_left=  (ImageView) view.findViewById(R.id.mimg_left);
        mimg_rigth_zl =  (ImageView) view.findViewById(R.id.mimg_rigth_zl);
        mimg_left_zl=  (ImageView) view.findViewById(R.id.mimg_left_zl);
        ming_came =  (ImageView) view.findViewById(R.id.ming_came);
        mtxt_show_tj = (TextView) view.findViewById(R.id.mtxt_show_tj);
        mtxt_show_zl = (TextView) view.findViewById(R.id.mtxt_show_zl);
        mlin_time= (LinearLayout) view.findViewById(R.id.mlin_time);
        mtxt_time_ = (TextView) view.findViewById(R.id.mtxt_time_);
        mbut = (Button) view.findViewById(R.id.mbut);
        // Car list setup is kept separate because it also wires the car click handler and the
        // adapter.
        initCarView(view);
    }
    /**
     * 
     * 说明：滑动体型车
     */
    private void initCarView(View view){
    	 // List positions become carTypeId ("0" to "3"). getMoney hard-codes the same base fares
    	 // and per-km rates as these strings: 60 and 3, 95 and 6, and 110 and 6 for both the third
    	 // and fourth cars.
    	 List<CarBean> mlist = new ArrayList<CarBean>();
    	 CarBean bean1 = new CarBean(R.drawable.car1, "微型面包车", "60元（5公里）", "超过5公里：3元/公里", "装载量 最大2方", "装载吨位 0.8吨");
    	 CarBean bean2 = new CarBean(R.drawable.car2, "大型面包车", "95元（5公里）", "超过5公里：6元/公里", "装载量 最大3方", "装载吨位 1.6吨");
    	 CarBean bean3 = new CarBean(R.drawable.car3, "厢式小货车", "110元（5公里）", "超过5公里：6元/公里", "装载量 最大4方", "装载吨位 3吨");
    	 CarBean bean4 = new CarBean(R.drawable.car4, "高栏小货车", "110元（5公里）", "超过5公里：6元/公里", "装载量 最大4方", "装载吨位 3吨");
    	 mlist.add(bean1);
    	 mlist.add(bean2);
    	 mlist.add(bean3);
    	 mlist.add(bean4);
    	 mHorizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.id_horizontalScrollView);
    	mAdapter = new HorizontalScrollViewAdapter(getActivity(), mlist);
    	mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
    	{
    		@Override
    		public void onClick(View view, int position)
    		{
    			// Tapping a car highlights it, shows its four detail strings, stores its position
    			// as carTypeId and reprices. This is the only place carTypeId is set.
    			mHorizontalScrollView.setChoose(position);
    			mtxt_car1.setText(mlist.get(position).getJijia());
    			mtxt_car2.setText(mlist.get(position).getJifei());
    			mtxt_car3.setText(mlist.get(position).getBigzz());
    			mtxt_car4.setText(mlist.get(position).getBigdw());
    			carTypeId = position+"";
    			carName = mlist.get(position).getCarname();
    			mtxt_money.setText(getMoney()+"");
    		}
    	});
    	// initDatas receives the adapter only after the click listener is set.
    	mHorizontalScrollView.initDatas(mAdapter);
    }
    /**
     * 初始化数据
     */
    private void initData(){
    	 // Five slots each: start, end and three via points.
    	 mLocationBean = new LocationBean[5];
    	 mLatitLongiBean = new LatitLongiBean[5];
    	 // carTypeId is still null here, so getMoney returns 0 and the label starts at "0".
    	 mtxt_money.setText(getMoney()+"");
    	mSpecialReq = new HashMap<String, String>();
    	 mDialog = new LoadingDataDialog();
    	 mpic_path = new ArrayList<String>();
    	 // Null so that the first initImg uploads every chosen image.
    	 mUploadedImages = null;
    	 mSumitOrderBean = new SumitOrderBean();
    	 // Java already zero-fills boolean arrays; the explicit writes keep the four flags visibly
    	 // off.
    	 request_bool = new boolean[4];
   	  	 request_bool[0] = false;
   	  	 request_bool[1] = false;
   	  	 request_bool[2] = false;
   	  	 request_bool[3] = false;
   	   options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo) // resource or drawable
		 .showImageOnFail(R.drawable.empty_photo) // resource or drawable
		 .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
		 .bitmapConfig(Bitmap.Config.RGB_565).build();
    	// Resets the volume and weight labels and frees all three via rows, then highlights the
    	// receiver button with changeTextColor(3) so it matches payPerson "2".
    	initIndex();
    	initBoolran();
    	setListen(); //监听
    	changeTextColor(3);
    	payPerson = "2";
    }
    /**
     * change特殊要求
     */
 private void changeRequest(int index, boolean isgc){
	 request_bool[index] = !request_bool[index];
	  boolean temporary = request_bool[index];
	  if(index == 0){
		  request_bool[index] = isgc;
		  if(isgc){
			  mSpecialReq.put("0", "跟车");
				mtxt_gc.setTextColor(Color.parseColor("#ffffff"));
				mtxt_gc.setBackgroundResource(R.drawable.textbg);
		  }else{
			  mSpecialReq.remove("0");
				mtxt_gc.setTextColor(Color.parseColor("#999999"));
				mtxt_gc.setBackgroundResource(R.drawable.textbgh);
		  }
	  }else if(index == 1){
		  if(temporary){
			  mSpecialReq.put("1", "回单");
				mtxt_hd.setTextColor(Color.parseColor("#ffffff"));
				mtxt_hd.setBackgroundResource(R.drawable.textbg);
			} else {
				mSpecialReq.remove("1");
				mtxt_hd.setTextColor(Color.parseColor("#999999"));
				mtxt_hd.setBackgroundResource(R.drawable.textbgh);
			}
	  }else if(index == 2){
		  if(temporary){
			  mSpecialReq.put("2", "返程");
				mtxt_fc.setTextColor(Color.parseColor("#ffffff"));
				mtxt_fc.setBackgroundResource(R.drawable.textbg);
			} else {
				mSpecialReq.remove("2");
				mtxt_fc.setTextColor(Color.parseColor("#999999"));
				mtxt_fc.setBackgroundResource(R.drawable.textbgh);
			}
	  }else if(index == 3){
		  if(temporary){
			  mSpecialReq.put("3", "小推车");
				mtxt_xtc.setTextColor(Color.parseColor("#ffffff"));
				mtxt_xtc.setBackgroundResource(R.drawable.textbg);
			} else {
				mSpecialReq.remove("3");
				mtxt_xtc.setTextColor(Color.parseColor("#999999"));
				mtxt_xtc.setBackgroundResource(R.drawable.textbgh);
			}
	  }
   }
    /**
     * 
     * 说明：重置体积、重量索引
     */
    private void initIndex(){
    	// Both indexes start at 0, so both labels show entry 0 of their arrays.
    	mZL_record= 0 ;
    	mTJ_int = 0;mZL_int = 0;
    	mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
    	mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mTJ_int]);
    }
    /**
     * Three flags, one per via row, all start free.
     */
    private void initBoolran(){
    	int size =3;
    	mbool_relati = new Boolean[size];
    	for(int i = 0 ; i < size ; i++){
    		mbool_relati[i] = false;
    	}
    }
    /**
     * Every control on the form sends its clicks to onClick, which tells them apart by view id.
     */
    private void setListen(){
    	mtxt_zl_qt.setOnClickListener(this);
    	mtxt_zl_sp.setOnClickListener(this);
    	mtxt_zl_xm.setOnClickListener(this);
    	mtxt_zl_cl.setOnClickListener(this);
    	mtxt_zl_sx.setOnClickListener(this);
    	mtxt_zl_wj.setOnClickListener(this);
    	mtxt_zl_jy.setOnClickListener(this);
    	mtxt_zl_jd.setOnClickListener(this);
    	mim_miu_one.setOnClickListener(this);
    	mim_miu_two.setOnClickListener(this);
    	mim_miu_three.setOnClickListener(this);
    	mim_miu_end.setOnClickListener(this);
        mtxt_shf.setOnClickListener(this);
        mtxt_fhf.setOnClickListener(this);
        mimg_rigth.setOnClickListener(this);
        mimg_left.setOnClickListener(this);
        mimg_rigth_zl.setOnClickListener(this);
        mimg_left_zl.setOnClickListener(this);
        mtxt_gc .setOnClickListener(this);
        mtxt_hd .setOnClickListener(this);
        mtxt_fc.setOnClickListener(this);
        mtxt_xtc.setOnClickListener(this);
        ming_came.setOnClickListener(this);
        mlin_time.setOnClickListener(this);
        mbut.setOnClickListener(this);  	//下单
      
        mtxt_a_start.setOnClickListener(this);
        mtxt_a_t_one.setOnClickListener(this);
        mtxt_a_t_two.setOnClickListener(this);
        mtxt_a_t_three.setOnClickListener(this);
        mtxt_a_t_end.setOnClickListener(this);
    }
    /**
     * 3 highlights the receiver-pays button and 4 the sender-pays button. Any other value changes
     * nothing.
     */
    private void changeTextColor(int index){
    	if(index == 3){
    		/** 默认标志 */
    		mtxt_shf.setTextColor(Color.parseColor("#ffffff"));
    		mtxt_fhf.setTextColor(Color.parseColor("#999999"));
    		mtxt_shf.setBackgroundResource(R.drawable.textbg);
    		mtxt_fhf.setBackgroundResource(R.drawable.textbgh);
    	}else if(index == 4){
    		mtxt_shf.setBackgroundResource(R.drawable.textbgh);
    		mtxt_fhf.setBackgroundResource(R.drawable.textbg);
    		mtxt_shf.setTextColor(Color.parseColor("#999999"));
    		mtxt_fhf.setTextColor(Color.parseColor("#ffffff"));
    	}
    }
    
    /**
     * 说明：改变颜色
     */
    private void changeZLColor(int old, int now){
    	if(old != now){ //排除
    		if(old == 0){
    			mtxt_zl_qt.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_qt.setBackgroundResource(R.drawable.textbgh);
    		}else if(old == 1){
    			mtxt_zl_sp.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_sp.setBackgroundResource(R.drawable.textbgh);
    		}else if(old == 2){
    			mtxt_zl_xm.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_xm.setBackgroundResource(R.drawable.textbgh);
    		}else if(old == 3){
    			mtxt_zl_cl.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_cl.setBackgroundResource(R.drawable.textbgh);
    		}else if(old == 4){
    			mtxt_zl_sx.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_sx.setBackgroundResource(R.drawable.textbgh);
    		}else if(old == 5){
    			mtxt_zl_wj.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_wj.setBackgroundResource(R.drawable.textbgh);
    		}else if(old == 6){
    			mtxt_zl_jy.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_jy.setBackgroundResource(R.drawable.textbgh);
    		}else if(old == 7){
    			mtxt_zl_jd.setTextColor(Color.parseColor("#999999"));
    			mtxt_zl_jd.setBackgroundResource(R.drawable.textbgh);
    		}
    		if(now == 0){
    			mtxt_zl_qt.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_qt.setBackgroundResource(R.drawable.textbg);
    		}else if(now == 1){
    			mtxt_zl_sp.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_sp.setBackgroundResource(R.drawable.textbg);
    		}else if(now == 2){
    			mtxt_zl_xm.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_xm.setBackgroundResource(R.drawable.textbg);
    		}else if(now == 3){
    			mtxt_zl_cl.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_cl.setBackgroundResource(R.drawable.textbg);
    		}else if(now == 4){
    			mtxt_zl_sx.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_sx.setBackgroundResource(R.drawable.textbg);
    		}else if(now == 5){
    			mtxt_zl_wj.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_wj.setBackgroundResource(R.drawable.textbg);
    		}else if(now == 6){
    			mtxt_zl_jy.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_jy.setBackgroundResource(R.drawable.textbg);
    		}else if(now == 7){
    			mtxt_zl_jd.setTextColor(Color.parseColor("#ffffff"));
    			mtxt_zl_jd.setBackgroundResource(R.drawable.textbg);
    		}
    	}
    }
    /**
     * Claims the first via row whose flag is false and makes that row visible. Example: if rows 0
     * and 2 are already shown, row 1 appears. When all three flags are true, re_int stays -1 and
     * nothing changes.
     */
    private void setRelaGone(){
    	int size = mbool_relati.length; 
    	int re_int = -1;
    	for(int i = 0 ; i<size;i++){
    		if(!mbool_relati[i]){
    			mbool_relati[i] = true;
    			re_int = i ;
    			break;
    		}
    	}
    	switch (re_int) {
		case 0:
			mreal_one.setVisibility(View.VISIBLE);
			break;
		case 1:
			mreal_two.setVisibility(View.VISIBLE);
			break;
		case 2:
			mreal_three.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
    }
    /**
     * Receives handler messages from order submission, image uploads and the two dialogs. what 0
     * is success and -1 is failure for either request type. 100 carries a people count in arg1,
     * and 101 carries custom goods text in obj.
     */
    @Override
    public void handleCallBack(Message msg)
    {
        BaseModel baseModel = null ;
        BaseUploadModel mUpdataModel = null ;
        // obj is tested against both model types on its own, and the branches below act on
        // whichever one matched.
        if(msg.obj !=null && msg.obj instanceof BaseModel){
        	baseModel = (BaseModel) msg.obj;
        }
        if(msg.obj != null && msg.obj instanceof BaseUploadModel ){
        	mUpdataModel = (BaseUploadModel) msg.obj;
        }
        // The dialog is closed before dispatching, so it also closes on failures and on dialog
        // messages.
        if(mDialog != null && mDialog.isShowing()){
        	mDialog.stopProgressDialog();
        }
        switch(msg.what)  {
        case 0: //成功
        {
        	if(baseModel != null && baseModel instanceof TJOrderModel){
        		// getResult is used as the order id. The addresses come from slots 0 and 1, which
        		// the submit path requires to be non-null.
        		TJOrderModel bean = (TJOrderModel) baseModel;
        		String orderId = bean.getResult().toString();
        		Intent intent = new Intent();
        		intent.putExtra("money", mSumitOrderBean.getOrderAmount());
        		intent.putExtra("startad", mLocationBean[0].getLocation());
        		intent.putExtra("endadd", mLocationBean[1].getLocation());
        		intent.putExtra("time", mSumitOrderBean.getAgreeTime());
        		intent.putExtra("chexing", carName);
        		intent.putExtra("orderId", orderId);
        		LogUtil.e("pjb", "orderId======="+orderId);
        		intent.setClass(getActivity(), PublishingSuccessActivity.class);
        		startActivity(intent);
        		// Finishing the host activity removes this form, so the same order is not posted
        		// again from it.
        		getActivity().finish();
        	}
        	if(mUpdataModel !=null && mUpdataModel instanceof UpdataModel ){
        		// Each upload success adds one id. Submit is allowed once the count reaches the
        		// number of chosen images.
        		mpic_path.add(mUpdataModel.getResult().toString());
        	}
            break;
        }
        case -1:{//失败
        	  if(baseModel !=null  && baseModel instanceof TJOrderModel ){
              	ToastUtil.show(getActivity(), "订单提交失败");
              }
        	if(mUpdataModel !=null && mUpdataModel instanceof UpdataModel ){
        		  ToastUtil.show(getActivity(), "图片上传失败...请重新选择图片" );
        		  // Dropping the snapshot makes the next onStart see a changed selection, clear
        		  // mpic_path and upload again.
        		  mUploadedImages = null;
        	}
        	break;
        }
        
        case 100:{//返回人数
        	// A positive count is shown in brackets after the follow-car label and switches that
        	// request on. Zero restores the plain label and switches it off.
        	if(msg.arg1>0){
        		mtxt_gc.setText(getResources().getString(R.string.gc)+"("+msg.arg1+")");
        		personNum = msg.arg1;
        		changeRequest(0,true);
        	}else{
        		personNum = 0;
        		mtxt_gc.setText(getResources().getString(R.string.gc));
        		changeRequest(0, false);
        	}
        
        	break;
        }
        case 101:{//自定义物品
        	// The custom text becomes both the visible label and the freight type that gets sent.
        	mtxt_zl_qt.setText(msg.obj.toString());
        	mSumitOrderBean.setFreightType(msg.obj.toString());
        	break;
        }
        }
    }
    
    
    /**
     * Moves the highlight from the remembered index and then remembers the new one.
     */
    private void changeZLColor(int now){
    	changeZLColor(mZL_record, now);
    	mZL_record = now ;
    }
    private String getDouble(double value ){
    	 // Always gives two decimals, e.g. 3.456 becomes "3.46" and 2 becomes "2.00".
    	 DecimalFormat df = new DecimalFormat("0.00");
    	  return df.format(value);
    }
    
    /**
     * Returns kilometres as a sum of straight-line legs: start, then each filled via slot in
     * order, then end. It returns 0 unless both start and end are set. Example: start to via slot
     * 3 is 2000 m and that via point to the end is 4500 m, so the result is 6500 / 1000 = 6.5.
     */
    private float getMileage(){
    	if(mLatitLongiBean[0] != null  && mLatitLongiBean[1] != null ){
    	 LatitLongiBean temp_bean = mLatitLongiBean[0];
    	float m_m = 0 ;
    	int record = 0;
    	// Via points are walked in slot order and empty slots are skipped, so a via point after a
    	// cleared one still counts.
    	for(int i = 2 , size = mLatitLongiBean.length ; i< size;i++){
    		if(mLatitLongiBean[i] == null){
    			record = i;
    			continue;
    		}
    		m_m =m_m + getDistance(temp_bean.getxCoordinate(), temp_bean.getyCoordinate(), mLatitLongiBean[i].getxCoordinate(), mLatitLongiBean[i].getyCoordinate());
    		temp_bean = mLatitLongiBean[i];
    	}
    	if(record == 2 ){
    		m_m = m_m +getDistance(temp_bean.getxCoordinate(), temp_bean.getyCoordinate(), mLatitLongiBean[1].getxCoordinate(), mLatitLongiBean[1].getyCoordinate());
    	}else{
    		m_m = m_m + getDistance(temp_bean.getxCoordinate(), temp_bean.getyCoordinate(), mLatitLongiBean[1].getxCoordinate(), mLatitLongiBean[1].getyCoordinate());
    	}
    	// getDistance works in metres. getMoney compares kilometres, so the total is divided here.
    	return m_m/1000;
    	}
    	return 0;
    }
    /**
     * <p>
     * 计算2个经纬度之间的直线距离，解析失败时返回0
     * 
     * @param startx
     * @param starty
     * @param endx
     * @param endy
     * @return
     */
    private float getDistance(String startx,String starty , String endx , String endy)
    {
    	// Coordinates are parsed from strings. A null or unparsable value is caught and counted as
    	// 0 m, so a bad point adds nothing to the route.
    	float f = 0 ;
        try
        {
           
            // For mLatitLongiBean the x value is the latitude, as onActivityResult stores it, and
            // LatLng takes latitude first.
            LatLng start = new LatLng(Double.valueOf(startx), Double.valueOf(starty));
            LatLng end = new LatLng(Double.valueOf(endx), Double.valueOf(endy));
            // AMapUtils.calculateLineDistance gives the straight-line distance in metres.
            f = AMapUtils.calculateLineDistance(start, end);
        }
        catch (Exception e)
        {
        }
       return f;
    }
    
    /**
     * Whole-yuan price from car type and distance: the base fare covers the first 5 km, one rate
     * applies from 5 to 20 km, and a lower rate after 20. Type "0" uses 60, 3 and 2; type "1" uses
     * 95, 6 and 4; any other type uses 110, 6 and 4. Example: type "1" at 25 km is 95 + 15*6 + 5*4
     * = 205. Type "0" at 12.5 km is 60 + 7.5*3 = 82.5, which the int cast truncates to 82. With no
     * car chosen it returns 0.
     */
    private int getMoney(){
		float distance = getMileage();
		if(carTypeId != null && carTypeId.length()>0){
			 int mz ,mt, mm ;
			if(carTypeId.equals("0")){ //微型面包车
				mz= 60 ; mt = 3; mm= 2 ;
			}else if(carTypeId.equals("1")){
				mz= 95 ; mt = 6; mm= 4 ;
			}else{
				mz= 110 ; mt = 6; mm= 4 ;
			}
			if(distance<5){
				
				return mz;
			}else if(distance >=5 && distance <20){
				return (int) (mz+(distance-5)*mt);
			}else if(distance >=20){
				return (int) (mz+15*mt+(distance-20)*mm);
			}
		}
		return 0 ;
    }
    /**
     * 
     * 说明：建立表单
     */
    private void initJsonForm(){
    	this.handshakeData = new JsonObject();
    	JsonArray js = new JsonArray();
    	if(this.mLocationBean != null && mLocationBean.length>0){
    	
    		 LocationBean bean;
    		// Walks all five slots and skips nulls, so passAddressList is in slot order (start,
    		// end, then via points) with the gaps removed. Each bean carries its own addressType.
    		for(int i = 0 , size = mLocationBean.length; i<size ;i++){
    			 JsonObject jso = new JsonObject();
    			 bean = this.mLocationBean[i];
     			if(bean != null){
     				try {
     				jso.addProperty("address", bean.getLocation());
     				jso.addProperty("province", bean.getProvince());
     				jso.addProperty("city", bean.getCity());
     				jso.addProperty("district", bean.getDistrict());
     				jso.addProperty("xCoordinate", bean.getxCoordinate());
     				jso.addProperty("yCoordinate", bean.getyCoordinate());
     				jso.addProperty("receiver", bean.getContact());
     				jso.addProperty("receiverTel", bean.getContactTel());
     				jso.addProperty("addressType",bean.getAddressType());
     				js.add(jso);
     				} catch (Exception e) {
						e.printStackTrace();
					}
     			 }
    		}
    	}
    	JsonArray js_picIdList = new JsonArray();
    	 // Each upload id is wrapped in its own object under "picUrl".
    	 for (String path : mpic_path )
    	 {
    		 JsonObject js_ = new JsonObject();
    			js_.addProperty("picUrl", path);
    			js_picIdList.add(js_);
    	 }
    	 // The amount is the label text, i.e. the last value getMoney displayed.
    	 orderAmount = mtxt_money.getText().toString();
    	 mSumitOrderBean.setOrderAmount(orderAmount);
    	 mSumitOrderBean.setAgreeTime(mtxt_time_.getText().toString());
    	 try
		{
			// Positions are shifted to 1 to 4 for the request. Example: position "2" is sent as
			// "3".
			int carType = StringUtil.stringToint(carTypeId)+1;
			handshakeData.addProperty("carTypeId", carType+"");
			handshakeData.addProperty("orderType", "1");
			handshakeData.addProperty("agreeTime", mtxt_time_.getText().toString());
			handshakeData.addProperty("freightType", mSumitOrderBean.getFreightType());
			String specialReq = "";
			if(mSpecialReq !=null && mSpecialReq.size()>0){
				// Every label gets a trailing "&", e.g. "回单&返程&". With no requests the string
				// stays empty.
				for(String ss : mSpecialReq.keySet()){
					specialReq +=mSpecialReq.get(ss)+"&";
				}
			}
			// Volume and weight are sent both as 1-based indexes and as their label text.
			handshakeData.addProperty("volume", ( mTJ_int+1)+"");
			handshakeData.addProperty("volumeText", StringManager.INSTANCE.VOLUME[mTJ_int]);
			handshakeData.addProperty("weight", (mZL_int+1)+"");
			handshakeData.addProperty("weightText",  StringManager.INSTANCE.WEIGHT[mZL_int]);
			handshakeData.addProperty("specialReq", specialReq);
			handshakeData.addProperty("personNum", personNum+"");
			handshakeData.addProperty("payPerson", payPerson);
			handshakeData.addProperty("orderAmount", orderAmount+"");
			// The kilometre total is converted back to metres and sent as a number.
			handshakeData.addProperty("totalKm",getMileage()*1000);
			LogUtil.e("totalKm", "totalKm======"+getMileage());
			handshakeData.addProperty("remark", "");
			handshakeData.addProperty("freightCost", "2000");
			handshakeData.add("picPathList", js_picIdList);
			handshakeData.add("passAddressList", js);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    }
    /**
     * 
     * 说明：字符串转时间戳
     * @param date
     * @return
     */
    public static long getdaytime(String date){
    	// Parses "yyyy-MM-dd HH:mm" in the device time zone and returns epoch milliseconds. A
    	// string that does not parse prints the trace and returns 0.
    	SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
    	Date date1;
    	try {
            date1 = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
		return date1.getTime();
    } 
    /**
     * 页面显示组
     */
    private   RelativeLayout mreal_one,mreal_two,mreal_three ;
    private LinearLayout mlin_good,mlin_time;
    /**
     * mtxt_car1 to mtxt_car4 show the chosen car's details. The mtxt_a_* labels open the point
     * picker for start, via 1 to 3 and end.
     */
    private TextView mtxt_car1,mtxt_car2,mtxt_car3,mtxt_car4,mtxt_a_start,mtxt_a_t_one,mtxt_a_t_two,mtxt_a_t_three,mtxt_a_t_end; //车型信息与地址
    private TextView  mtxt_zl_qt,mtxt_zl_sp,mtxt_zl_xm,mtxt_zl_cl,mtxt_zl_sx,mtxt_zl_wj,mtxt_zl_jy,mtxt_zl_jd;//货物种类
    /**
     * The first three clear their via row, and mim_miu_end reveals the next free one.
     */
    private ImageView mim_miu_one,mim_miu_two,mim_miu_three,mim_miu_end;//删除中转图片
    private TextView mtxt_shf,mtxt_fhf,mtxt_gc,mtxt_fc,mtxt_hd,mtxt_xtc;
    /**
     * mimg_rigth and mimg_left step the volume, the _zl pair steps the weight, and ming_came opens
     * the image chooser.
     */
    private ImageView mimg_rigth,mimg_left,mimg_rigth_zl,mimg_left_zl,ming_came;
    private Button  mbut; //下单
    @Override
    public void onClick(View v)
    {
    	 // A fresh Intent and Bundle are made for each click, so no extras carry over from an
    	 // earlier pick.
    	 Intent intent = new Intent();
    	 Bundle bundle = new Bundle();
        switch (v.getId())
        {
        case R.id.mtxt_a_start: //起点
        {
           bundle.clear();
           // FLAG_PICK values 1 to 5 mark which point is being picked. The result arrives in
           // onActivityResult under Constant.REQUEST_CODE.
           bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 1);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
            break;
        }
        case R.id.mtxt_a_t_one: //中转点1
        {
        	 bundle.clear();
             bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 3);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
            break;
        }
        case R.id.mim_miu_one:
        	// Removing via row 0 frees its flag, empties slot 2 in both arrays, hides the row and
        	// reprices without that point.
        	mbool_relati[0] = false;
        	mLocationBean[2] = null;
        	mLatitLongiBean[2] = null;
        	mreal_one.setVisibility(View.GONE);
        	mtxt_money.setText(getMoney()+"");
        	break;
        case R.id.mtxt_a_t_two: //中转点2
        {
        	 bundle.clear();
             bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 4);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
            break;
        }
        case R.id.mim_miu_two:
        	mbool_relati[1] = false;
        	mLocationBean[3] = null;
        	mLatitLongiBean[3] = null;
        	mreal_two.setVisibility(View.GONE);
        	mtxt_money.setText(getMoney()+"");
        	break;
        case R.id.mtxt_a_t_three:
        {
        	 bundle.clear();
             bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 5);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
            break;
        }
        case R.id.mim_miu_three:
        	mbool_relati[2] = false;
        	mLocationBean[4] = null;
        	mLatitLongiBean[4] = null;
        	mreal_three.setVisibility(View.GONE);
        	mtxt_money.setText(getMoney()+"");
        	break;
        case R.id.mtxt_a_t_end:
        {
        	 bundle.clear();
             bundle.putInt(StringManager.INSTANCE.FLAG_PICK, 2);
			intent.putExtras(bundle);
			intent.setClass(getActivity(), PickShipPoint.class);
			startActivityForResult(intent, Constant.REQUEST_CODE);
            break;
        }
        case R.id.mim_miu_end:
        	// The add button reveals the next free via row. The point itself is chosen by tapping
        	// that row's label.
        	setRelaGone();
        	break;
        case R.id.mtxt_zl_sp:
        	  // Fixed goods types set the freight type string directly and move the highlight.
        	  mSumitOrderBean.setFreightType("服装饰品");
        	changeZLColor(1);
            break;
        case R.id.mtxt_zl_xm:
        	 mSumitOrderBean.setFreightType("鞋帽箱包");
        	changeZLColor(2);
            break;
        case R.id.mtxt_zl_cl:
        	 mSumitOrderBean.setFreightType("窗帘布艺");
        	changeZLColor(3);
            break;
        case R.id.mtxt_zl_sx:
       	  	mSumitOrderBean.setFreightType("生鲜冷藏");
        	changeZLColor(4);
        	break;
        case R.id.mtxt_zl_wj:
       	  	mSumitOrderBean.setFreightType("五金建材");
        	changeZLColor(5);
        	break;
        case R.id.mtxt_zl_jy:
       	  	mSumitOrderBean.setFreightType("家用电器");
        	changeZLColor(6);
        	break;
        case R.id.mtxt_zl_jd:
       	  	mSumitOrderBean.setFreightType("酒店用品");
        	changeZLColor(7);
        	break;
        case R.id.mtxt_zl_qt:
        	// "Other" is highlighted first. The dialog opens with the current label, and the typed
        	// text returns as message 101.
        	changeZLColor(0);
        	 GoodsCustomDialog  dialog_cus = new GoodsCustomDialog();
       	  dialog_cus.startProgressDialog(getActivity(), handler,mtxt_zl_qt.getText().toString());
        	break;
        case R.id.ming_came: //选择图片
        	intent.setClass(getActivity(),ChooseImageActivity.class); 
        	// Started without a result code. The selection is read in initImg when this fragment
        	// starts again.
        	startActivity(intent);
        	break;
        case R.id.mimg_left:
        	// Clamped at 0. The right arrow clamps at 3, matching the four volume labels.
        	if(mTJ_int >0 ){
        		mTJ_int = mTJ_int -1 ;
        	}else{
        		mTJ_int = 0 ;
        	}
        	mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
        	break;
        case R.id.mbut: //下单
        {
        	// Any token state other than 3 opens LoginActivity instead of submitting.
        	if(ZallTokenContext.TOKEN_STATE != 3){
        	intent = new Intent(getActivity(), LoginActivity.class);
        	startActivity(intent);
        	}else{
           // Checks run in this order: uploads finished, car chosen, time chosen, start and end picked,
           // addresses resolved, network up. The first one that fails shows its message and stops.
           if(mpic_path.size()<StringManager.INSTANCE.CHOOSEIMAGE.size()){
        	   ToastUtil.show(getActivity(), "图片正在上传中...");
           }else if(carTypeId == null || carTypeId.length() == 0){
        	   ToastUtil.show(getActivity(), "请选择车型...");
           }else if(mtxt_time_.getText().toString() !=null && mtxt_time_.getText().toString().length()>9){
        	 	// The form is built before the address and network checks, so a tap that stops at
        	 	// a check still rebuilds it. The next tap rebuilds it again.
        	 	initJsonForm(); 
        	 	// Coordinates are set as soon as a point is picked. Address details wait for
        	 	// reverse geocoding, so the two are checked separately with different messages.
        	 	if(mLatitLongiBean[0] == null || mLatitLongiBean[1] == null) {
        	   		  ToastUtil.show(getActivity(), "请填写发/收货地址");
        	   		  break;
        	   	  }
        	 	if(mLocationBean[0] == null || mLocationBean[1] == null){
        	 		ToastUtil.show(getActivity(), "地址正在解析中...请稍等" );
        	 		break;
        	 	}
        	   if (!CheckNetWork.checkNetState(getActivity()))
                {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.nonetwork));
                    break;
                }
                // The request carries the form built above. The loading dialog opens after
                // sending, and handleCallBack closes it whatever the result.
                TJOrderModel  taskNumModel = new TJOrderModel(URLConstant.SUBMIT_ORDER, this.handshakeData);
              HttpDataRequest.request(taskNumModel, handler);
              mDialog.startProgressDialog(getActivity());
           }else{
        	   ToastUtil.show(getActivity(), "请选择出发时间...");
           }
        }
            break;
        }
        case R.id.mlin_time: //选择时间
        {
        	intent.setClass(getActivity(), ChooseTimeActivity.class); 
        	// Request code 15 is the one the time branch of onActivityResult checks.
        	startActivityForResult(intent, 15);
        	break;
        }
        case R.id.mimg_rigth: 
        	if(mTJ_int <3){
        		mTJ_int = mTJ_int +1 ;
        	}else{
        		mTJ_int = 3 ;
        	}
        	mtxt_show_tj.setText(StringManager.INSTANCE.VOLUME[mTJ_int]);
        	break;
        case R.id.mimg_rigth_zl:
        	// Clamped at 3 so WEIGHT is indexed only from 0 to 3. The left arrow clamps at 0.
        	if(mZL_int <3){
        		mZL_int = mZL_int +1 ;
        	}else{
        		mZL_int = 3 ;
        	}
       		mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mZL_int]);
        	break; 
        case R.id.mimg_left_zl:
        	if(mZL_int >0 ){
        		mZL_int = mZL_int -1 ;
        	}else{
        		mZL_int = 0 ;
        	}
       		mtxt_show_zl.setText(StringManager.INSTANCE.WEIGHT[mZL_int]);
        	break; 
        // payPerson "1" highlights the sender button and "2" the receiver button. It starts as "2"
        // to match the receiver button, which is drawn as selected.
        case R.id.mtxt_fhf: //发货
        	payPerson = "1";
        	changeTextColor(4);
        	break;
        case R.id.mtxt_shf: //收货
        	payPerson = "2";
        	changeTextColor(3);
        	break;
        case R.id.mtxt_gc: //跟车
        {
        	  // The dialog starts from the current label text and reports the chosen count as
        	  // message 100.
        	  PeopleNumDialog dialog = new PeopleNumDialog();
        	  dialog.startProgressDialog(getActivity(), handler, mtxt_gc.getText().toString());
        	break;
        }
        case R.id.mtxt_hd: ///回单
          // The false argument has no effect for indexes 1 to 3, because changeRequest toggles
          // those.
          changeRequest(1, false);
        	break;
        case R.id.mtxt_fc: ///返程
        	changeRequest(2, false);
        	break;
        case R.id.mtxt_xtc: ///小推车
        	changeRequest(3, false);
        	break;
        default:
            break;
        }
    }
    /**
     * 说明：页面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data )
    {
      // Handles two request codes: 15 for the departure time and Constant.REQUEST_CODE for a route
      // point.
      super.onActivityResult(requestCode, resultCode, data);
    	  if (requestCode ==  15 ) {
    		 // Missing data or a missing "time" extra leaves the previous time unchanged.
    		 if (data == null || !data.hasExtra("time"))
             {
                 return;
             }
             String time = data.getStringExtra("time");
             // The label is what initJsonForm and the submit check read, so it must be updated
             // along with the bean.
             mtxt_time_.setText(time);
             mSumitOrderBean.setAgreeTime(time);
          }
    	if (requestCode == Constant.REQUEST_CODE){
         // 根据上面发送过去的请求吗来区别
         if (data == null)
         {
             return;
         }
         Bundle bundle = data.getExtras();
         if (bundle == null)
         {
             return;
         }
         // 获取位置，电话，名字
         final String pickAddress = bundle.getString(StringManager.INSTANCE.PICK_ADDRESS);
         final String name = bundle.getString(StringManager.INSTANCE.NAME);
         final String phone = bundle.getString(StringManager.INSTANCE.PHONE);
         // getDouble gives 0.0 when the key is absent.
         double pickAddressLatitude = bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LATITUDE);
         double pickAddressLongitude = bundle.getDouble(StringManager.INSTANCE.PICK_ADDRESS_LONGITUDE);
         if (pickAddress != null && pickAddress.length()>0)
         {
        	 // resultCode chooses the slot: 1 is start (0), 2 is end (1), and 3 to 5 are via slots
        	 // 2 to 4. Other codes store nothing, though the price is still recomputed and
        	 // geocoding still runs.
        	 switch (resultCode) { //发货点
			case 1:
				 // Coordinates are stored as strings right away, so the price below already
				 // includes this point.
				 mLatitLongiBean[0] = new LatitLongiBean(pickAddressLatitude+"", pickAddressLongitude+"");
				 mtxt_a_start.setText(pickAddress);
				break;
			case 2:
				 mLatitLongiBean[1] = new LatitLongiBean(pickAddressLatitude+"", pickAddressLongitude+"");
				 mtxt_a_t_end.setText(pickAddress);
				break;
			case 3:
				 mLatitLongiBean[2] = new LatitLongiBean(pickAddressLatitude+"", pickAddressLongitude+"");
				 mtxt_a_t_one.setText(pickAddress);
				break;
			case 4:
				 mLatitLongiBean[3] = new LatitLongiBean(pickAddressLatitude+"", pickAddressLongitude+"");
				 mtxt_a_t_two.setText(pickAddress);
				break;
			case 5:
				 mLatitLongiBean[4] = new LatitLongiBean(pickAddressLatitude+"", pickAddressLongitude+"");
				 mtxt_a_t_three.setText(pickAddress);
				break;
			default:
				break;
			}
        	 mtxt_money.setText(getMoney()+"");
       	  // Reverse geocoding fills mLocationBean when the listener fires. Until then the submit
       	  // button reports the address as still being resolved.
       	  RegeocodeTask location = new RegeocodeTask(getActivity());
             location.search(pickAddressLatitude, pickAddressLongitude);
             location.setOnRegeocodeGetListener(new OnRegeocodeListener() {
					@Override
					public void onRegecodeGet(PositionEntity entity) {
						switch (resultCode) {
						case 1:
						{
							// Province, city, district and coordinates come from the geocode
							// result, with longitude given first here. The address text, name and
							// phone come from the picker. addressType is "1" for start, "3" for
							// end and "2" for any via point.
							LocationBean beanstart = new LocationBean( pickAddress, entity.province, entity.city, entity.district, entity.longitude +"" , entity.latitue+"" , name, phone, "1");
						 	mLocationBean[0] = beanstart;
							break;
						}
						case 2:
						{
							LocationBean beanend = new LocationBean( pickAddress, entity.province, entity.city, entity.district, entity.longitude +"" , entity.latitue+"" , name, phone, "3");
							mLocationBean[1] = beanend;
							break;
						}
						case 3:
						{
							LocationBean beanone = new LocationBean( pickAddress, entity.province, entity.city, entity.district, entity.longitude +"" , entity.latitue+"" , name, phone, "2");
							mLocationBean[2] = beanone;
							break;
						}
						case 4:
						{
							LocationBean beantwo = new LocationBean( pickAddress, entity.province, entity.city, entity.district, entity.longitude +"" , entity.latitue+"" , name, phone, "2");
							mLocationBean[3] = beantwo;
							break;
						}
						case 5:
						{
							LocationBean beanthird = new LocationBean( pickAddress, entity.province, entity.city, entity.district, entity.longitude +"" , entity.latitue+"" , name, phone, "2");
							mLocationBean[4] = beanthird;
							break;
						}
							default:
								break;
						}
					     
					}
				});
         }else
         {
            // With an empty address nothing is stored and only this message is shown.
            ToastUtil.show(getActivity(), "地址没有选择...");
         }
      }
    }
}
