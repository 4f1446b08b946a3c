// Stand-in for Huawei scan kit's scanning screen (not served): no camera, the code is typed in.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("请输入条码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Typed text returns unchecked; the real screen returns a camera-decoded code.
                data.putExtra(ScanUtil.RESULT, new HmsScan(input.getText().toString()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }
}
