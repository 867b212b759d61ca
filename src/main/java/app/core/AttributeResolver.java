/*
 * Static helpers read styled attribute values from a TypedArray or TintTypedArray and turn them
 * into pixel sizes, color state lists, drawables or text appearances. Resource references are
 * resolved through AppCompatResources first, and the array's own getter is the fallback. A
 * dimension that points at a theme attribute is looked up in the context's theme. The methods keep
 * no state and never recycle the array they are given.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.resources.TextAppearance;

public class AttributeResolver {

    /**
     * When the entry is a theme attribute reference (TYPE_ATTRIBUTE), value.data holds that
     * attribute's id. A one-element styled array is then obtained from the theme, read at position
     * 0 and recycled before returning. Any other entry, or a missing one, goes to the array's own
     * getDimensionPixelSize with fallback.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray resources, int id, int fallback) {
        TypedValue value = new TypedValue();
        if (resources.getValue(id, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray typeArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int result = typeArray.getDimensionPixelSize(0, fallback);
            typeArray.recycle();
            return result;
        }
        return resources.getDimensionPixelSize(id, fallback);
    }

    /**
     * Returns checked when ta has a value at that index, otherwise indexIfPresent; both are
     * indices into ta, so a caller can prefer one attribute and fall back to another.
     */
    static int indexIfPresent(TypedArray ta, int checked, int indexIfPresent) {
        return ta.hasValue(checked) ? checked : indexIfPresent;
    }

    public static ColorStateList getColorStateList(Context context, TypedArray values, int index) {
        ColorStateList value;
        int resourceId;
        // A referenced resource is loaded through AppCompatResources first. A zero id or a null
        // result falls through to the inline value.
        if (values.hasValue(index) && (resourceId = values.getResourceId(index, 0)) != 0
                && (value = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return value;
        }
        // On API 15 and lower an inline color is wrapped in a single-color ColorStateList. -1
        // marks absence, so opaque white (0xFFFFFFFF, which equals -1) also skips this branch and
        // reaches getColorStateList.
        if (Build.VERSION.SDK_INT <= 15) {
            int baseColor = values.getColor(index, -1);
            if (baseColor != -1) {
                return ColorStateList.valueOf(baseColor);
            }
        }
        return values.getColorStateList(index);
    }

    /**
     * Uses the same resolution order as getColorStateList, but reads from a TintTypedArray.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray values, int index) {
        ColorStateList value;
        int resourceId;
        if (values.hasValue(index) && (resourceId = values.getResourceId(index, 0)) != 0
                && (value = AppCompatResources.getColorStateList(context, resourceId)) != null) {
            return value;
        }
        if (Build.VERSION.SDK_INT <= 15) {
            int baseColor = values.getColor(index, -1);
            if (baseColor != -1) {
                return ColorStateList.valueOf(baseColor);
            }
        }
        return values.getColorStateList(index);
    }

    public static Drawable getDrawable(Context context, TypedArray values, int index) {
        // A resource id goes through AppCompatResources first. Inline values and unresolved ids fall
        // back to values.getDrawable.
        if (values.hasValue(index)) {
            int resourceId = values.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return values.getDrawable(index);
    }

    /**
     * The resourceId parameter is the attribute index into values, and resId is the style read
     * from it. Returns null when the attribute is absent or getResourceId gives 0.
     */
    public static TextAppearance getTextAppearance(Context context, TypedArray values, int resourceId) {
        if (!values.hasValue(resourceId)) {
            return null;
        }
        int resId = values.getResourceId(resourceId, 0);
        if (resId != 0) {
            return new TextAppearance(context, resId);
        }
        return null;
    }
}
