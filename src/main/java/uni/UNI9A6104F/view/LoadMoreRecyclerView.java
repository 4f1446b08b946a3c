/*
 * Calls a LoadMoreListener when the list is scrolled down to its end. A loading flag makes each
 * end-of-list reach fire only once, until the caller reports back with setLoadingFinish or
 * setLoadingError. The footer is whichever LoadMoreView child is currently attached. When the
 * footer is on screen, its text is switched to the loading message, and on error to the retry
 * message.
 */
package uni.UNI9A6104F.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上滑到底部时回调加载更多，底部视图为适配器最后一行的 LoadMoreView
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private LoadMoreListener mLoadMoreListener;
    /**
     * True from the moment onLoadMore fires until setLoadingFinish or setLoadingError is called.
     * While it is true, scroll events are ignored, so the caller must call one of the two or no
     * further load will ever fire.
     */
    private boolean mIsLoading;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 只在向上滑动（内容向下滚动）到底部时触发
                if (dy <= 0 || mIsLoading || mLoadMoreListener == null) {
                    return;
                }
                LoadMoreView footer = findLoadMoreView();
                // Fires either when the footer row is attached or when the list cannot scroll
                // further down. The second case covers adapters that have no footer row.
                if (footer != null || !canScrollVertically(1)) {
                    mIsLoading = true;
                    if (footer != null) {
                        footer.setLoading();
                    }
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * 加载完成
     */
    public void setLoadingFinish() {
        mIsLoading = false;
    }

    /**
     * 加载失败，下次滑到底部时重新加载
     */
    public void setLoadingError() {
        mIsLoading = false;
        LoadMoreView footer = findLoadMoreView();
        if (footer != null) {
            footer.setError();
        }
    }

    /**
     * Searches from the last child because the footer is the adapter's last row. Returns null when
     * the footer is scrolled out of view.
     */
    private LoadMoreView findLoadMoreView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof LoadMoreView) {
                return (LoadMoreView) getChildAt(i);
            }
        }
        return null;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
