// Stand-in for Huawei scan kit (not served): starts the scanning screen, whose answer holds an HmsScan under RESULT.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        // Options ignored; real ScanUtil opens a camera scanner.
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }
}
