/*
 * Reads a two-number scale value from a Lottie JSON stream into a ScaleXY, through one shared
 * instance.
 */
package app.core;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.ScaleXY;
import java.io.IOException;

public class Vec2Parser implements ValueParser<ScaleXY> {
    public static final Vec2Parser INSTANCE;

    static {
        INSTANCE = new Vec2Parser();
    }

    private Vec2Parser() {
    }

    @Override
    public ScaleXY parseValue(JsonReader reader, float scale) throws IOException {
        // Accepts either a bare pair or a pair inside an array.
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        // Skips any values after the first two, so that endArray finds the end of the array.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // The inputs are percentages: [50, 200] with scale 1 gives 0.5 and 2.0.
        return new ScaleXY((x / 100.0f) * scale, (y / 100.0f) * scale);
    }
}
