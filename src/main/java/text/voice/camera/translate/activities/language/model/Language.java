/*
 * A language entry whose fields map to JSON keys through Gson. It travels between components as a
 * Parcelable and appears in lists as view type 0. Its identity is the pair of code and engineName:
 * equals and hashCode use nothing else. A static block lists the flags asset folder once, when the
 * class loads, and getFlagUrl uses that listing to turn iso639Code into a flag asset URL, with
 * default.png as the fallback. Loading the class therefore requires AppApplication.instance to be
 * set already.
 */
package text.voice.camera.translate.activities.language.model;

import com.google.gson.annotations.SerializedName;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.core.ListItem;

import text.voice.camera.translate.common.AppApplication;

public final class Language implements ListItem, Parcelable {

    @SerializedName("code")
    private String code;

    @SerializedName("engine")
    private String engineName;

    @SerializedName("iso639code")
    private String iso639Code;

    @SerializedName("name")
    private String name;

    /**
     * Filled once by the static block. It becomes an empty list when the asset listing returns
     * null, which makes every lookup use the default flag.
     */
    private static List<String> flagFiles;

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            // Delegates to the Parcel constructor, which reads fields in the order writeToParcel
            // wrote them.
            return new Language(parcel);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Language) {
            // Two languages are equal when code and engine match, even if their names or ISO codes
            // differ. Intrinsics.areEqual treats two nulls as equal.
            return Intrinsics.areEqual(this.code, ((Language) obj).code) && Intrinsics.areEqual(this.engineName, ((Language) obj).engineName);
        }
        // obj is not a Language here, so Object identity comparison returns false.
        return super.equals(obj);
    }

    public final String getEngineName() {
        return this.engineName;
    }

    public final String getIso639Code() {
        return this.iso639Code;
    }

    public final String getCode() {
        return this.code;
    }

    @Override
    public int getViewType() {
        // 0 marks a language row; LanguageHeaderItem returns 1, so lists can tell headers from
        // languages.
        return 0;
    }

    public final String getName() {
        return this.name;
    }

    static {
        try {
            List<String> files;
            // Runs when the class is first loaded, so the application instance must already exist.
            Resources resources = AppApplication.instance.getApplicationContext().getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "AppApplication.applicati…licationContext.resources");
            String[] list = resources.getAssets().list("flags");
            if (list == null || (files = ArraysKt.toList(list)) == null) {
                files = new ArrayList<>();
            }
            flagFiles = files;
        } catch (Throwable thrown) {
            // Any failure is rethrown unchanged, which makes class initialization fail with that
            // throwable.
            throw rethrow(thrown);
        }
    }

    public Language(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "in");
        String code = parcel.readString();
        // Null strings from the parcel become empty strings, so none of the getters returns null
        // after unparceling.
        this.code = code == null ? "" : code;
        String name = parcel.readString();
        this.name = name == null ? "" : name;
        String engineName = parcel.readString();
        this.engineName = engineName == null ? "" : engineName;
        String iso639Code = parcel.readString();
        this.iso639Code = iso639Code == null ? "" : iso639Code;
    }

    @Override
    public int hashCode() {
        // Hashes the concatenated pair. For example, code "en" and engine "g" hash the string
        // "eng". Equal objects share both fields, so they get equal hashes.
        return (this.code + this.engineName).hashCode();
    }

    public Language(String code, String name, String engineName, String iso639Code) {
        Intrinsics.checkNotNullParameter(code, "langCode");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(engineName, "engineName");
        Intrinsics.checkNotNullParameter(iso639Code, "iso639code");
        this.code = code;
        this.name = name;
        this.engineName = engineName;
        this.iso639Code = iso639Code;
    }

    public final String getFlagUrl() {
        try {
            // For example, iso639Code "fr" looks for "fr.png" in the cached listing and returns
            // that file's asset URL under flags. If it is not listed, the default flag's URL is
            // returned.
            String fileName = this.iso639Code + ".png";
            return flagFiles.contains(fileName) ? "file:///android_asset/flags/" + fileName : "file:///android_asset/flags/default.png";
        } catch (Exception unused) {
            return "file:///android_asset/flags/default.png";
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        // The write order is code, name, engine, ISO code, and the Parcel constructor must read in
        // the same order.
        parcel.writeString(this.code);
        parcel.writeString(this.name);
        parcel.writeString(this.engineName);
        parcel.writeString(this.iso639Code);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type lets callers write throw rethrow(...) to end a branch.
        throw (T) thrown;
    }
}
