package app.core;

/** The inflected forms of the word for one part of speech ("v." and "gone, went"). */
public class InflectionItem {
    private String pos;
    private String tran;

    public String getPos() {
        return pos;
    }

    public String getTran() {
        return tran;
    }
}
