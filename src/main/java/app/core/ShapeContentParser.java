package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;

class ShapeContentParser {
    private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    /**
     * Reads a rectangle's name, position, size, corner radius and hidden flag. Missing fields stay
     * null and hidden defaults to false.
     */
    static RectangleShape parseShape(JsonReader jsonReader, LottieComposition composition) throws JsonReadException {
        PositionAnimation<PointF, PointF> position = null;
        String name = null;
        PointAnimation size = null;
        FloatAnimation cornerRadius = null;
        boolean hidden = false;
        // Reads the remaining fields of an object the caller has already opened and will close.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    name = jsonReader.nextString();
                    break;
                case 1:
                    // A position may be keyframed or split into x and y, so it is handed to
                    // PathKeyframeParser.
                    position = PathKeyframeParser.parsePosition(jsonReader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parsePoint(jsonReader, composition);
                    break;
                case 3:
                    cornerRadius = AnimatableValueParser.parseFloat(jsonReader, composition);
                    break;
                case 4:
                    hidden = jsonReader.nextBoolean();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        return new RectangleShape(name, position, size, cornerRadius, hidden);
    }
}
