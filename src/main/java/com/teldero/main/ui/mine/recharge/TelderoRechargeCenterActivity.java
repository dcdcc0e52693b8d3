/*
 * Hosts the recharge center, a ViewPager with four tabs: two TelderoRechargeBobiFragment pages for
 * the "credit2" and "credit3" types and two TelderoRechargeMobileBillFragment pages for
 * "telephone" and "flow". initData builds the pages, which needs the pager and tab strip found in
 * initView. It then asks for the contacts permission so the contact list can be loaded into the
 * static phoneDtos that getPhoneDtoName searches. A picked contact's name and number go back to
 * the phone tab on screen. User-info updates push both balances to the two Bobi pages, and
 * initRequest stores the recharge rule URL in the static rechargeRuleUrl.
 */
package com.teldero.main.ui.mine.recharge;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.mine.PhoneDto;
import com.teldero.main.entity.user.TelderoUserAgreementBean;
import com.teldero.main.entity.user.TelderoUserLoginEntity;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.ui.mine.recharge.fragment.TelderoRechargeBobiFragment;
import com.teldero.main.ui.mine.recharge.fragment.TelderoRechargeMobileBillFragment;
import com.teldero.main.util.PhoneUtil;
import com.teldero.main.view.tabstrip.RechargeTabStrip;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值中心
 *
 */

public class TelderoRechargeCenterActivity extends TelderoBaseActivity{

    /**
     * Static, so the loaded contacts outlive this activity and are shared by every instance;
     * getPhoneDtoList replaces it, and getPhoneDtoName fills it when it is still null.
     */
    public static List<PhoneDto> phoneDtos;
    private EditText et_phone;
    private ViewPager viewPager;
    private RechargeTabStrip tabs;
    private TelderoRechargeBobiFragment fragmentBobi;
    private TelderoRechargeBobiFragment fragmentBodou;
    private TelderoRechargeMobileBillFragment rechargeMobileBillFragment;
    private TelderoRechargeMobileBillFragment rechargeFlowFragment;
    private ArrayList<Fragment> fragments;
    /**
     * Request code for the contacts permission dialog, checked again in
     * onRequestPermissionsResult.
     */
    private int READ_REQUEST_CONTACTS = 0;
    /**
     * The recharge and pay keys for Bobi share the value "credit2", as the Bodou keys share
     * "credit3".
     */
    public static final String RECHARGE_BOBI = "credit2";
    public static final String PAY_RECHARGE_BOBI = "credit2";
    public static final String RECHARGE_BODOU = "credit3";
    public static final String PAY_RECHARGE_BODOU = "credit3";
    public static final String RECHARGE_TELEPHONE = "telephone";
    public static final int RECHARGE_TELEPHONE_INT = 1;
    public static final String RECHARGE_FLOW = "flow";
    public static final int RECHARGE_FLOW_INT = 2;
    public static final String PAY_RECHARGE_WECHAT = "wechat_app";
    public static final String PAY_RECHARGE_ALIPAY = "alipay";
    public static final String PAY_RECHARGE_ODK = "odkpay";
    /**
     * Stays empty until the agreement request succeeds with a non-empty URL; being static, it
     * keeps the last URL across instances.
     */
    public static String rechargeRuleUrl = "";
    public static final String PAY_RECHARGE_IPS = "ipspay";
    /**
     * Remembers which action to run after the permission dialog, since its result arrives later in
     * onRequestPermissionsResult.
     */
    private boolean getPhoneDtoList = false;

    public static void startTelderoRechargeCenterActivity(Context context) {
        context.startActivity(new Intent(context, TelderoRechargeCenterActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.teldero_layout_activity_recharge);
    }

    @Override
    public void initView() {
        tabs = (RechargeTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(1);
        et_phone = (EditText) findViewById(R.id.et_phone);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance that receives a new intent jumps back to the first tab.
        if (viewPager != null) viewPager.setCurrentItem(0);
    }

    @Override
    public void initData() {
        setCommonTitle(getResources().getString(R.string.string_recharge_center));

        initFragments();
        // Passing true loads the whole contact list instead of opening the contact picker.
        getComtactsPermission(true);

    }

    @Override
    public void onUpdateUserInfoListener(TelderoUserLoginEntity.DataBean.UserInfo userInfo) {
        super.onUpdateUserInfoListener(userInfo);
        // Both Bobi pages get both balances, credit2 and credit3, whichever type the page shows.
        if (fragmentBobi != null) fragmentBobi.updaBalance(userInfo.getCredit2(), userInfo.getCredit3());
        if (fragmentBodou != null) fragmentBodou.updaBalance(userInfo.getCredit2(), userInfo.getCredit3());
    }

    @Override
    public void initRequest() {
        //获取充值规则
        postRequest(TelderoParams.getHomeGetUserAgreementData("2"), TelderoUserAgreementBean.class, new GetUserAgreementCallBack());
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Index order here matches the fragment order and the titles below, and onActivityResult
        // relies on it: tab 2 is telephone and tab 3 is flow.
        String[] rechargeTypes = new String[]{RECHARGE_BOBI, RECHARGE_BODOU, RECHARGE_TELEPHONE, RECHARGE_FLOW};

        fragmentBobi = TelderoRechargeBobiFragment.createInstance();
        Bundle bobiBun = new Bundle();
        // The Bobi pages read their type from the "rechargeType" argument, while the mobile-bill
        // pages take it through createInstance.
        bobiBun.putString("rechargeType", rechargeTypes[0]);
        fragmentBobi.setArguments(bobiBun);
        fragments.add(fragmentBobi);

        fragmentBodou = TelderoRechargeBobiFragment.createInstance();
        Bundle bodouBun = new Bundle();
        bodouBun.putString("rechargeType", rechargeTypes[1]);
        fragmentBodou.setArguments(bodouBun);
        fragments.add(fragmentBodou);

        rechargeMobileBillFragment = TelderoRechargeMobileBillFragment.createInstance(rechargeTypes[2]);
        rechargeFlowFragment = TelderoRechargeMobileBillFragment.createInstance(rechargeTypes[3]);
        fragments.add(rechargeMobileBillFragment);
        fragments.add(rechargeFlowFragment);

        titles.add(getString(R.string.string_recharge_bobi));
        titles.add(getString(R.string.string_recharge_bodou));
        titles.add(getString(R.string.string_telephone_bill));
        titles.add(getString(R.string.string_flow));

        TelderoFragmentAdapter adapter = new TelderoFragmentAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitleList(titles);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }

    @Override
    public void initListener() {

    }

    //获取通讯录权限
    public void getComtactsPermission(boolean getPhoneDtoList) {
        this.getPhoneDtoList = getPhoneDtoList;
        // Below API 23 permissions are granted at install time, so the requested action runs
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        READ_REQUEST_CONTACTS);
            } else if (getPhoneDtoList) {
                getPhoneDtoList();
            } else {
                intentToContact();
            }
        } else {
            if (getPhoneDtoList) {
                getPhoneDtoList();
            } else {
                intentToContact();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_REQUEST_CONTACTS) {
            // An empty grantResults, as when the dialog is interrupted, counts as a refusal and
            // only shows a toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getPhoneDtoList) {
                    getPhoneDtoList();
                } else {
                    intentToContact();
                }
            } else {
                TelderoRechargeCenterActivity.this.showToast("授权被禁止");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void intentToContact() {
        Intent intent = new Intent();
        // A PICK action on the phone_v2 directory type opens a phone-number picker, whose result
        // returns to onActivityResult under request code 0x30.
        intent.setAction("android.intent.action.PICK");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("vnd.android.cursor.dir/phone_v2");
        startActivityForResult(intent, 0x30);
    }

    private void getPhoneDtoList() {
        PhoneUtil phoneUtil = new PhoneUtil(TelderoRechargeCenterActivity.this);
        // Overwrites the shared static list on every call.
        phoneDtos = phoneUtil.getPhone();
    }

    /**
     * Looks up a contact name by exact number match, loading the static list first if needed, and
     * returns an empty string when nothing matches. Each stored number is trimmed and stripped of
     * spaces before comparing, e.g. a stored "12 34" becomes "1234", so telPhone must already be
     * free of spaces to match.
     */
    public String getPhoneDtoName(String telPhone) {
        if (phoneDtos == null) {
            PhoneUtil phoneUtil = new PhoneUtil(TelderoRechargeCenterActivity.this);
            phoneDtos = phoneUtil.getPhone();
        }

        for (PhoneDto dto : phoneDtos) {
            // This edits the entries of the shared list in place, so later lookups see the
            // normalized numbers.
            dto.setTelPhone(dto.getTelPhone().trim().replace(" ", ""));
            if (telPhone.equals(dto.getTelPhone())) {
                return dto.getName();
            }
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-picker result is handled; a null intent leaves the phone tabs
        // unchanged.
        if (requestCode == 0x30 && data != null) {
            String phone = null;
            String contactName = null;
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            Cursor cursor = null;
            if (uri != null) {
                cursor = cr.query(uri,
                        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                        null, null, null);
            }
            // If the cursor holds several rows, the last row's name and number win.
            while (cursor != null && cursor.moveToNext()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            if (cursor != null) cursor.close();
            // Hyphens become spaces and then all spaces are removed, e.g. "123-456 78" becomes
            // "12345678".
            if (phone != null) phone = phone.replaceAll("-", " ").replaceAll(" ", "");
            // Only the telephone and flow tabs take the picked contact; on tabs 0 and 1 it is
            // dropped, and the name or number may be null if the query returned no row.
            switch (viewPager.getCurrentItem()) {
                case 2:
                    rechargeMobileBillFragment.updatePhoneText(contactName, phone);
                    break;
                case 3:
                    rechargeFlowFragment.updatePhoneText(contactName, phone);
                    break;
            }
        }
    }

    /**
     * Handles the recharge-rule agreement response; both paths close the progress dialog first.
     */
    private class GetUserAgreementCallBack implements RequestCallback {

        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String datas) {
            closeProgressDialog();
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoUserAgreementBean) {
                    TelderoUserAgreementBean agreementBean = (TelderoUserAgreementBean) baseEntity;
                    // A data code of 0 counts as success; a missing or empty URL leaves
                    // rechargeRuleUrl as it was.
                    if (agreementBean != null && agreementBean.getData() != null && agreementBean.getData().getCode() == 0) {
                        if (agreementBean.getData().getInfo() != null && !TelderoTools.isEmpty(agreementBean.getData().getInfo().getUrl())) {
                            rechargeRuleUrl = agreementBean.getData().getInfo().getUrl();
                        }
                    } else {
                        // Otherwise the server message in msgX, if any, is shown as a toast.
                        if (agreementBean != null && agreementBean.getData() != null && agreementBean.getData().getMsgX() != null) {
                            TelderoTools.showToast(mContext, agreementBean.getData().getMsgX());
                        }
                    }
                }
            } else {
                // A failed base response shows its top-level message instead.
                if (baseEntity.getMsg() != null) {
                    TelderoTools.showToast(mContext, baseEntity.getMsg());
                }
            }
        }

        @Override
        public void onRequestFailed(String datas) {
            closeProgressDialog();
            // On a failed request the raw datas string itself is shown as the toast text.
            TelderoTools.showToast(mContext, datas);
        }
    }
}
