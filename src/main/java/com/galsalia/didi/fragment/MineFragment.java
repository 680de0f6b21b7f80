/*
 * Shows the signed-in user's profile screen: balance, avatar, nickname and membership card state,
 * plus rows that open orders, user info, the about page and a customer-service call. initData
 * sends the stored token to the presenter, and the reply reaches setMineViewlData, which parses
 * the JSON on the calling thread and posts view updates to the UI thread through mActivity.
 * initData runs on each resume and each time the fragment is unhidden. The service row goes
 * through a confirmation dialog, then a CALL_PHONE runtime check, and dials only with that
 * permission held; logout clears stored login state and restarts from the guide screen.
 */
package com.galsalia.didi.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.OrderlistActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.UserInfoActivity;
import com.galsalia.didi.activity.VipDiCardActivity;
import com.galsalia.didi.activity.dingdan.BuyVipCardActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.member.WelcomeGuideActivity;
import com.galsalia.didi.activity.myself.About_UsActivity;
import com.galsalia.didi.base.BaseMvpFragment;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.model.MineUserImpl;
import com.galsalia.didi.mvp.presenter.MineUserInfoPreImpl;
import com.galsalia.didi.utils.AlertDialog;
import com.galsalia.didi.utils.SPUtil;
import com.galsalia.didi.utils.photomanager.GlideImgManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseMvpFragment<MineUserInfoPreImpl, MineUserImpl> implements
        DiDiContract.MineView {
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the CALL_PHONE request.
     */
    private int MY_PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.mine_user_icon)
    ImageView mineUserIcon;
    @BindView(R.id.mine_user_name)
    TextView mineUserName;
    private TextView user_info;

    @BindView(R.id.mine_user_balance_price)
    TextView mineUserBalancePrice;
    @BindView(R.id.mine_vip_img)
    ImageView mineVipImg;
    @BindView(R.id.vip_tv)
    TextView vipTv;
    @BindView(R.id.yes_no_vip_text)
    TextView yesNoVipText;
    @BindView(R.id.look_over)
    RelativeLayout lookOver;
    @BindView(R.id.yes_no_vip_btn)
    Button yesNoVipBtn;
    @BindView(R.id.write_off_btn)
    Button writeOffBtn;
    /**
     * Found by hand in initLayout rather than bound, so unbind does not clear them.
     */
    private RelativeLayout rl_start_person,
            myOrder, myCustomer,user_about_us;

    private View rootView;
    Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on each resume; onHiddenChanged reloads it when the fragment is
        // unhidden.
        initData();
    }

    @Override
    public void initData() {
        // Defaults to the empty string when no token is stored; the logout listener below captures
        // this value.
        String token = (String) SPUtil.get(getActivity(), "token", "");
        // Only starts the request; the listeners below are set again on every call, each replacing
        // the previous one.
        mPresenter.getMineUserInfoPre(token);
        //我的订单
        myOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OrderlistActivity.class));
            }
        });

        //个人信息
        rl_start_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });

        //客服呼叫
        myCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneAlertDialog();
            }
        });

        //关于我们
        user_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), About_UsActivity.class));
            }
        });
        //注销账户
        writeOffBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the token read at the top of initData, not a freshly read one.
                if (token != null) {
                        // Removes the token and the welcome key and sets the logging flag false,
                        // then opens the guide screen and finishes the host activity.
                        SPUtil.remove(getActivity(), "token");
                        SPUtil.put(getActivity(), "logging", false);
                        SPUtil.remove(getActivity(), "welcome");
                        Intent intent = new Intent(getActivity(), WelcomeGuideActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                }
            }
        });
    }

    @Override
    public View initLayout() {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.minefragment, null);
        }
        // Detaches a cached root from its old container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        user_info = (TextView) rootView.findViewById(R.id.user_autograph);
        rl_start_person = (RelativeLayout) rootView.findViewById(R.id.rl_start_person);
        myOrder = (RelativeLayout) rootView.findViewById(R.id.user_myorder);
        myCustomer = (RelativeLayout) rootView.findViewById(R.id.user_customerService);
        user_about_us = (RelativeLayout) rootView.findViewById(R.id.user_about_us);
        return rootView;
    }

    /**
     * Codes other than 200 and 4002 are ignored. A reply that is not JSON, or lacks a field,
     * throws and is caught, so the screen stays as it was.
     */
    @Override
    public void setMineViewlData(String userinfo) {
        try {
            JSONObject jsonObject = new JSONObject(userinfo);
            int code = jsonObject.getInt("code");
            // Removes the token, sets the logging flag false, opens MainActivity and finishes the
            // host activity.
            if (code == 4002) {
                SPUtil.remove(getActivity(), "token");
                SPUtil.put(getActivity(), "logging", false);
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }else if (code == 200) {
                JSONObject result = jsonObject.getJSONObject("result");
                // All five fields must be present; getString or getInt throws otherwise, before
                // any view is touched.
                final String headimgurl = result.getString("headimgurl");
                final String nickname = result.getString("nickname");
                final String date = result.getString("date");
                final int is_out = result.getInt("is_out");
                final String balance = result.getString("balance");
                // mActivity is the host activity field from the base class; the final locals carry
                // the parsed values into the runnable.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mineUserBalancePrice.setText(balance);
                        // The value "0" shows the bundled ggroup image; any other value is
                        // appended to a fixed base address and loaded into the icon through
                        // GlideImgManager.
                        if (headimgurl.equals("0")) {
                            mineUserIcon.setImageResource(R.mipmap.ggroup);
                        } else {
                            GlideImgManager.loadCircleImage2(getActivity(),
                                    "http://www.fitclub.example/Public/" + headimgurl, R.mipmap.ggroup, R.mipmap.ggroup, mineUserIcon);
                        }
                        mineUserName.setText(nickname);
                        // A date of "0" is the non-member case: both the card row and the button
                        // open VipDiCardActivity with is_vip "0", and the card image and texts
                        // keep their current look.
                        if (date.equals("0")) {
                            yesNoVipBtn.setBackgroundResource(R.drawable.shape_button);
                            lookOver.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), VipDiCardActivity.class);
                                    intent.putExtra("is_vip", "0");
                                    startActivity(intent);
                                }
                            });
                            yesNoVipBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), VipDiCardActivity.class);
                                    intent.putExtra("is_vip", "0");
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // is_out 1 picks the expired styling and 0 the active styling; any
                            // other value skips styling, but the listeners below are still set.
                            if (is_out == 1) {
                                mineVipImg.setImageResource(R.mipmap.shape_3x);
                                vipTv.setTextColor(Color.parseColor("#FFF0F0F0"));
                                // The first three characters, the label before the colon, get
                                // style1 and the rest, from the colon through the date, get
                                // style2; a 10-character date gives a 15-character string, so
                                // style2 spans 3 to 15.
                                String dateString = "已过期: " + date;
                                SpannableString rate = new SpannableString(dateString);
                                rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.vip_code_item_rate_text_style1), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.vip_code_item_rate_text_style2), 3, dateString.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                yesNoVipText.setText(rate);
                                yesNoVipText.setTextColor(Color.parseColor("#FFF0F0F0"));
                                yesNoVipBtn.setTextColor(Color.parseColor("#FFF0F0F0"));
                                yesNoVipBtn.setBackgroundResource(R.drawable.shape_button);
                                yesNoVipBtn.setText("立即续费");
                            } else if (is_out == 0) {
                                mineVipImg.setImageResource(R.mipmap.yes_vip);
                                vipTv.setTextColor(Color.parseColor("#FFFAEDB2"));
                                // The same split with a four-character label: style1 covers 0 to 4
                                // and style2 covers 4 to the end.
                                String vip_card = "有效期至: " + date;
                                SpannableString rate = new SpannableString(vip_card);
                                rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.vip_code_item_rate_text_style1), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                rate.setSpan(new TextAppearanceSpan(getActivity(), R.style.vip_code_item_rate_text_style2), 4, vip_card.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                yesNoVipText.setText(rate);
                                yesNoVipText.setTextColor(Color.parseColor("#FFFAEDB2"));
                                yesNoVipBtn.setTextColor(Color.parseColor("#FFFAEDB2"));
                                yesNoVipBtn.setBackgroundResource(R.drawable.shape_bg_open_vip);
                                yesNoVipBtn.setText("立即续费");
                            }
                            // For members the button opens BuyVipCardActivity and the card row
                            // opens VipDiCardActivity with is_vip "1", replacing listeners set by
                            // an earlier reply.
                            yesNoVipBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), BuyVipCardActivity.class);
                                    startActivity(intent);
                                }
                            });
                            lookOver.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), VipDiCardActivity.class);
                                    intent.putExtra("is_vip", "1");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void phoneAlertDialog() {
        // telephone is a static field of ShowContentActivity and must hold at least six
        // characters, or substring throws; an 11-character number splits into parts of 3, 3 and 5
        // characters joined by dashes.
        String substring = ShowContentActivity.telephone.substring(0, 3);
        String substring1 = ShowContentActivity.telephone.substring(3, 6);
        String substring2 = ShowContentActivity.telephone.substring(6);
        AlertDialog builder = new AlertDialog(getActivity()).builder()
                .setMsg(substring + "—" + substring1 + "—" + substring2)
                .setPositiveButton("拨打", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the positive button leads to a call; the negative handler does
                        // nothing itself.
                        runTimePermission();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        builder.show();
    }

    public void runTimePermission() {
        String permissions[] = {Manifest.permission.CALL_PHONE};
        // With the permission already held the call starts at once; otherwise the fragment's own
        // requestPermissions is used, so the answer arrives in onRequestPermissionsResult below.
        final boolean isAllGranted = checkPermissionAllGranted(permissions);
        if (isAllGranted) {
            doBackup();
            return;
        }
        requestPermissions(permissions, MY_PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns true for an empty array, since no permission can fail the check.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // 只要有一个权限没有被授予, 则直接返回 false
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for other request codes go only to the superclass.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // An empty grantResults means the request was cancelled, so nothing is called.
            boolean isAllGranted = grantResults.length > 0;
            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            // On denial nothing more happens; the next tap on the service row starts over with the
            // dialog.
            if (isAllGranted) {
                // 所有权限都已授予, 直接拨打电话
                doBackup();
            }
        }
    }

    /**
     * ACTION_CALL dials without further confirmation and needs CALL_PHONE; the lint check for it
     * is suppressed here, and both callers reach this only after the permission is confirmed as
     * granted.
     */
    @SuppressLint("MissingPermission")
    private void doBackup() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                ShowContentActivity.telephone)); //直接拨打电话的
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound fields; the rows found by hand keep their references.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible again; hiding it triggers nothing.
        if (!hidden) {
            initData();
        }
    }
}
