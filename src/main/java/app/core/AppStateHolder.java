package app.core;

/** Holds the last dictionary result of the main screens for DictionaryActivity and its tabs. */
public final class AppStateHolder {
    /**
     * One holder per process; the result is null until it is set and is lost with the process.
     */
    private static final AppStateHolder INSTANCE = new AppStateHolder();

    private DictionaryResult result;

    public static AppStateHolder getInstance() {
        return INSTANCE;
    }

    public void setDictionaryResult(DictionaryResult result) {
        this.result = result;
    }

    public DictionaryResult getResult() {
        return result;
    }
}
