/*
 * Describes one PromptDialog button. The id, label and click listener are fixed at construction.
 * The text colour defaults to black and can be changed until PromptDialog reads it while building
 * the row.
 */
package uni.UNI9A6104F.widget;

import android.graphics.Color;

import uni.UNI9A6104F.interfaze.PromptButtonListener;

/**
 * PromptDialog 底部菜单中的一个按钮
 */
public class PromptButton {

    private final int id;
    private final String text;
    private final PromptButtonListener listener;
    private int textColor = Color.BLACK;

    public PromptButton(int id, String text, PromptButtonListener listener) {
        this.id = id;
        this.text = text;
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public PromptButtonListener getListener() {
        return listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
