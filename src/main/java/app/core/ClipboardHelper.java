package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts text on the system clipboard. */
public final class ClipboardHelper {
    private final Context context;

    private ClipboardHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A helper on the caller's application context. */
    public static ClipboardHelper getInstance(Context context) {
        // A new helper on every call, so no instance is shared.
        return new ClipboardHelper(context);
    }

    /** True when the text is on the clipboard. */
    public boolean copyText(String text) {
        try {
            // A missing clipboard service makes the next line throw, and the catch turns that into
            // false.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled "text" and holds the text as plain text.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
