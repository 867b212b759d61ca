package text.voice.camera.translate.activities.language.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * A named group of languages with a code and tooltip. All four constructor arguments must be
 * non-null. Fields are final, but the list is stored as passed, not copied.
 */
public final class LanguageGroup {

    @SerializedName("code")
    private final String code;

    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("languages")
    private final List<Language> languages;

    @SerializedName("tooltip")
    private final String tooltip;

    public LanguageGroup(List<Language> list, String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(list, "languages");
        Intrinsics.checkNotNullParameter(str, "displayName");
        Intrinsics.checkNotNullParameter(str2, "code");
        Intrinsics.checkNotNullParameter(str3, "tooltip");
        this.languages = list;
        this.displayName = str;
        this.code = str2;
        this.tooltip = str3;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    /** The engine's name, as the main screen shows it. */
    public final String getName() {
        return getDisplayName();
    }

    public final List<Language> getLanguages() {
        return this.languages;
    }

    public final String getTooltip() {
        return this.tooltip;
    }
}
