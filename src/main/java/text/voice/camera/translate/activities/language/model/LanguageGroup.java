/*
 * An immutable group of languages with a code, a display name and a tooltip, filled by Gson
 * through the serialized names. The constructor rejects null arguments through Intrinsics.
 */
package text.voice.camera.translate.activities.language.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageGroup {

    @SerializedName("code")
    private final String code;

    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("languages")
    private final List<Language> languages;

    @SerializedName("tooltip")
    private final String tooltip;

    public LanguageGroup(List<Language> languages, String displayName, String code, String tooltip) {
        Intrinsics.checkNotNullParameter(languages, "languages");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(tooltip, "tooltip");
        // The list reference is stored as given, not copied, so getLanguages returns that same
        // list and changes made by its owner show here.
        this.languages = languages;
        this.displayName = displayName;
        this.code = code;
        this.tooltip = tooltip;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final List<Language> getLanguages() {
        return this.languages;
    }

    public final String getTooltip() {
        return this.tooltip;
    }
}
