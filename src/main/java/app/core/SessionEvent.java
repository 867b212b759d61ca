package app.core;

/**
 * The ad event under the name LanguageSearchSheet uses.
 */
public class SessionEvent extends ValueHolder {
    public SessionEvent(String name, int value) {
        super(name, value);
    }
}
