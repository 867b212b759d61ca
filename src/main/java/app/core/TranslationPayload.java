package app.core;

import java.util.List;

public class TranslationPayload {
    /**
     * Annotated with key "trans". Elements are kept as plain Objects.
     */
    @JsonKey ("trans")
    private List<Object> items;
}
