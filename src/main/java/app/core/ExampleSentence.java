/*
 * Holds one example sentence that Gson fills from JSON by reflection, so the fields need no
 * setters and stay null whenever their key is missing from the input.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Filled by SerializedName keys. score, id and url have no getter here.
 */
public class ExampleSentence {

    @SerializedName("score")
    private String score;
    @SerializedName("speech")
    private String speech;
    @SerializedName("id")
    private String id;
    @SerializedName("source")
    private String source;
    @SerializedName("url")
    private String url;
    @SerializedName("foreign")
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
