/*
 * Turns an app component on through PackageManager, reading the package's manifest data only when
 * the current setting is neither 1 nor 2, and offers two null guards that throw
 * NullPointerException.
 */
package app.core;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ComponentEnabler
{
    // Enables the component unless it is already explicitly enabled, or unless it is in
    // its default state and the manifest already declares it enabled.
    public static void enableComponent(final PackageManager packageManager, final ComponentName componentName) {
        final int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        // A setting of 1 needs no change, so the method returns before any lookup.
        if (componentEnabledSetting == 1) {
            return;
        }
        final String packageName = componentName.getPackageName();
        final String className = componentName.getClassName();
        PackageInfo packageInfo = null;
        // When the setting is 2, the manifest lookup is skipped, packageInfo stays null, and the
        // component is always enabled.
        if (componentEnabledSetting != 2) {
            try {
                // If the package is not found, packageInfo stays null and the code falls through
                // to enabling the component.
                packageInfo = packageManager.getPackageInfo(packageName, 527);
            }
            catch (PackageManager.NameNotFoundException ex) {}
        }
        if (packageInfo != null) {
            // Only activities, services and providers are searched, so a class found in none of
            // them is enabled unconditionally.
            final ComponentInfo[][] array = { packageInfo.activities, packageInfo.services, packageInfo.providers };
            search:
            for (int i = 0; i < 3; ++i) {
                final ComponentInfo[] array2 = array[i];
                if (array2 != null) {
                    for (int length = array2.length, j = 0; j < length; ++j) {
                        final ComponentInfo componentInfo = array2[j];
                        if (componentInfo.name.equals(className)) {
                            if (componentInfo.isEnabled()) {
                                return;
                            }
                            // A match that the manifest marks disabled ends the search and leads
                            // to the enable call.
                            break search;
                        }
                    }
                }
            }
        }
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
    }
    
    /**
     * Throws a NullPointerException with no message when the argument is null and otherwise does
     * nothing.
     */
    public static <T> void requireNonNull(final T t) {
        if (t == null) {
            throw new NullPointerException();
        }
    }
    
    /**
     * Same as requireNonNull, but the thrown NullPointerException carries the given message.
     */
    public static <T> void requireNonNullWithMessage(final T t, final String s) {
        if (t == null) {
            throw new NullPointerException(s);
        }
    }
}
