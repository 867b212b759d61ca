package app.core;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Gson's field naming for the app's models: a field is read and written under the key of its
 * JsonName, JsonKey, JsonField or SerializedName annotation, and under its own name without one.
 * (A plain new Gson() knows only Gson's own SerializedName.)
 */
public final class JsonNames implements FieldNamingStrategy {

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new JsonNames()).create();

    public static Gson gson() {
        return GSON;
    }

    @Override
    public String translateName(Field field) {
        if (field.isAnnotationPresent(JsonName.class)) {
            return field.getAnnotation(JsonName.class).value();
        }
        if (field.isAnnotationPresent(JsonKey.class)) {
            return field.getAnnotation(JsonKey.class).value();
        }
        if (field.isAnnotationPresent(JsonField.class)) {
            return field.getAnnotation(JsonField.class).value();
        }
        if (field.isAnnotationPresent(SerializedName.class)) {
            return field.getAnnotation(SerializedName.class).value();
        }
        return field.getName();
    }
}
