/*
 * Sets up process-wide hooks at startup: onCreate hands the application context to ToastUtils and
 * registers this object with PictureAppMaster, which then calls back through the IApp methods for
 * a context and a default engine.
 */
package uni.UNI9A6104F;

import android.app.Application;
import android.content.Context;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;

import uni.UNI9A6104F.utils.ToastUtils;

/**
 * The app's Application: gives ToastUtils and PictureSelector the application context.
 */
public class App extends Application implements IApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any ToastUtils.show call, because show reads the context stored here.
        ToastUtils.init(this);
        PictureAppMaster.getInstance().setApp(this);
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // The app passes its engines to each PictureSelector call; none is kept here.
        return null;
    }
}
