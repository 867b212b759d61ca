/*
 * Formats ChatKit date headers, set in ConversationActivity, with a year-month-day pattern using
 * numeric month and day.
 */
package text.voice.camera.translate.activities.conversation.support;

import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.Date;

public class ChatDateFormatter implements DateFormatter.Formatter {
    @Override
    public String format(Date date) {
        return DateFormatter.format(date, "yyyy-MM-dd");
    }
}
