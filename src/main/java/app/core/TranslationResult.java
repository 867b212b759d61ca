package app.core;

import java.util.List;

public class TranslationResult implements core.PosTranResponse {

    @JsonName("from")
    private String sourceLanguage;

    @JsonName("to")
    private String targetLanguage;

    @JsonName("return-phrase")
    private String returnPhrase;

    @JsonName("trs")
    private List<PosTranItem> translations;

    @JsonName("usspeech")
    private String usSpeech;

    @JsonName("ukspeech")
    private String ukSpeech;

    @JsonName("usphone")
    private String usPhone;

    @JsonName("ukphone")
    private String ukPhone;

    public TranslationResult() {
    }

    /** A text and the language it is in, as the camera screen hands on the recognised text. */
    public TranslationResult(String languageCode, String text) {
        this.sourceLanguage = languageCode;
        this.returnPhrase = text;
    }

    public String getLanguageCode() {
        return sourceLanguage;
    }

    public String getText() {
        return returnPhrase;
    }

    public String getReturnPhrase() {
        return returnPhrase;
    }

    public List<PosTranItem> getTranslations() {
        return translations;
    }

    public String getUsPhone() {
        return usPhone;
    }

    /** The trs list, as the concise card's parts of speech. */
    @Override
    public List<PosTranItem> getPosTranItems() {
        return translations;
    }
}
