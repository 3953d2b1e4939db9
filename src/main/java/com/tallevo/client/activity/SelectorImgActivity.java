/*
 * Collects up to nine photos in a grid and uploads newly picked ones one at a time as soon as they
 * are added. For the ShopsLease select type, photos held in StringManager seed webBmpLists. New
 * gallery picks go to bmpLists, and allBmpLists is rebuilt as the first list followed by the
 * second; the grid, uploadIndex and removals all use positions in it. Each upload reply records a
 * URL or failure and starts the next request. Confirming writes the combined list back to
 * StringManager.
 */
package com.tallevo.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ace.common.utils.ToastUtil;
import com.melvozo.selector.ImagePicker;
import com.melvozo.selector.bean.ImageItem;
import com.melvozo.selector.loader.impl.GlideImageLoader;
import com.melvozo.selector.ui.ImageGridActivity;
import com.tallevo.client.R;
import com.tallevo.client.adapter.ImgChioseAdapter;
import com.tallevo.client.api.BaseCallModel;
import com.tallevo.client.api.MyCallback;
import com.tallevo.client.api.RetrofitClient;
import com.tallevo.client.api.service.UploadService;
import com.tallevo.client.base.BaseActivity;
import com.tallevo.client.bean.UpLoadBitMap;
import com.tallevo.client.bean.UploadBean;
import com.tallevo.client.inteface.StringManager;
import com.tallevo.client.util.BitmapUtil;
import com.tallevo.client.view.IsUploadDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SelectorImgActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView imgLeft;
    private TextView txtTitle;
    private TextView txtAddPic;
    private GridView gvImgChiose;
    private PopupWindow pop;
    private ImgChioseAdapter imgChioseAdapter;
    private LinearLayout ll_popup;
    private Button txtImgSure;
    private int RESULT_CODE = 28;
    private static final int TAKE_PICTURE = 1;
    private static final int REQUEST_IMAGE_RESULT = 10001;// 图库选择
    private static final int REQUEST_IMAGE = 2;
    LinkedList<UpLoadBitMap> bmpLists = new LinkedList<UpLoadBitMap>();//当前选中
    LinkedList<UpLoadBitMap> webBmpLists = new LinkedList<UpLoadBitMap>();//已保存的
    LinkedList<UpLoadBitMap> allBmpLists = new LinkedList<UpLoadBitMap>();//所有的

    /**
     * Position in allBmpLists of the item being uploaded, or where the next upload scan starts; it
     * returns to 0 when a chain ends or when every item from that point on is already uploaded.
     */
    int uploadIndex = 0;
    private boolean isUpLoadSuccess = true;
    /**
     * True from the start of an upload chain until its last reply; loadImageList starts no second
     * chain while it is set.
     */
    private boolean isUploading = false;
    /**
     * How many more photos the gallery picker may return, 9 minus the current count.
     */
    private int maxNum = 9;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_choise);
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        initView();
        initListen();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        imgLeft = findViewById(R.id.iv_left);
        txtTitle = findViewById(R.id.mtxt_title);
        txtTitle.setText("相片");
        txtAddPic = findViewById(R.id.iv_add_pic);
        gvImgChiose = findViewById(R.id.gv_img_choise);
        txtImgSure = findViewById(R.id.bt_img_sure);
    }

    private void initListen() {
        imgLeft.setOnClickListener(this);
        txtAddPic.setOnClickListener(this);
        gvImgChiose.setOnItemClickListener(this);
        txtImgSure.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // Only the ShopsLease select type starts from a saved list. LOGISTICS_PHOTO decides which
        // of the two StringManager lists is used, the same test the confirm button uses when
        // writing back. Any other select type starts with webBmpLists empty.
        if (intent.getExtras().getString("selectType") != null && intent.getExtras().getString("selectType").equals("ShopsLease")) {
            if (TextUtils.isEmpty(StringManager.INSTANCE.LOGISTICS_PHOTO)) {
                webBmpLists = (LinkedList<UpLoadBitMap>) StringManager.INSTANCE.PROPETY_LIST_IMGS;
            } else {
                webBmpLists = (LinkedList<UpLoadBitMap>) StringManager.INSTANCE.LOGISTICS_LIST_IMGS;
            }

        }
        imgChioseAdapter = new ImgChioseAdapter(allBmpLists, this, handler);
        gvImgChiose.setAdapter(imgChioseAdapter);
        // The launching intent goes through the same path as a gallery result, so any arrurl paths
        // it carries are added and uploaded.
        loadImageList(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        imgChioseAdapter.setRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Leaving is held back while any item is still in state 0, never uploaded, and the
                // first such item opens IsUploadDialog instead. Reaching the last index with none
                // found finishes: states [1, 2, 1] finish and [1, 0] show the dialog. Failed
                // uploads (state 2) do not block leaving.
                if (allBmpLists != null && allBmpLists.size() > 0) {
                    for (int i = 0; i < allBmpLists.size(); i++) {
                        if (allBmpLists.get(i).getState() == 0) {
                            IsUploadDialog isUploadDialog = new IsUploadDialog(this);
                            isUploadDialog.startProgressDialog(handler, "");
                            break;
                        } else if (i == allBmpLists.size() - 1) {
                            finish();
                        }
                    }
                } else {
                    finish();
                }


                break;
            case R.id.iv_add_pic:
                System.gc();
                // Caps the picker at the free slots, e.g. 4 photos shown leave 5 to pick; at 9,
                // only a toast is shown.
                maxNum = 9 - allBmpLists.size();
                if (maxNum == 0) {
                    Toast.makeText(this, "图片最多只能选9张", Toast.LENGTH_SHORT).show();
                } else {
                    initChiosePhoto();
                }

                break;
            case R.id.bt_img_sure:
                Intent intent1 = new Intent();
                // The combined list, failed items included, is written back to the StringManager
                // list chosen by the same LOGISTICS_PHOTO test as initData.
                if (TextUtils.isEmpty(StringManager.INSTANCE.LOGISTICS_PHOTO)) {
                    StringManager.INSTANCE.PROPETY_LIST_IMGS = allBmpLists;
                } else {
                    StringManager.INSTANCE.LOGISTICS_LIST_IMGS = allBmpLists;
                }
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 相册选择
     */
    protected void initChiosePhoto() {
        // Multi-select without cropping, limited to maxNum as last set by the add button, so the
        // picks fit the remaining slots.
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(maxNum);
        imagePicker.setCrop(false);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_IMAGE_RESULT);

    }


    /**
     * 照相
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent data) {
        // Only a multi-select gallery result is used. Its ImageItem paths are copied into an
        // arrurl extra on the same intent, so loadImageList handles it like the launching intent.
        // A matching result code with no data, or from another request, shows a toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_IMAGE_RESULT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                ArrayList<String> imgPaths = new ArrayList<String>();
                for (int i = 0; i < images.size(); i++) {
                    imgPaths.add(images.get(i).path);
                }
                data.putStringArrayListExtra("arrurl", imgPaths);
                loadImageList(data);
            }else{
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /***
     * 加载数据
     */
    private void loadImageList(Intent intent) {

        if (intent != null) {
            if (intent.getExtras().getString("selectType") != null && intent.getExtras().getString("selectType").equals("ShopsLease")) {
            }

            if (intent.getStringArrayListExtra("arrurl") != null) {
                List<String> selectUrls = (List<String>) intent.getStringArrayListExtra("arrurl");
                // Each path becomes a new item with a random UUID as id, state 0 and no web URL.
                // Removal matches the id, not the path, so the same photo picked twice gives two
                // separate items.
                for (int j = 0; j < selectUrls.size(); j++) {
                    UpLoadBitMap bmp = new UpLoadBitMap();
                    bmp.setId(UUID.randomUUID().toString());
                    bmp.setLocalUrl(selectUrls.get(j));
                    bmp.setState(0);
                    bmp.setWebUrl("");
                    bmpLists.add(bmp);
                }
            }

            // Saved items come first, then new ones, so the positions used by uploadIndex, the
            // grid and handleCallBack agree.
            allBmpLists.clear();
            for (int j = 0; j < webBmpLists.size(); j++) {
                allBmpLists.add(webBmpLists.get(j));
            }
            allBmpLists.addAll(bmpLists);
            setImgGridView(allBmpLists);
            if (allBmpLists.isEmpty()) {
                return;
            }
            // An upload chain already running carries on into the added items.
            if (isUploading) {
                return;
            }
            int key = 1;
            // 跳过已上传的图片,全部已上传则不再上传
            while (allBmpLists.get(uploadIndex).getState() == 1 && key == 1) {
                // The scan moves forward from uploadIndex, and failed items (state 2) count as not
                // uploaded, so they are retried. States [1, 1, 0, 0] start the upload at index 2,
                // while [1, 1] reset the index and return.
                if(uploadIndex==allBmpLists.size()-1){
                    uploadIndex=0;
                    return;
                }else{
                    uploadIndex++;
                }

            }
            if(key==1){
                isUploading = true;
                // The grid refresh flag is turned off for the upload and back on in onResume and
                // when an item is removed.
                imgChioseAdapter.setRefresh(false);
                nextRequest(allBmpLists.get(uploadIndex));
            }


        }

    }

    /**
     * 设置图片显示
     */
    private void setImgGridView(LinkedList<UpLoadBitMap> mdata) {
        imgChioseAdapter.changeData(mdata);
        imgChioseAdapter.notifyDataSetChanged();
    }

    /**
     * 根据路径读出位图 并压缩转成文件
     */
    public File zoomPicFile(String file) {
        // The picture is scaled down through BitmapUtil and written to a file named from the
        // source path; the bitmap is recycled after writing. If saving throws IOException, the
        // trace is printed and null is returned.
        Bitmap smallBitmap = null;
        BitmapUtil bitmapUtil = new BitmapUtil(600, 400);
        smallBitmap = BitmapUtil.getSmallBitmap(file);
        File saveFile = null;
        try {
            saveFile = BitmapUtil.saveFile(smallBitmap, BitmapUtil.getFileName(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        smallBitmap.recycle();//释放bitmap
        return saveFile;
    }

    /**
     * 找下一个  上传
     */
    @SuppressLint("NewApi")
    private void nextRequest(final UpLoadBitMap mdata) {
        // The confirm button stays disabled and gray from the first request until a reply arrives
        // while uploadIndex is on the last item.
        txtImgSure.setEnabled(false);
        txtImgSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_circle_bg));
        Retrofit retrofit = RetrofitClient.getInstance();
        UploadService uploadService = retrofit.create(UploadService.class);
        File file = zoomPicFile(mdata.getLocalUrl());
        // The compressed copy, not the original file, is sent as the request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Call<BaseCallModel<UploadBean>> cityCall = uploadService.uploadFile(requestBody);
        cityCall.enqueue(new MyCallback<BaseCallModel<UploadBean>>(mActivity) {
            @Override
            public void onSuc(Response<BaseCallModel<UploadBean>> response) {
                // Re-enabled on the reply for the last position, before the index moves past it.
                if (uploadIndex == allBmpLists.size() - 1) {

                    txtImgSure.setEnabled(true);
                    txtImgSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_circle_bg));
                }
                // Advancing here makes the next request, if any, the one for the following
                // position, so uploads run in list order with one request at a time.
                uploadIndex++;
                BaseCallModel<UploadBean> bean = response.body();
                UploadBean upload = bean.getData();
                // The result is matched back by local path to the first item not yet uploaded.
                // Duplicate paths are filled one per response.
                for (int i = 0; i < bmpLists.size(); i++) {
                    if (bmpLists.get(i).getLocalUrl().equals(mdata.getLocalUrl()) && bmpLists.get(i).getState() != 1) {
                        bmpLists.get(i).setState(1);
                        bmpLists.get(i).setWebUrl(upload.getPicUrl());
                        break;
                    }
                }
                imgChioseAdapter.resetFlag();

                // Rebuilt so the grid shows the new state and URL; the lists hold the same item
                // objects, so the change made in bmpLists is the one displayed.
                allBmpLists.clear();
                for (int j = 0; j < webBmpLists.size(); j++) {

                    allBmpLists.add(webBmpLists.get(j));
                }
                allBmpLists.addAll(bmpLists);
                imgChioseAdapter.changeData(allBmpLists);
                // With 3 items, the reply for index 2 sets uploadIndex to 3, which equals the size
                // and ends the chain.
                if (uploadIndex < allBmpLists.size()) {
                    nextRequest(allBmpLists.get(uploadIndex));
                } else {
                    uploadIndex = 0;
                    isUploading = false;
                }
            }

            @Override
            public void onFail(String message, int failCode) {
                if (uploadIndex == allBmpLists.size() - 1) {
                    txtImgSure.setEnabled(true);
                    txtImgSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_circle_bg));
                }
                uploadIndex++;
                isUpLoadSuccess = false;
                // The failed item is marked 2 on the shared object, so allBmpLists needs no
                // rebuild here; a later loadImageList scan retries it, since only state 1 is
                // skipped.
                mdata.setState(2);
                imgChioseAdapter.resetFlag();
                imgChioseAdapter.changeData(allBmpLists);
                if (uploadIndex < allBmpLists.size()) {
                    nextRequest(allBmpLists.get(uploadIndex));
                } else {
                    uploadIndex = 0;
                    isUploading = false;
                }
                ToastUtil.show(getThis(), message);
            }
        });
    }

    /**
     * Removes the first item with the given id. Attribute 1 means a newly picked item in bmpLists;
     * any other value means a saved item in webBmpLists. Only the saved-item branch recalculates
     * maxNum, and the add button recalculates it anyway before opening the picker.
     */
    public void reMoveItem(String id, int attribute) {
        if(attribute==1){
            if(bmpLists!=null&&bmpLists.size()>=0){
                for (int i = 0; i < bmpLists.size(); i++) {
                    if (bmpLists.get(i).getId().equals(id)) {
                        bmpLists.remove(i);
                        return;
                    }
                }
            }else{
                return;
            }
        }else{
            if(webBmpLists!=null&&webBmpLists.size()>=0){
                for (int j = 0; j < webBmpLists.size(); j++) {
                    if (webBmpLists.get(j).getId().equals(id)) {
                        webBmpLists.remove(j);
                        break;
                    }
                }
            }
            maxNum = 9-webBmpLists.size();
        }

    }

    /**
     * 处理事件
     */
    @SuppressLint("NewApi")
    @Override
    public void handleCallBack(Message msg) {
        // Every message other than 200 and 110 moves uploadIndex on by one, as an upload reply
        // does, and first re-enables the confirm button if that position was the last.
        if (msg.what != 200 && msg.what != 110) {
            if (uploadIndex == allBmpLists.size() - 1) {
                txtImgSure.setEnabled(true);
                txtImgSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_circle_bg));
            }
            uploadIndex++;
        }
        switch (msg.what) {
            case 200:
                int attribute = msg.arg1;
                String id = msg.obj.toString();
                // The position is found before removal, because reMoveItem edits only the source
                // lists and allBmpLists still holds the old order.
                int removedPos = -1;
                for (int k = 0; k < allBmpLists.size(); k++) {
                    if (allBmpLists.get(k).getId().equals(id)) {
                        removedPos = k;
                        break;
                    }
                }
                reMoveItem(id,attribute);
                // A removal at or before the in-flight position shifts later items down, so
                // uploadIndex steps back one. When uploading index 3, removing index 1 gives 2.
                // Removing index 3 itself also gives 2, and that upload's reply then moves to 3,
                // the item that slid into its place.
                if (isUploading && removedPos != -1 && removedPos <= uploadIndex) {
                    uploadIndex--;
                }
                allBmpLists.clear();
                imgChioseAdapter.setRefresh(true);
                for (int j = 0; j < webBmpLists.size(); j++) {

                    allBmpLists.add(webBmpLists.get(j));
                }
                allBmpLists.addAll(bmpLists);
                setImgGridView(allBmpLists);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // GalleryActivity receives the whole combined list and the tapped position.
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("weburls", allBmpLists);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
