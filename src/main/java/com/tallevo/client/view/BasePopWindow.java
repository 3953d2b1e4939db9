/*
 * Shows a full-width bottom popup that lists goods types and lets the user pick one or create a
 * new one; it can also present a caller-supplied view as a bottom popup. setPopupWindowParam
 * inflates the list layout, binds the given list to a GoodsTypeAdapter and wires the cancel,
 * confirm and item-click handlers. Confirming with non-blank text calls requestCustomGoodsType.
 * That method posts the new name to the server; on success it appends the returned type to the
 * same list, refreshes the list and reports the type to the OnSelectedListener. Picked or created
 * types reach callers only through that listener.
 */
package com.tallevo.client.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ace.common.utils.ToastUtil;
import com.google.gson.JsonObject;
import com.tallevo.client.R;
import com.tallevo.client.adapter.GoodsTypeAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.service.MemberService;
import com.tallevo.client.bean.GoodTypeBean;
import com.tallevo.client.util.ViewUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BasePopWindow extends PopupWindow {
    private View mMenuView;
    private LinearLayout layoutCopy;
    private LinearLayout layoutShare;
    private PopupWindow popupWindow;
    private View mainView;
    private LayoutInflater inflater;
    private ListView mlist;
    private TextView editAdd;
    /**
     * This is the same list object the adapter displays, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<GoodTypeBean> list;
    private Context mContext;
    private Button btn_pick_photo;
    private Button btn_take_photo;
    private Button btn_cancel;
    private GoodsTypeAdapter adapter;
    private LoadingDataDialog mDialog;

    // 商品信息界面  选择商品上拉界面
    public void setPopupWindowParam(List<GoodTypeBean> list, final Context context) {
        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.bottom_pop_window_layout, null);
        // Stored for requestCustomGoodsType, which runs later from the confirm button and needs a
        // context for the loading dialog, the callback and the toasts.
        mContext = context;
        this.list = list;
        mlist = (ListView) mMenuView.findViewById(R.id.lv_goods_list);
        TextView tv_sure = (TextView) mMenuView.findViewById(R.id.goods_info_tv_sure);
        TextView tv_cancel = (TextView) mMenuView.findViewById(R.id.goods_info_tv_cancel);
        editAdd = (TextView) mMenuView.findViewById(R.id.goods_info_edit_add);
        adapter = new GoodsTypeAdapter(context, list);
        mlist.setAdapter(adapter);
        ViewUtil.setListViewHeightBasedOnChildren(mlist, 5);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows a toast instead of sending a request.
                if (!TextUtils.isEmpty(editAdd.getText().toString().trim())) {
                    requestCustomGoodsType();

                } else {
                    ToastUtil.show(context, "请先自定义一个货物种类");
                }

            }
        });
        mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap does nothing and the popup stays open.
                if (onSelectedListener != null) {
                    onSelectedListener.onselected(list.get(position).getGoodsTypeName(), list.get(position).getGoodsTypeId());
                    dismiss();
                }

            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // ARGB colour with alpha 0x4D, which is 77 of 255, about 30% black behind the popup.
        ColorDrawable dw = new ColorDrawable(0x4D000000);
        this.setBackgroundDrawable(dw);

    }

    /**
     * Shows a loading dialog, then sends a form of {"goodsTypeName": trimmed input} through
     * MemberService.createGoodsType without blocking. Both callbacks close the loading dialog
     * first.
     */
    private void requestCustomGoodsType() {

        mDialog = new LoadingDataDialog();
        mDialog.startProgressDialog(mContext);
        Retrofit retrofit = RetrofitClient.getInstance();
        MemberService mMemberService = retrofit.create(MemberService.class);
        BaseEntity entity = new BaseEntity();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("goodsTypeName", editAdd.getText().toString().trim());
        entity.setForm(jsonObject);
        Call<BaseCallModel<GoodTypeBean>> call = mMemberService.createGoodsType(entity);
        call.enqueue(new MyCallback<BaseCallModel<GoodTypeBean>>(mContext) {

            @Override
            public void onSuc(Response<BaseCallModel<GoodTypeBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<GoodTypeBean> baseCallModel = response.body();
                GoodTypeBean bean = baseCallModel.getData();
                // A null data field adds nothing and reports nothing, but the input is still
                // cleared below.
                if (bean != null) {
                    list.add(bean);
                    adapter.notifyDataSetChanged();
                    ViewUtil.setListViewHeightBasedOnChildren(mlist, 5);
                }
                editAdd.setText("");
                // The created type is reported as if the user had picked it, and the popup closes.
                // Without a listener the popup stays open and shows the new row.
                if (onSelectedListener != null && bean != null) {
                    onSelectedListener.onselected(bean.getGoodsTypeName(), bean.getGoodsTypeId());
                    dismiss();
                }

            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                ToastUtil.show(mContext, message);
            }
        });
    }

    //查看详情--支付界面
    public void setPayPopupWindowParam(View mainView, final Context context) {
        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体的宽
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // Alpha 0xB0 is 176 of 255, about 69% black, darker than the 0x4D used by the goods-type
        // popup.
        this.setBackgroundDrawable(dw);

    }

    /**
     * Shared by item taps and successful creation. It is read at click time, so it may be set
     * before or after setPopupWindowParam.
     */
    private OnSelectedListener onSelectedListener;

    public interface OnSelectedListener {
        public void onselected(String typeName, String typeID);
    }

    public void setOnSelectedListener(
            OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
