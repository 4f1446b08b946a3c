// Stand-in for the ZJ ad SDK's aggregate search screen (not served): shows the pid, uid and extra of the aggregatesearch:// Uri.
package com.zj.zjsdk.search;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

public class SearchGatewayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("聚合搜索");
        Uri uri = getIntent().getData();
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        if (uri != null) {
            text.setText("pid：" + uri.getQueryParameter("pid")
                    + "\nuid：" + uri.getQueryParameter("uid")
                    + "\nextra：" + uri.getQueryParameter("extra"));
        }
        setContentView(text);
    }
}
