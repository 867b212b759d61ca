/*
 * Gson model for one dictionary word. Each field is filled from the JSON key named in its
 * annotation.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class DictionaryWord {
    /**
     * hwas and basicEntries are filled by Gson but have no getter in this class.
     */
    @SerializedName("hwas")
    private String hwas;
    @SerializedName("headword")
    private String headword;
    @SerializedName("star")
    private String star;
    @SerializedName("super_headword")
    private String superHeadword;

    @SerializedName("phonetic")
    private String phonetic;

    @SerializedName("entries")
    private DictionaryEntries entries;

    public DictionaryEntries getEntries() {
        return entries;
    }

    public String getHeadword() {
        return headword;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getStar() {
        return star;
    }

    public String getSuperHeadword() {
        return superHeadword;
    }


    @SerializedName("basic_entries")
    private BasicEntries basicEntries;
}
