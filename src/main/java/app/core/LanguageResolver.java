package app.core;

import java.util.List;
import java.util.Locale;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;

/**
 * Finds an engine's Language for a language code, such as the language the camera recognised.
 */
public final class LanguageResolver {
    /**
     * There is one shared resolver. It remembers the last engine it loaded, so calls for the same
     * engine reuse that list.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private String engineCode;
        private List<Language> languages;

        private Companion() {
        }

        /**
         * Takes the languages of the engine with this code, or those of the current engine
         * (LanguageManager's) when the API serves no engine with it.
         */
        public void init(String engineCode) {
            this.engineCode = engineCode;
            // This is the fallback, replaced below if an engine has this code. If several engines
            // share the code, the last one wins.
            this.languages = LanguageManager.INSTANCE.getLanguages();
            for (LanguageGroup engine : EngineManager.instance.getEngines()) {
                if (engine.getCode().equals(engineCode)) {
                    this.languages = engine.getLanguages();
                }
            }
        }

        /**
         * The language with this code (or ISO 639 code) among the engine's; one made from the code
         * when the engine has none, so the answer is never null.
         */
        public Language resolve(String languageCode, String engineCode) {
            // engineCode must not be null. The languages are reloaded only when the engine differs
            // from the last one.
            if (!engineCode.equals(this.engineCode)) {
                init(engineCode);
            }
            for (Language language : languages) {
                if (language.getCode().equals(languageCode)) {
                    return language;
                }
            }
            // Codes are matched over the whole list first, so an exact code beats another
            // language's ISO 639 code.
            for (Language language : languages) {
                if (language.getIso639Code().equals(languageCode)) {
                    return language;
                }
            }
            // The name comes from Java's locale data in English, e.g. "de" gives "German".
            String name = new Locale(languageCode).getDisplayLanguage(Locale.ENGLISH);
            return new Language(languageCode, name, engineCode, languageCode);
        }
    }
}
