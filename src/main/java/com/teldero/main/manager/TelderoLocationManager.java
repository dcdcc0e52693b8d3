/*
 * Wraps the Baidu location SDK behind a lazily created singleton. startRequestLocation builds a
 * fresh LocationClient with high accuracy, bd09ll coordinates, a 3000 ms scan span, address, POI
 * and GPS options, registers one shared listener and starts it. The first non-null fix is logged
 * and the client is stopped, which clears mIsStarted so a later call can start again. The client
 * replaced by each start is kept so its cached fix can serve as a fallback. getLastKnownLocation
 * hands the bd09ll result to TelderoPositionUtil for a TelderoGps value, defaulting to (0, 0).
 */
package com.teldero.main.manager;

import android.content.Context;
import android.support.annotation.UiThread;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.teldero.main.application.TelderoMyApplication;
import com.teldero.main.common.TelderoLogger;
import com.teldero.main.util.map.TelderoGps;
import com.teldero.main.util.map.TelderoPositionUtil;

import java.util.Locale;

public class TelderoLocationManager {

    /**
     * Created on the first getInstance call and reused afterwards; the constructor is private.
     */
    private static TelderoLocationManager sInstance;

    private LocationClient mLocationClient;
    private LocationClient mPreLocationClient; //上一次使用的定位客户端
    /**
     * Set before init and cleared only in stopRequestLocation, so repeated starts while a request
     * is running do not build extra clients.
     */
    private boolean mIsStarted;
    private final String TAG = getClass().getName();

    private TelderoLocationManager() {

    }

    public static TelderoLocationManager getInstance() {

        if (sInstance == null) {
            synchronized (TelderoLocationManager.class) {
                if (sInstance == null) {
                    sInstance = new TelderoLocationManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * One listener object is shared by every client this class creates, so init can unregister
     * that same instance from the old client before registering it with the new one.
     */
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the client keeps running, so the next scan, about 3000 ms
            // later, can still deliver a result.
            if (location == null) {
                return;
            }

            printLocation(location);
            // Stopping here turns the periodic 3000 ms request into a single fix per
            // startRequestLocation call.
            stopRequestLocation();
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
            TelderoLogger.d(TAG, "onConnectHotSpotMessage:" + s);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            TelderoLogger.d(TAG, "onLocDiagnosticMessage:" + s);

        }
    };

    private void init(Context context) {
        TelderoLogger.i(TAG, "initBaiDuLocationSDK");
        //每次在开启新的定位之前需要将之前注册的mLocationListener取消注册
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            // The old client is not stopped here; it is kept so getLaskKnownBdLocation can fall
            // back to its cached fix, and each init overwrites it, so only one earlier client is
            // remembered.
            mPreLocationClient=mLocationClient;
        }

        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(3000);

        //可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        //可选，设置是否需要位置语义化描述
        option.setIsNeedLocationDescribe(true);

        //可选，设置是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);

        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);

        BDAbstractLocationListener listener = mLocationListener;
        // Registering before setLocOption and start is enough, because callbacks begin only after
        // start in startRequestLocation.
        mLocationClient.registerLocationListener(listener);


        //可选，设置是否允许模拟GPS结果
        option.setEnableSimulateGps(true);

        // Applies every option above, including setEnableSimulateGps, which is set after
        // registration but before this call.
        mLocationClient.setLocOption(option);
    }

    @UiThread
    public void startRequestLocation() {
        if (!mIsStarted) {
            TelderoLogger.d(TAG, "start to request location");
            mIsStarted = true;
            // init must run before start, since it creates the client that start is called on.
            init(TelderoMyApplication.getApplication());
            mLocationClient.start();
        }
    }

    @UiThread
    private void stopRequestLocation() {
        TelderoLogger.d(TAG, "stop to request location");
        // Reached only from onReceiveLocation, which fires after startRequestLocation has created
        // and started mLocationClient.
        mLocationClient.stop();
        mIsStarted = false;
    }

    public LocationClient getLocationClient() {
        return mLocationClient;
    }

    /**
     * 获取上次的经纬度
     */
    public BDLocation getLaskKnownBdLocation() {
        BDLocation mLocation = null;
        if (mLocationClient != null) {
            mLocation = mLocationClient.getLastKnownLocation();
        }
        // Falls back to the previous client only when the current one has no cached fix or does
        // not exist; the result is null if neither has one.
        if (mLocation==null){
            if (mPreLocationClient != null) {
                mLocation=mPreLocationClient.getLastKnownLocation();
            }
        }
        return mLocation;
    }

    public TelderoGps getLastKnownLocation() {
        TelderoGps gps84 = null;
        BDLocation laKnownLocation = getLaskKnownBdLocation();
        if (laKnownLocation != null) {
            // The fix is in bd09ll, as set by setCoorType, and its latitude and longitude are
            // passed to TelderoPositionUtil.bd09_To_Gps84.
            gps84 = TelderoPositionUtil.bd09_To_Gps84(laKnownLocation.getLatitude(), laKnownLocation.getLongitude());
        } else {
            // With no fix from either client the result is (0.0, 0.0), so this method never
            // returns null; callers cannot tell this default from a real reading at those
            // coordinates.
            gps84 = new TelderoGps(0.0, 0.0);
        }

        return gps84;
    }

    public void printLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        // Locale.getDefault() controls the decimal separator, and %f prints six decimals, e.g.
        // 31.2 is logged as "31.200000" in most locales.
        TelderoLogger.d(TAG,
                String.format(Locale.getDefault(), "lat:%f, lon:%f, %s,%s,%s",
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getProvince(),
                        location.getCity(),
                        location.getDistrict()));
    }

}
