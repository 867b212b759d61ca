package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TranslationResult implements core.PosTranResponse {

    @SerializedName("from")
    private String sourceLanguage;

    @SerializedName("to")
    private String targetLanguage;

    @SerializedName("return-phrase")
    private String returnPhrase;

    @SerializedName("trs")
    private List<PosTranItem> translations;

    @SerializedName("usspeech")
    private String usSpeech;

    @SerializedName("ukspeech")
    private String ukSpeech;

    @SerializedName("usphone")
    private String usPhone;

    @SerializedName("ukphone")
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
