/*
 * Footer text row for LoadMoreRecyclerView with two states, loading and error. It starts in the
 * loading state, with gray centred text and 15 dp padding converted to pixels through the display
 * metrics.
 */
package uni.UNI9A6104F.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 列表底部的加载更多视图
 */
public class LoadMoreView extends AppCompatTextView {

    public LoadMoreView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setLoading();
    }

    public void setLoading() {
        setText("正在加载...");
    }

    public void setError() {
        setText("加载失败，上滑重试");
    }
}
