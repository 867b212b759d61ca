package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The ee section (English-English, from WordNet): the senses of the word by part of speech. */
public class EnglishEntry {
    /**
     * Filled from the "word" key, by field name.
     */
    private Word word;

    public Word getWord() {
        return word;
    }

    public static class Word {
        /**
         * Null when the JSON lacks trs.
         */
        @SerializedName("trs")
        private List<PosGroup> groups;

        public List<PosGroup> getGroups() {
            return groups;
        }
    }

    /** The senses of one part of speech. */
    public static class PosGroup {
        private String pos;
        /**
         * Null when the JSON lacks tr.
         */
        @SerializedName("tr")
        private List<Sense> senses;

        public String getPos() {
            return pos;
        }

        public List<Sense> getSenses() {
            return senses;
        }
    }

    /** One sense: its definition, the other words for it and example sentences. */
    public static class Sense {
        /**
         * Each of these three fields is null when its key is missing.
         */
        @SerializedName("l")
        private String definition;
        @SerializedName("syn")
        private List<String> synonyms;
        @SerializedName("exam")
        private List<String> examples;

        public String getDefinition() {
            return definition;
        }

        public List<String> getSynonyms() {
            return synonyms;
        }

        public List<String> getExamples() {
            return examples;
        }
    }
}
