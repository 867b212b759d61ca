/*
 * Reads a Lottie text-document JSON object into DocumentData, one key at a time, with each short
 * key mapped to a switch case by its index in FIELD_KEYS. Keys absent from the object keep the
 * defaults set at the top of parseValue, and unknown keys are skipped together with their values.
 * The reader must be positioned at the start of the object, and it is left just past its end.
 */
package app.core;

import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class ConfigParser implements ValueParser<DocumentData> {
    public static final ConfigParser INSTANCE = new ConfigParser();
    /**
     * The order here fixes the case numbers below ("t" is 0, "of" is 10), so new keys must be
     * appended and matched to a new case.
     */
    private static final JsonReader.Options FIELD_KEYS = JsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");

    private ConfigParser() {
    }

    @Override
    public DocumentData parseValue(JsonReader reader, float scale) throws IOException {
        String text = null;
        String fontFamily = null;
        float size = 0;
        // Defaults used when a key is missing: centered text, zero sizes and colors, and stroke
        // drawn over fill.
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        int tracking = 0;
        float lineHeight = 0;
        float baseline = 0;
        int fillColor = 0;
        int strokeColor = 0;
        float strokeWidth = 0;
        boolean strokeOverFill = true;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(FIELD_KEYS)) {
                case 0:
                    text = reader.nextString();
                    break;
                case 1:
                    fontFamily = reader.nextString();
                    break;
                case 2:
                    size = (float) reader.nextDouble();
                    break;
                case 3:
                    int justificationInt = reader.nextInt();
                    // Only ordinals from 0 up to CENTER's are indexed; anything outside, such as
                    // -1, falls back to CENTER.
                    if (justificationInt > DocumentData.Justification.CENTER.ordinal() || justificationInt < 0) {
                        justification = DocumentData.Justification.CENTER;
                    } else {
                        justification = DocumentData.Justification.values()[justificationInt];
                    }
                    break;
                case 4:
                    // Tracking is read as an int, so a fractional value in the JSON is not kept as
                    // given.
                    tracking = reader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) reader.nextDouble();
                    break;
                case 6:
                    baseline = (float) reader.nextDouble();
                    break;
                case 7:
                    // Colors are parsed with scale 1 through ColorParser, independent of the scale
                    // argument.
                    fillColor = ColorParser.INSTANCE.parse(reader, 1f);
                    break;
                case 8:
                    strokeColor = ColorParser.INSTANCE.parse(reader, 1f);
                    break;
                case 9:
                    strokeWidth = (float) reader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = reader.nextBoolean();
                    break;
                default:
                    // The name must be skipped before the value; skipping only the value would
                    // leave the reader out of step.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        return new DocumentData(text, fontFamily, size, justification, tracking, lineHeight, baseline, fillColor, strokeColor, strokeWidth, strokeOverFill);
    }
}
