// Stand-in for the AllenVersionChecker update library (not served): called when a forced update is declined.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
