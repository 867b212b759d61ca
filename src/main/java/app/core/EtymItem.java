package app.core;

/** One etymology: a label such as "n.(Latin)" and its text (HTML). */
public class EtymItem {
    /**
     * A label such as "n.(Latin)". Nothing in this class sets either field, so both may be null.
     */
    private String pos;
    private String etym;

    public String getPos() {
        return pos;
    }

    public String getEtym() {
        return etym;
    }
}
