/*
 * Shows one store on a map hosted in a web view. onCreate reads the store's coordinates, address
 * and name from the launching intent, wraps the web view in an AMapWrapper and requests the map
 * asynchronously. Once the map is ready it zooms, adds a single marker with an open custom info
 * window, and pans to the store. Tapping that window opens the location in an installed app for
 * the checked package, or a web page otherwise. The lifecycle overrides forward to the wrapper,
 * which must exist before onResume runs.
 */
package uni.UNI9A6104F.amap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapWrapper;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import uni.UNI9A6104F.R;
import uni.UNI9A6104F.amapwebview.MAWebViewWrapper;
import uni.UNI9A6104F.amapwebview.MyWebView;
import uni.UNI9A6104F.utils.ToastUtils;

public class MarkerActivity extends Activity implements View.OnClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {
	private AMap aMap;
	private AMapWrapper aMapWrapper;
	private ImageView backBtn;
	private MarkerOptions markerOption;
	/**
	 * Default position, replaced in onCreate by the coordinates from the intent.
	 */
	private LatLng latlng = new LatLng(39.91746, 116.396481);
	List<Marker> markers = new ArrayList<Marker>();
	List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
	private MyWebView webView;
	private String store_address;
	private String store_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.marker_activity);
		 webView = findViewById(R.id.webview);
		 // store_lat and store_lng must be decimal strings, because parseDouble throws on a
		 // missing or malformed extra and the activity then fails to start.
		 double lat = Double.parseDouble(this.getIntent().getStringExtra("store_lat"));
		 double lng = Double.parseDouble(this.getIntent().getStringExtra("store_lng"));
		 latlng = new LatLng(lat, lng);
		store_address = this.getIntent().getStringExtra("store_address");
		store_name = this.getIntent().getStringExtra("store_name");
		init();

		// Created after setContentView so the web view exists, and the lifecycle overrides below
		// dereference this field.
		this.aMapWrapper = new AMapWrapper(this, new MAWebViewWrapper(webView));

		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches on the web view go to the map wrapper, and its return value decides
				// whether the touch is consumed.
				return aMapWrapper.onTouchEvent(event);
			}
		});

		aMapWrapper.onCreate();
		aMapWrapper.getMapAsyn(new AMap.OnMapReadyListener() {
			@Override
			public void onMapReady(AMap map) {
				// aMap stays null until this callback, so all marker work is deferred to here.
				aMap = map;
				// Zoom is set first, and the later animateCamera in addMarkersToMap only moves the
				// center, so the level stays at 12.
				aMap.moveCamera(CameraUpdateFactory.zoomTo(12));

				addMarkersToMap();// 往地图上添加marker
			}
		});
	}

	// 初始化方法
	private void init() {
		backBtn = findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		aMapWrapper.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		aMapWrapper.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		aMapWrapper.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		aMapWrapper.onDestroy();
	}

	/**
	 * 在地图上添加marker
	 */

	Marker marker, marker1;

	private void addMarkersToMap() {
		MapInfoWinAdapter adapter = new MapInfoWinAdapter(this);
		aMap.setInfoWindowAdapter(adapter);
		aMap.setOnInfoWindowClickListener(this);
        // The address goes in title and the store name in snippet, so the adapter shows the
        // address in tv_msg, and onInfoWindowClick sends the snippet as the place name.
        markerOption = new MarkerOptions().position(latlng).draggable(false)
                .title(store_address).snippet(store_name);
		marker1 = aMap.addMarker(markerOption);
		// A high z-index draws this marker above any others that overlap it.
		marker1.setZIndex(1000);
		// Opening the window right away makes the map call the adapter's getInfoWindow.
		marker1.showInfoWindow();

        aMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
	}

	/**
	 * Linear, case-insensitive scan of installed package names; returns false when none match or
	 * the list is empty.
	 */
	public boolean isAvailable(String packageName, Context context) {
		final PackageManager packageManager = context.getPackageManager();//获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
		//逐一比较已安装程序的包名（不区分大小写）
		for(int i = 0; i < pinfo.size(); i++){
			if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
			Log.e("mapcore",  "点击了信息窗口 ");
			// Only acts when the window is currently open.
			if (marker.isInfoWindowShown()) {
				LatLng latLng = marker.getPosition();
				boolean installed = isAvailable("com.autonavi.minimap", this);

				if (installed) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					// The snippet is URL-encoded because store names may hold spaces or non-ASCII
					// text, while latitude and longitude are appended in Java's default double
					// format.
					intent.setData(Uri.parse(""
							+ "androidamap://viewMap?sourceApplication=示例应用&poiname="+Uri.encode(marker.getSnippet())+"&lat="
							+ latLng.latitude + "&lon=" + latLng.longitude
							+ "&dev=0"));
					startActivity(intent);
				} else {
					// Without the app, shows a toast and opens a web page in the browser instead.
					ToastUtils.show( "请先安装高德地图APP");
					Uri uri = Uri.parse("http://wap.amap.com/");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(intent);
				}
			}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.e("mapcore","onMarkerClick markeractivity  "+marker.getId());
		// Returning false leaves the click to the map's default handling.
		return false;
	}

	@SuppressWarnings("deprecation")
	private BitmapDescriptor getBitmapDescriptorOfOther(int backgroundResId) {
		TextView textView = new TextView(this);
		textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(backgroundResId);
		return BitmapDescriptorFactory.fromView(textView);
	}


	public int dip2px(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5 = 28.0, so 28.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			// The back button first steps back through the web view's history and only closes the
			// activity when there is nothing to go back to.
			if (webView != null&& webView.canGoBack()) {
				webView.goBack();

			} else {
				finish();
			}
		}
	}

	private void testRemoveMarker() {
		for (Marker marker : markers) {
			marker.remove();
		}
		// Clearing after removal keeps the list from holding markers already taken off the map.
		markers.clear();
	}
}
