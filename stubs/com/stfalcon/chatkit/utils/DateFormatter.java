/* Stand-in for stfalcon ChatKit (com.github.stfalcon:chatkit), which no registry serves: a small working message list. */
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the chat list: the date-header formatter type and formatting by a
 * SimpleDateFormat pattern. A null date gives "".
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public interface Formatter {
        String format(Date date);
    }

    public static String format(Date date, String template) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(template, Locale.getDefault()).format(date);
    }
}
