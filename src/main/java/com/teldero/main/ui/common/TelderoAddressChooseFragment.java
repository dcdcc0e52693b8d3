/*
 * Bottom dialog that lets the user pick a province, then a city, then a district, each on one page
 * of a three-page pager holding a TelderoAddressListFragment for that region level. When a list
 * fragment reports a row click, that level's bean is stored and the lower levels are cleared. The
 * next level's list is then loaded with the clicked region as its parent id, and the pager moves
 * to that page. updateAddressCurrent rebuilds the titles, lists, current page and confirm state
 * from the three stored beans. The confirm button is enabled once a district is picked, and on
 * click it hands the beans to the AddressChooseListener before dismissing.
 */
package com.teldero.main.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.teldero.jiuyuanke.R;
import com.teldero.main.adapter.base.TelderoFragmentAdapter;
import com.teldero.main.entity.shop.TelderoAddressBean;
import com.teldero.main.ui.base.TelderoBaseBottomDialogFragment;
import com.teldero.main.view.TelderoSlidingControlViewPager;
import com.teldero.main.view.tabstrip.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 【功能描述】选择地址
 */
public class TelderoAddressChooseFragment extends TelderoBaseBottomDialogFragment {

    /**
     * Receives the three beans when confirm is clicked; if it is still null, confirm only
     * dismisses the dialog.
     */
    private AddressChooseListener listener;

    /**
     * The pages and tab titles share indices: 0 is province, 1 is city, 2 is district.
     */
    private List<Fragment> fragments;
    private TelderoFragmentAdapter addressAdapter;
    private ArrayList<String> addressTitles;

    private TelderoAddressListFragment fragmentProvince;
    private TelderoAddressListFragment fragmentCity;
    private TelderoAddressListFragment fragmentDistrict;

    /**
     * The current selection; clicking a level in ItemClickListener resets every level below it to
     * null.
     */
    private TelderoAddressBean province;
    private TelderoAddressBean city;
    private TelderoAddressBean district;

    /**
     * These flags say whether the pager may scroll while on page 0 or page 1; onPageSelected reads
     * them back when the user arrives on that page.
     */
    private boolean isProvinceScrollable = false;
    private boolean isCityScrollable = false;

    private TextView textViewConfirm;
    private TelderoSlidingControlViewPager viewPagerAddress;
    private PagerSlidingTabStrip pagerSlidingTabStripResult;


    public static TelderoAddressChooseFragment getInstance() {
        return new TelderoAddressChooseFragment();
    }

    @Override
    protected void onFindView(View rootView) {
        textViewConfirm = (TextView) rootView.findViewById(R.id.textViewConfirm);
        viewPagerAddress = (TelderoSlidingControlViewPager) rootView.findViewById(R.id.viewPagerAddress);
        pagerSlidingTabStripResult = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerSlidingTabStripResult);

        textViewConfirm.setOnClickListener(new ClickListener());
        viewPagerAddress.addOnPageChangeListener(new PageChangeListener());
        viewPagerAddress.setType(1);
        // Scrolling starts turned off and is turned on again by updateProvinceView, updateCityView
        // or updateDistrictView after a row is chosen.
        viewPagerAddress.setScrollable(false);
        // With three pages, a limit of 3 covers both neighbours of every page, so no list fragment
        // is torn down and the loaded lists stay in place while the user moves between pages.
        viewPagerAddress.setOffscreenPageLimit(3);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.teldero_fragment_address_choose;
    }

    /**
     * Builds the three list fragments, gives each its own ItemClickListener, and binds them to the
     * pager and tab strip; it uses viewPagerAddress, so onFindView must already have run.
     */
    @Override
    protected void onInit() {
        fragments = new ArrayList<>();
        addressTitles = new ArrayList<>();

        fragmentProvince = TelderoAddressListFragment.getInstance(TelderoAddressListFragment.TYPE_REGION_PROVINCE);
        fragmentCity = TelderoAddressListFragment.getInstance(TelderoAddressListFragment.TYPE_REGION_CITY);
        fragmentDistrict = TelderoAddressListFragment.getInstance(TelderoAddressListFragment.TYPE_REGION_DISTRICT);

        fragmentProvince.initItemClickListener(new ItemClickListener());
        fragmentCity.initItemClickListener(new ItemClickListener());
        fragmentDistrict.initItemClickListener(new ItemClickListener());

        fragments.add(fragmentProvince);
        fragments.add(fragmentCity);
        fragments.add(fragmentDistrict);

        //地址类型
        addressTitles.add("请选择");
        addressTitles.add("城市");
        addressTitles.add("区县");
        // updateAddressTitle later edits addressTitles and then notifies this adapter so the tab
        // labels refresh.
        addressAdapter = new TelderoFragmentAdapter(getChildFragmentManager(), fragments);
        addressAdapter.setTitleList(addressTitles);

        viewPagerAddress.setAdapter(addressAdapter);
        pagerSlidingTabStripResult.setViewPager(viewPagerAddress);

        // With nothing selected yet, this shows the placeholder titles, loads the province list,
        // selects page 0 and leaves confirm disabled.
        updateAddressCurrent();
    }

    public void initAddressChooseListener(AddressChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after a province click: its argument is the chosen province's region, used as the
     * parent id to load the city list with no row marked, and then the pager moves to page 1. Page
     * 0 becomes scrollable so the user can go back; page 1 stays locked until a city is picked.
     */
    private void updateProvinceView(String cityId) {
        isProvinceScrollable = true;
        isCityScrollable = false;
        viewPagerAddress.setScrollable(true);
        fragmentCity.requestAddressList("", cityId);
        viewPagerAddress.setCurrentItem(1);
    }

    /**
     * Handles a city click the same way, loading the districts under the city's region and moving
     * to page 2.
     */
    private void updateCityView(String districtId) {
        isCityScrollable = true;
        viewPagerAddress.setScrollable(true);
        fragmentDistrict.requestAddressList("", districtId);
        viewPagerAddress.setCurrentItem(2);
    }

    /**
     * A district click is the last step, so only scrolling is turned back on.
     */
    private void updateDistrictView() {
        viewPagerAddress.setScrollable(true);
    }

    /**
     * The text colour and enabled state always change together: dark and enabled, or grey and
     * disabled.
     */
    private void updateConfirmView(boolean isAddressChoosable) {
        if (isAddressChoosable) {
            textViewConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.color_161618));
            textViewConfirm.setEnabled(true);
        } else {
            textViewConfirm.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            textViewConfirm.setEnabled(false);
        }
    }


    /**
     * index must be 0 to 2, because onInit fills addressTitles with three entries.
     */
    private void updateAddressTitle(int index, String title) {
        addressTitles.set(index, title);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Derives every part of the view from province, city and district. Example: with province and
     * city set and district null, confirm is disabled, the titles become the province name, the
     * city name and the district placeholder, the district list is loaded under the city's region
     * with no row marked, and page 2 is shown.
     */
    private void updateAddressCurrent() {
        if (province != null && city != null && district != null) {
            updateConfirmView(true);
        } else {
            updateConfirmView(false);
        }

        if (province != null) {
            isProvinceScrollable = true;
            if (city != null) {
                isCityScrollable = true;
            } else {
                isCityScrollable = false;
            }
        } else {
            isProvinceScrollable = false;
            isCityScrollable = false;
        }
        if (province != null) {
            updateAddressTitle(0, province.getText());
            if (city != null) {
                updateAddressTitle(1, city.getText());
                if (district != null) {
                    updateAddressTitle(2, district.getText());
                } else {
                    updateAddressTitle(2, "区县");
                }
            } else {
                updateAddressTitle(1, "城市");
                updateAddressTitle(2, "");
            }
        } else {
            updateAddressTitle(0, "请选择");
            updateAddressTitle(1, "");
            updateAddressTitle(2, "");
        }

        if (province != null) {
            // The province list is always loaded with the fixed parent id "1"; passing the chosen
            // region as the current id marks that row as selected.
            fragmentProvince.requestAddressList(province.getRegion(), "1");
            if (city != null) {
                fragmentCity.requestAddressList(city.getRegion(), province.getRegion());
                if (district != null) {
                    fragmentDistrict.requestAddressList(district.getRegion(), city.getRegion());
                } else {
                    fragmentDistrict.requestAddressList("", city.getRegion());
                }
            } else {
                fragmentCity.requestAddressList("", province.getRegion());
            }
        } else {
            fragmentProvince.requestAddressList("", "1");
        }

        if (province != null) {
            if (city != null) {
                viewPagerAddress.setCurrentItem(2);
            } else {
                viewPagerAddress.setCurrentItem(1);
            }
        } else {
            viewPagerAddress.setCurrentItem(0);
        }
        // Scrolling is turned off after the page change, whatever flags were computed above;
        // onPageSelected may turn it back on when the selected page changes.
        viewPagerAddress.setScrollable(false);

    }


    /**
     * Each list fragment gets its own instance; the type argument decides which level the clicked
     * bean fills.
     */
    private class ItemClickListener implements TelderoAddressListFragment.AddressListItemClickListener {
        @Override
        public void onItemClick(int type, TelderoAddressBean addressBean) {
            switch (type) {
                case TelderoAddressListFragment.TYPE_REGION_PROVINCE:
                    // Choosing a province drops any city and district, so confirm stays disabled
                    // until all the lower levels are picked again.
                    province = addressBean;
                    city = null;
                    district = null;
                    updateProvinceView(addressBean.getRegion());
                    updateConfirmView(false);
                    updateAddressTitle(0, addressBean.getText());
                    updateAddressTitle(1, "城市");
                    updateAddressTitle(2, "");
                    break;
                case TelderoAddressListFragment.TYPE_REGION_CITY:
                    // Choosing a city keeps the province, drops the district, and leaves confirm
                    // disabled.
                    city = addressBean;
                    district = null;
                    updateCityView(addressBean.getRegion());
                    updateConfirmView(false);
                    updateAddressTitle(1, addressBean.getText());
                    updateAddressTitle(2, "区县");
                    break;
                case TelderoAddressListFragment.TYPE_REGION_DISTRICT:
                    // A district click completes the selection and enables confirm directly.
                    district = addressBean;
                    updateDistrictView();
                    updateConfirmView(true);
                    updateAddressTitle(2, addressBean.getText());
                    break;
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Applies the stored flag for the page just reached; page 2 keeps whatever scrolling
            // state it already had.
            switch (position) {
                case 0:
                    viewPagerAddress.setScrollable(isProvinceScrollable);
                    break;
                case 1:
                    viewPagerAddress.setScrollable(isCityScrollable);
                    break;
                case 2:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Passes the current beans as they stand, then dismisses the dialog whether or not a
            // listener is set.
            if (listener != null) {
                listener.onAddressChoose(province, city, district);
            }
            dismiss();
        }
    }


    public interface AddressChooseListener {

        void onAddressChoose(TelderoAddressBean addressProvince, TelderoAddressBean addressCity, TelderoAddressBean addressDistrict);
    }
}
