package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The numbered senses of a Collins entry. */
public class DictionaryEntries {
    /**
     * Null when the JSON has no entry key.
     */
    @SerializedName("entry")
    private List<Entry> items;

    public List<Entry> getItems() {
        return items;
    }

    /** One sense: part of speech, meaning and example sentences. */
    public static class Entry {
        private String pos;
        private String tran;
        /**
         * Each example is one plain string.
         */
        @SerializedName("exam")
        private List<String> examples;

        public String getPos() {
            return pos;
        }

        public String getTran() {
            return tran;
        }

        public List<String> getExamples() {
            return examples;
        }
    }
}
