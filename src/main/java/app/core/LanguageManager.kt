/*
 * Keeps the active pair of languages and the current language group (the engine) in one singleton,
 * and stores them through PrefsUtils as Gson JSON. On first access, init reloads the saved group
 * and hands it to setEngine. setEngine restores the saved pair only when it matches the group;
 * otherwise initDefaultLanguages picks English and the system locale. applyEngine switches groups
 * while keeping the current pair where possible, then broadcasts both. Until some engine has been
 * saved or set, the lateinit fields are unassigned, so getLanguage1, getLanguage2 and getLanguages
 * throw.
 */
package app.core

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.util.PrefsUtils
import com.google.gson.Gson
import java.util.Locale
import text.voice.camera.translate.activities.language.model.Language
import text.voice.camera.translate.activities.language.model.LanguageGroup
import text.voice.camera.translate.common.AppApplication

object LanguageManager {

    private lateinit var mLanguage1: Language
    private lateinit var mLanguage2: Language
    private lateinit var engine: LanguageGroup


    private val recentLanguages = ArrayList<Language>()
    private val localeCache = HashMap<String,Locale>()
    /**
     * Runs once, on first use of the object; when no group is stored, nothing is assigned until a
     * caller invokes setEngine.
     */
    init {
        loadEngine()?.let{
            setEngine(it)
        }
    }
    /**
     * Compares three-letter ISO codes so that, for example, Locale("en") and the system's en_US
     * match; a locale whose ISO3 lookup throws gives null, so two such locales count as equal.
     */
    private fun isSameLanguage(code1:Locale,code2:Locale):Boolean{
        val iso1 = try { code1.isO3Language } catch(e:Exception) { null }
        val iso2 = try { code2.isO3Language } catch(e:Exception) { null }
        return iso1 == iso2
    }
    private fun saveEngine(engine: LanguageGroup){
      PrefsUtils.putString("ITS.ENGINE.RAW.DATA",Gson().toJson(engine))
    }
    /**
     * Caches one Locale per language code for the life of the process; entries are never removed.
     */
    private fun getLocale(language: Language):Locale{
        var locale = localeCache[language.code]
        if(locale==null){
            locale = Locale(language.code)
            localeCache[language.code] = locale
        }
        return locale
    }
    private fun loadEngine():LanguageGroup?{
        val json = PrefsUtils.getString("ITS.ENGINE.RAW.DATA")
        if(json==null){
            return null
        }
        return Gson().fromJson<LanguageGroup>(json,LanguageGroup::class.java)
    }
    /**
     * Needs engine already set; the loop keeps the last match, and when nothing matches it falls
     * back to the first and second languages, so a group with fewer than two languages throws
     * here.
     */
    private fun initDefaultLanguages(){



            var locale1 = Locale("en")
            var locale2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Resources.getSystem().configuration.locales[0]
            } else {
                Resources.getSystem().configuration.locale
            }


            var language1:Language?=null
            var language2:Language?=null

            for (language in engine.languages) {
                if(isSameLanguage(getLocale(language),locale1)){
                    language1 = language
                }
                if(isSameLanguage(getLocale(language),locale2)){
                    language2 = language
                }
            }

            if(language1==null){
                language1 = engine.languages[0]
            }
            if(language2==null){
                language2 = engine.languages[1]
            }

            this.mLanguage1 = language1
            this.mLanguage2 = language2

    }
    /**
     * Rebuilds the shared list from preferences on each call, skipping entries that fail to parse;
     * with nothing stored it returns the current pair. When the list fits within size the shared
     * list itself is returned, so the next call clears the caller's result.
     */
    fun getRecentLanguages(size:Int):ArrayList<Language>{
        recentLanguages.clear()
        val languageData = PrefsUtils.getString("its-recently",null)
        if(languageData!=null){
            val l = languageData.split("=")
            l.forEach {
                try {
                    val tmp = Gson().fromJson(it, Language::class.java)
                    recentLanguages.add(tmp)
                }catch(e:Exception){

                }
            }
        }
        else{
            recentLanguages.add(getLanguage1())
            recentLanguages.add(getLanguage2())
        }
        return if(recentLanguages.size<=size){
            recentLanguages
        }
        else{
            ArrayList(recentLanguages.subList(0,size))
        }
    }

    fun getLanguages():List<Language>{
        return engine.languages
    }
    fun sendLanguageBroadcast(identifier:Int,language:Language){
        val intent = Intent("LANGUAGE_BROADCAST")
        intent.putExtra("LANGUAGE",language)
        intent.putExtra("EXTRA",identifier)
        LocalBroadcastManager.getInstance(AppApplication.instance).sendBroadcast(intent)
    }
    fun setLanguage1(language:Language){
        this.mLanguage1 = language
        PrefsUtils.putString("ITS.LANG1",Gson().toJson(language))
    }
    /**
     * The saved pair is reused only if both entries parse and both engineName values equal
     * engine.code; either way both languages are written back and the group is stored.
     */
    fun setEngine(engine: LanguageGroup){
        this.engine = engine
        var languageX1:Language?=null
        var languageX2:Language?=null
        PrefsUtils.getString("ITS.LANG1")?.let{
            languageX1 = Gson().fromJson(it,Language::class.java)
        }
        PrefsUtils.getString("ITS.LANG2")?.let{
            languageX2 = Gson().fromJson(it,Language::class.java)
        }

        if(languageX1==null||languageX2==null||languageX1!!.engineName!=engine.code||languageX2!!.engineName!=engine.code){
            initDefaultLanguages()
        }
        else{
            mLanguage1 = languageX1!!
            mLanguage2 = languageX2!!
        }

        setLanguage1(mLanguage1)
        setLanguage2(mLanguage2)
        saveEngine(this.engine)

    }

    fun getLanguage1():Language{
        return mLanguage1
    }
    fun setLanguage2(language:Language){
        this.mLanguage2 = language
        PrefsUtils.putString("ITS.LANG2",Gson().toJson(language))
    }
    /**
     * Maps the current pair onto the new group by ISO3 code, falling back to indices 0 and 1, then
     * broadcasts with identifiers 0 and 1 before saving the group.
     */
    fun applyEngine(engine:LanguageGroup){
        this.engine = engine
        val locale1 = getLocale(mLanguage1)
        val locale2 = getLocale(mLanguage2)
        var lang1:Language?=null
        var lang2:Language?=null
        engine.languages.forEach {
            if(isSameLanguage(getLocale(it),locale1)){
                lang1 = it
            }
            if(isSameLanguage(getLocale(it),locale2)){
                lang2 = it
            }
        }
        setLanguage1(lang1 ?: engine.languages[0])
        setLanguage2(lang2 ?: engine.languages[1])
        sendLanguageBroadcast(0,this.mLanguage1)
        sendLanguageBroadcast(1,this.mLanguage2)
        saveEngine(engine)

    }

    fun getLanguage2():Language{
        return mLanguage2
    }
    /**
     * The large limit reads the whole stored list; remove relies on Language equality to drop an
     * earlier copy before the language is put at the front.
     */
    fun saveRecent(language: Language){
            val recentLanguages = getRecentLanguages(100000)

            recentLanguages.remove(language)
            recentLanguages.add(0,language)

            val arrayStr = ArrayList<String>()
            recentLanguages.forEach {
                arrayStr.add(Gson().toJson(it))
            }
            // Joined with "=" to match the split in getRecentLanguages.
            val data = TextUtils.join("=",arrayStr)
            PrefsUtils.putString("its-recently",data)

    }
}
