package text.voice.camera.translate.activities.main.ui;

import app.core.dd0;
import app.core.ga0;

public final class AppUpdateSuccessListener implements dd0 {
   private final MainActivity activity;

   public AppUpdateSuccessListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void a(Object result) {
      // A result that is not a ga0 throws ClassCastException here.
      activity.startUpdateIfAvailable((ga0) result);
   }

}
