package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Asks for runtime permissions and keeps each request's callback (a RequestToken, whose id is the
 * request code) until the activity hands the answer back through onRequestPermissionsResult. The
 * callback's stop() runs when every permission was granted; nothing runs when one is refused.
 */
public class PermissionHelper {

    /**
     * This list is static, so a request outlives its activity. A token stays here until its answer
     * arrives.
     */
    private static final ArrayList<RequestToken> pendingRequests = new ArrayList<>();

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, Startable callback) {
        RequestToken token = new RequestToken(new ArrayList<>(Arrays.asList(permissions)), callback);
        pendingRequests.add(token);
        // The token's id is the request code that ties the answer back to this callback.
        ActivityCompat.requestPermissions(activity, permissions, token.getRequestId());
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The lookup builds a token from the code alone, so RequestToken's equals must compare ids
        // only.
        int index = pendingRequests.indexOf(new RequestToken(requestCode));
        if (index < 0) {
            return;
        }
        // The token is removed before the results are checked, so a refused or interrupted request
        // is dropped as well.
        RequestToken token = pendingRequests.remove(index);
        // An empty answer means the request was interrupted, which grants nothing.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // A single refusal is enough to skip the callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (token.getCallback() != null) {
            token.getCallback().stop();
        }
    }
}
