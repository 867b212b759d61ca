package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;

import java.util.ArrayList;
import java.util.List;

public class PathKeyframeParser {
    private static JsonReader.Options NAMES = JsonReader.Options.of("k", "x", "y");

    /**
     * Accepts either an array of keyframes or a single point. A single point becomes one static
     * keyframe scaled by screen density.
     */
    public static AnchorAnimation parseKeyframes(JsonReader jsonReader, LottieComposition composition) throws JsonReadException {
        List keyframes = new ArrayList<>();
        if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                keyframes.add(PathKeyframeReader.parse(jsonReader, composition));
            }
            jsonReader.endArray();
            // End frames are set only after the whole keyframe list has been read.
            KeyframeUtils.setEndFrames(keyframes);
        } else {
            keyframes.add(new Element(JsonValueReader.readPoint(jsonReader, ScreenDensity.scale())));
        }
        return new AnchorAnimation(keyframes);
    }

    /**
     * A position is either one keyframed value under k or separate x and y values. k wins when
     * both are present.
     */
    static PositionAnimation<PointF, PointF> parsePosition(JsonReader jsonReader, LottieComposition composition) throws JsonReadException {
        jsonReader.beginObject();
        FloatAnimation cx = null;
        FloatAnimation cy = null;
        AnchorAnimation split = null;
        boolean hasExtraDimensions = false;
        while (jsonReader.peek() != JsonReader.Token.END_OBJECT) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    split = parseKeyframes(jsonReader, composition);
                    break;
                case 1:
                    // A string here is an expression. It is skipped, x stays null, and one warning
                    // is added after the object.
                    if (jsonReader.peek() != JsonReader.Token.STRING) {
                        cx = AnimatableValueParser.parseFloat(jsonReader, composition);
                        break;
                    } else {
                        jsonReader.skipValue();
                        hasExtraDimensions = true;
                        break;
                    }
                case 2:
                    // Same handling as x: a string expression is skipped and flagged.
                    if (jsonReader.peek() != JsonReader.Token.STRING) {
                        cy = AnimatableValueParser.parseFloat(jsonReader, composition);
                        break;
                    } else {
                        jsonReader.skipValue();
                        hasExtraDimensions = true;
                        break;
                    }
                // Unknown keys are skipped together with their values.
                default:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        if (hasExtraDimensions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        if (split != null) {
            return split;
        }
        // When neither k nor x/y was present, both halves are null.
        return new SplitPositionAnimation(cx, cy);
    }
}
