package text.voice.camera.translate.activities.language.model;

import java.util.List;

import app.core.IntrinsicChecks;
import app.core.JsonName;

/**
 * A named group of languages with a code and tooltip. All four constructor arguments must be
 * non-null. Fields are final, but the list is stored as passed, not copied.
 */
public final class LanguageGroup {

    @JsonName("code")
    private final String code;

    @JsonName("displayName")
    private final String displayName;

    @JsonName("languages")
    private final List<Language> languages;

    @JsonName("tooltip")
    private final String tooltip;

    public LanguageGroup(List<Language> list, String str, String str2, String str3) {
        IntrinsicChecks.checkParameterNotNull(list, "languages");
        IntrinsicChecks.checkParameterNotNull(str, "displayName");
        IntrinsicChecks.checkParameterNotNull(str2, "code");
        IntrinsicChecks.checkParameterNotNull(str3, "tooltip");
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
