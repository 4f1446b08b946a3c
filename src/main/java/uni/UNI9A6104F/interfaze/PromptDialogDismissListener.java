/*
 * Callback fired, with no arguments, when a prompt dialog is dismissed.
 */
package uni.UNI9A6104F.interfaze;

public interface PromptDialogDismissListener {
    public void onDismiss();
}
