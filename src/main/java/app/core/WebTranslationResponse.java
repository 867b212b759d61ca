/*
 * Gson model whose web translation groups come from the JSON key web-translation.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class WebTranslationResponse {
    public List<WebDefGroup> getWebTranslations() {
        return webTranslations;
    }

    @SerializedName(value = "web-translation")
    private List<WebDefGroup> webTranslations;
}
