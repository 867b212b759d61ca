package app.core;

import java.util.ArrayList;
import java.util.List;

class ShapeParser2 {
  private static JsonReader.Options KEYS = JsonReader.Options.of(
          "nm",
          "c",
          "w",
          "o",
          "lc",
          "lj",
          "ml",
          "hd",
          "d"
  );
  private static final JsonReader.Options ITEM_KEYS = JsonReader.Options.of("n", "v");

  /**
   * The reader must already be inside the stroke object; the caller opens and closes it. Absent
   * keys leave nulls, a miter limit of 0 and not hidden.
   */
  static StrokeEnums parse(JsonReader reader, com.airbnb.lottie.d composition) throws JsonSyntaxException {
    String name = null;
    FloatAnimation offset = null;

    List<FloatAnimation> lineDashPattern = new ArrayList<>();

    ColorAnimation color = null;
    OpacityAnimation opacity = null;
    FloatAnimation width = null;
    StrokeEnums.LineCap capType = null;
    StrokeEnums.LineJoin joinType = null;
    float miterLimit = 0f;
    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(KEYS)) {

        case 0:
          name = reader.nextString();
          break;
        case 1:
          color = AnimatableParser.parseColorAnimation(reader, composition);
          break;
        case 2:
          width = AnimatableParser.parseFloatAnimation(reader, composition);
          break;
        case 3:
          opacity = AnimatableParser.parseOpacityAnimation(reader, composition);
          break;
        case 4:
          // Stored codes are 1-based, so 1 maps to the first constant and 2 to the second.
          capType = StrokeEnums.LineCap.values()[reader.nextInt() - 1];
          break;
        case 5:
          joinType = StrokeEnums.LineJoin.values()[reader.nextInt() - 1];
          break;
        case 6:
          miterLimit = (float) reader.nextDouble();
          break;
        case 7:
          hidden = reader.nextBoolean();
          break;
        case 8:
          // Each entry names its role under "n" and its animation under "v". "o" sets the offset,
          // while "d" and "g" append to the dash pattern in file order.
          reader.beginArray();
          while (reader.hasNext()) {
            String n = null;
            FloatAnimation val = null;
            reader.beginObject();
            while (reader.hasNext()) {
              int i = reader.selectName(ITEM_KEYS);
              switch(i){
                case 0:
                  n = reader.nextString();
                  break;
                case 1:
                  val = AnimatableParser.parseFloatAnimation(reader, composition);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();
            switch (n) {
              case "o":
                offset = val;
                break;
              case "d":
              case "g":
                composition.a(true);
                lineDashPattern.add(val);
                break;
            }
          }
          reader.endArray();

          // For example, a lone dash of 4 becomes 4 on and 4 off.
          if (lineDashPattern.size() == 1) {
            // If there is only 1 value then it is assumed to be equal parts on and off.
            lineDashPattern.add(lineDashPattern.get(0));
          }

          break;
        default:
          reader.skipValue();
      }
    }

    return new StrokeEnums(name, offset, lineDashPattern, color, opacity, width, capType, joinType, miterLimit, hidden);
  }
}
