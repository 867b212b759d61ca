/*
 * Forwards the fetched app-update info to MainActivity.startUpdateIfAvailable, which decides
 * whether to launch an immediate update.
 */
package text.voice.camera.translate.activities.main.ui;

import app.core.AppUpdateInfo;
import app.core.ResultCallback;

public final class AppUpdateSuccessListener implements ResultCallback<AppUpdateInfo> {
   private final MainActivity activity;

   public AppUpdateSuccessListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(AppUpdateInfo result) {
      activity.startUpdateIfAvailable(result);
   }

}
