package app.core;

import android.graphics.PointF;

/**
 * Reads a transform block into an AnimatableTransform. Identity values are dropped to null.
 */
public class TransformParser {
    /**
     * Array order defines the selectName indexes, so reordering keys requires renumbering the
     * switch cases.
     */
    private static JsonReader.Options TRANSFORM_KEYS = JsonReader.Options.of(new String[]{"a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa"});
    private static JsonReader.Options KEYFRAME_KEYS = JsonReader.Options.of(new String[]{"k"});

    public static AnimatableTransform parse(JsonReader reader, com.airbnb.lottie.d composition) throws JsonSyntaxException {
        // The transform may come as an object or already be positioned inside one. begin and end
        // are only called when it starts here.
        boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
        if (isObject) {
            reader.beginObject();
        }
        FloatAnimation rotation = null;
        AnchorAnimation anchorAnimation = null;
        PositionAnimation<PointF, PointF> positionAnimation = null;
        ScaleAnimation scaleAnimation = null;
        FloatAnimation skew = null;
        FloatAnimation skewAngle = null;
        OpacityAnimation opacityAnimation = null;
        FloatAnimation startOpacity = null;
        FloatAnimation endOpacity = null;
        while (reader.hasNext()) {
            switch (reader.selectName(TRANSFORM_KEYS)) {
                case 0:
                    // "a" wraps its keyframes under "k". Any other key inside is skipped.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.selectName(KEYFRAME_KEYS) != 0) {
                            reader.skipName();
                            reader.skipValue();
                        } else {
                            anchorAnimation = PathKeyframeParser.parse(reader, composition);
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    positionAnimation = PathKeyframeParser.parsePosition(reader, composition);
                    break;
                case 2:
                    scaleAnimation = AnimatableValueParser.parseScale(reader, composition);
                    break;
                case 3:
                    // There is no break, so after this message control continues into case 4.
                    composition.a("Lottie doesn't support 3D layers.");
                    // "rz" is then read as the rotation
                case 4:
                    rotation = AnimatableValueParser.parseFloat(reader, composition, false);
                    // An empty list gets one keyframe from 0 to 0, and a first keyframe with a
                    // null endValue is replaced the same way. Later code can then always read
                    // get(0).endValue.
                    if (rotation.getKeyframes().isEmpty()) {
                        rotation.getKeyframes().add(new Element(composition, Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f, Float.valueOf(composition.e())));
                    } else if (((Element) rotation.getKeyframes().get(0)).endValue == null) {
                        rotation.getKeyframes().set(0, new Element(composition, Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f, Float.valueOf(composition.e())));
                    }
                    break;
                case 5:
                    opacityAnimation = AnimatableValueParser.parseOpacity(reader, composition);
                    break;
                case 6:
                    startOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 7:
                    endOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 8:
                    skew = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case 9:
                    skewAngle = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        if (isObject) {
            reader.endObject();
        }
        // Static identity values (anchor or position at 0,0, scale 1,1, rotation or skew 0) become
        // null, so they match an absent key. Opacity values are never dropped.
        if (isDefaultAnchor(anchorAnimation)) {
            anchorAnimation = null;
        }
        if (isDefaultPosition(positionAnimation)) {
            positionAnimation = null;
        }
        if (isDefaultRotation(rotation)) {
            rotation = null;
        }
        if (isDefaultScale(scaleAnimation)) {
            scaleAnimation = null;
        }
        if (isDefaultSkew(skew)) {
            skew = null;
        }
        if (isDefaultSkewAngle(skewAngle)) {
            skewAngle = null;
        }
        return new AnimatableTransform(anchorAnimation, positionAnimation, scaleAnimation, rotation, opacityAnimation, startOpacity, endOpacity, skew, skewAngle);
    }

    private static boolean isDefaultScale(ScaleAnimation scaleAnimation) {
        // Only a static scale is compared. An animated scale is kept even if it starts at 1,1.
        return scaleAnimation == null || (scaleAnimation.isStatic() && ((Vec2) ((Element) scaleAnimation.getKeyframes().get(0)).endValue).equalsValues(1.0f, 1.0f));
    }

    private static boolean isDefaultPosition(PositionAnimation<PointF, PointF> positionAnimation) {
        // A split position is never treated as default, even when it is static at the origin.
        return positionAnimation == null || (!(positionAnimation instanceof SplitPositionAnimation) && positionAnimation.isStatic() && ((PointF) ((Element) positionAnimation.getKeyframes().get(0)).endValue).equals(0.0f, 0.0f));
    }

    private static boolean isDefaultRotation(FloatAnimation floatAnimation) {
        return floatAnimation == null || (floatAnimation.isStatic() && ((Float) ((Element) floatAnimation.getKeyframes().get(0)).endValue).floatValue() == 0.0f);
    }

    private static boolean isDefaultAnchor(AnchorAnimation anchorAnimation) {
        return anchorAnimation == null || (anchorAnimation.isStatic() && ((PointF) ((Element) anchorAnimation.getKeyframes().get(0)).endValue).equals(0.0f, 0.0f));
    }

    private static boolean isDefaultSkew(FloatAnimation floatAnimation) {
        return floatAnimation == null || (floatAnimation.isStatic() && ((Float) ((Element) floatAnimation.getKeyframes().get(0)).endValue).floatValue() == 0.0f);
    }

    private static boolean isDefaultSkewAngle(FloatAnimation floatAnimation) {
        return floatAnimation == null || (floatAnimation.isStatic() && ((Float) ((Element) floatAnimation.getKeyframes().get(0)).endValue).floatValue() == 0.0f);
    }
}
