package app.core;

/**
 * Filled by JsonKey names. score, id and url have no getter here.
 */
public class TranslationResponse {

    @JsonKey("score")
    private String score;
    @JsonKey("speech")
    private String speech;
    @JsonKey("id")
    private String id;
    @JsonKey("source")
    private String source;
    @JsonKey("url")
    private String url;
    @JsonKey("foreign")
    private String foreign;

    public String getForeign() {
        return foreign;
    }

    public String getSource() {
        return source;
    }

    public String getSpeech() {
        return speech;
    }
}
