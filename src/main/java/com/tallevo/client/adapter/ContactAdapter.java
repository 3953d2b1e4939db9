/*
 * Binds ContactEntity items into an indexable contact list. It builds title views and rows that
 * show a name, a mobile number, an avatar and an add button. A row's add click posts a Message
 * carrying its mobile number to the Handler set through setmHandler. When isFlag is on, numbers in
 * phonNumList mark their rows as added, and cList supplies avatar URLs keyed by mobile number,
 * looked up through getUrl. The handler, both lists and the flag are read at bind time, so their
 * values show only in rows bound after they are set.
 */
package com.tallevo.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ace.common.utils.AppUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tallevo.client.R;
import com.tallevo.client.bean.ContactEntity;
import com.tallevo.client.util.ImageURL;
import com.tallevo.client.view.LoadingDataDialog;
import com.tallevo.client.view.indexListView.IndexableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends IndexableAdapter<ContactEntity> {

    private Handler mHandler;
    public Handler getmHandler() {    return mHandler;    }

    public void setmHandler(Handler mHandler) {        this.mHandler = mHandler;    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LoadingDataDialog mDataDialog;

    public LoadingDataDialog getmDataDialog() {
        return mDataDialog;
    }

    public void setmDataDialog(LoadingDataDialog mDataDialog) {
        this.mDataDialog = mDataDialog;
    }

    /**
     * Mobile numbers whose rows are drawn as added; read only while isFlag is true.
     */
    private List<String> phonNumList = new ArrayList<String>();
    /**
     * Each map is keyed by mobile number with an avatar URL as value; getUrl searches the maps in
     * list order.
     */
    private List<Map<String, String>> cList = new ArrayList<Map<String, String>>();
    private Context mContext;
    /**
     * Fixed at construction; when it equals the literal "addressInfoFlag", every row hides its add
     * button.
     */
    private String addressInfoFlag;
    private boolean isFlag = false;
    /**
     * Shows the person drawable while loading and on failure, caches in memory and decodes as
     * RGB_565.
     */
    private DisplayImageOptions options;

    public List<Map<String, String>> getcList() {
        return cList;
    }

    public void setcList(List<Map<String, String>> cList) {
        this.cList = cList;
    }

    public List<String> getPhonNumList() {
        return phonNumList;
    }

    public void setPhonNumList(List<String> phonNumList) {
        this.phonNumList = phonNumList;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean isFlag) {
        this.isFlag = isFlag;
    }

    public ContactAdapter(Context context, String addressInfoFlag) {
        this.addressInfoFlag = addressInfoFlag;
        this.mContext = context;
        // The adapter starts with its own dialog instance, which setmDataDialog can replace.
        mDataDialog = new LoadingDataDialog();

        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.person)
                .showImageOnFail(R.drawable.person)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        // Inflates the title layout without attaching it and returns its tv_title TextView rather
        // than the layout root.
        return (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_contact, parent, false)
                .findViewById(R.id.tv_title);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ContactEntity cityEntity) {
        ContactViewHolder myHolder = (ContactViewHolder) holder;
        if (null != addressInfoFlag && addressInfoFlag.equals("addressInfoFlag")) {
            myHolder.tvadd.setVisibility(View.GONE);
        }
        myHolder.tvName.setText(cityEntity.getName());
        myHolder.tvMobile.setText(cityEntity.getMobile());
        myHolder.tvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final ContactEntity cityEntity, int position) {
        ContactViewHolder myHolder = (ContactViewHolder) holder;

        // addressInfoFlag cannot change after construction, so every row takes the same branch
        // here and the reset below does not need to restore visibility.
        if (null != addressInfoFlag && addressInfoFlag.equals("addressInfoFlag")) {
            myHolder.tvadd.setVisibility(View.GONE);
        }
        myHolder.tvName.setText(cityEntity.getName());
        myHolder.tvMobile.setText(cityEntity.getMobile());
        // A fresh listener on each bind captures this row's entity, so a reused row reports its
        // current contact's number, not an earlier one.
        myHolder.tvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = Message.obtain();
                msg.what = 111;
                msg.obj = cityEntity.getMobile();
                // The message has what set to 111 and obj set to the mobile string; the receiving
                // Handler decides what follows.
                mHandler.sendMessage(msg);

            }
        });

        // A reused row first gets back the look it had when inflated.
        imageLoader.cancelDisplayTask(myHolder.imgAvatar);
        myHolder.imgAvatar.setImageDrawable(myHolder.defaultAvatar);
        myHolder.tvadd.setBackgroundDrawable(myHolder.defaultAddBackground);
        myHolder.tvadd.setText(myHolder.defaultAddText);
        myHolder.tvadd.setTextColor(myHolder.defaultAddColors);

        // Both conditions must hold: the flag is set and the number is found in phonNumList by
        // equals.
        if (isFlag) {
            if (phonNumList.contains(cityEntity.getMobile())) {
                // This has to run after the setOnClickListener call above, which makes the view
                // clickable again; the same order means the next bind of this row turns clicks
                // back on.
                myHolder.tvadd.setClickable(false);
                Log.e("TAG", "---------" + getUrl(cList, cityEntity.getMobile()));
                // An empty or null URL from getUrl falls back to the person drawable; otherwise
                // the URL is passed to ImageURL.convertUrl with 33 dp converted to pixels for both
                // sizes.
                if (TextUtils.isEmpty(getUrl(cList, cityEntity.getMobile()))) {
                    myHolder.imgAvatar.setImageResource(R.drawable.person);
                } else {
                    String url = ImageURL.convertUrl(getUrl(cList, cityEntity.getMobile()), AppUtil.dp2px(mContext, 33), AppUtil.dp2px(mContext, 33));
                    imageLoader.displayImage(url, myHolder.imgAvatar, options);
                }

                myHolder.tvadd.setBackgroundResource(R.drawable.rect_white);
                myHolder.tvadd.setText("已添加");
                myHolder.tvadd.setTextColor(mContext.getResources().getColor(R.color.aider_text_color));

            }
        }

    }

    /**
     * 通过手机号码获取头像
     */
    private String getUrl(List<Map<String, String>> mList, String number) {
        // Returns "" for a null or empty list. Otherwise it returns the first non-null value for the
        // number, which is null when no map has the key.
        String url = "";
        if (null != mList && mList.size() > 0) {
            for (Map<String, String> mp : mList) {
                // Example: with the maps {A: u1} and {B: u2} and number B, the first map yields
                // null and the second yields u2, which is returned.
                url = mp.get(number);
                if (null != url) {
                    return url;
                }
            }
        }
        return url;
    }

    public void setAddClickListener() {

    }


    /**
     * Holds the four row views, looked up once per inflated row, and their initial looks.
     */
    class ContactViewHolder extends ViewHolder {

        private TextView tvName;
        private TextView tvMobile;
        private ImageView imgAvatar;
        private TextView tvadd;
        private Drawable defaultAvatar;
        private Drawable defaultAddBackground;
        private CharSequence defaultAddText;
        private ColorStateList defaultAddColors;

        /**
         * The default drawables, text and colors are read right after lookup, before any bind
         * changes them, so onBindViewHolder can put each reused row back to its inflated look.
         */
        public ContactViewHolder(View view) {
            super(view);
            imgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
            tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvadd = (TextView) view.findViewById(R.id.tv_add);
            defaultAvatar = imgAvatar.getDrawable();
            defaultAddBackground = tvadd.getBackground();
            defaultAddText = tvadd.getText();
            defaultAddColors = tvadd.getTextColors();

        }
    }
}
