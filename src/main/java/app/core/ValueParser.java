/*
 * Parses one value of type V from the JSON reader, given a scale factor.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

interface ValueParser<V> {
    V parseValue(JsonReader reader, float scale) throws IOException;
}
