package app.core;

import android.graphics.PointF;

class ShapeGroupParser {
   /**
    * The index of each name here must match its case number in the switch.
    */
   private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

   static ShapeGroup parseShapeGroup(JsonReader reader, com.airbnb.lottie.d composition, int direction) throws JsonReadException {
      String name = null;
      PointAnimation<PointF, PointF> position = null;
      PointValueAnimation size = null;
      boolean reversed;
      // A direction of 3 sets the default, and a later "d" key overrides it.
      if (direction == 3) {
         reversed = true;
      } else {
         reversed = false;
      }

      boolean hidden = false;

      while(reader.hasNext()) {
         // The caller must have already entered the object; the loop ends at that object's end.
         int index = reader.selectName(NAMES);
         switch(index) {
         case 0:
            name = reader.nextString();
            break;
         case 1:
            position = PathKeyframeParser.parsePosition(reader, composition);
            break;
         case 2:
            size = PointAnimationParser.parsePointAnimation(reader, composition);
            break;
         case 3:
            hidden = reader.nextBoolean();
            break;
         case 4:
            if (reader.nextInt() == 3) {
               reversed = true;
               break;
            }

            reversed = false;
            break;
         default:
            // Unknown keys skip both name and value so the reader stays aligned.
            reader.skipName();
            reader.skipValue();
            break;
         }
      }

      // Any key that was never present stays null.
      return new ShapeGroup(name, position, size, reversed, hidden);
   }
}
