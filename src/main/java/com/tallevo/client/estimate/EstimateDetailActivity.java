/*
 * Shows the rating screen for one order. It loads driver details and per-star evaluation data for
 * the order id and type passed in the starting Intent, and lets the user pick a star level, choose
 * up to five tags and write a comment before submitting. onCreate wires the views and then calls
 * requestEatimateInfo, whose success path fills the header and calls refreshDataAndView for five
 * stars. Each rating change rebuilds allTag and defaultTag from that level's mark list.
 * updateEatimateInfo maps the positions held in selectedPosSet through markDataList into mark ids
 * for the submit request.
 */
package com.tallevo.client.estimate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.AppUtil;
import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.UpdateEstimateInfoParam;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.EstimateDetailBean;
import com.tallevo.client.view.CircleImageView;
import com.tallevo.client.view.FlowLayout;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.TagAdapter;
import com.tallevo.client.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EstimateDetailActivity extends BaseActivity implements View.OnClickListener {
    private TagFlowLayout flowLayout;
    private RatingBar mRatingBar;
    private EditText etEstimateContent;
    private TextView tvMore, tvLess, tvStarText;
    /**
     * One entry per star level, read at index level - 1. It is replaced by the server's list when
     * the data loads.
     */
    private ArrayList<EstimateDetailBean.EvaluationsBean> estimateDataList = new ArrayList<EstimateDetailBean.EvaluationsBean>();//五个等级的数据源
    /**
     * Cleared and refilled with mark ids on each submit, so repeated taps do not pile up ids. The
     * request is only sent when this list ends up non-empty.
     */
    private ArrayList<String> updateTagData = new ArrayList<String>();//评价标签（修改用）
    /**
     * Holds the set handed over by the flow layout's listener. Its positions index allTag and
     * markDataList alike, because defaultTag is the first nine entries of allTag.
     */
    private Set<Integer> selectedPosSet;//选择标签集合索引

    /**
     * Replaced by the chosen level's mark list in refreshDataAndView. Submit reads mark ids from
     * it by position, so it has to match the tags on screen.
     */
    private ArrayList<EstimateDetailBean.MarkListBean> markDataList = new ArrayList<EstimateDetailBean.MarkListBean>();//标签数据源（根据选择的星级评价动态显示标签内容）
    private ArrayList<String> allTag = new ArrayList<String>();//所有标签集合
    private ArrayList<String> defaultTag = new ArrayList<String>();//默认显示标签集合

    /**
     * Example: with 12 tags, the first 9 are shown and "more" appears. With 9 or fewer, all tags
     * are shown and both toggles stay hidden.
     */
    private static final int DEFAULTTAGNUM = 9;//默认显示标签数量
    private static final int DEFAULTSTARLEVEL = 5;//默认星级五个

    private static final int MAXTAGNUM = 5;//可选标签最大值
    /**
     * Character limit checked in afterTextChanged.
     */
    private static int MAXMUN = 200;
    private String orderId;
    private String orderType;
    private LoadingDataDialog mDialog;
    private EstimateDetailBean estimateDetailBean;
    //###ui层
    private CircleImageView headImageView;
    private TextView driverName;
    private TextView carType;
    private TextView carNumber;
    private TextView driverOrderNum;
    private TextView pointDriver;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    /**
     * Used only to delay finish() after a successful submit.
     */
    private Handler mHandler = new Handler();//主线程Handle实例化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_detail);
        // initView has to run first, because it creates mDialog and reads orderId and orderType,
        // which the request sends.
        initView();
        //查询评价信息
        requestEatimateInfo();
    }

    public void initView() {
        mDialog = new LoadingDataDialog();
        TextView tvtitle = (TextView) findViewById(R.id.mtxt_title);
        tvtitle.setText(getResources().getString(R.string.estimate_detail_title));
        findViewById(R.id.mimg_left).setOnClickListener(this);
        findViewById(R.id.call_driver).setVisibility(View.GONE);
        findViewById(R.id.estimate_detail_btn_submit).setOnClickListener(this);
        tvMore = (TextView) findViewById(R.id.estimate_detail_tv_more);
        tvMore.setOnClickListener(this);
        tvLess = (TextView) findViewById(R.id.estimate_detail_tv_less);
        tvLess.setOnClickListener(this);
        tvStarText = (TextView) findViewById(R.id.estimate_detail_tv_star_text);
        flowLayout = (TagFlowLayout) findViewById(R.id.estimate_detail_tagflowlayout);
        // Caps the tag selection at MAXTAGNUM (5).
        flowLayout.setMaxSelectCount(MAXTAGNUM);
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                //selectPosSet 是你选择的位置集合 selectPosSet
                EstimateDetailActivity.this.selectedPosSet = selectPosSet;
            }
        });
        //设置星级控件
        mRatingBar = (RatingBar) findViewById(R.id.estimate_ratingbar);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is truncated to an int, so 3.5 becomes level 3. A rating of 0 is
                // forced to 1 and the bar is reset, which keeps the index level - 1 at 0 or above.
                int level = (int) rating;
                if (level <= 0) {
                    level = 1;
                    mRatingBar.setRating(1);
                }
                refreshDataAndView(level);
            }
        });

        etEstimateContent = (EditText) findViewById(R.id.estimate_detail_et_content);
        etEstimateContent.addTextChangedListener(mTextWatcher);

        etEstimateContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //触摸时让父控件不拦截触摸事件
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // ACTION_MASK strips the pointer-index bits so ACTION_UP matches for any pointer.
                // Returning false leaves cursor placement and focus to the EditText itself.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    //事件处理完了,恢复父控件(ScrollView)的手势事件处理
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        headImageView = (CircleImageView) findViewById(R.id.head_img);
        driverName = (TextView) findViewById(R.id.driver_name);
        carType = (TextView) findViewById(R.id.car_type);
        carNumber = (TextView) findViewById(R.id.car_number);
        driverOrderNum = (TextView) findViewById(R.id.driver_order_count);
        pointDriver = (TextView) findViewById(R.id.point_driver);//友情司机头像右上方的三角形

        // The same drawable stands in while loading, for an empty URL and on failure. RGB_565 uses
        // 2 bytes per pixel instead of 4, at the cost of alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.new_driver)//加载图片时候显示的图片
                .showImageForEmptyUri(R.drawable.new_driver) // 默认图片
                .showImageOnFail(R.drawable.new_driver) //出错时候显示的图片
                .cacheInMemory(true)// 启用内存缓存
                .cacheOnDisc(true)// 启用外存缓存
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // If the extras are absent, orderId and orderType stay null and are still sent in both
        // requests.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("orderType");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "more" and "less" links swap visibility and switch the adapter between the full
            // list and the first nine tags. The current selection is carried over.
            case R.id.estimate_detail_tv_more:
                tvLess.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                showAllTag();
                break;
            case R.id.estimate_detail_tv_less:
                tvLess.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
                showDefaultTag();
                break;
            case R.id.estimate_detail_btn_submit:
                //提交评价
                updateEatimateInfo();
                break;
            case R.id.mimg_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 请求评价信息
     */
    public void requestEatimateInfo() {
        // The progress dialog opens before the call and is closed in both callbacks.
        mDialog.startProgressDialog(getThis());
        Retrofit retrofit = RetrofitClient.getInstance();
        //定义请求接口信息
        MemberService memberService = retrofit.create(MemberService.class);
        JsonObject handshakeData = new JsonObject();
        handshakeData.addProperty("orderId", orderId);
        handshakeData.addProperty("orderType", orderType);
        BaseEntity baseEntity = new BaseEntity<>();
        baseEntity.setForm(handshakeData);
        // The form is a JsonObject holding orderId and orderType, wrapped in BaseEntity.
        Call<BaseCallModel<EstimateDetailBean>> cityCall = memberService.queryOrderEvaluationMarks(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<EstimateDetailBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<EstimateDetailBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<EstimateDetailBean> baseCall = response.body();
                // When data is null, the header stays blank and no tags are drawn.
                estimateDetailBean = baseCall.getData();
                if (estimateDetailBean != null) {
                    estimateDataList = estimateDetailBean.getEvaluations();
                    refreshHeadView();
                    // Level 5 reads index 4, so the server list needs five entries, or
                    // refreshDataAndView draws nothing.
                    refreshDataAndView(DEFAULTSTARLEVEL);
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
     * 刷新数据、动态刷新ui
     *
     * @param level 星级
     */
    public void refreshDataAndView(int level) {
        // A level without a matching entry skips the whole refresh. For example, with 3 entries
        // and level 5, the previous tags and description stay on screen.
        if (estimateDataList != null && estimateDataList.size() >= level) {
            allTag.clear();
            defaultTag.clear();
            tvMore.setVisibility(View.GONE);
            tvLess.setVisibility(View.GONE);

            // Selected positions belong to the previous level's tag list, so they are dropped
            // before the new list is shown.
            if (selectedPosSet != null) {
                selectedPosSet.clear();//清空所有标签的选中状态
            }
            EstimateDetailBean.EvaluationsBean estimateData = estimateDataList.get(level - 1);//获取新的数据源
            if (estimateData != null) {
                //设置星级描述
                tvStarText.setText(estimateData.getLevelDes());
                markDataList = estimateData.getMarkList();
                int tagNum = markDataList.size();
                for (int i = 0; i < tagNum; i++) {
                    allTag.add(markDataList.get(i).getMarkName());
                }
                // The two branches are exclusive. At most nine tags are all shown, and more than
                // nine show the first nine plus "more".
                if (tagNum <= DEFAULTTAGNUM) {
                    tvLess.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    showAllTag();
                }
                if (tagNum > DEFAULTTAGNUM) {
                    // The first DEFAULTTAGNUM names are copied into defaultTag, so a position
                    // there is the same position in allTag.
                    defaultTag.addAll(allTag.subList(0, DEFAULTTAGNUM));
                    tvLess.setVisibility(View.GONE);
                    tvMore.setVisibility(View.VISIBLE);
                    showDefaultTag();
                }
            }
        }
    }

    public void updateEatimateInfo() {
        Retrofit retrofit = RetrofitClient.getInstance();
        //定义请求接口信息
        MemberService memberService = retrofit.create(MemberService.class);
        UpdateEstimateInfoParam param = new UpdateEstimateInfoParam();
        param.setOrderId(orderId);
        param.setOrderType(orderType);
        // The level is sent as a string of the truncated rating, so 4.0 becomes "4".
        param.setLevel((int) mRatingBar.getRating() + "");
        param.setEvaluationMsg(etEstimateContent.getText().toString());
        if (updateTagData != null) {
            updateTagData.clear();
        }
        if (selectedPosSet != null && selectedPosSet.size() > 0) {
            // Each selected position is turned into the mark id at that index of the current
            // level's markDataList.
            for (int item : selectedPosSet) {
                updateTagData.add(markDataList.get(item).getMarkId());
            }
        }
        // With no tag selected, no request is made and a failure toast is shown. The comment text
        // alone is not enough to submit.
        if (updateTagData != null && updateTagData.size() > 0) {
            param.setMarkList(updateTagData);
            BaseEntity baseEntity = new BaseEntity<>();
            baseEntity.setForm(param);
            mDialog.startProgressDialog(getThis());
            Call<BaseCallModel> cityCall = memberService.updateEvaluationOrder(baseEntity);
            cityCall.enqueue(new MyCallback<BaseCallModel>(mActivity) {
                @Override
                public void onSuc(Response<BaseCallModel> response) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    showSelfToast();
                    // The starting activity receives result code 99. finish() waits 2000 ms so the
                    // success toast stays visible first.
                    setResult(99);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }

                @Override
                public void onFail(String message, int code) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.stopProgressDialog();
                    }
                    ToastUtil.show(getThis(), message);
                }
            });
        } else {
            ToastUtil.show(getThis(), getResources().getString(R.string.estimate_detail_submit_fail));
        }
    }

    /**
     * 显示所有标签（包括默认显示的标签）
     */
    public void showAllTag() {
        // The adapter draws each tag by inflating the item layout and reading the name from allTag
        // at that position.
        TagAdapter<String> myTagAdapter = new TagAdapter<String>(allTag) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(getThis()).inflate(R.layout.item_estimate_detail_tags, parent, false);
                tv.setText(allTag.get(position));
                return tv;
            }
        };
        flowLayout.setAdapter(myTagAdapter);
        //判断当前位置是否有选中的记录
        if (selectedPosSet != null && selectedPosSet.size() > 0) {
            myTagAdapter.setSelectedList(selectedPosSet);
        }
    }

    /**
     * 显示默认标签（默认显示9个）
     */
    public void showDefaultTag() {
        // Same as showAllTag, but backed by defaultTag, the first nine names.
        TagAdapter<String> myTagAdapter = new TagAdapter<String>(defaultTag) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(getThis()).inflate(R.layout.item_estimate_detail_tags, parent, false);
                tv.setText(defaultTag.get(position));
                return tv;
            }
        };
        flowLayout.setAdapter(myTagAdapter);
        if (selectedPosSet != null && selectedPosSet.size() > 0) {
            myTagAdapter.setSelectedList(selectedPosSet);
        }
    }

    /**
     * 创建Toast显示的内容
     */
    public void showSelfToast() {
        // The toast is centred. When it has a view, a success icon with 14 dp of bottom padding is
        // inserted above the text.
        Toast toast = Toast.makeText(getThis(), getResources().getString(R.string.estimate_detail_submit_success), Toast.LENGTH_SHORT);
        //设置Toast显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        //获取Toast的布局，并在顶部添加图标
        LinearLayout toastView = (LinearLayout) toast.getView();
        // A text toast has no view from Android 11 (target 30+) on; it then shows plain.
        if (toastView != null) {
        toastView.setBackgroundResource(R.drawable.bg_estimate_submit_toast);
        ImageView imageCodeProject = new ImageView(getThis());
        imageCodeProject.setImageResource(R.drawable.share_tip_icon_success);
        imageCodeProject.setPadding(0, 0, 0, AppUtil.dp2px(getThis(), 14));
        toastView.addView(imageCodeProject, 0);
        }
        toast.show();
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the text last seen in onTextChanged. afterTextChanged uses it for the length
        // check.
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            //每次修改EditText时全部替换
            temp = s;
            // Any change is filtered by stringFilter. When that alters the text, the field is
            // replaced and the cursor moved to the end, for example "ab c!1" becomes "abc1". The
            // setText call re-enters this watcher, but the second pass finds nothing to remove and
            // stops.
            String value = etEstimateContent.getText().toString();
            String stringRetuen = stringFilter(value);
            if (!value.equals(stringRetuen)) {
                etEstimateContent.setText(stringRetuen);
                etEstimateContent.setSelection(stringRetuen.length());//光标置尾
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etEstimateContent.getSelectionStart();
            editEnd = etEstimateContent.getSelectionEnd();
            // temp is the text seen in onTextChanged, so this check runs on the already filtered
            // content. Above MAXMUN (200) characters, the range from one before the cursor to the
            // selection end, widened back by the whole excess, is deleted and the cursor moved to
            // the end. Nothing is cut while the cursor is at the start, as right after the
            // filter's setText, nor for a text that setText has already replaced.
            if (temp.length() > MAXMUN && editStart > 0 && s == etEstimateContent.getText()) {
                ToastUtil.show(EstimateDetailActivity.this, getResources().getString(R.string.estimate_detail_max_text));
                s.delete(Math.max(0, editStart - (s.length() - MAXMUN)), editEnd);
                etEstimateContent.setText(s);
                etEstimateContent.setSelection(s.length());//光标置尾
            }
        }

        public String stringFilter(String str) throws PatternSyntaxException {
            String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            return m.replaceAll("").trim();
        }
    };

    /**
     * 刷新顶部司机信息界面
     */
    private void refreshHeadView() {
        // Fills the driver header from the loaded bean. The triangle beside the photo is hidden
        // only when getHasFriendDriver() is "0", and otherwise keeps its layout visibility.
        if (estimateDetailBean != null) {
            driverName.setText(estimateDetailBean.getCarrierName());
            carType.setText(estimateDetailBean.getCarTypeStr());
            carNumber.setText(estimateDetailBean.getPlateNumStr());
            // Wraps the order count in fixed surrounding text.
            driverOrderNum.setText("已接" + estimateDetailBean.getOrderNum() + "单");
            imageLoader.displayImage(estimateDetailBean.getCarrierPhotoUrl(), headImageView, options);
            if (estimateDetailBean.getHasFriendDriver().equals("0")) {
                pointDriver.setVisibility(View.INVISIBLE);
            }
        }
    }
}
