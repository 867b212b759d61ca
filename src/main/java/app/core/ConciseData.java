package app.core;

import java.util.List;

import core.PosTranResponse;

/**
 * The concise tab's content, parsed (through JsonNames) from the whole data object of a
 * GET_DICTIONARY answer: each field is one section, null when the answer lacks it.
 */
public class ConciseData {
    @JsonName("eh")
    private TranslationResult translation;
    @JsonName("inflections")
    private Inflections inflections;
    @JsonName("main_defs")
    private MainDefs mainDefs;
    @JsonName("blng_sents_part")
    private BilingualSentences bilingualSentences;
    @JsonName("auth_sents_part")
    private ExampleSentences examples;
    @JsonName("phrs")
    private PhrasesResponse phrasesResponse;
    @JsonName("web_trans")
    private WebTranslationResponse webTranslationResponse;
    @JsonName("wikipedia_digest")
    private WikiData wikiData;
    @JsonName("etym")
    private EtymList etymList;

    public TranslationResult getTranslation() {
        return translation;
    }

    /** The eh section's parts of speech (the same object as getTranslation). */
    public PosTranResponse getPosTranResponse() {
        return translation;
    }

    /** The parts of speech the main screens' dictionary row lists; null without an eh section. */
    public List<PosTranItem> getItems() {
        return translation == null ? null : translation.getTranslations();
    }

    public List<PosTranItem> getPosTrans() {
        return getItems();
    }

    public Inflections getInflections() {
        return inflections;
    }

    public MainDefs getMainDefs() {
        return mainDefs;
    }

    public void setBilingualSentences(BilingualSentences bilingualSentences) {
        this.bilingualSentences = bilingualSentences;
    }

    public BilingualSentenceList getBilingualSentences() {
        return bilingualSentences;
    }

    public ExampleSentences getExamples() {
        return examples;
    }

    public PhrasesResponse getPhrasesResponse() {
        return phrasesResponse;
    }

    public WebTranslationResponse getWebTranslationResponse() {
        return webTranslationResponse;
    }

    public WikiData getWikiData() {
        return wikiData;
    }

    public EtymList getEtymList() {
        return etymList;
    }
}
