/*
 * Callback invoked with the prompt button that was clicked.
 */
package uni.UNI9A6104F.interfaze;

import uni.UNI9A6104F.widget.PromptButton;

public interface PromptButtonListener {
    /**
     * 点击事件
     */
    public void onClick(PromptButton button);
}
