/*
 * Builds a one-line user agent string from the app label and package name, a fixed version token,
 * the installer package name, and the device manufacturer, model, SDK level and Android release.
 * It then turns every character outside printable ASCII, except tab, into a space. Callers reach
 * it through the static companion instance.
 */
package text.voice.camera.translate.api.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

public final class UserAgentFactory {
  public static final Companion companion = new Companion(null);

  public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
          this();
      }

      public final String buildUserAgent(String appName, Context context) {
          PackageManager packageManager = context.getPackageManager();
          ApplicationInfo applicationInfo = context.getApplicationInfo();
          int labelRes = applicationInfo.labelRes;
          StringBuilder builder = new StringBuilder();
          // The label is chosen in order: a non-null appName wins; otherwise a labelRes of 0 means
          // the label was given as literal text, so nonLocalizedLabel is used; any other labelRes
          // is resolved as a string resource. The result is joined to the package name with "|".
          String labelAndPackage = builder.append(appName != null ? appName : labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelRes)).append("|").append(context.getPackageName()).toString();
          String manufacturer = Build.MANUFACTURER;
          String model = Build.MODEL;
          int sdkInt = Build.VERSION.SDK_INT;
          String release = Build.VERSION.RELEASE;
          String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());
          // When the platform reports no installer, a fixed string built from the bytes as UTF-8
          // is used, so the field never reads "null".
          if (installerPackageName == null) {
              installerPackageName = new String(new byte[]{83, 116, 97, 110, 100, 65, 108, 111, 110, 101, 73, 110, 115, 116, 97, 108, 108}, Charsets.UTF_8);
          }
          CharSequence userAgent = labelAndPackage + " / 1.4.1(7); " + installerPackageName + "; (" + manufacturer + "; " + model + "; SDK " + sdkInt + "; Android " + release + ")";
          Collection chars = new ArrayList(userAgent.length());
          // Each character is checked once, in order. For example 'é' (233) and a newline (10)
          // both become spaces, a tab (9) is kept, and 'A' (65) passes through unchanged.
          for (int index = 0; index < userAgent.length(); index++) {
              char c = userAgent.charAt(index);
              // Control characters (except tab) and non-ASCII characters become spaces
              if ((c <= 31 && c != 9) || c >= 127) {
                  c = ' ';
              }
              chars.add(Character.valueOf(c));
          }
          // An empty separator, prefix and postfix with a limit of -1 join the characters back in
          // order with no truncation, so the "..." marker is never added.
          return CollectionsKt.joinToString(chars, "", "", "", -1, "...", null);
      }
  }
}
