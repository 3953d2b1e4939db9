/*
 * Fetches one page of express companies, shows them in a grid and opens the send page for the
 * tapped company. onCreate calls initView before getExpressCompany because the request and its
 * callbacks use mDialog, the adapter, emptyImage and tvRightTitle, which initView assigns. Fetched
 * rows are copied into expressCompanyList, which onItemClick also indexes, so a tapped position
 * picks the company shown at that cell. Only page 1 with 20 rows is requested, since nothing
 * changes currentPage. A failed call, or one that returns no rows, switches the screen to its
 * empty state.
 */
package com.tallevo.client.express;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tallevo.client.R;
import com.tallevo.client.UserInfo;
import com.tallevo.client.adapter.ExpressCompanyAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.entity.BaseEntity;
import com.tallevo.client.api.entity.QueryExpressCompanyListParam;
import com.tallevo.client.api.service.ExpressService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.ExpressCompanyBean;
import com.tallevo.client.bean.ExpressCompanyListBean;
import com.tallevo.client.view.LineGridViewThree;
import com.tallevo.client.view.LoadingDataDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 选择快递公司 页面
 */
public class ExpressCompanyChoosedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LineGridViewThree gvExpressCompanyChoosed;
    private ArrayList<ExpressCompanyBean> expressCompanyList = new ArrayList<ExpressCompanyBean>();
    private LoadingDataDialog mDialog;
    private ExpressCompanyAdapter expressCompanyAdapter;
    /**
     * Rows asked for per request; with currentPage fixed at 1, at most the first 20 companies are
     * requested.
     */
    private static int PER_PAGE_COUNT = 20;
    private int currentPage = 1;
    TextView tvRightTitle;
    private View emptyImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_company_choosed);
        // Must come before getExpressCompany: the callbacks call expressCompanyAdapter, emptyImage
        // and tvRightTitle, which would still be null otherwise.
        initView();
        //获取快递公司列表
        getExpressCompany();
    }

    public void initView() {
        mDialog = new LoadingDataDialog();
        findViewById(R.id.mimg_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.mtxt_title)).setText(getResources().getString(R.string.express_company_choosed_title));
        emptyImage = findViewById(R.id.empty_image);
        tvRightTitle = (TextView) findViewById(R.id.mtxt_right);
        tvRightTitle.setText(getResources().getString(R.string.express_company_choosed_right_title));
        tvRightTitle.setVisibility(View.VISIBLE);
        // The right-hand title opens the waybill list; showEmptyView later hides this link.
        tvRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExpressCompanyChoosedActivity.this, WaybillListActivity.class);
                startActivity(intent);
            }
        });
        gvExpressCompanyChoosed = (LineGridViewThree) findViewById(R.id.express_company_choosed_gv);
        expressCompanyAdapter = new ExpressCompanyAdapter(this);
        gvExpressCompanyChoosed.setAdapter(expressCompanyAdapter);
        gvExpressCompanyChoosed.setOnItemClickListener(this);
    }

    private void getExpressCompany() {
        if (mDialog != null) {
            mDialog.startProgressDialog(this);
        }
        Retrofit retrofit = RetrofitClient.getInstance();
        ExpressService expressService = retrofit.create(ExpressService.class);
        QueryExpressCompanyListParam param = new QueryExpressCompanyListParam();
        param.setPage(currentPage);
        param.setRows(PER_PAGE_COUNT);
        // The paging values travel inside the form, alongside the member id held in UserInfo.
        BaseEntity<QueryExpressCompanyListParam> baseEntity = new BaseEntity<>();
        baseEntity.setForm(param);
        baseEntity.setMemberId(UserInfo.memberId);
        Call<BaseCallModel<ExpressCompanyListBean>> cityCall = expressService.queryExpressCmpanyList(baseEntity);
        cityCall.enqueue(new MyCallback<BaseCallModel<ExpressCompanyListBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<ExpressCompanyListBean>> response) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                BaseCallModel<ExpressCompanyListBean> baseCallModel = response.body();
                ExpressCompanyListBean result = baseCallModel.data;
                // Only a non-null result with at least one row replaces the grid; clear plus
                // addAll refills expressCompanyList itself, so onItemClick indexes the same rows
                // the adapter was given. Null data or zero rows leaves the list as it was and
                // shows the empty view.
                if (result != null && result.getRows() != null && result.getRows().size() > 0) {
                    expressCompanyList.clear();
                    expressCompanyList.addAll(result.getRows());
                    expressCompanyAdapter.setData(expressCompanyList);
                    expressCompanyAdapter.notifyDataSetChanged();
                } else
                    showEmptyView();
            }

            @Override
            public void onFail(String message, int code) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.stopProgressDialog();
                }
                showEmptyView();
            }
        });
    }

    /**
     * Swaps the title to the send_express text, shows the empty image and hides the right link;
     * INVISIBLE rather than GONE keeps its space in the title bar.
     */
    private void showEmptyView() {
        ((TextView) findViewById(R.id.mtxt_title)).setText(getString(R.string.send_express));
        emptyImage.setVisibility(View.VISIBLE);
        tvRightTitle.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击进入 发排页面
        Intent intent = new Intent(this, SendExpressActivity.class);
        // The grid position indexes expressCompanyList directly, so it relies on the adapter
        // listing the rows in that order; SendExpressActivity reads the company under
        // "intent_express_company".
        intent.putExtra("intent_express_company", expressCompanyList.get(position));
        startActivity(intent);
    }
}
