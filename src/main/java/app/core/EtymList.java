package app.core;

import java.util.List;

/** The etym section: groups of etymologies. */
public class EtymList {
    /**
     * The outer list holds the groups and each inner list holds one group's etymologies. Either
     * may be null.
     */
    private List<List<EtymItem>> etyms;

    public List<List<EtymItem>> getEtyms() {
        return etyms;
    }
}
