package core;

import java.util.List;

import app.core.PosTranItem;

/** Parts of speech with their meanings; app.core.TranslationResult (the eh section) is one. */
public interface PosTranResponse {
    /**
     * MainDefView.bind accepts a null or empty list and then leaves its section out.
     */
    List<PosTranItem> getPosTranItems();
}
