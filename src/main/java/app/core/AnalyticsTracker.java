/*
 * Sends Firebase Analytics events tagged with a device id, the country of the current locale and
 * timestamps, and records the first few distinct actions in PrefsUtils preferences. The logging
 * methods wrap their work in try/catch and discard any exception, so analytics errors never reach
 * callers; trackScreen and saveAction have no such guard. The event methods fetch a
 * FirebaseAnalytics instance from AppApplication.instance on each call, and the constructor's
 * context is used only for the instance that trackScreen uses.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.util.PrefsUtils;

import text.voice.camera.translate.common.AppApplication;

public class AnalyticsTracker {

  private FirebaseAnalytics firebaseAnalytics;
  /**
   * Milliseconds at construction; trackAction reports the time elapsed since then.
   */
  private long startTime;
  public static String actionTranslateText = "action_translate_text";
  public static String actionConversation = "action_conversation";
  public static String actionImageTranslate = "action_image_translate";
  /**
   * Prefix for trackEngine: engine "a" logs the event "action_translate_engine_a".
   */
  public static String actionTranslateEngine = "action_translate_engine";
  private String deviceId;

  public AnalyticsTracker(Context context, String deviceId){
    firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    this.deviceId = deviceId;
    startTime = System.currentTimeMillis();
  }

  public static void trackOpenApp(String deviceId){
    try{
      // The open time is stored before the event is built, so it is saved even if logging later
      // throws.
      PrefsUtils.putLong("time_start", System.currentTimeMillis());
      Bundle params = new Bundle();
      params.putString("device_id", deviceId);
      params.putLong("time_open", System.currentTimeMillis());
      params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
      FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("my_user_open_app", params);
    }catch (Exception e){}
  }

  public void trackDau() {
    try{
      Bundle params = new Bundle();
      params.putString("device_id", deviceId);
      params.putLong("date", System.currentTimeMillis());
      params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
      FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("its_dau", params);
    }catch (Exception e){}
  }

  public void trackScreen(Activity activity, Fragment fragment){
    // Both the screen name and the class override are the fragment's simple class name; a null
    // fragment throws here because nothing catches it.
    firebaseAnalytics.setCurrentScreen(activity, fragment.getClass().getSimpleName(), fragment.getClass().getSimpleName());
  }

  public void trackEngine(String engine) {
    try{
      Bundle params = new Bundle();
      params.putString("device_id", deviceId);
      params.putLong("date", System.currentTimeMillis());
      params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
      FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent(actionTranslateEngine + "_" + engine, params);
    }catch (Exception e){}
  }

  public void trackFirstLanguage(String firstLanguage, String secondLanguage){
    try {
      // The flag is set only after logEvent returns, so a failed attempt leaves it unset and the
      // next call tries again; once set, later calls log nothing.
      boolean isTrack = PrefsUtils.getBoolean("IS_TRACK_LANG", false);
      if(!isTrack) {
        Bundle params = new Bundle();
        params.putString("original_lang", firstLanguage);
        params.putString("des_lang", secondLanguage);
        params.putString("device_id", deviceId);
        params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
        FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("first_language_setting", params);
        PrefsUtils.putBoolean("IS_TRACK_LANG", true);
      }
    }catch (Exception e){}

  }

  public void trackEvent(String key){
    try{
      Bundle params = new Bundle();
      params.putString("device_id", deviceId);
      params.putLong("date", System.currentTimeMillis());
      params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
      // Event name is "its_" plus the key, for example key "open" logs "its_open".
      FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("its_" + key, params);
    }catch (Exception e){}
  }

  public void trackAction(String key){
    try{
      Bundle params = new Bundle();
      params.putString("action_type", key);
      params.putString("device_id", deviceId);
      params.putLong("date", System.currentTimeMillis());
      // Example: a tracker built at 1,000 ms and called at 4,500 ms reports 3,500.
      params.putLong("do_action_at_time", System.currentTimeMillis() - startTime);
      params.putString("country", AppApplication.instance.getApplicationContext().getResources().getConfiguration().locale.getCountry());
      FirebaseAnalytics.getInstance(AppApplication.instance.getApplicationContext()).logEvent("its_" + key, params);
    }catch (Exception e){}
  }

  /**
   * Fills three preference slots in order; whitespace-only values count as empty. A slot is filled
   * only when the slots before it are set and the action differs, ignoring case, from them.
   * Example: calls "A", "a", "B" give FIRST=A, then nothing (since "a" equals "A"), then SECOND=B;
   * once THIRD is set, nothing changes.
   */
  public void saveAction(String action){
    String firstAction = PrefsUtils.getString("FIRST_ACTION", "");
    String secondAction = PrefsUtils.getString("SECOND_ACTION", "");
    String thirdAction = PrefsUtils.getString("THIRD_ACTION", "");
    if(firstAction.trim().length() == 0){
      PrefsUtils.putString("FIRST_ACTION", action);
    }else if(secondAction.trim().length() == 0){
      if(action.compareToIgnoreCase(firstAction) != 0){
        PrefsUtils.putString("SECOND_ACTION", action);
      }
    }else if(thirdAction.trim().length() == 0){
      if(action.compareToIgnoreCase(firstAction) != 0 && action.compareToIgnoreCase(secondAction) != 0){
        PrefsUtils.putString("THIRD_ACTION", action);
      }
    }
  }
}
