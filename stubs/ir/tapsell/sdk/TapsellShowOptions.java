// Stand-in for the Tapsell SDK (not the real one): only what the Tapsell adapter and the native
// banner helper call.
package ir.tapsell.sdk;

/** How an ad is shown; the stand-in shows every ad the same way. */
public class TapsellShowOptions {
    private int rotationMode;
    private boolean immersiveMode;
    private boolean backDisabled;
    private boolean showDialog;
    private String warnBackPressedDialogMessage;
    private String warnBackPressedDialogPositiveButtonText;
    private String warnBackPressedDialogNegativeButtonText;

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setWarnBackPressedDialogMessage(String message) {
        this.warnBackPressedDialogMessage = message;
    }

    public void setWarnBackPressedDialogPositiveButtonText(String text) {
        this.warnBackPressedDialogPositiveButtonText = text;
    }

    public void setWarnBackPressedDialogNegativeButtonText(String text) {
        this.warnBackPressedDialogNegativeButtonText = text;
    }
}
