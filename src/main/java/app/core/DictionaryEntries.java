package app.core;

import java.util.List;

/** The numbered senses of a Collins entry. */
public class DictionaryEntries {
    @JsonName("entry")
    private List<Entry> items;

    public List<Entry> getItems() {
        return items;
    }

    /** One sense: part of speech, meaning and example sentences. */
    public static class Entry {
        private String pos;
        private String tran;
        @JsonName("exam")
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
