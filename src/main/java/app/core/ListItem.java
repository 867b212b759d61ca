package app.core;

/** A row of the language list: 0 a language, 1 a header. */
public interface ListItem {
    /**
     * LanguageAdapter inflates a header for 1 and a language row for any other value.
     */
    int getViewType();
}
