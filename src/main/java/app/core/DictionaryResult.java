package app.core;

/**
 * What DictionaryFetcher found for a word. data is set whenever there is
 * concise data; englishEntry and collinsEntry feed the WordNet and Collins tabs.
 */
public class DictionaryResult {
    /**
     * Public and mutable; any field may be null.
     */
    public ConciseData conciseData;
    public EnglishEntry englishEntry;
    public CollinsEntry collinsEntry;
    public DictionaryData data;
}
