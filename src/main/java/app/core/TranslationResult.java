package app.core;

import java.util.List;

public class TranslationResult {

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

    public String getReturnPhrase() {
        return returnPhrase;
    }

    public List<PosTranItem> getTranslations() {
        return translations;
    }

    public String getUsPhone() {
        return usPhone;
    }
}
