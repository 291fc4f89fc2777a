/*
 * Shows a Baidu map centred on the device and keeps a location marker with a text bubble updated
 * from repeated fixes. onCreate initialises the map SDK in BD09LL coordinates, then either asks
 * for fine-location permission or starts at once. Both paths end in initMap, which enables the
 * location layer, has initLocation build and configure a LocationClient, registers
 * MyLocationListener and starts the client. Each fix moves the marker and info window, and the
 * first fix animates the camera to it. MapView lifecycle calls are forwarded from onResume,
 * onPause and onDestroy, and onDestroy also stops the client.
 */
package com.dorreren.radioparameter.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.lib.vinson.util.ToastUtil;
import com.dorreren.radioparameter.R;

public class MapActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton btnBack;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Created only in initLocation, so it stays null when permission is refused; onDestroy checks
     * for that.
     */
    public LocationClient mLocationClient;
    public MyLocationListener myListener = null;
    public InfoWindow mInfoWindow;
    /**
     * One button reused for every info window; only its text changes per fix.
     */
    public Button button;
    /**
     * Gates the one-time camera animation in onReceiveLocation.
     */
    private boolean isFirstLoc = true;
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SDK setup runs before super.onCreate and setContentView so it is done before the MapView
        // is inflated from the layout.
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_map);

        mMapView = findViewById(R.id.bmapView);
        btnBack = findViewById(R.id.btn_back_map);
        btnBack.setOnClickListener(this);
        button=new Button(getApplicationContext());


        // Request code 100 ties this request to the check in onRequestPermissionsResult; if
        // permission is already held the map starts straight away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 当前缺少申请的权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
            }, 100);
        } else {
            initMap();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Only the first result is checked, matching the single permission asked for; on
            // denial initMap never runs and no location client exists.
            if (grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initMap();
            }
        }
    }

    private void initMap(){
        mBaiduMap = mMapView.getMap();

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);

        // Must come before registering the listener, because initLocation is what creates
        // mLocationClient.
        initLocation();//初始化定位信息

        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；

        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

        option.setScanSpan(3000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效

        option.setIsNeedAddress(false);
        //可选，设置是否需要地址信息

        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false

        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果

        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要周边POI信息

        option.setIgnoreKillProcess(false);
        //可选，定位SDK内部是一个service，设置是否在stop的时候杀死这个进程

        option.setOpenGps(true);
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true

        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息，默认收集，即参数为false

        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤gps仿真结果，默认需要，即参数为false
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_map:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 定位回调监听
     */

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is set to null in onDestroy, so a callback arriving after that returns
            // here.
            if (location == null || mMapView == null) {
                return;
            }
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Accuracy comes from the fix's radius, while direction is fixed at 100 rather than
            // read from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The location description becomes the button text, and a new InfoWindow places that
            // button at the fix with a y offset of -100.
            String strInfo = location.getLocationDescribe();
            button.setText(strInfo);
            mInfoWindow = new InfoWindow(button, latLng, -100);
            mBaiduMap.showInfoWindow(mInfoWindow);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 18.0 centres closely on the first fix.
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));

                // Location types are checked only on the first fix, so an error on a later fix
                // shows no toast; successful types do nothing. An error leaves the first fix still
                // to come, so the next fix centres the map again.
                if (location.getLocType() == BDLocation.TypeGpsLocation){

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){

                } else if (location.getLocType() == BDLocation.TypeOffLineLocation){

                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    ToastUtil.Toast(BMapManager.getContext(), "服务器错误，请检查");
                    isFirstLoc = true;
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    ToastUtil.Toast(BMapManager.getContext(), "网络错误，请检查");
                    isFirstLoc = true;
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    ToastUtil.Toast(BMapManager.getContext(), "手机模式错误，请检查是否飞行");
                    isFirstLoc = true;
                }

            }
        }
    }
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        // The MapView is destroyed and then set to null before super.onDestroy, which also makes
        // any late listener callback return early.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}
