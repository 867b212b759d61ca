package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

import core.PosTranResponse;

/**
 * The concise tab's content, parsed from the whole data object of a
 * GET_DICTIONARY answer: each field is one section, null when the answer lacks it.
 */
public class ConciseData {
    /**
     * The eh object serves as both the translation and the parts of speech, as getPosTranResponse
     * returns this same field.
     */
    @SerializedName("eh")
    private TranslationResult translation;
    @SerializedName("inflections")
    private Inflections inflections;
    @SerializedName("main_defs")
    private MainDefs mainDefs;
    @SerializedName("blng_sents_part")
    private BilingualSentenceList bilingualSentences;
    @SerializedName("auth_sents_part")
    private ExampleSentences examples;
    @SerializedName("phrs")
    private PhrasesResponse phrasesResponse;
    @SerializedName("web_trans")
    private WebTranslationResponse webTranslationResponse;
    @SerializedName("wikipedia_digest")
    private WikiData wikiData;
    @SerializedName("etym")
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
        // Guards against a missing eh section, which leaves this field null.
        return translation == null ? null : translation.getTranslations();
    }

    public Inflections getInflections() {
        return inflections;
    }

    public MainDefs getMainDefs() {
        return mainDefs;
    }

    /**
     * The only setter; it lets a caller replace the sentence section after parsing.
     */
    public void setBilingualSentences(BilingualSentenceList bilingualSentences) {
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
