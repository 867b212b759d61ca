package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.List;
import java.util.Locale;

/** Keeps the app's resources in one of its supported locales. */
public final class LocaleHelper {
    private static Context context;
    private static List<Locale> supportedLocales;
    private static Locale locale;

    private LocaleHelper() {
    }

    /**
     * Call this before setLocale or reapplyLocale, since both read these fields.
     */
    public static void init(Context appContext, List<Locale> locales) {
        context = appContext;
        supportedLocales = locales;
    }

    /** A locale the app does not support leaves the current one in place. */
    public static void setLocale(Locale newLocale) {
        // The match uses Locale.equals, so language, country and variant must all agree.
        if (!supportedLocales.contains(newLocale)) {
            return;
        }
        locale = newLocale;
        reapplyLocale();
    }

    /** Applies the chosen locale again, for example after a configuration change reset it. */
    public static void reapplyLocale() {
        // With nothing chosen yet, the system locale stays.
        if (locale == null) {
            return;
        }
        // The default is set too, so formatting outside resources also follows the chosen locale.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
