/*
 * Applies the theme through Dialog's themed constructor and then sets the layout, so the layout
 * inflates with that theme.
 */
package uni.UNI9A6104F.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 指定主题和布局的对话框，构造后即可 findViewById。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
