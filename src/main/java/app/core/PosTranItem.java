package app.core;

/** A part of speech with its meaning ("n." and the first definition of the noun). */
public class PosTranItem {
    /**
     * There are no setters here, so both stay null until filled in.
     */
    private String pos;
    private String tran;

    public String getPos() {
        return pos;
    }

    public String getTran() {
        return tran;
    }
}
