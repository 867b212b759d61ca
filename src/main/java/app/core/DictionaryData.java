package app.core;

/** A found dictionary entry as the main screens' dictionary row reads it: its concise part. */
public class DictionaryData {
    private final ConciseData concise;

    /**
     * concise is kept as given and may be null.
     */
    public DictionaryData(ConciseData concise) {
        this.concise = concise;
    }

    public ConciseData getConcise() {
        return concise;
    }
}
