/*
 * Drives a profile screen: views are bound with ButterKnife in onCreateView, clicks are wired in
 * onActivityCreated, and each onResume reads the stored login flag, resets the header when signed
 * out, shows a progress dialog and asks MyPresenter for profile data. The getMyData callback
 * closes the dialog, fills counts, balance, name, avatar, background, card and admin sections,
 * saves the phone and card details and swaps the tab and notify icons. Clicks open the matching
 * screen, or LoginActivity when signed out. A new background goes from ImageGridActivity (request
 * 101) through onActivityResult and presenter.saveBg to showToast, whose path handler loads.
 */
package com.galsalia.didi.view.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseFragment;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.my.MyBean;
import com.galsalia.didi.presenter.my.MyPresenter;
import com.galsalia.didi.util.GlideImageLoader;
import com.galsalia.didi.util.GlideTransform;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.my.assess.MyAssessActivity;
import com.galsalia.didi.view.my.clear.ClearActivity;
import com.galsalia.didi.view.my.competition.MyCompetitionActivity;
import com.galsalia.didi.view.my.destroyorder.DestroyOrderActivity;
import com.galsalia.didi.view.my.dicard.DiCardInfoActivity;
import com.galsalia.didi.view.my.dicard.MyDiCardActivity;
import com.galsalia.didi.view.my.edit.MyEditActivity;
import com.galsalia.didi.view.my.fans.MyFansActivity;
import com.galsalia.didi.view.my.follow.MyFollowActivity;
import com.galsalia.didi.view.my.notify.MyNotifyActivity;
import com.galsalia.didi.view.my.order.MyOrderActivity;
import com.galsalia.didi.view.my.setting.MySettingActivity;
import com.galsalia.didi.view.my.state.MyStateActivity;
import com.galsalia.didi.view.my.wallet.WalletMyActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Implements IMe and the presenter's listener so MyPresenter, built with this in onCreateView, can
 * report profile data and upload results back; fields annotated with BindView are null until
 * onCreateView binds them and again after onDestroyView unbinds them.
 */
public class MeFragment extends BaseFragment implements IMe, MyPresenter.GetMyListener {
    @BindView(R.id.iv_my_bg)
    ImageView ivMyBg;
    @BindView(R.id.civ_me_head)
    ImageView civMeHead;
    @BindView(R.id.tv_me_name)
    TextView tvMeName;
    @BindView(R.id.btn_me_attention)
    Button btnMeAttention;
    @BindView(R.id.btn_me_fans)
    Button btnMeFans;
    @BindView(R.id.btn_me_dynamic)
    Button btnMeDynamic;
    @BindView(R.id.rl_my_di_card)
    RelativeLayout rlMyDiCard;
    @BindView(R.id.my_card_info_bg)
    LinearLayout myCardInfoBg;
    @BindView(R.id.my_administrator)
    LinearLayout myAdministrator;
    @BindView(R.id.rl_my_write_off)
    RelativeLayout rlMyWriteOff;
    @BindView(R.id.rl_my_write_off_ok)
    RelativeLayout rlMyWriteOffOk;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyDiOrder;
    @BindView(R.id.rl_my_month_race)
    RelativeLayout rlMyMonthRace;
    @BindView(R.id.rl_my_comment)
    RelativeLayout rlMyComment;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout rlMyWallet;

    @BindView(R.id.ll_buy_card)
    RelativeLayout llBuyCard;

    @BindView(R.id.tv_money_number)
    TextView tvMoneyNumber;
    @BindView(R.id.my_card_over_time)
    TextView myCardOverTime;
    @BindView(R.id.ib_notify)
    ImageButton ibNotify;

    @BindView(R.id.tv_me_setting)
    View tvMeSetting;
    @BindView(R.id.ib_ne_notify)
    View ibNeNotify;
    @BindView(R.id.my_View)
    View myView;
    /**
     * Cached in onAttach; most click branches launch their screens through it rather than through
     * the fragment.
     */
    FragmentActivity activity;
    private Intent intent;
    private MyPresenter presenter;
    private SharedPreferences sharedPreferences;
    Unbinder unbinder;
    /**
     * Starts as an empty bean so a settings click before the first getMyData reads blank fields
     * instead of dereferencing null; replaced by each non-null result.
     */
    private MyBean.ResultBean result = new MyBean.ResultBean();
    private ImagePicker imagePicker;
    /**
     * Last picked background images; null until the first pick, and passed back to the picker as
     * the "IMAGES" extra.
     */
    ArrayList<ImageItem> bgImages = null;
    private String mToken;
    /**
     * Refreshed on each onResume; false until then, so clicks before the first resume go to
     * LoginActivity.
     */
    private boolean isLogin;
    /**
     * Created without a Looper, so it runs on the thread that constructed the fragment; showToast
     * posts here so the Glide load or fallback bitmap is applied on that thread. SUCCESS carries
     * the uploaded path in obj, and any other what value shows the bundled default background.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SUCCESS) {
                Glide.with(mContext).load(msg.obj.toString()).centerCrop().placeholder(R.drawable.my_by).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMyBg);
            } else
                ivMyBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_big_bg));

        }
    };
    /**
     * Message codes for handler; only their being different matters.
     */
    private final int SUCCESS = 0x0001;
    private final int ERROR = 0x0002;
    /**
     * Card number and card bean from the latest member result; both keep their old values when a
     * later result has no card.
     */
    private String car_no;
    private MyBean.ResultBean.DicardBean dicard;
    /**
     * The four counters joined with commas for MyNotifyActivity, for example "2,0,1,0"; null until
     * getMyData runs.
     */
    private String notifyCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    protected void initView(View view) {
        // Lets content be laid out behind the status bar while keeping stable insets.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        /**
         * 设置状态栏白色模式
         */
        setStatusBarDarkMode(false, getActivity());
        // Private preference file that holds avatar URLs keyed by phone number; written in
        // getMyData.
        sharedPreferences = getActivity().getSharedPreferences("my_user_data", Context.MODE_PRIVATE);
        // The picker is a shared singleton, so these settings and the crop settings made in
        // onClick stay on it for every later use.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        // Single selection, which is why onActivityResult reads only item 0.
        imagePicker.setMultiMode(false);


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.main_tab4;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen here, before onActivityCreated and onResume touch the views; the
        // returned Unbinder is released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new MyPresenter(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the one click listener; onClick tells the source apart by
        // view identity.
        initClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout made on another screen shows when this one
        // returns.
        isLogin = SharedPreferencesUtil.getInstance( getActivity()).getBoolean("isLogin", false);
        // Signed out: restore default avatar, background and zero counts, since the views may
        // still show the previous user's data.
        if(!isLogin){
            civMeHead.setImageResource(R.drawable.my_icon);
            ivMyBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_big_bg));
            btnMeFans.setText("0" + "  粉丝");
            btnMeAttention.setText("0" + "  关注");
            btnMeDynamic.setText("0" + "  动态");
        }
        // The profile request is sent whether or not the user is logged in; getMyData dismisses
        // this dialog.
        setProcessDialog("加载中...");
        presenter.getMyData(getActivity());

    }

    private void initClick() {
        btnMeAttention.setOnClickListener(this);
        btnMeFans.setOnClickListener(this);
        rlMyComment.setOnClickListener(this);
        ivMyBg.setOnClickListener(this);
        rlMyDiOrder.setOnClickListener(this);//滴滴订单
        rlMyMonthRace.setOnClickListener(this);
        btnMeDynamic.setOnClickListener(this);
        ibNeNotify.setOnClickListener(this);
        tvMeSetting.setOnClickListener(this);
        rlMyWallet.setOnClickListener(this);
        llBuyCard.setOnClickListener(this);
        rlMyDiCard.setOnClickListener(this);
        civMeHead.setOnClickListener(this);
        rlMyWriteOff.setOnClickListener(this);
        rlMyWriteOffOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch launches its target only when logged in and otherwise opens LoginActivity;
        // views with no branch get only the super.onClick handling.
        if (v==civMeHead) {
            if (!isLogin) {
                startActivity(new Intent(activity, LoginActivity.class));
            } else {
                 Intent intent = new Intent(activity, MyEditActivity.class);
                 // Passes the name currently on screen, which may be the phone number fallback set
                 // in getMyData.
                 intent.putExtra("name", tvMeName.getText().toString());
                activity.startActivity(intent);
            }

        } else if (v==ivMyBg) {
            if (!isLogin) {
                startActivity(new Intent(activity, LoginActivity.class));
            } else {

                // Crop settings are applied before every launch because the picker instance is
                // shared.
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                // 裁剪框的大小
                Integer width =Integer.valueOf("720");
                Integer height=Integer.valueOf("414");
                // Converts dp to pixels for the crop frame: at density 2.0 the 720 x 414 frame
                // becomes 1440 x 828 pixels, while the saved output below stays 720 x 414 pixels.
                width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
                height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
                imagePicker.setFocusWidth(width);                  //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusHeight(height);                 //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setOutPutX(Integer.valueOf("720"));                 //保存文件的宽度。单位像素
                imagePicker.setOutPutY(Integer.valueOf("414"));                 //保存文件的高度。单位像素

                Intent intent = new Intent(mContext, ImageGridActivity.class);
                intent.putExtra("IMAGES", bgImages);
                // Launched from the fragment, not the activity, so the result returns to this
                // fragment's onActivityResult with request code 101.
                startActivityForResult(intent, 101);

            }
        } else if (v==btnMeFans) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, MyFansActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==btnMeAttention) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, MyFollowActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==btnMeDynamic) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, MyStateActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==tvMeSetting) {
            if (isLogin) {

                Intent intent = new Intent(activity, MySettingActivity.class);
                // The name falls back to the mobile number when the nickname is null or empty.
                intent.putExtra("my_icon", result.getHeadimgurl());
                if (!TextUtils.isEmpty(result.getNickname())) {
                    intent.putExtra("my_name", result.getNickname());
                } else {
                    intent.putExtra("my_name", result.getMobile());
                }
                 activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==ibNeNotify) {
            if (isLogin) {
                 Intent intent = new Intent(activity, MyNotifyActivity.class);
                 // Hands over the comma-joined counters built in getMyData.
                 intent.putExtra("notify_count", notifyCount);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==llBuyCard) {//购买滴滴卡
            if (isLogin) {
                 Intent intent = new Intent(activity, DiCardInfoActivity.class);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==rlMyDiCard) {
            if (isLogin) {
                 Intent intent = new Intent(activity, MyDiCardActivity.class);
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==rlMyComment) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, MyAssessActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==rlMyMonthRace) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, MyCompetitionActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==rlMyDiOrder) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, MyOrderActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }else if (v==rlMyWriteOff) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, ClearActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }else if (v==rlMyWriteOffOk) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, DestroyOrderActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        } else if (v==rlMyWallet) {
            if (isLogin) {
                activity.startActivity(new Intent(activity, WalletMyActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; a second unbind throws.
        unbinder.unbind();
    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality value 100 does not change the
     * bytes.
     */
    private byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void getMyData(MyBean.ResultBean result) {
        // Closes the loading dialog first so it also goes away when result is null, in which case
        // nothing else changes.
        dismissPorcess();
        if (result != null) {
            // Uses the plain icons only when all four counters are the string "0"; a null counter
            // or any other value, such as "3", selects the _n variants.
            if ("0".equals(result.getN()) && "0".equals(result.getY()) && "0".equals(result.getT()) && "0".equals(result.getE())) {
                FragmentActivity activity = getActivity();
                // The tab checkbox lives in MainActivity's layout; under any other host only the
                // notify icon changes.
                if (activity instanceof MainActivity) {
                    CheckBox cbMe = activity.findViewById(R.id.cb_me);
                    Drawable drawable = getResources().getDrawable(R.drawable.selector_tab_me);
                    // setCompoundDrawables draws nothing without bounds, so they are set to the
                    // drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    cbMe.setCompoundDrawables(null, drawable, null, null);
                }
                ibNotify.setImageResource(R.drawable.me_notify);
            } else {
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    CheckBox cbMe = activity.findViewById(R.id.cb_me);
                    Drawable drawable = getResources().getDrawable(R.drawable.selector_tab_me_n);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    cbMe.setCompoundDrawables(null, drawable, null, null);
                }
                ibNotify.setImageResource(R.drawable.me_notify_n);
            }
            // Built from the raw strings, so a null counter appears as "null" in the joined text.
            notifyCount=result.getN()+","+result.getY()+","+result.getT()+","+result.getE();
            this.result = result;
            //存储电话
            SharedPreferencesUtil.getInstance(getActivity()).putString("phone",result.getMobile());
            // Members get the card row on the colored background and lose the buy row; everyone
            // else sees the reverse on white.
            if (result.getIs_member().equals("1")) {//如果是会员就显示滴滴卡
                myCardInfoBg.setBackgroundColor(Color.parseColor("#2ec4b6"));
                llBuyCard.setVisibility(View.GONE);
                rlMyDiCard.setVisibility(View.VISIBLE);
                //存储滴滴卡的有效期
                if (result.getDicard() != null) {
                    dicard = result.getDicard();
                    car_no = dicard.getCar_no();
                    String time_end = dicard.getTime_end();
                    // Keeps only the first 10 characters, so a 19-character timestamp is cut to
                    // its first 10; shorter values pass unchanged.
                    if (time_end != null && time_end.length() > 10) {
                        time_end = time_end.substring(0, 10);
                    }
                    // Card number and end time are saved and shown only when both are non-empty;
                    // otherwise the label keeps its old text.
                    if (!TextUtils.isEmpty(car_no) && !TextUtils.isEmpty(time_end)) {
                        SharedPreferencesUtil.getInstance(getActivity()).putString("dicard", car_no);//存储滴滴卡号
                        SharedPreferencesUtil.getInstance(getActivity()).putString("time_end",time_end);//存储滴滴卡有效期
                        myCardOverTime.setText("有效期: " + time_end);
                    }
                }
            } else {
                myCardInfoBg.setBackgroundColor(Color.parseColor("#ffffff"));
                rlMyDiCard.setVisibility(View.GONE);
                llBuyCard.setVisibility(View.VISIBLE);
            }
            // Only classify "1" shows the admin section and its divider view; any other value,
            // null included, hides them.
            if ("1".equals(result.getClassify())) {
                myView.setVisibility(View.VISIBLE);
                myAdministrator.setVisibility(View.VISIBLE);
            } else {
                myView.setVisibility(View.GONE);
                myAdministrator.setVisibility(View.GONE);
            }

            btnMeFans.setText(String.valueOf(result.getFans()) + "  粉丝");
            btnMeAttention.setText(String.valueOf(result.getAttention()) + "  关注");
            btnMeDynamic.setText(result.getDynamic() + "  动态");

            // A null or empty balance is shown as "0.00".
            if (result.getBalance() != null && !result.getBalance().equals("")) {
                tvMoneyNumber.setText(result.getBalance());
            } else {
                tvMoneyNumber.setText("0.00");
            }

            // An empty or null nickname falls back to the mobile number, the same rule the
            // settings click uses.
            if (result.getNickname() != null && !result.getNickname().equals("")) {
                tvMeName.setText(result.getNickname());
            } else {
                tvMeName.setText(result.getMobile());
            }

            if (result.getHeadimgurl()==null||result.getHeadimgurl().equals("")){
                civMeHead.setImageResource(R.drawable.my_icon);
            }else{
                // Caches the avatar URL under the phone number, writing only when it differs;
                // commit writes synchronously on this thread.
                if (!sharedPreferences.getString(result.getMobile(),"").equals(result.getHeadimgurl())){
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString(result.getMobile(),result.getHeadimgurl());
                    edit.commit();
                }
                // The placeholder shows until the load finishes, and GlideTransform is applied to
                // the loaded avatar.
                Glide.with(mContext).load(result.getHeadimgurl()).centerCrop().placeholder(R.drawable.my_icon).transform(new GlideTransform(mContext)).diskCacheStrategy(DiskCacheStrategy.ALL).into(civMeHead);
            }

            // Without a background URL the bundled default bitmap is shown.
            if (result.getBg_imgurl() != null) {
                Glide.with(mContext).load(result.getBg_imgurl()).centerCrop().placeholder(R.drawable.my_by).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMyBg);
            } else {
                ivMyBg.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.my_big_bg));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's item result code is handled; any other result code, such as a cancel,
        // is ignored with no message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 101) {
                bgImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Shows the picked image at once, before the upload finishes.
                imagePicker.getImageLoader().displayImage(getActivity(), bgImages.get(0).path, ivMyBg, 0, 0);
                if (bgImages != null) {
                    final ImageItem imageItem = bgImages.get(0);
                    String path = imageItem.path;
                    File file = new File(path);
                    // Uploads the chosen file; the stored image path arrives later through
                    // showToast.
                    presenter.saveBg(file, mContext);
                }
            } else {
                // Reached when the picker returned items but data is null or the request code is
                // not 101.
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showToast(Context context, String msg, String path) {
        // A non-null path is loaded into the background through handler; null restores the default
        // background.
        if (path != null) {
            handler.obtainMessage(SUCCESS, path).sendToTarget();
        } else {
            handler.sendEmptyMessage(ERROR);
        }
    }
}
