package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Intent;
import com.couchbase.lite.DatabaseChange;
import text.voice.camera.translate.common.AppApplication;

/** Tells the screens that list stored items (NOTIFY_DATABASE_DID_CHANGE) that the store changed. */
public class DatabaseChangeListener implements com.couchbase.lite.DatabaseChangeListener {
    @Override
    public void changed(DatabaseChange change) {
        // A local broadcast reaches only this app's receivers and goes out on every change. The
        // application instance supplies the context.
        LocalBroadcastManager.getInstance(AppApplication.instance).sendBroadcast(new Intent("NOTIFY_DATABASE_DID_CHANGE"));
    }
}
