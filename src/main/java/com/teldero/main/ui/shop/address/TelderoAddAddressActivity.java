/*
 * Lets the user enter or edit a delivery address and submit it to the server. Region choices come
 * from one request whose reply is kept in telderoMemberAddress. initFragments, AddCityView and
 * AddDistrictView build province, city and district list pages into addressViews and titleList,
 * which a ViewPager and tab strip show inside a bottom popup. Confirming the popup writes the
 * picks into tv_selsect_address as space-separated text. addAddress splits that text back into
 * parts, validates the form and posts it with addressId and the default flag, and initEditAddress
 * needs the views found in initView.
 */
package com.teldero.main.ui.shop.address;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoViewPagerAdapter;
import com.teldero.main.adapter.shop.TelderoSelectAddressListViewAdapter;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.common.TelderoParams;
import com.teldero.main.common.TelderoTools;
import com.teldero.main.entity.base.TelderoBaseResponse;
import com.teldero.main.entity.shop.TelderoAddressBean;
import com.teldero.main.entity.shop.TelderoMemberAddress;
import com.teldero.main.entity.shop.TelderoMyAddressList;
import com.teldero.main.ui.base.TelderoBaseActivity;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;
import com.http.engine.BaseEntity;
import com.http.engine.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class TelderoAddAddressActivity extends TelderoBaseActivity {

    private LinearLayout lin_addaddress_details_address;
    private EditText et_addaddress_phone, et_addaddress_name, edt_addaddress_detailed_address;

    private PopupWindow SelectAddressPopup;
    private TelderoViewPagerAdapter telderoViewPagerAdapter;
    /**
     * One list adapter per popup page: province, city and district. The city and district adapters
     * are recreated each time their page is rebuilt.
     */
    private TelderoSelectAddressListViewAdapter adapterProvinc, adapterCity, adapterDistrict;
    private TelderoMemberAddress telderoMemberAddress;
    /**
     * Backing lists for the city and district pages. They are cleared and refilled in place
     * whenever a higher level is picked, so the newest adapter always wraps the same list object.
     */
    private ArrayList<TelderoAddressBean> CityStringList, DistrictStringList;
    private List<TelderoMemberAddress.DataBean.InfoBean.CitydataBean> provinceList;
    /**
     * Id sent with the submit request. It keeps -1 unless an existing address arrives in the
     * intent, in which case that address's id is sent instead.
     */
    private String addressId = "-1";
    private ImageView iv_Set_As_Default;

    /**
     * Last tapped index in each level's list, used only to clear the previous item's selected
     * flag. They start at 0 and are not reset when a level is rebuilt, so each click handler
     * range-checks them against the current list first.
     */
    private int currentProvincPosition;
    private int currentCityPosition;
    private int currentDistrictPosition;
    /**
     * Pages and tab titles of the picker, kept parallel by index: 0 province, 1 city, 2 district.
     * setAddressViews and setAddressTitleList replace or append at those indexes.
     */
    private ArrayList<View> addressViews;
    private ArrayList<String> titleList;
    private ArrayList<Fragment> fragments;
    private LinearLayout SelectAddressView;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    private TextView tv_selsect_address, tv_determine_provincial_city;
    /**
     * Current picks at each level. The lower ones are reset to placeholder strings when a higher
     * level changes, and the confirm button joins them with spaces.
     */
    private String StringProvince = "", StringCity = "", StringArea = "";
    private String[] mProvinceDatas;//所有省
    /**
     * False when the chosen city has no district list; then the confirm button writes only
     * province and city, giving addAddress two parts.
     */
    private boolean hasDistrict = true;
    /**
     * Toggled by the default icon and sent as is with the submit request.
     */
    private boolean SetAsDefault = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_add_address);
    }

    @Override
    public void initView() {
        tv_selsect_address = (TextView) this.findViewById(R.id.tv_selsect_address);
        lin_addaddress_details_address = (LinearLayout) this.findViewById(R.id.lin_addaddress_details_address);
        et_addaddress_phone = (EditText) this.findViewById(R.id.et_addaddress_phone);
        et_addaddress_name = (EditText) this.findViewById(R.id.et_addaddress_name);
        edt_addaddress_detailed_address = (EditText) this.findViewById(R.id.edt_addaddress_detailed_address);
        iv_Set_As_Default = (ImageView) this.findViewById(R.id.iv_Set_As_Default);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        DistrictStringList = new ArrayList<>();
        CityStringList = new ArrayList<>();
        setCommonTitle(getResources().getString(R.string.string_new_address));
        setCommonMenuText(getResources().getString(R.string.string_save));
        initSelectAddressPopupView();
        initEditAddress();
        new Handler().postDelayed(new Runnable(){
            public void run() {
            }
        }, 2000);

    }

    @Override
    public void initListener() {
        tv_selsect_address.setOnClickListener(onClickListener);
        iv_Set_As_Default.setOnClickListener(onClickListener);
    }

    @Override
    public void onCommonMenuClicked() {
        addAddress();
    }

    @Override
    public void initRequest() {
        postAddressGet();
    }

    /**
     * Fills the form from an address passed in the intent under "address" and adopts its id, so
     * the later submit targets that record. Without that extra the form stays blank and addressId
     * stays -1. The title switches to the edit text only when "isEditAddress" is present and true.
     */
    private void initEditAddress() {
        if (getIntent() != null) {
            TelderoMyAddressList.DataBean.InfoBean.ListBean deliveryAddress = (TelderoMyAddressList.DataBean.InfoBean.ListBean) getIntent().getSerializableExtra("address");
            boolean hasKey = getIntent().hasExtra("isEditAddress");
            if (hasKey) {
                if (getIntent().getBooleanExtra("isEditAddress", false)) {
                    setCommonTitle(getResources().getString(R.string.string_edit_address));
                }
            }

            TelderoLogger.i("deliveryAddress", (deliveryAddress == null ? true : false)+ "");
            if (null != deliveryAddress) {
                // An address whose isdefault is "1" hides lin_addaddress_details_address.
                if (deliveryAddress.getIsdefault().equals("1")) {//设置默认地址
                    lin_addaddress_details_address.setVisibility(View.GONE);
                }
                et_addaddress_name.setText(deliveryAddress.getRealname());
                et_addaddress_phone.setText(deliveryAddress.getMobile());
                edt_addaddress_detailed_address.setText(deliveryAddress.getAddress());
                // Uses the same single-space format the confirm button writes, so addAddress can
                // split an untouched edited address into its three parts.
                tv_selsect_address.setText(deliveryAddress.getProvince() + " " + deliveryAddress.getCity() + " " + deliveryAddress.getArea());
                tv_selsect_address.setTextColor(ContextCompat.getColor(mContext, R.color.color_212121));
                addressId = deliveryAddress.getId();
            }
        }
    }

    /**
     * When true, colors and enables the confirm button; when false, greys and disables it. It is
     * turned on only after a district is picked or a city without districts is chosen.
     */
    private void initDetermineProvincialCity(Boolean bl) {
        if (bl) {
            tv_determine_provincial_city.setTextColor(ContextCompat.getColor(mContext, R.color.color_161618));
            tv_determine_provincial_city.setEnabled(true);
        } else {
            tv_determine_provincial_city.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            tv_determine_provincial_city.setEnabled(false);
        }
    }

    /**
     * 初始化选择地址的popup
     */
    private void initSelectAddressPopupView() {
        // The popup content is inflated once here and reused for every popup shown. Its pages are
        // added later in initFragments, once region data arrives.
        SelectAddressView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teldero_popup_select_address, null);
        tv_determine_provincial_city = (TextView) SelectAddressView.findViewById(R.id.tv_determine_provincial_city);
        tv_determine_provincial_city.setOnClickListener(onClickListener);
        // Confirm starts disabled until a complete selection exists.
        initDetermineProvincialCity(false);
        tabs = (PagerSlidingTabStrip) SelectAddressView.findViewById(R.id.tabs);
        viewPager = (ViewPager) SelectAddressView.findViewById(R.id.viewPager_address);
        // A limit of 3 keeps every page within three positions of the current one alive, which
        // covers all three picker pages.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 隐藏选择地址的popup
     */
    private void dimissSelectAddressPopup() {
        if (null != SelectAddressPopup && SelectAddressPopup.isShowing()) {
            SelectAddressPopup.dismiss();
        }
    }

    /**
     * 拉起选择地址的popup
     */
    private void showSelectAddressPopupWindow(View selectView) {
        // Only one popup exists at a time: any showing one is closed before a new PopupWindow is
        // built around the same content view.
        dimissSelectAddressPopup();

        // The reused content view may still have the previous popup's container as its parent.
        // Android refuses to add a view that already has a parent, so the view is detached first.
        ViewGroup linearRoot = (ViewGroup) selectView.getParent();
        if (null != linearRoot) {
            linearRoot.removeAllViews();
        }

        SelectAddressPopup = new PopupWindow(selectView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passes 0.5f to darkenBackground while the popup shows; the dismiss listener below passes
        // 1f back.
        darkenBackground(0.5f);
        // Focusable plus outside-touchable, with a transparent background, lets a tap outside or
        // the back key close the popup, which then runs the dismiss listener.
        SelectAddressPopup.setFocusable(true);
        SelectAddressPopup.setOutsideTouchable(true);
        SelectAddressPopup.setBackgroundDrawable(new ColorDrawable(0));
        SelectAddressPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        // Shown full width at the bottom center of the decor view, with its height wrapping the
        // picker.
        SelectAddressPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        SelectAddressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Builds the province page from the fetched citydata, titles it with the generic please-choose
     * text and creates the pager adapter. It recreates addressViews and titleList on every call,
     * discarding any earlier city and district pages.
     */
    private void initFragments() {
        addressViews = new ArrayList<>();
        fragments = new ArrayList<>();
        titleList = new ArrayList<>();

        LinearLayout addressProvincView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teldero_layout_select_address_fragment, null);

        ListView SelectAddressListView = (ListView) addressProvincView.findViewById(R.id.listview_select_address);
        // Each province becomes an unselected bean holding its text. Indexes match citydata, so a
        // tapped position looks up that province's children directly.
        final ArrayList<TelderoAddressBean> addressStringList = new ArrayList<>();

        if (null != telderoMemberAddress.getData().getInfo().getCitydata()) {
            for (int i = 0; i < telderoMemberAddress.getData().getInfo().getCitydata().size(); i++) {
                addressStringList.add(new TelderoAddressBean(telderoMemberAddress.getData().getInfo().getCitydata().get(i).getText(), false));
            }
        }

        adapterProvinc = new TelderoSelectAddressListViewAdapter(mContext, addressStringList);
        SelectAddressListView.setAdapter(adapterProvinc);
        titleList.add(getString(R.string.string_please_choose));
        SelectAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The old index may point past a shorter list, so it is range-checked before its
                // flag is cleared.
                if (currentProvincPosition >= 0 && currentProvincPosition < addressStringList.size()) {
                    addressStringList.get(currentProvincPosition).setSelected(false);
                }
                addressStringList.get(position).setSelected(true);
                currentProvincPosition = position;
                StringProvince = addressStringList.get(position).getText();
                // Choosing a province resets the lower levels. Example: picking index 2 gives
                // titles [that province's text, city placeholder, district placeholder] and
                // disables confirm until a district or a district-less city is chosen.
                StringCity = getString(R.string.string_city);
                StringArea = getString(R.string.string_district_and_county);
                setAddressTitleList(0, StringProvince);
                setAddressTitleList(1, StringCity);
                setAddressTitleList(2, StringArea);
                initDetermineProvincialCity(false);
                // The old districts belong to another province, so the shared list is emptied and
                // its page refreshed before the new city page is built.
                if (DistrictStringList != null && DistrictStringList.size() > 0) {
                    DistrictStringList.clear();
                }
                if (null != adapterDistrict) {
                    adapterDistrict.notifyDataSetChanged();
                }
                if (null != adapterProvinc) {
                    adapterProvinc.notifyDataSetChanged();
                }
                AddCityView(position);
            }
        });

        // Page 0 is set before initSelectAddressAdapter, so the adapter starts with one page and
        // one title.
        setAddressViews(0, addressProvincView);
        initSelectAddressAdapter();
    }

    /**
     * Rebuilds page 1 for the province at currentPosition. It refills CityStringList from that
     * province's children, wraps it in a new adapter, places the view at index 1 and switches the
     * pager to it.
     */
    private void AddCityView(final int currentPosition) {
        LinearLayout addressCityView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teldero_layout_select_address_fragment, null);
        ListView SelectAddressListView = (ListView) addressCityView.findViewById(R.id.listview_select_address);
        if (null != CityStringList && CityStringList.size() > 0) {
            CityStringList.clear();
        }

        if (null != telderoMemberAddress.getData().getInfo().getCitydata() && null != telderoMemberAddress.getData().getInfo().getCitydata().get(currentPosition)) {
            TelderoMemberAddress.DataBean.InfoBean.CitydataBean citydataBean = telderoMemberAddress.getData().getInfo().getCitydata().get(currentPosition);
            for (int i = 0; i < citydataBean.getChildren().size(); i++) {
                CityStringList.add(new TelderoAddressBean(citydataBean.getChildren().get(i).getText(), false));
            }
        }
        adapterCity = new TelderoSelectAddressListViewAdapter(mContext, CityStringList);
        SelectAddressListView.setAdapter(adapterCity);
        SelectAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Same range check as the province list, since CityStringList was refilled for the
                // new province.
                if (currentCityPosition >= 0 && currentCityPosition < CityStringList.size()) {
                    CityStringList.get(currentCityPosition).setSelected(false);
                }
                CityStringList.get(position).setSelected(true);
                currentCityPosition = position;
                StringCity = CityStringList.get(position).getText();

                // A new city invalidates the district, so the area title returns to its
                // placeholder and confirm is disabled again.
                StringArea = getString(R.string.string_district_and_county);
                setAddressTitleList(1, StringCity);
                setAddressTitleList(2, StringArea);
                initDetermineProvincialCity(false);
                // Refreshes the pager with the new city title. AddDistrictView then moves on to
                // page 2 unless the city has no district list.
                initUpdateAdapter(1);

                AddDistrictView(currentPosition, position);

                if (null != adapterCity) {
                    adapterCity.notifyDataSetChanged();
                }
            }
        });

        setAddressViews(1, addressCityView);

        // Notifies the pager and tab strip of the new or replaced page 1 and shows it.
        initUpdateAdapter(1);
    }

    /**
     * Rebuilds page 2 from the children of city city_position in province provinc_position. Those
     * children are added to DistrictStringList as given, with no getText call as at the higher
     * levels.
     */
    private void AddDistrictView(final int provinc_position, final int city_position) {
        LinearLayout addressDistrictView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.teldero_layout_select_address_fragment, null);
        ListView SelectAddressListView = (ListView) addressDistrictView.findViewById(R.id.listview_select_address);
        if (null != DistrictStringList && DistrictStringList.size() > 0) {
            DistrictStringList.clear();
        }

        if (null != telderoMemberAddress.getData().getInfo().getCitydata().get(provinc_position).getChildren() && null != telderoMemberAddress.getData().getInfo().getCitydata().get(provinc_position).getChildren().get(city_position)) {
            TelderoMemberAddress.DataBean.InfoBean.CitydataBean.ChildrenBean childrenBean = telderoMemberAddress.getData().getInfo().getCitydata().get(provinc_position).getChildren().get(city_position);
            // A city with no child list ends the chain here: hasDistrict turns false and confirm
            // is enabled at once. No district page is built, and the pager stays on page 1.
            if (null == childrenBean.getChildren()) {
                hasDistrict = false;
                initDetermineProvincialCity(true);
                return;
            } else {
                for (int i = 0; i < childrenBean.getChildren().size(); i++) {
                    DistrictStringList.add(new TelderoAddressBean(childrenBean.getChildren().get(i), false));
                }
                // Set back to true so that a later city with districts writes three parts again.
                hasDistrict = true;
            }
        }

        adapterDistrict = new TelderoSelectAddressListViewAdapter(mContext, DistrictStringList);
        SelectAddressListView.setAdapter(adapterDistrict);
        SelectAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (currentDistrictPosition >= 0 && currentDistrictPosition < DistrictStringList.size()) {
                    DistrictStringList.get(currentDistrictPosition).setSelected(false);
                }
                // Unlike the other two levels, the refresh runs right after the flags change,
                // before the index and title update.
                DistrictStringList.get(position).setSelected(true);
                adapterDistrict.notifyDataSetChanged();
                currentDistrictPosition = position;
                StringArea = DistrictStringList.get(position).getText();
                setAddressTitleList(2, StringArea);

                // A district pick completes the selection, so confirm is enabled and the pager
                // stays on page 2.
                initDetermineProvincialCity(true);
                initUpdateAdapter(2);
            }
        });

        setAddressViews(2, addressDistrictView);

        initUpdateAdapter(2);
    }

    /**
     * Creates the pager adapter over addressViews, with titleList as tab titles, and binds the tab
     * strip to the pager. Later page changes go through the same two lists, followed by
     * initUpdateAdapter.
     */
    private void initSelectAddressAdapter() {
        telderoViewPagerAdapter = new TelderoViewPagerAdapter(addressViews, mContext);
        telderoViewPagerAdapter.setTitleList(titleList);
        viewPager.setAdapter(telderoViewPagerAdapter);
        tabs.setViewPager(viewPager);
    }

    /**
     * Both the pager adapter and the tab strip are notified, so pages and tab titles change
     * together. position then selects the page to show.
     */
    private void initUpdateAdapter(int position) {
        telderoViewPagerAdapter.notifyDataSetChanged();
        tabs.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }

    /**
     * Replaces the page at position if it exists, or else appends. Callers fill indexes 0, 1 and 2
     * in order, so an append lands at the intended index; with one page, setAddressViews(1, v)
     * appends v as page 1.
     */
    private void setAddressViews(int position, View addressView) {
        if (addressViews.size() > position) {
            addressViews.set(position, addressView);
        } else {
            addressViews.add(addressView);
        }
    }

    /**
     * Same replace-or-append rule for titles. The first province pick on a one-title list sets
     * index 0 and appends indexes 1 and 2.
     */
    private void setAddressTitleList(int position, String Title) {
        if (titleList.size() > position) {
            titleList.set(position, Title);
        } else {
            titleList.add(Title);
        }
    }

    /**
     * Requests region data only when getUserInfo returns a user; otherwise nothing is sent and
     * telderoMemberAddress stays null. A failed request or an unsuccessful entity shows its
     * message as a toast.
     */
    private void postAddressGet() {
        if (null != getUserInfo()) {
            postRequest(TelderoParams.getMemberAddressGet("0")
                    , TelderoMemberAddress.class, new RequestCallback() {
                        @Override
                        public void onRequestSuccess(BaseEntity baseEntity, String url) {
                            if (baseEntity.isSuccesses()) {
                                dealMemberAddressCallback(baseEntity, url);
                            } else {
                                showToast(baseEntity.getMsg());
                            }
                        }

                        @Override
                        public void onRequestFailed(String message) {
                            showToast(message);
                        }
                    });
        }
    }

    /**
     * Keeps the reply and builds the picker pages only when its data code is 0 and info is
     * present. The field is assigned before those checks, so after any reply of this type a tap on
     * the address field opens the popup instead of fetching again.
     */
    private void dealMemberAddressCallback(BaseEntity baseEntity, String url) {
        if (baseEntity instanceof TelderoMemberAddress) {
            telderoMemberAddress = (TelderoMemberAddress) baseEntity;

            if (null != telderoMemberAddress && null != telderoMemberAddress.getData() && 0 == telderoMemberAddress.getData().getCode()) {
                if (null != telderoMemberAddress.getData().getInfo()) {
                    initFragments();
                }
            }
        }
    }

    /**
     * Reads the form, splits the chosen region text and checks the fields in a fixed order,
     * stopping with a toast at the first failure. The order is region, empty name, empty phone,
     * phone format via TelderoTools.checkMobile, empty detail, and detail shorter than 5
     * characters. The submit request is sent only when all checks pass.
     */
    private void addAddress() {
        String Name = et_addaddress_name.getText().toString();
        String Phone = et_addaddress_phone.getText().toString();
        String DetailedAddress = edt_addaddress_detailed_address.getText().toString();
        String Province = "";
        String City = "";
        String Area = "";
        String selectAddress = tv_selsect_address.getText().toString();

        if (null != selectAddress) {
            // Example: "P C A" splits into 3 parts, filling Province, City and Area, while "P C"
            // from a district-less city leaves Area empty. A single part means no city was chosen;
            // an empty label also yields one empty part under String.split.
            String[] address = selectAddress.split(" ");
            if (address.length >= 1)
                Province = address[0];
            if (address.length >= 2)
                City = address[1];
            if (address.length >= 3)
                Area = address[2];
            // The parts are assigned before these checks, but the early returns mean they are sent
            // only when at least two parts exist.
            if (address.length == 1) {
                showToast(getString(R.string.string_unselected_city));
                return;
            }
            if (address.length == 0) {
                showToast(getString(R.string.string_choose_provinces_and_cities));
                return;
            }
        }
        if (Name == null || Name.equals("")) {
            showToast(getString(R.string.string_name_cannot_be_empty));
            return;
        }
        if (Phone == null || Phone.equals("")) {
            showToast(getString(R.string.string_phone_cannot_be_empty));
            return;
        }
        if (!TelderoTools.checkMobile(Phone)) {
            showToast(getString(R.string.string_phone_not_correct));
            return;
        }
        if (DetailedAddress == null || DetailedAddress.equals("")) {
            showToast(getString(R.string.string_detailed_address_cannot_be_empty));
            return;
        }
        if (DetailedAddress.length() < 5) {
            showToast(getString(R.string.string_detailed_address_cannot_less_5_words));
            return;
        }
        // addressId is -1 for a new address or the passed-in id when editing; SetAsDefault carries
        // the icon's current state.
        postRequest(TelderoParams.METHOD_MEMBER_ADDRESS_SUBMIT(Name, Phone, Province, City, Area, DetailedAddress, addressId, SetAsDefault)
                , TelderoBaseResponse.class, new AddressSubmitCallback());
    }

    /**
     * Shared click listener for the address field, the popup's confirm button and the default
     * icon, dispatched by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_selsect_address:
                    // Before region data has arrived, a tap only requests it again; a further tap
                    // is needed to open the popup once the reply is stored.
                    if (telderoMemberAddress == null)
                        postAddressGet();
                    else
                        showSelectAddressPopupWindow(SelectAddressView);
                    break;
                case R.id.tv_determine_provincial_city:
                    // Confirm is enabled only after a full pick, so the names written here are
                    // chosen ones rather than level placeholders, in the format addAddress splits.
                    if (hasDistrict)
                        tv_selsect_address.setText(StringProvince + " " + StringCity + " " + StringArea);
                    else
                        tv_selsect_address.setText(StringProvince + " " + StringCity);
                    tv_selsect_address.setTextColor(ContextCompat.getColor(mContext, R.color.color_212121));
                    dimissSelectAddressPopup();
                    break;
                case R.id.iv_Set_As_Default:
                    // Flips the flag and swaps the icon between its selected and unselected
                    // images.
                    if (SetAsDefault) {
                        iv_Set_As_Default.setImageResource(R.mipmap.list_icon_weixuanzhong);
                        SetAsDefault = false;
                    } else {
                        iv_Set_As_Default.setImageResource(R.mipmap.list_icon_xuanzhong);
                        SetAsDefault = true;
                    }
                    break;
            }
        }
    };

    /**
     * Handles the submit reply in two stages: the entity's own success flag, then a data code of
     * 0. Success shows a toast and closes the activity; otherwise the message from whichever stage
     * failed is shown.
     */
    private class AddressSubmitCallback implements RequestCallback {
        @Override
        public void onRequestSuccess(BaseEntity baseEntity, String url) {
            if (baseEntity.isSuccesses()) {
                if (baseEntity instanceof TelderoBaseResponse) {
                    TelderoBaseResponse baseResponse = (TelderoBaseResponse) baseEntity;
                    if (0 == baseResponse.getData().getCode()) {
                        showToast(getString(R.string.string_save_success));
                        finish();
                    } else {
                        showToast(baseResponse.getData().getMsg());
                    }
                }
            } else {
                showToast(baseEntity.getMsg());
            }
        }

        @Override
        public void onRequestFailed(String message) {
            showToast(message);
        }
    }
}
