/*
 * Hosts one web page in a DWebView and lets its script reach native features through four bridge
 * objects registered in onCreate. A script call lands on an inner-class @JavascriptInterface
 * method. That method either answers through its CompletionHandler or starts work whose result is
 * pushed back later by calling a named page handler, such as "yda.location" or "yda.payCallBack",
 * on the static mWebView. Results of other activities (camera, gallery, code scanner) return
 * through onActivityResult by request code and go to the pending file-chooser callbacks or the
 * scan handler. The static push helpers need onCreate to have assigned mWebView first.
 */
package uni.UNI9A6104F;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.MediaUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjMiniListener;
import com.zj.zjsdk.ad.ZjMiniPrograms;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.ZjSuspendAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uni.UNI9A6104F.activity.ContentListActivity;
import uni.UNI9A6104F.activity.ExpressFeedFullVideoActivity;
import uni.UNI9A6104F.activity.NewsActivity;
import uni.UNI9A6104F.activity.NativeMovieDrawActivity;
import uni.UNI9A6104F.activity.SplashActivity2;
import uni.UNI9A6104F.activity.TestFeedRecyclerActivity;
import uni.UNI9A6104F.amap.MarkerActivity;
import uni.UNI9A6104F.cpu.CpuAdActivity;
import uni.UNI9A6104F.dsbridge.CompletionHandler;
import uni.UNI9A6104F.dsbridge.DWebView;
import uni.UNI9A6104F.dsbridge.OnReturnValue;
import uni.UNI9A6104F.interfaze.OpenFileChooserCallBack;
import uni.UNI9A6104F.interfaze.PromptButtonListener;
import uni.UNI9A6104F.manager.AudioManager;
import uni.UNI9A6104F.utils.BaseDialog;
import uni.UNI9A6104F.utils.CommonUtils;
import uni.UNI9A6104F.utils.FileUtil;
import uni.UNI9A6104F.utils.FileUtils;
import uni.UNI9A6104F.utils.GlideEngine;
import uni.UNI9A6104F.utils.PermissionsUtils;
import uni.UNI9A6104F.utils.ToastUtils;
import uni.UNI9A6104F.utils.WxShareUtils;
import uni.UNI9A6104F.utils.permission.PermissionCallback;
import uni.UNI9A6104F.utils.permission.PermissionDialogUtil;
import uni.UNI9A6104F.utils.permission.PermissionSystemSettingCallback;
import uni.UNI9A6104F.utils.permission.PermissionUtil;
import uni.UNI9A6104F.widget.PromptButton;
import uni.UNI9A6104F.widget.PromptDialog;

/**
 * Implements OpenFileChooserCallBack so the chrome client built in onCreate can hand file-input
 * requests here, and AMapLocationListener so fixes started by init() arrive in onLocationChanged.
 */
public class MainActivity extends AppCompatActivity implements OpenFileChooserCallBack, AMapLocationListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    public static final String PRIVACY_POLICY = "https://www.app-host.example/mobile/index/article";
    public static final String USER_AGREEMENT = "https://www.app-host.example/mobile/index/article";
    /**
     * Request code for the gallery chooser; onActivityResult handles it in the same branch as
     * REQUEST_CODE_TAKE_CAMERA, so both answer the same pending callbacks.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0x1111;
    private static final int REQUEST_CODE_TAKE_CAMERA = 0x2222;
    /**
     * Static so the static push helpers (locationCallBack, payCallBack and the rest) can reach the
     * page without an activity reference; it holds the view of whichever activity ran onCreate
     * last and is null before that.
     */
    private static DWebView mWebView;
    /**
     * Bundled start page, loaded when the launching intent has no "url" extra.
     */
    private static final String URL = "file:///android_asset/www/index.html";
    private Intent mSourceIntent;
    /**
     * Target file for the camera capture, created fresh on every gotoCamera call; photoUri points
     * at it.
     */
    private File tempFile;
    private PromptDialog promptDialog;
    /**
     * Button ids for the photo action sheet; the listener in showOptions switches on them, so they
     * must stay distinct.
     */
    private final int CAMERA_ID = 0x01;
    private final int ALBUM_ID = 0x02;
    private final int CANCEL_ID = 0x03;
    /**
     * URI handed to the camera as EXTRA_OUTPUT; onActivityResult falls back to it when the result
     * intent carries no data URI.
     */
    private Uri photoUri;
    /**
     * Pending file-chooser callbacks from the older single-URI API and the newer array API; each
     * must be answered once, with null on cancel, and then cleared so a later result cannot answer
     * it twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Time of the last back press on the root page, compared against a 2000 ms window in
     * onBackPressed; starts at 0.
     */
    private long mExitTime;
    /**
     * Recorder shared by the startRecord, finishRecord, cancelRecord and getRecordFilePath bridge
     * methods, which rely on it keeping the current recording's state between calls.
     */
    private AudioManager mAudioManager;
    /**
     * Download task created by updateApp; kept as a field so the latest task stays referenced
     * after updateApp returns.
     */
    private DownloadBuilder builder;
    /**
     * Created lazily by init() and reused across location requests; onDestroy releases it.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private ZjInterstitialAd zjInterstitialAd;
    private ZjFullScreenVideoAd zjFullScreenVideoAd;
    private Button jsBtn;
    /**
     * Request code passed with the location permission request in init().
     */
    private static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Location permissions checked by init(); if any single one is missing, all three are
     * requested together.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};
    private ZjRewardVideoAd zjRewardVideoAd;
    /**
     * Host views for the banner, native express and suspend ads; they are looked up at the end of
     * onCreate, so these ads can only be shown after that.
     */
    private ViewGroup bannerContainer;
    private ViewGroup nativeExpressContainer;
    private ViewGroup floatContainer;

    /**
     * Request code for the code scanner; it must differ from the two file-chooser codes, since
     * onActivityResult tells the flows apart only by this value.
     */
    private static final int REQUEST_CODE_SCAN_ONE = 1;

    /**
     * Builds the page host in a fixed order. The location library's privacy flags are set first,
     * then the layout, WebView settings, bridge objects and clients. The first page load comes
     * only after that, so the bridges exist before any script runs. It ends by preparing the
     * recorder and looking up the ad containers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Privacy display and consent are recorded with the location library here, before init()
        // ever constructs an AMapLocationClient.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        setContentView(R.layout.activity_main);
        mWebView = findViewById(R.id.webView);
        // Enables remote debugging of web content for every WebView in the process, not only this
        // one.
        DWebView.setWebContentsDebuggingEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The default user agent is kept and only extended, so checks against the engine or device
        // tokens still match, while the page or its server can look for the "; YDA" suffix.
        String userAgentString = webSettings.getUserAgentString()+ "; YDA"  ;
        webSettings.setUserAgentString(userAgentString);
        // Every load bypasses the HTTP cache, so changes to pages and assets show up on the next
        // load.
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Each bridge object is registered under the name the page uses to address its methods;
        // renaming one breaks every script call that uses the old name.
        mWebView.addJavascriptObject(new JSHook(),"wanshi");
        mWebView.addJavascriptObject(new NewAdHook(),"newAdSdk");
        mWebView.addJavascriptObject(new BdAdSdk(),"bdAdSdk");
        mWebView.addJavascriptObject(new Amap(),"amap");
        // The client receives this activity, which implements OpenFileChooserCallBack.
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(myWebChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TestActivity.isAssetUrl(url)) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(MainActivity.this, TestActivity.class).putExtra("url", url));
                }
                return true;
            }
        });
        // A "url" extra in the launching intent replaces the default page; only null falls back to
        // URL, so an empty string is loaded as given.
        String loadurl = getIntent().getStringExtra("url");
        if (loadurl == null) {
            mWebView.loadUrl(URL);
        } else {
            mWebView.loadUrl(loadurl);
        }


        // Recordings are placed under the app's record directory; the returned manager is the one
        // the recording bridge methods use.
        mAudioManager = AudioManager.getInstance(FileUtils.getAppRecordDir(this).toString());
        mAudioManager.setOnAudioStageListener(new AudioManager.AudioStageListener() {
            @Override
            public void wellPrepared() {



            }
        });

        // Looked up after setContentView; NewAdHook reads these fields when it shows banner,
        // native express and suspend ads.
        bannerContainer = this.findViewById(R.id.bannerContainer);
        nativeExpressContainer = this.findViewById(R.id.nativeExpressContainer);
        floatContainer = this.findViewById(R.id.floatContainer);

    }


    /**
     * Returns true at the first permission not granted and false when all are granted; an empty
     * array yields false, so nothing would be requested.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    // Requests location permissions if needed and starts a single high-accuracy location fix.
    private void  init(){

        // requestPermissions only shows the system prompt and returns, so the code below starts
        // locating whether or not the user has answered. Without permission, the fix comes back as
        // an error code that onLocationChanged only logs.
        if (lacksPermission(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        } else {
            Log.i("LoginActivity", "");
        }
        // The client is built once and reused by later calls; if its constructor throws, the
        // exception is printed and execution continues to the setup below.
        try {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener and a fresh option set are applied on every call, and each call starts one
        // more single fix.
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location on, the client delivers one result and stops, so each location() call
        // from the page leads to at most one "yda.location" push.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        // Address data is requested because onLocationChanged forwards getCity(). The mock flag is
        // off, so simulated positions are not accepted, and cache use is on, so a cached fix may
        // answer.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Pushes a successful fix to the page as three strings via locationCallBack; for example,
     * latitude 29.5 and longitude 106.4 become "29.5" and "106.4". The city is passed as the
     * library returns it. A non-success error code is only logged and a null location is ignored,
     * so the page receives nothing in either case.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                String city = location.getCity();

                locationCallBack(latitude, longitude, city);
            } else {
                Log.e("AmapErr", "定位失败," + location.getErrorCode() + ": " + location.getErrorInfo());
            }
        }
    }
    /**
     * Converts pixels to dp, rounding to the nearest whole value by adding 0.5 before truncating.
     * For example, 1080 px at density 3.0 gives 360.0 + 0.5, so 360, and 1082 px gives 360.67 +
     * 0.5, so 361. This rounding holds only for non-negative input, since the cast truncates
     * toward zero.
     */
    public static int toDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Releases the location client created by init(); the null check covers sessions in which
     * location was never requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
    /**
     * Shows an ad error as a short toast in the form "code-message"; for example, code 5004 with
     * message "no ad" gives "5004-no ad". A null error shows a fixed fallback text. The toast is
     * posted through runOnUiThread, so ad listeners can call this from any thread.
     */
    public void showError(ZjAdError adError) {
        runOnUiThread(() -> Toast.makeText(MainActivity.this, adError == null ? "未知错误" : adError.getErrorCode() + "-" + adError.getErrorMsg(), Toast.LENGTH_SHORT).show());
    }
    /**
     * Converts the given pixel width to dp rather than reading the screen itself. It truncates
     * instead of rounding, so 1080 px at density 2.75 gives 392.7, returned as 392, where toDp
     * would give 393.
     */
    public int getScreenWidthDp(int width) {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        return (int) (width / density);
    }

    /**
     * Scans every installed package and compares names ignoring case, returning on the first
     * match. Its cost grows with the number of packages, and the platform's package-visibility
     * rules decide which packages appear in the list.
     */
    public boolean isAvailable(String pkgName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equalsIgnoreCase(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the JSON array string returned to the page: each item's real path in selection order.
     * For example, two picks give ["/a.jpg","/b.mp4"] and an empty result gives "[]". A missing
     * width or height is first read from the file so the LocalMedia objects carry dimensions,
     * though only the paths reach the output. Each item's path variants are logged.
     */
    private String analyticalSelectResults(ArrayList<LocalMedia> result) {
        List<String> allSuccessId = new ArrayList<>();
        for (LocalMedia media : result) {
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                if (PictureMimeType.isHasImage(media.getMimeType())) {
                    MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(media.getPath());
                    media.setWidth(imageExtraInfo.getWidth());
                    media.setHeight(imageExtraInfo.getHeight());
                } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                    MediaExtraInfo videoExtraInfo = MediaUtils.getVideoSize(PictureAppMaster.getInstance().getAppContext(), media.getPath());
                    media.setWidth(videoExtraInfo.getWidth());
                    media.setHeight(videoExtraInfo.getHeight());
                }
            }
            allSuccessId.add(media.getRealPath());
            Log.i(TAG, "绝对路径:" + media.getRealPath());
            Log.i(TAG, "原图:" + media.getPath());
            Log.i(TAG, "是否开启原图:" + media.isOriginal());
            Log.i(TAG, "原图路径:" + media.getOriginalPath());
            Log.i(TAG, "沙盒路径:" + media.getSandboxPath());
        }
        return JSON.toJSONString(allSuccessId);
    }

    /**
     * Saves an image given as a web URL or a data URI after the storage permission check. onFinish
     * calls goSaveImage on whatever thread PermissionUtil uses, while the settings-success and
     * onGuarantee paths start a new thread. goSaveImage posts its own toasts to the UI thread, so
     * it works from either.
     */
    public void saveImage(final String data) {
        PermissionUtil.create(this).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onClose() {

            }

            @Override
            public void onFinish(boolean allGranted) {
                if (allGranted) {
                    goSaveImage(data);
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                // On denial the user is sent toward system settings; returning with the permission
                // saves on a new thread, otherwise only a toast appears.
                PermissionDialogUtil.create(MainActivity.this)
                        .startSystemPermissionSetting(
                                getString(R.string.permission_apply),
                                getString(R.string.open_photo_permission_tip),
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                new PermissionSystemSettingCallback() {
                                    @Override
                                    public void onSuccess() {
                                        new Thread(() -> {
                                            goSaveImage(data);
                                        }).start();
                                    }

                                    @Override
                                    public void onFail() {
                                        ToastUtils.show(getString(R.string.not_get_permission));
                                    }
                                });
            }

            @Override
            public void onGuarantee(String permission, int position, boolean allAllowed) {
                if (allAllowed) {
                    new Thread(() -> {
                        goSaveImage(data);
                    }).start();
                }
            }
        });
    }

    /**
     * Chooses the source by form: a string URLUtil accepts as a URL is downloaded by
     * FileUtil.getBitmap, and anything else is decoded as a data URI. A null bitmap or any
     * exception, such as a failed download or malformed base64, shows the failure toast instead.
     */
    private void goSaveImage(String data) {
        try {
            Bitmap bitmap = null;
            if (URLUtil.isValidUrl(data)) {
                bitmap = FileUtil.getBitmap(data);
            } else {
                bitmap = webData2bitmap(data);
            }
            if (bitmap != null) {
                // Names the file by local time to the second: the "yyyyMMddHHmmss" pattern gives
                // fourteen digits, followed by ".jpg". Two saves within the same second get the
                // same name.
                String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
                save2Album(bitmap, name);
            } else {
                runOnUiThread(() -> Toast.makeText(MainActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(MainActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
            e.printStackTrace();
        }
    }

    // Decodes a data URI ("data:image/...;base64,...") into a bitmap.
    public Bitmap webData2bitmap(String base64Data) {
        // Splits at commas and decodes the second piece, so "data:image/png;base64,<payload>"
        // yields the payload bytes. Input with no comma throws ArrayIndexOutOfBoundsException, and
        // bytes that are not an image make decodeByteArray return null.
        String[] split = base64Data.split(",");
        byte[] bytes = Base64.decode(split[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void save2Album(Bitmap bitmap, String bitmapName) {
        // Writes to the shared DCIM directory as JPEG at quality 100, then asks the media scanner
        // to index the file so gallery apps list it. The stream is closed in the try and again in
        // finally. An exception from that second close, or from a stream that never opened, is
        // swallowed by the empty catch.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), bitmapName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            runOnUiThread(() -> {
                // The scan broadcast and success toast run on the UI thread because callers may be
                // on a worker thread.
                MainActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(MainActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            });
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(MainActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pushes a fix to the page handler "yda.location" with arguments in the order latitude,
     * longitude, city, and ignores the handler's reply. It is static, so it relies on onCreate
     * having set mWebView.
     */
    public static void locationCallBack(String lat, String lng, String city) {
        mWebView.callHandler("yda.location", new Object[]{lat, lng, city}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
            }
        });
    }

    /**
     * Hands a WeChat authorization code to the page handler "yda.wxAuthCode"; the Boolean reply is
     * ignored.
     */
    public static void wxLoginCallBack(String authCode) {
        mWebView.callHandler("yda.wxAuthCode", new Object[]{authCode}, new OnReturnValue<Boolean>() {
            @Override
            public void onValue(Boolean retValue) {
            }
        });
    }

    /**
     * Pushes clipboard text to "yda.clipboardData"; getClipContent uses this instead of replying
     * through its CompletionHandler.
     */
    public static void clipboardDataCallBack(String clip) {
        mWebView.callHandler("yda.clipboardData", new Object[]{clip}, new OnReturnValue<Boolean>() {
            @Override
            public void onValue(Boolean retValue) {

            }
        });
    }

    /**
     * Reports ad lifecycle events to "yda.adCallBack". The events sent are "onAdShow",
     * "onAdError", "onReward" and "onAdClose". The third argument varies with the event: a trade
     * id, an error text, reward info, or the fixed string "ZjRewardVideoAd".
     */
    public static void adCallBack(String unitId, String event, String tradeId) {
        mWebView.callHandler("yda.adCallBack", new Object[]{unitId, event, tradeId}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
            }
        });
    }

    /**
     * Reports a payment outcome to "yda.payCallBack". alipayPay sends status "success" or "false",
     * with a message rather than a trade id as the second argument. Calls must come from the UI
     * thread because they touch the WebView, which alipayPay ensures.
     */
    public static void payCallBack(String status, String tradeId) {
        mWebView.callHandler("yda.payCallBack", new Object[]{status, tradeId}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
            }
        });
    }

    /**
     * Back first walks the WebView history; at the root page it takes two presses within 2000 ms
     * to exit. For example, a press at t=10000 only toasts and stores the time. A press at 11500
     * (1500 ms later) exits, while one at 12500 (2500 ms later) toasts again and restarts the
     * window. Because mExitTime starts at 0, the first root press always toasts.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if ((System.currentTimeMillis() - mExitTime) < 2000) {
                super.onBackPressed();
            } else {
                mExitTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Older-API entry point from the chrome client: stores the single-URI callback and shows the
     * action sheet, whose buttons decide how it is answered. acceptType is not consulted, so the
     * sheet always offers camera and gallery.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        this.mUploadMessage = uploadFile;
        showOptions();
    }

    /**
     * Newer-API entry point: stores the array callback and shows the same sheet; the chooser
     * params are not consulted.
     */
    @Override
    public void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        showOptions();
    }

    /**
     * Routes results by request code. For the gallery and camera codes it returns early when no
     * chooser callback is pending, and answers null on cancel. On success it takes the result's
     * data URI, or else photoUri; if both are null, the array callback gets a one-element array
     * holding null. Result codes other than cancel and OK leave the callbacks as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_TAKE_CAMERA) {
            if (null == mUploadMessage && null == filePathCallback) return;
            if (resultCode == Activity.RESULT_CANCELED) {
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            } else if (resultCode == Activity.RESULT_OK) {
                Uri uri = null;
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }

                // The camera returns no data; fall back to the output file URI.
                if (uri == null) {
                    if (photoUri != null) {
                        uri = photoUri;
                    }
                }
                // Both callback styles are answered, each once, and cleared so a later result
                // cannot reuse them.
                Uri[] uris = new Uri[]{uri};
                if (null != mUploadMessage) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(uris);
                    filePathCallback = null;
                }
            }
        }
        // The scanned text goes to "yda.scanCallBack". The result code is not checked, so any
        // returned intent holding an HmsScan is forwarded, and an intent without one sends
        // nothing.
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            if (data != null) {
                HmsScan scan = data.getParcelableExtra(ScanUtil.RESULT);
                if (scan != null) {
                    mWebView.callHandler("yda.scanCallBack", new Object[]{scan.originalValue}, new OnReturnValue<String>() {
                        @Override
                        public void onValue(String retValue) {

                        }
                    });
                }
            }
            return;
        }
    }

    /**
     * Creates the dialog once and reuses it on later calls. It builds a camera, gallery and cancel
     * sheet whose listener routes by button id to the permission checks or to cancelOperation.
     * Whatever the user picks must end in onActivityResult or cancelOperation to answer the
     * pending callback.
     */
    public void showOptions() {

        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }
        PromptButtonListener myDialogListener = new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                switch (button.getId()) {
                    case CAMERA_ID:
                        cameraPermissionCheck();
                        break;
                    case ALBUM_ID:
                        photoPermissionCheck();
                        break;
                    case CANCEL_ID:
                        cancelOperation();
                        break;
                }
            }
        };
        PromptButton cancel = new PromptButton(CANCEL_ID, "取消", myDialogListener);
        cancel.setTextColor(Color.parseColor("#0076ff"));
        PromptButton cameraBtn = new PromptButton(CAMERA_ID, "拍照", myDialogListener);
        PromptButton albumBtn = new PromptButton(ALBUM_ID, "从相册选择", myDialogListener);
        promptDialog.showAlertSheet("", true, cancel, cameraBtn, albumBtn);
    }

    /**
     * Opens a chooser over gallery images; the pick returns to onActivityResult with
     * REQUEST_CODE_PICK_IMAGE and its data URI.
     */
    private void gotoPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_CODE_PICK_IMAGE);
    }

    private void gotoCamera() {
        String name = CommonUtils.getPhotoFileName() + ".jpg";
        tempFile = FileUtil.createFile(FileUtil.PATH.ETC_PHOTO, name);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            photoUri = FileProvider.getUriForFile(MainActivity.this, "uni.UNI9A6104F.fileProvider", tempFile);
        } else {
            photoUri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(Intent.createChooser(intent, "拍照"), REQUEST_CODE_TAKE_CAMERA);
    }

    /**
     * Answers every pending chooser callback with null and clears it; a callback left unanswered
     * keeps the page's file input waiting.
     */
    private void cancelOperation() {
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Gates gotoCamera on the camera permission. Closing the prompt and failing in settings both
     * call cancelOperation, so the page's pending input is released. onFinish and onGuarantee open
     * the camera only when everything was granted.
     */
    private void cameraPermissionCheck() {
        PermissionUtil.create(this).checkCameraePermission(new PermissionCallback() {

            @Override
            public void onClose() {
                Log.e("PermissionLog", "onClose onClose");
                cancelOperation();
            }

            @Override
            public void onFinish(boolean allGranted) {
                Log.e("PermissionLog", "相机权限判断 onFinish onFinish");
                if (allGranted) {
                    gotoCamera();
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                Log.e("PermissionLog", "相机权限判断 onDeny!!!!!!!!!!!!!!!!!!!!!!");
                PermissionDialogUtil.create(MainActivity.this)
                        .startSystemPermissionSetting(
                                getString(R.string.permission_apply),
                                getString(R.string.open_camera_permission_tip),
                                Manifest.permission.CAMERA,
                                new PermissionSystemSettingCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.e("PermissionLog", "相机权限判断 onSuccess onSuccess");
                                        gotoCamera();
                                    }

                                    @Override
                                    public void onFail() {
                                        Log.e("PermissionLog", "相机权限判断 onFail onFail");
                                        cancelOperation();
                                        ToastUtils.show(getString(R.string.not_get_permission));
                                    }
                                });
            }

            @Override
            public void onGuarantee(String permission, int position, boolean allAllowed) {
                Log.e("PermissionLog", "onGuarantee onGuarantee lastOne:" + allAllowed);
                if (allAllowed) {
                    gotoCamera();
                }
            }
        });
    }

    /**
     * Same flow as the camera check, for the gallery and gated on the storage write permission. A
     * grant opens gotoPhoto, while closing the prompt or failing in settings releases the pending
     * callback.
     */
    private void photoPermissionCheck() {
        PermissionUtil.create(this).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onClose() {
                cancelOperation();
            }

            @Override
            public void onFinish(boolean allGranted) {
                if (allGranted) {
                    gotoPhoto();
                }
            }

            @Override
            public void onDeny(String permission, int position) {
                PermissionDialogUtil.create(MainActivity.this)
                        .startSystemPermissionSetting(
                                getString(R.string.permission_apply),
                                getString(R.string.open_photo_permission_tip),
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                new PermissionSystemSettingCallback() {
                                    @Override
                                    public void onSuccess() {
                                        gotoPhoto();
                                    }

                                    @Override
                                    public void onFail() {
                                        cancelOperation();
                                        ToastUtils.show(getString(R.string.not_get_permission));
                                    }
                                });
            }

            @Override
            public void onGuarantee(String permission, int position, boolean allAllowed) {
                if (allAllowed) {
                    gotoPhoto();
                }
            }
        });
    }

    /**
     * When the map app's package is installed, opens it with a viewMap deep link carrying fixed
     * lat and lon parameters. Otherwise it toasts and opens the map provider's mobile site in a
     * browser.
     */
    public void openAmapApp() {
        if (isAvailable("com.autonavi.minimap", this)) {
            ToastUtils.show("跳转高德地图APP");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=快乐兔&poiname=目的地&lat=29.612788&lon=106.361805&dev=0"));
            startActivity(intent);

        } else {
            ToastUtils.show("请先安装高德地图APP");
            Uri uri = Uri.parse("http://wap.amap.com/");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * Assembles the update dialog data: a fixed title, the download URL, and the change log as
     * content.
     */
    private UIData createUIData(String updateLog, String url) {
        UIData uiData = UIData.create();
        uiData.setTitle("新版本");
        uiData.setDownloadUrl(url);
        uiData.setContent(updateLog);
        return uiData;
    }

    /**
     * Supplies the update dialog: a BaseDialog from custom_dialog_two_layout whose message view
     * shows the bundle's content, dismissable by touching outside.
     */
    private CustomVersionDialogListener createCustomDialogTwo() {
        return (context, versionBundle) -> {
            BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
            TextView textView = baseDialog.findViewById(R.id.tv_msg);
            textView.setText(versionBundle.getContent());
            baseDialog.setCanceledOnTouchOutside(true);
            return baseDialog;
        };
    }

    /**
     * Bridge object registered as "amap". basicMap casts params to JSONObject, so a page passing
     * anything other than an object makes the cast throw ClassCastException.
     */
    class Amap {
        /**
         * Starts a single location fix. The handler is never completed; the result arrives later
         * through the "yda.location" page handler.
         */
        @JavascriptInterface
        public void location(Object params, final CompletionHandler<String> handler) throws JSONException {
            init();

        }
        /**
         * Opens MarkerActivity with the store's lat, lng, address and name as the string extras
         * "store_lat", "store_lng", "store_address" and "store_name". Each key is required, since
         * getString throws JSONException when one is missing.
         */
        @JavascriptInterface
        public void basicMap(Object params, final CompletionHandler<String> handler) throws JSONException {
            JSONObject data = (JSONObject) params;
            Intent intent =new Intent(MainActivity.this,MarkerActivity.class);
            String storeLatitude = data.getString("lat");
            String storeLongitude = data.getString("lng");
            String storeAddress = data.getString("address");
            String storeTitle = data.getString("name");
            intent.putExtra("store_lat",storeLatitude);
            intent.putExtra("store_lng",storeLongitude);
            intent.putExtra("store_address",storeAddress);
            intent.putExtra("store_name",storeTitle);
            startActivity(intent);
        }
    }
    /**
     * Bridge object registered as "newAdSdk"; its ad objects are kept in activity fields so each
     * listener can show the ad it belongs to.
     */
    class NewAdHook {
        /**
         * Dispatches on the params' "adType", using "unitId" as the ad unit. Load-and-show types
         * create an ad, register a listener and load it, and the listener shows the ad once it is
         * loaded or cached. Page-style types open a dedicated activity with the unit as the extra
         * "zj_adId". An unknown adType matches no case and does nothing.
         */
        @JavascriptInterface
        public void showNewAd(Object params,  final CompletionHandler<String> handler) throws JSONException {
            JSONObject data = (JSONObject) params;
            String id = data.getString("unitId");
            String type = data.getString("adType");
            switch (type){
                case "RewardVideo" :
                    // The reward ad reports its events to the page through adCallBack; a trade id
                    // is reported as "onAdShow", and the ad is shown as soon as the video is
                    // cached.
                    zjRewardVideoAd = new ZjRewardVideoAd(MainActivity.this, id, new ZjRewardVideoAdListener() {
                        @Override
                        public void onZjAdTradeId(String tradeId, String userId, boolean isSSV) {
                            adCallBack(id,"onAdShow",tradeId);
                        }

                        @Override
                        public void onZjAdLoaded(String expireTime) {

                        }

                        @Override
                        public void onZjAdVideoCached() {
                            zjRewardVideoAd.showAD();
                        }

                        @Override
                        public void onZjAdShow() {
                            Log.d("ZjRewardVideoAd", "onZjAdShow");
                        }

                        @Override
                        public void onZjAdShowError(ZjAdError zjAdError) {
                            adCallBack(id,"onAdError","广告展示出错");
                            showError(zjAdError);
                        }

                        @Override
                        public void onZjAdClick() {
                            Log.d("ZjRewardVideoAd", "onZjAdClick");
                        }

                        @Override
                        public void onZjAdVideoComplete() {

                        }

                        @Override
                        public void onZjAdReward(String info) {
                            adCallBack(id,"onReward",info);
                        }

                        @Override
                        public void onZjAdClose() {
                            adCallBack(id,"onAdClose","ZjRewardVideoAd");
                        }

                        @Override
                        public void onZjAdError(ZjAdError adError) {
                            adCallBack(id,"onAdError","广告展示出错");
                            showError(adError);
                        }
                    });
                    // The required "userId" is read after the ad is built and set on it before
                    // loadAd.
                    String userId = data.getString("userId");
                    zjRewardVideoAd.setUserId(userId);
                    zjRewardVideoAd.loadAd();
                    break;
                case "Interstitial" :
                    // Interstitials are shown as soon as they load, with sound on; errors only
                    // toast and nothing is reported to the page.
                    zjInterstitialAd = new ZjInterstitialAd(MainActivity.this, id, new ZjInterstitialAdListener() {
                        @Override
                        public void onZjAdLoaded() {
                            zjInterstitialAd.showAd();
                        }

                        @Override
                        public void onZjAdShow() {
                            Log.d("ZjInterstitialAd", "onZjAdShow");
                        }

                        @Override
                        public void onZjAdClicked() {
                            Log.d("ZjInterstitialAd", "onZjAdClicked");
                        }

                        @Override
                        public void onZjAdError(ZjAdError zjAdError) {
                            Log.d("ZjInterstitialAd", "onZjAdError...code = " + zjAdError.getErrorCode() + " & msg = " + zjAdError.getErrorMsg());
                            showError(zjAdError);
                        }

                        @Override
                        public void onZjAdClosed() {
                            Log.d("ZjInterstitialAd", "onZjAdClosed");

                        }
                    });

                    zjInterstitialAd.setVolumeOn(true);
                    zjInterstitialAd.loadAd();
                    break;
                case "FullScreenVideo" :
                    // Full-screen video is shown once cached; its other events are only logged,
                    // and errors toast.
                    zjFullScreenVideoAd = new ZjFullScreenVideoAd(MainActivity.this, id, new ZjFullScreenVideoAdListener() {
                        @Override
                        public void onZjAdLoaded() {
                            Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
                        }

                        @Override
                        public void onZjAdVideoCached() {
                            Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
                            zjFullScreenVideoAd.showAd();
                        }

                        @Override
                        public void onZjAdShow() {
                            Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
                        }

                        @Override
                        public void onZjAdClicked() {
                            Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
                        }

                        @Override
                        public void onZjAdError(ZjAdError error) {
                            Log.d("ZjFullScreenVideoAd", "onZjAdError...code = " + error.getErrorCode() + " & msg = " + error.getErrorMsg());
                            showError(error);
                        }

                        @Override
                        public void onZjAdClosed() {
                            Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
                        }

                        @Override
                        public void onZjAdVideoComplete() {
                            Log.d("ZjFullScreenVideoAd", "onZjAdVideoCached");
                        }
                    });

                    zjFullScreenVideoAd.loadAd();
                    break;
                case "Banner" :
                    // The banner renders into bannerContainer; its events are only logged and
                    // errors toast, with nothing reported to the page.
                    ZjBannerAd mAd = new ZjBannerAd(MainActivity.this, id, new ZjBannerAdListener() {
                        @Override
                        public void onZjAdLoaded() {

                        }

                        @Override
                        public void onZjAdShow() {
                            Log.d("ZjBannerAd", "onZjAdShow");
                        }

                        @Override
                        public void onZjAdClicked() {
                            Log.d("ZjBannerAd", "onZjAdClicked");

                        }

                        @Override
                        public void onZjAdError(ZjAdError zjAdError) {
                            Log.d("ZjBannerAd", "onZjAdError...code = " + zjAdError.getErrorCode() + " & msg = " + zjAdError.getErrorMsg());
                            showError(zjAdError);
                        }

                        @Override
                        public void onZjAdClosed() {
                            Log.d("ZjBannerAd", "onZjAdClosed");

                        }
                    });
                    mAd.setBannerContainer(bannerContainer);
                    mAd.setRefresh(0);
                    mAd.loadAD();
                    break;

                case "Native" :
                    Log.d("Native", "Native");
                    break;
                case "NativeExpress":
                    // The native express ad renders into nativeExpressContainer, which is made
                    // visible on load and hidden again on close or error.
                    ZjNativeExpressAd zjNativeExpressAd = new ZjNativeExpressAd(MainActivity.this, id, new ZjNativeExpressAdListener() {
                        @Override
                        public void onZjAdLoaded() {
                            Log.d("ZjNativeExpressAd", "onZjAdLoaded");
                            nativeExpressContainer.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onZjAdShow() {
                            Log.d("ZjNativeExpressAd", "onZjAdShow");
                        }

                        @Override
                        public void onZjAdClicked() {
                            Log.d("ZjNativeExpressAd", "onZjAdClicked");
                        }

                        @Override
                        public void onZjAdClosed() {
                            Log.d("ZjNativeExpressAd", "onZjAdClose");
                            nativeExpressContainer.setVisibility(View.GONE);
                        }

                        @Override
                        public void onZjAdError(ZjAdError error) {
                            Log.d("ZjRewardVideoAd", "onZjAdError...code = " + error.getErrorCode() + " & msg = " + error.getErrorMsg());
                            showError(error);
                            nativeExpressContainer.setVisibility(View.GONE);
                        }
                    },nativeExpressContainer);


                    // The requested width is the window's decor width in dp minus 24; for example,
                    // 1080 px at density 3.0 gives 360 - 24 = 336. It depends on the decor view
                    // already being laid out.
                    int  width = MainActivity.toDp(MainActivity.this,MainActivity.this.getWindow().getDecorView().getWidth())-24;
                    ZjSize adSize = new ZjSize( width, 0);

                    zjNativeExpressAd.setSize(adSize);

                    zjNativeExpressAd.setVolumeOn(false);
                    zjNativeExpressAd.loadAd();
                    break;
                // These page-style types each open a dedicated activity and pass the unit id as
                // "zj_adId"; the ad work happens in that activity.
                case "NEWS" :
                    startActivity(new Intent(MainActivity.this, NewsActivity.class).putExtra("zj_adId", id));
                    break;
                case "NativeExpressList" :
                    startActivity(new Intent(MainActivity.this, TestFeedRecyclerActivity.class).putExtra("zj_adId", id));
                    break;
                case "NativeMovie" :
                    startActivity(new Intent(MainActivity.this, NativeMovieDrawActivity.class).putExtra("zj_adId", id));
                    break;
                case "ContentVideo" :

                    startActivity(new Intent(MainActivity.this, ContentListActivity.class).putExtra("zj_adId", id));

                    break;
                case "ExpressFeedFullVideo":
                    startActivity(new Intent(MainActivity.this, ExpressFeedFullVideoActivity.class).putExtra("zj_adId", id));
                    break;
                case  "Splash" :
                    startActivity(new Intent(MainActivity.this, SplashActivity2.class).putExtra("zj_adId", id));

                    break;
                case "Suspend" :
                    // The suspend ad is built from fixed literal user values and given
                    // floatContainer as its host view.
                    ZjUser suspendUser = new ZjUser("userid-123456", "Jerry", "https://www.baidu.com/favicon.ico", 1000,"eeff67df-eeef-761a-dfdb-fecb7bf8a35a");

                    ZjSuspendAd zjSuspendAd = new ZjSuspendAd(MainActivity.this, floatContainer, id, suspendUser,new ZjAdListener(){

                        @Override
                        public void onZjAdLoaded() {
                            Log.d("ZjSuspendAd", "onZjAdLoaded");
                        }

                        @Override
                        public void onZjAdShow() {
                            Log.d("ZjSuspendAd", "onZjAdShow");
                        }

                        @Override
                        public void onZjAdClicked() {
                            Log.d("ZjSuspendAd", "onZjAdClicked");
                        }

                        @Override
                        public void onZjAdError(ZjAdError error) {
                            Log.d("ZjSuspendAd", "onZjAdError...code = " + error.getErrorCode() + " & msg = " + error.getErrorMsg());
                            showError(error);
                        }
                    });
                    zjSuspendAd.loadAd();

                    break;
                case "MiniProgram" :
                    // Mini programs use a fixed user id literal; only errors are handled.
                    String miniUserId = "userid";
                    ZjMiniPrograms miniAd = new ZjMiniPrograms(MainActivity.this, id, miniUserId, new ZjMiniListener() {
                        @Override
                        public void onZjAdError(ZjAdError zjAdError) {
                            Log.d("ZjMiniPrograms", "onZjAdError...code = " + zjAdError.getErrorCode() + " & msg = " + zjAdError.getErrorMsg());
                            showError(zjAdError);
                        }
                    });
                    miniAd.loadAd();
                    break;
                case "H5" :
                    // H5 content uses a fixed ZjUser and a listener that only logs; constructing
                    // ZjH5Ad is all this branch does.
                    ZjUser user = new ZjUser("18888888888", "Jerry", "https://www.baidu.com/favicon.ico", 1000,"eeff67df-eeef-761a-dfdb-fecb7bf8a35a");

                    ZjH5ContentListener zjH5Listener = new ZjH5ContentListener() {
                        @Override
                        public void onIntegralNotEnough(ZjUser zjUser, int familyId) {
                            Log.d("ZjH5Ad", "onIntegralNotEnough");

                        }

                        @Override
                        public void onIntegralExpend(ZjUser zjUser, int deltaIntegral) {
                            Log.d("ZjH5Ad", "onIntegralExpend");

                        }

                        @Override
                        public void onFinishTasks(ZjUser zjUser, int completedCount) {
                            Log.d("ZjH5Ad", "onFinishTasks");

                        }

                        @Override
                        public void onGameExit(ZjUser zjUser) {
                            Log.d("ZjH5Ad", "onGameExit");

                        }

                        @Override
                        public void onZjAdReward(ZjUser zjUser, int i) {
                            Log.d("ZjH5Ad", "onZjAdReward");
                        }

                        @Override
                        public void onZjAdReward(String s) {
                            Log.d("ZjH5Ad", "onZjAdReward");
                        }

                        @Override
                        public void onZjAdLoaded(String s) {
                            Log.d("ZjH5Ad", "onZjAdLoaded");

                        }

                        @Override
                        public void onZjAdTradeId(String s) {
                            Log.d("ZjH5Ad", "onZjAdTradeId");

                        }

                        @Override
                        public void onZjAdClick() {
                            Log.d("ZjH5Ad", "onZjAdClick");


                        }

                        @Override
                        public void onZjUserBehavior(String s) {
                            Log.d("ZjH5Ad", "onZjUserBehavior..behavior = " + s);

                        }
                    };
                    new ZjH5Ad(MainActivity.this,user, zjH5Listener,id);
                    break;

            }

        }
        @JavascriptInterface
        public void searchGateway(Object params,  final CompletionHandler<String> handler) throws JSONException {
            JSONObject data = (JSONObject) params;
            String uid = data.getString("uId");
            String pid = data.getString("pId");
            String task_id = data.getString("task_id");
            String task_key = data.getString("task_key");

            // task_id goes into the JSON unquoted and task_key quoted, so task_id "12" and
            // task_key "k" give {"task_id":12,"task_key":"k"}. appendQueryParameter then
            // percent-encodes the whole string.
            String extraString ="{\"task_id\":"+task_id+",\"task_key\":\""+task_key+"\"}";
            Uri.Builder uriBuilder = Uri.parse("aggregatesearch://keyword").buildUpon();
            uriBuilder.appendQueryParameter("pid", pid);
            uriBuilder.appendQueryParameter("uid", uid);
            uriBuilder.appendQueryParameter("extra", extraString);
            Uri uri = uriBuilder.build();
            Intent intent = new Intent(Intent.ACTION_SEARCH);
            intent.setData(uri);
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
    }

    /**
     * Bridge object registered as "bdAdSdk"; showAd ignores its params and opens CpuAdActivity
     * without completing the handler.
     */
    class BdAdSdk {
        @JavascriptInterface
        public void showAd(Object params,  final CompletionHandler<String> handler) throws JSONException {
            JSONObject data = (JSONObject) params;
            Intent intent = new Intent(MainActivity.this, CpuAdActivity.class);
            startActivity(intent);

        }
    }
    /**
     * Bridge object registered as "wanshi", holding general device, media, sharing and payment
     * calls. Methods without a handler parameter take only params. The others either complete
     * their handler or push a result to a page handler later.
     */
    class JSHook {
        /**
         * params is a package name. When that package is installed its launch intent is started;
         * otherwise a toast appears and a download page opens in a browser.
         */
        @JavascriptInterface
        public void openOtherApp(Object params, final CompletionHandler<String> handler) {
            boolean isAvailable = isAvailable(params.toString(), MainActivity.this);
            if (isAvailable) {
                Intent intent = MainActivity.this.getPackageManager().getLaunchIntentForPackage(params.toString());
                startActivity(intent);
            } else {
                ToastUtils.show("请先安装APP");
                Uri uri = Uri.parse("http://download.example/down/");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        }
        /**
         * Opens the dialer with the number from params filled in; ACTION_VIEW on a tel: URI does
         * not place the call itself.
         */
        @JavascriptInterface
        public void callPhone(Object params, final CompletionHandler<String> handler) {

            Uri uri = Uri.parse("tel:" + params.toString());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);

        }

        /**
         * Hands any URI string from the page to whichever external app handles it.
         */
        @JavascriptInterface
        public void openUrl(Object params, final CompletionHandler<String> handler) {
            Uri uri = Uri.parse(params.toString());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
        /**
         * Opens a new TestActivity for a page with its "url" and "title"; both keys are required.
         */
        @JavascriptInterface
        public void goWebView(Object params,  final CompletionHandler<String> handler) throws JSONException {
            JSONObject data = (JSONObject) params;
            String url = data.getString("url");
            String title = data.getString("title");
            Intent intent = new Intent(MainActivity.this, TestActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);

            startActivity(intent);


        }
        /**
         * Replies with the TBS engine version number as a decimal string.
         */
        @JavascriptInterface
        public void getTbs(Object params, final CompletionHandler<String> handler) {
            int version = QbSdk.getTbsVersion(MainActivity.this);
            handler.complete(String.valueOf(version));
        }

        /**
         * Bridge calls are not guaranteed to arrive on the main thread, so the permission request
         * is posted there. The handler completes only after all three permissions are granted and
         * recording is prepared; if they are denied, the page gets no reply.
         */
        @JavascriptInterface
        public void startRecord(Object params, final CompletionHandler<String> handler) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionsUtils.getInstance(MainActivity.this).requestEachCombined(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).setOnResultListener(() -> {
                        mAudioManager.prepareAudio();
                        handler.complete("startRecord");
                    }).request();
                }
            });
        }


        /**
         * Stops the recorder with release() and replies with getCurrentFilePath() read afterwards.
         */
        @JavascriptInterface
        public void finishRecord(Object params, final CompletionHandler<String> handler) {
            mAudioManager.release();
            String filePath = mAudioManager.getCurrentFilePath();
            handler.complete(filePath);
        }

        /**
         * Cancels the current recording and always replies with a fixed message.
         */
        @JavascriptInterface
        public void cancelRecord(Object params, final CompletionHandler<String> handler) {
            mAudioManager.cancel();
            handler.complete("取消成功");
        }


        /**
         * Replies with the recorder's current file path without changing its state.
         */
        @JavascriptInterface
        public void getRecordFilePath(Object params, final CompletionHandler<String> handler) {
            handler.complete(mAudioManager.getCurrentFilePath());
        }


        /**
         * Launches the scanner once the camera and storage permissions are granted. The reply only
         * confirms the launch; the scanned text arrives later through "yda.scanCallBack" from
         * onActivityResult.
         */
        @JavascriptInterface
        public void startScan(Object params, final CompletionHandler<String> handler) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionsUtils.getInstance(MainActivity.this).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).setOnResultListener(() -> {
                        ScanUtil.startScan(MainActivity.this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create());
                        handler.complete("启动扫码成功");
                    }).request();


                }
            });
        }


        /**
         * Records a video with the picture selector and replies with the JSON path array from
         * analyticalSelectResults; on cancel there is no reply and no toast.
         */
        @JavascriptInterface
        public void takeVideo(Object params, final CompletionHandler handler) {
            PictureSelector.create(MainActivity.this)
                    .openCamera(SelectMimeType.ofVideo())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            handler.complete(analyticalSelectResults(result));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        /**
         * Same as takeVideo for a still photo, except that cancel shows a toast; the handler is
         * still not completed.
         */
        @JavascriptInterface
        public void takeImage(Object params, final CompletionHandler handler) {
            PictureSelector.create(MainActivity.this)
                    .openCamera(SelectMimeType.ofImage())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            handler.complete(analyticalSelectResults(result));
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.show("用户取消");
                        }
                    });
        }

        /**
         * Opens the gallery for images and videos, loading thumbnails through Glide, and replies
         * with the JSON path array; cancel toasts without replying.
         */
        @JavascriptInterface
        public void openGallery(Object params, final CompletionHandler handler) {
            PictureSelector.create(MainActivity.this)
                    .openGallery(SelectMimeType.ofAll())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {

                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            handler.complete(analyticalSelectResults(result));
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.show("用户取消");
                        }
                    });
        }

        /**
         * Replies with the id from DeviceIdUtil. Any exception is printed and answered with an
         * empty string, so the page always gets a reply.
         */
        @JavascriptInterface
        public void getDeviceId(Object params, final CompletionHandler<String> handler) {
            try {
                String deviceId = DeviceIdUtil.getDeviceId(MainActivity.this);
                Log.d(TAG, "deviceId--> " + deviceId);
                handler.complete(deviceId);
            } catch (Exception ex) {
                ex.printStackTrace();
                handler.complete("");
            }
        }

        /**
         * Replies with the app's versionName, or "1.0" if the lookup throws.
         */
        @JavascriptInterface
        public void getVersion(Object params, final CompletionHandler<String> handler) {
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                String version = info.versionName;
                handler.complete(version);
            } catch (Exception e) {
                e.printStackTrace();
                handler.complete("1.0");
            }
        }

        /**
         * Replies with the integer versionCode, or 1 if the lookup throws.
         */
        @JavascriptInterface
        public void getVersionCode(Object params, final CompletionHandler<Integer> handler) {
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                int versionCode = info.versionCode;
                handler.complete(versionCode);
            } catch (Exception e) {
                e.printStackTrace();
                handler.complete(1);
            }
        }

        @JavascriptInterface
        public void getPlatform(Object params, final CompletionHandler<String> handler) {
            handler.complete("android");
        }

        /**
         * Passes the URL or data URI on to the activity's saveImage. The handler is never
         * completed; the outcome is shown only as a toast.
         */
        @JavascriptInterface
        public void saveImage(Object params, final CompletionHandler<String> handler) {
            MainActivity.this.saveImage(params.toString());
        }

        /**
         * Copies params as plain text under the label "Label" and confirms with a toast; there is
         * no reply.
         */
        @JavascriptInterface
        public void clipboard(Object params, final CompletionHandler<String> handler) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", params.toString()));
            ToastUtils.show("内容已复制到剪切板");

        }

        /**
         * The result goes through "yda.clipboardData", not the handler. An empty clipboard sends
         * nothing. A first item without text gives getText() null, which String.valueOf turns into
         * "null", and that string is sent. A missing clipboard service sends "".
         */
        @JavascriptInterface
        public void getClipContent(Object params, final CompletionHandler<String> handler) {

            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                if (cmb.hasPrimaryClip() && cmb.getPrimaryClip().getItemCount() > 0) {
                    CharSequence addedText = cmb.getPrimaryClip().getItemAt(0).getText();
                    String addedTextString = String.valueOf(addedText);
                    if (!TextUtils.isEmpty(addedTextString)) {
                        clipboardDataCallBack(addedTextString);
                    }
                }
            } else {
                clipboardDataCallBack("");
            }
        }

        /**
         * Shows params as a toast without replying.
         */
        @JavascriptInterface
        public void tips(Object params, final CompletionHandler<String> handler) {
            ToastUtils.show(params.toString());
        }

        /**
         * Takes no handler, so the page gets no reply. It reads "content", "url" and
         * "forceUpdate", all required, and starts a download-only update with the custom dialog
         * and forced redownload. With forceUpdate true, the force-update listener calls updateApp
         * again with the same params, rebuilding and re-running the task.
         */
        @JavascriptInterface
        public void updateApp(Object params) throws JSONException {
            JSONObject data = (JSONObject) params;
            String content = data.getString("content");
            String url = data.getString("url");
            builder = AllenVersionChecker
                    .getInstance()
                    .downloadOnly(
                            createUIData(content, url)
                    );
            builder.setCustomVersionDialogListener(createCustomDialogTwo());
            builder.setForceRedownload(true);
            if (data.getBoolean("forceUpdate")) {
                builder.setForceUpdateListener(() -> {
                    try {
                        updateApp(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
            builder.executeMission(MainActivity.this);

        }

        /**
         * Creates a WeChat API object and stores it in Constants.wx_api, where other code can
         * reach it. It then sends an auth request with scope "snsapi_userinfo"; nothing is
         * returned to the page from here.
         */
        @JavascriptInterface
        public void weChatLogIn(Object params) {
            boolean isAvailable = isAvailable("com.tencent.mm", MainActivity.this);
            if (isAvailable) {
                Constants.wx_api = WXAPIFactory.createWXAPI(MainActivity.this, "YOUR_WX_APP_ID", true);
                Constants.wx_api.registerApp("YOUR_WX_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                Constants.wx_api.sendReq(req);
            } else {
                ToastUtils.show("请先安装微信APP");
            }

        }

        /**
         * Shares "content" as text with the given "shareType"; both keys are required and are read
         * only when WeChat is installed.
         */
        @JavascriptInterface
        public void wxShareText(Object params) throws JSONException {
            boolean isAvailable = isAvailable("com.tencent.mm", MainActivity.this);
            if (isAvailable) {
                JSONObject data = (JSONObject) params;
                String content = data.getString("content");
                int shareType = data.getInt("shareType");
                WxShareUtils.shareText(MainActivity.this, content, shareType);
            } else {
                ToastUtils.show("请先安装微信APP");
            }


        }

        /**
         * Shares a web page built from "webUrl", "title", "content", "thumb" and "shareType", all
         * required.
         */
        @JavascriptInterface
        public void wxShareWeb(Object params) throws JSONException {
            boolean isAvailable = isAvailable("com.tencent.mm", MainActivity.this);
            if (isAvailable) {
                JSONObject data = (JSONObject) params;
                String webUrl = data.getString("webUrl");
                String title = data.getString("title");
                String content = data.getString("content");
                String thumb = data.getString("thumb");
                int shareType = data.getInt("shareType");
                WxShareUtils.shareWeb(MainActivity.this, webUrl, title, content, thumb, shareType);
            } else {
                ToastUtils.show("请先安装微信APP");
            }
        }

        /**
         * An empty "thumb" shares a null bitmap. Otherwise the thumb is downloaded when it is a
         * URL or decoded as a data URI, the same choice goSaveImage makes.
         */
        @JavascriptInterface
        public void wxSharePicture(Object params) throws JSONException {
            boolean isAvailable = isAvailable("com.tencent.mm", MainActivity.this);
            if (isAvailable) {
                JSONObject data = (JSONObject) params;
                Bitmap bitmap = null;
                if (!data.getString("thumb").isEmpty()) {
                    if (URLUtil.isValidUrl(data.getString("thumb"))) {
                        bitmap = FileUtil.getBitmap(data.getString("thumb"));
                    } else {
                        bitmap = webData2bitmap(data.getString("thumb"));
                    }
                }
                int shareType = data.getInt("shareType");
                WxShareUtils.sharePicture(MainActivity.this, bitmap, shareType);
            } else {
                ToastUtils.show("请先安装微信APP");
            }
        }

        /**
         * Fills a PayReq from the page's order fields and hands it to WeChat, with packageValue
         * fixed to "Sign=WXPay". Every listed key is required, and the result is not reported from
         * here.
         */
        @JavascriptInterface
        public void wxPay(Object params) throws JSONException {
            JSONObject data = (JSONObject) params;
            boolean isAvailable = isAvailable("com.tencent.mm", MainActivity.this);
            if (isAvailable) {
                IWXAPI api = WXAPIFactory.createWXAPI(MainActivity.this, null);
                api.registerApp("YOUR_WX_APP_ID");
                PayReq request = new PayReq();
                request.appId = data.getString("appId");
                request.partnerId = data.getString("partnerId");
                request.prepayId = data.getString("prepayId");
                request.packageValue = "Sign=WXPay";
                request.nonceStr =data.getString("nonceStr");
                request.timeStamp = data.getString("timeStamp");
                request.sign = data.getString("sign");
                request.extData     = data.getString("extData");

                api.sendReq(request);
            } else {
                ToastUtils.show("请先安装微信APP");
            }
        }

        /**
         * params is the order string, passed unchanged to payV2. The outcome reaches the page only
         * through payCallBack, never through a handler.
         */
        @JavascriptInterface
        public void alipayPay(Object params) {
            boolean isAvailable = isAvailable("com.eg.android.AlipayGphone", MainActivity.this);
            if (isAvailable) {
                final String orderInfo = params.toString();

                // The Alipay SDK call blocks, so it runs off the UI thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MainActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        // A resultStatus of "9000" counts as success; any other value reports
                        // "false" with the result's "memo" as the message. Both branches switch
                        // back to the UI thread because payCallBack calls into the WebView.
                        String resultStatus = result.get("resultStatus");
                        if (resultStatus.equals("9000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    payCallBack("success","支付成功");
                                    ToastUtils.show("支付成功");
                                }
                            });

                        } else {
                            runOnUiThread(() -> {
                                payCallBack("false",result.get("memo"));
                                ToastUtils.show(result.get("memo"));
                            });
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else {
                ToastUtils.show("请先安装支付宝APP");
            }
        }
    }
}
