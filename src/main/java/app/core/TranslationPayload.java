/*
 * Gson maps the JSON key trans onto the items field here.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class TranslationPayload {
    @SerializedName("trans")
    private List<Object> items;
}
