package app.core;

/** Prepares dictionary text (which may hold tags such as <b>) for Html.fromHtml. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    /** Null becomes empty text and line breaks become <br>, which Html.fromHtml would drop. */
    public static String toHtml(String text) {
        // Only "\n" is replaced. With "\r\n", the "\r" stays in front of the <br>.
        return text == null ? "" : text.replace("\n", "<br>");
    }
}
