/*
 * Builds a one-line user agent from the app's name, package, version name, a fixed version code
 * and installer package, plus the device's maker, model, SDK level and Android release.
 * buildUserAgent gathers each part and falls back to fixed strings when the version name or
 * installer is unavailable. It then replaces control and non-ASCII characters with spaces.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

/**
 * Build a useragent string from application build properties and the system build
 * properties.
 */
public final class UserAgentBuilder {

    public final static class Companion {
        public final String buildUserAgent(String name, Context context) {
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            String versionName;
            String versionCode;
            try {
                // A missing package info falls back to a fixed string instead of failing the whole
                // build.
                versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                byte[] bytes = {110, 97, 109, 101, 78, 111, 116, 70, 111, 117, 110, 100};
                versionName = new String(bytes, Charsets.UTF_8);
            }

            try {
                // Never taken; keeps the catch clause below valid.
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                // The version code is always the constant 7.
                versionCode = String.valueOf(7);
            } catch (PackageManager.NameNotFoundException e) {
                byte[] bytes = {118, 101, 114, 115, 105, 111, 110, 67, 111, 100, 101, 78, 111, 116, 70, 111, 117, 110, 100};
                versionCode = new String(bytes, Charsets.UTF_8);
            }

            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            StringBuilder builder = new StringBuilder();
            // Without a given name, the app label is used: the literal label when labelRes is 0,
            // otherwise the string resource.
            if (name == null) {
                if (labelRes == 0) {
                    name = applicationInfo.nonLocalizedLabel.toString();
                } else {
                    name = context.getString(labelRes);
                }
            }

            name = builder.append(name).append("|").append(context.getPackageName()).toString();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            int sdkInt = Build.VERSION.SDK_INT;
            String releaseName = Build.VERSION.RELEASE;

            // This can be null when no installer is recorded, which takes the fixed fallback
            // below.
            String installerPackageName = packageManager.getInstallerPackageName(context.getPackageName());

            if (installerPackageName == null) {
                byte[] bytes = {83, 116, 97, 110, 100, 65, 108, 111, 110, 101, 73, 110, 115, 116, 97, 108, 108};
                installerPackageName = new String(bytes, Charsets.UTF_8);
            }

            // Example shape: App|com.example.app / 1.0(7); installer; (maker; model; SDK 30;
            // Android 11).
            name = name + " / " + versionName + "(" + versionCode + "); " + installerPackageName + "; (" + manufacturer + "; " + model + "; SDK " + sdkInt + "; Android " + releaseName + ")";
            Collection characters = new ArrayList(name.length());
            int i = 0;
            // Replace control and non-ASCII characters with spaces.
            while (i < name.length()) {
                char letter = name.charAt(i);
                char newLetter = (char) 32;
                // Tab (9) and the codes 32 to 126 are kept. For example, a newline (10) or é (233)
                // becomes a space.
                char cleaned = letter <= 31 && letter != 9 || letter >= 127 ? newLetter : letter;
                characters.add(Character.valueOf(cleaned));

                ++i;
            }
            // An empty separator, prefix and postfix with a limit of -1 join every character back
            // without truncation, so the length is unchanged.
            return CollectionsKt.joinToString(characters, "", "", "", -1, "...", null);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The single shared instance through which buildUserAgent is called.
     */
    public static final Companion Companion = new Companion(null);
}
