package app.core;

import java.util.ArrayList;
import java.util.List;

class TextParser {
    private static final JsonReader.Options NAMES = JsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
    private static final JsonReader.Options SHAPE_NAMES = JsonReader.Options.of("shapes");

    /**
     * Reads one object with keys ch, size, w, style, fFamily and data.shapes; other keys are
     * skipped.
     */
    static CompositeKey parseText(JsonReader reader, com.airbnb.lottie.LottieComposition composition) throws JsonSyntaxException {
        final List<ShapeModel> shapes = new ArrayList<>();
        reader.beginObject();
        String style = null;
        String family = null;
        double size = 0;
        double width = 0;
        // Values used when a key is absent: 0 for the numbers and char, null for style and family.
        char ch = 0;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    // Keeps only the first character; an empty string throws
                    // StringIndexOutOfBoundsException.
                    ch = reader.nextString().charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    width = reader.nextDouble();
                    break;
                case 3:
                    style = reader.nextString();
                    break;
                case 4:
                    family = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(SHAPE_NAMES)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // A parsed shape that is not a ShapeModel throws
                                    // ClassCastException.
                                    shapes.add((ShapeModel) ShapeParser.parseShape(reader, composition));
                                }
                                reader.endArray();
                                break;
                            default:
                                // An unmatched name is skipped with its value so the loop moves on
                                // to the next key.
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new CompositeKey(shapes, ch, size, width, style, family);
    }


}
