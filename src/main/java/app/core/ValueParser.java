package app.core;

interface ValueParser<V> {
    /**
     * The scale is passed through to each value parser.
     */
    V parseValue(JsonReader reader, float scale) throws JsonSyntaxException;
}
