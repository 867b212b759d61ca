/*
 * Drives the main translation screen, the text input screen and the result screen end to end
 * against the test API server, with English as the first language and Spanish as the second. Text
 * reaches the main screen by opening InputTextActivity from the source box and handing its result
 * back by hand. awaitTranslation and awaitBothAnswers then pump the main looper with short
 * real-time sleeps until the answers show. The tests cover history and dictionary entries,
 * swapping, the language and engine sheets, and copy, share, clear and paste. They also cover
 * favourites, the rating prompt, text passed in by intent, lifecycle observer cleanup, and the tab
 * bar and toolbar buttons.
 */
package text.voice.camera.translate.activities.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.util.PrefsUtils;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.core.EngineManager;
import app.core.HistoryItem;
import app.core.HistoryRecord;
import app.core.LanguageManager;
import text.voice.camera.translate.activities.dictionary.ui.DictionaryActivity;
import text.voice.camera.translate.activities.history.ui.HistoryActivity;
import text.voice.camera.translate.activities.history.ui.HistoryActivityTest;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.translateengine.TranslateEngineActivity;
import text.voice.camera.translate.api.ApiServer;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.material.SaveView;
import text.voice.camera.translate.modules.material.TabBarView;
import text.voice.camera.translate.modules.material.ToolbarView;
import translateallpro.translate.translator.com.R;

/**
 * The main screen (MainActivity with TextTranslateFragment, InputTextActivity, the main
 * ResultActivity) against the API server of stubs/, which translates English and Spanish.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by openMain; view and the other helpers search this screen.
     */
    private MainActivity activity;

    /** The engine list from the server, English to Spanish, no rating given yet. */
    @Before
    public void loadEngines() throws Exception {
        // Reset before every test: the rating flag goes back to -1, meaning no rating given, and
        // the recent-language preference is cleared, so earlier tests leave no prompt state or
        // recent list behind.
        PrefsUtils.putInt("IS_CLICK_RATE", -1);
        PrefsUtils.putString("its-recently", null);
        ApiServer.pointAppAndLoadEngines();
        List<Language> languages = LanguageManager.INSTANCE.getLanguages();
        // Index 0 of the loaded list is English and index 1 is Spanish.
        LanguageManager.INSTANCE.setLanguage1(languages.get(0));
        LanguageManager.INSTANCE.setLanguage2(languages.get(1));
    }

    private MainActivity openMain(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** Runs the main looper until the result field shows a translation. */
    private static String awaitTranslation(TextView result) throws InterruptedException {
        AtomicReference<String> translation = new AtomicReference<>();
        // Allows at most 1000 passes of idle plus a 20 ms sleep, about 20 seconds in all; the
        // first non-empty text ends the loop.
        for (int i = 0; i < 1000 && translation.get() == null; i++) {
            idle();
            if (result.getText().length() > 0) translation.set(result.getText().toString());
            Thread.sleep(20);
        }
        // The reference, which may still be null after the last pass, goes to ApiServer.await, and
        // its result is returned.
        return ApiServer.await(translation);
    }

    /** Both requests (translation and dictionary) have answered once the progress bar is gone. */
    private void awaitBothAnswers() throws InterruptedException {
        View progress = view(R.id.progressBar);
        // Loops while the bar is VISIBLE, for the same 1000 passes of 20 ms. The assertion then
        // requires GONE, so a bar left INVISIBLE also fails.
        for (int i = 0; i < 1000 && progress.getVisibility() == View.VISIBLE; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** Taps the source box, types in InputTextActivity and taps Translate there. */
    private void typeAndTranslate(String typed) {
        view(R.id.etOrigin).performClick();
        // Tapping the box starts InputTextActivity for a result, and that intent is used to build
        // the input screen.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        InputTextActivity input = Robolectric.buildActivity(InputTextActivity.class, started).setup().get();
        ((EditText) input.findViewById(R.id.etOrigin)).setText(typed);
        input.findViewById(R.id.tvTranslate).performClick();
        // Tapping Translate must close the input screen.
        assertTrue(input.isFinishing());
        // Robolectric does not pass results between activities by itself, so the input screen's
        // result code and intent are handed to the main screen explicitly.
        shadowOf(activity).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    private void translateOnMainScreen(String typed) throws InterruptedException {
        typeAndTranslate(typed);
        awaitTranslation(view(R.id.etDestination));
        awaitBothAnswers();
    }

    /** Lays out a sheet's or screen's list so that its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // The width is exact and the height at most 1920, so a list inside a sheet takes only the
        // height its content needs. It is then laid out at that measured height so its rows are
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<HistoryItem> history() {
        return AppApplication.instance.documentRepository.historyItems();
    }

    private static final String SCREENS = "text.voice.camera.translate.activities.";

    private static String startedClass(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Drops the shared package prefix:
        // text.voice.camera.translate.activities.saved.ui.SavedActivity becomes
        // saved.ui.SavedActivity.
        return next.getComponent().getClassName().substring(SCREENS.length());
    }

    @Test
    public void typedTextIsTranslatedListedInHistoryAndAWordShowsTheDictionaryButBlankTextIsNot() throws Exception {
        openMain(new Intent());
        // Blank input of three spaces starts nothing: no result text, no progress bar and no
        // history record.
        typeAndTranslate("   ");
        idle();
        assertEquals("", text(view(R.id.etDestination)));
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertTrue(history().isEmpty());

        translateOnMainScreen("house");
        assertEquals("house", text(view(R.id.etOrigin)));
        // The server answers house with the capitalised Casa, and the history record keeps exactly
        // that text.
        assertEquals("Casa", text(view(R.id.etDestination)));
        HistoryRecord record = (HistoryRecord) history().get(0);
        assertEquals("house", record.getSource().getText());
        assertEquals("Casa", record.getTarget().getText());
        // A single-word translation brings up the dictionary row.
        assertEquals(View.VISIBLE, view(R.id.dictionary).getVisibility());

        ((TabBarView) view(R.id.tabBarView)).getItemHistory().performClick();
        // The History tab starts HistoryActivity. HistoryActivityTest's helpers open that screen,
        // and closeAll destroys it.
        HistoryActivity list = HistoryActivityTest.open(HistoryActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("Casa", HistoryActivityTest.text(HistoryActivityTest.row(list, R.id.rvHistory, 0), R.id.tvTargetText));
        HistoryActivityTest.closeAll();
    }

    @Test
    public void aWordsDictionaryRowOpensItsEntryWhichReadsItAloudAndAWordWithoutOneLeavesItHidden() throws Exception {
        openMain(new Intent());
        translateOnMainScreen("house");
        assertEquals(View.VISIBLE, view(R.id.posTranView).getVisibility());
        view(R.id.dictionary).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The dictionary screen is built from the intent the dictionary row started.
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class, started).setup().get();
        idle();
        assertTrue(texts(dictionary.findViewById(R.id.conciseWrapper))
                .contains("the members of a religious community living together"));
        // The header shows the US pronunciation from the server's entry.
        assertEquals("US  /hˈaʊs/", text(dictionary.findViewById(R.id.text1)));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The speech engine is marked ready by hand before the speaker icon is tapped.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        dictionary.findViewById(R.id.image1).performClick();
        idle();
        assertEquals("house", shadowOf(tts).getLastSpokenText());
        // The dictionary screen is finished before a word with no dictionary entry is translated,
        // and that word must leave the row hidden.
        dictionary.finish();

        translateOnMainScreen("xyzzy");
        assertEquals(View.GONE, view(R.id.dictionary).getVisibility());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
    }

    /**
     * Collects TextView texts depth first, parents before children, as in the dictionary test.
     */
    private static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) texts.add(text((TextView) view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Test
    public void bothSwapButtonsSwapLanguagesAndTexts() throws Exception {
        openMain(new Intent());
        translateOnMainScreen("The house is red.");

        // ivSwitchLang swaps both language labels, both texts and the stored first language. It
        // also rewrites the newest history record so that its source is the Spanish text.
        view(R.id.ivSwitchLang).performClick();
        assertEquals("Spanish", text(view(R.id.tvOrigin)));
        assertEquals("English", text(view(R.id.tvDestination)));
        assertEquals("Spanish", text(view(R.id.tvOriginLang)));
        assertEquals("La casa es roja.", text(view(R.id.etOrigin)));
        assertEquals("The house is red.", text(view(R.id.etDestination)));
        assertEquals("es", LanguageManager.INSTANCE.getLanguage1().getCode());
        assertEquals("La casa es roja.", ((HistoryRecord) history().get(0)).getSource().getText());

        // ivChangeLang swaps back, restoring English as the source language and the original
        // English text.
        view(R.id.ivChangeLang).performClick();
        assertEquals("English", text(view(R.id.tvOrigin)));
        assertEquals("Spanish", text(view(R.id.tvDestinationLang)));
        assertEquals("The house is red.", text(view(R.id.etOrigin)));
        assertEquals("en", LanguageManager.INSTANCE.getLanguage1().getCode());
    }

    @Test
    public void languagePickedInTheSheetReachesEveryScreenThatListens() {
        openMain(new Intent());
        view(R.id.etOrigin).performClick();
        // The input screen is built from the intent started by tapping the source box, and its
        // language picker is opened from there.
        InputTextActivity input = Robolectric.buildActivity(InputTextActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        input.findViewById(R.id.itemOrigin).performClick();
        idle();

        // The picker sheet is a DialogFragment added under the tag "fragment".
        DialogFragment sheet = (DialogFragment) input.getSupportFragmentManager().findFragmentByTag("fragment");
        RecyclerView list = sheet.getView().findViewById(R.id.recycleView);
        // Expected rows: 0 is the recent heading, 1 is English as the recent language and 3 is the
        // all-languages heading, with six items in total.
        assertEquals("Recent languages", text((TextView) row(list, 0)));
        assertEquals("English", text(row(list, 1).findViewById(R.id.tvName)));
        assertEquals("All languages", text((TextView) row(list, 3)));
        assertEquals(6, list.getAdapter().getItemCount());

        ((EditText) sheet.getView().findViewById(R.id.etSearch)).setText("SPAN");
        // The typed SPAN is matched regardless of case and leaves Spanish as the only row.
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        idle();

        // The choice must show on the input screen and on the still-open main screen, be stored as
        // the first language and head the recent list; the sheet must then be dismissed.
        assertEquals("Spanish", text(input.findViewById(R.id.tvOrigin)));
        assertEquals("Spanish", text(view(R.id.tvOrigin)));
        assertEquals("Spanish", text(view(R.id.tvOriginLang)));
        assertEquals("es", LanguageManager.INSTANCE.getLanguage1().getCode());
        assertEquals("es", LanguageManager.INSTANCE.getRecentLanguages(1).get(0).getCode());
        assertNull(input.getSupportFragmentManager().findFragmentByTag("fragment"));

        // The destination picker on the main screen now lists Spanish as the recent language, and
        // row 4 of its list is English.
        view(R.id.itemDesLang).performClick();
        idle();
        sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment");
        list = sheet.getView().findViewById(R.id.recycleView);
        assertEquals("Spanish", text(row(list, 1).findViewById(R.id.tvName)));
        row(list, 4).performClick();
        idle();
        assertEquals("English", text(view(R.id.tvDestination)));
        assertEquals("en", LanguageManager.INSTANCE.getLanguage2().getCode());
    }

    @Test
    public void engineIsPickedFromTheEngineRowAndTheEngineScreen() {
        openMain(new Intent());
        view(R.id.rlItemEngineSetting).performClick();
        idle();
        // The engine sheet is tagged fragmentEngine, and its first row is the server's engine,
        // already checked.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragmentEngine");
        RecyclerView list = sheet.getView().findViewById(R.id.recycleView);
        View apertium = row(list, 0);
        assertEquals("Apertium", text(apertium.findViewById(R.id.tvEngine)));
        assertEquals(View.VISIBLE, apertium.findViewById(R.id.ivCheckEngine).getVisibility());

        // Picking that engine, though it is already selected, updates the engine label and shows
        // the engine-changed dialog.
        apertium.performClick();
        idle();
        assertEquals("-A", text(view(R.id.tvTranslateEngineName)));
        assertEquals("apertium", EngineManager.instance.getSelectedEngine().getCode());
        assertEquals(activity.getString(R.string.youve_just_changed_translate_engine),
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));

        // TranslateEngineActivity picks the same engine from its own list and closes, and the
        // first language then reports that engine's name.
        TranslateEngineActivity engines = Robolectric.buildActivity(TranslateEngineActivity.class).setup().get();
        row(engines.findViewById(R.id.recycleView), 0).performClick();
        assertTrue(engines.isFinishing());
        assertEquals("apertium", LanguageManager.INSTANCE.getLanguage1().getEngineName());
    }

    @Test
    public void resultIsCopiedAndSharedClearEmptiesBothAndTheClipboardIsPasted() throws Exception {
        openMain(new Intent());
        translateOnMainScreen("The house is red.");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the result text on the clipboard and shows the copied toast.
        view(R.id.ivCopy).performClick();
        idle();
        assertEquals("La casa es roja.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.clipboard_copied), ShadowToast.getTextOfLatestToast());

        view(R.id.ivShare).performClick();
        // Share starts a chooser wrapping a send intent whose EXTRA_TEXT is the result.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("La casa es roja.", send.getStringExtra(Intent.EXTRA_TEXT));

        // Clear empties both boxes. The paste icon then fills only the source box from the
        // clipboard, without translating.
        view(R.id.tvClear).performClick();
        assertEquals("", text(view(R.id.etOrigin)));
        assertEquals("", text(view(R.id.etDestination)));

        clipboard.setPrimaryClip(ClipData.newPlainText("text", "The house is big."));
        view(R.id.ivOrigin).performClick();
        assertEquals("The house is big.", text(view(R.id.etOrigin)));
        assertEquals("", text(view(R.id.etDestination)));
    }

    @Test
    public void pairIsSavedAsFavouriteTheIconFollowsSeeAllOpensSavedAndASecondTapRemovesIt() throws Exception {
        openMain(new Intent());
        translateOnMainScreen("The house is red.");
        // Saving stores one favourite, switches the icon to its filled resource and shows the
        // saved panel, whose See all button opens SavedActivity.
        view(R.id.ivSave).performClick();
        idle();

        assertEquals(1, AppApplication.instance.documentRepository.favorites().size());
        assertEquals(R.drawable.ic_save_home_fill, shadowOf(((ImageView) view(R.id.ivSave)).getDrawable()).getCreatedFromResId());
        SaveView saveView = view(R.id.saveView);
        assertEquals(View.VISIBLE, saveView.getVisibility());
        saveView.getButtonSeeAll().performClick();
        assertEquals("saved.ui.SavedActivity", startedClass(activity));

        // A second tap removes the favourite and restores the unfilled icon.
        view(R.id.ivSave).performClick();
        idle();
        assertEquals(0, AppApplication.instance.documentRepository.favorites().size());
        assertEquals(R.drawable.ic_save_home, shadowOf(((ImageView) view(R.id.ivSave)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ratePromptAfterATranslationOpensTheStoreAndNeverComesBack() throws Exception {
        openMain(new Intent());
        translateOnMainScreen("The house is red.");
        // With the rating flag reset, the first translation shows the rate prompt with a non-empty
        // message.
        assertEquals(View.VISIBLE, view(R.id.rlRate).getVisibility());
        assertTrue(text(view(R.id.tvRateMessage)).length() > 0);

        ((ViewGroup) view(R.id.simpleRatingBar)).getChildAt(4).performClick();
        // Child 4 of the rating bar is the fifth star. The 60 ms idle runs the delayed work after
        // the tap, which hides the prompt and opens the store page for this package.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals(View.GONE, view(R.id.rlRate).getVisibility());
        // The store intent is started from the application context, so it is read from the
        // application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        translateOnMainScreen("The house is big.");
        // Once a rating is given, the prompt stays hidden on later translations.
        assertEquals(View.GONE, view(R.id.rlRate).getVisibility());
    }

    @Test
    public void aLowRatingWithNoMailAppSaysSo() throws Exception {
        openMain(new Intent());
        translateOnMainScreen("red");
        ((ViewGroup) view(R.id.simpleRatingBar)).getChildAt(1).performClick();
        // Child 1 is the second star. With no mail app to open, a toast says so, and the stored
        // rating flag becomes 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));

        assertEquals(activity.getString(R.string.no_client_sendmail), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PrefsUtils.getInt("IS_CLICK_RATE", -1));
    }

    @Test
    public void textHandedToTheMainScreenIsTranslated() throws Exception {
        // Text handed in through EXTRA_PROCESS_TEXT is translated without typing; the 500 ms idle
        // runs the delayed work started when the screen opens.
        openMain(new Intent().putExtra(Intent.EXTRA_PROCESS_TEXT, "The house is red."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("La casa es roja.", awaitTranslation(view(R.id.etDestination)));
    }

    @Test
    public void textHandedToTheResultScreenIsTranslatedAndBackReturnsIt() throws Exception {
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "The house is red.")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("La casa es roja.", awaitTranslation(result.findViewById(R.id.etDestination)));
        // The result screen also records the translation in history.
        assertEquals("The house is red.", ((HistoryRecord) history().get(0)).getSource().getText());

        ((ToolbarView) result.findViewById(R.id.toolbarView)).getBackView().performClick();
        // Back closes the screen with RESULT_CANCELED and still returns the translation under
        // desText.
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(result).getResultCode());
        assertEquals("La casa es roja.", shadowOf(result).getResultIntent().getStringExtra("desText"));
    }

    @Test
    public void textGivenAsTranslateTextIsTranslatedOnTheResultScreen() throws Exception {
        // A translateText extra is translated the same way; the server answers red with Rojo.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("translateText", "red")).setup().get();
        assertEquals("Rojo", awaitTranslation(result.findViewById(R.id.etDestination)));
    }

    @Test
    public void aClosedMainScreenNoLongerFollowsTheAppsForegroundAndBackground() {
        // The process lifecycle is a LifecycleRegistry. Its observer count shows that the main
        // screen adds exactly one observer when set up and removes it on destroy.
        LifecycleRegistry app = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = app.getObserverCount();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(observers + 1, app.getObserverCount());
        main.pause().stop().destroy();
        assertEquals(observers, app.getObserverCount());
    }

    @Test
    public void tabBarAndToolbarOpenTheOtherScreens() {
        // Microphone access is granted first. Each tap below must start the named screen as the
        // next started activity, which startedClass then consumes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openMain(new Intent());
        TabBarView tabs = view(R.id.tabBarView);

        tabs.getItemConversation().performClick();
        assertEquals("conversation.ui.ConversationActivity", startedClass(activity));
        tabs.getItemSaved().performClick();
        assertEquals("saved.ui.SavedActivity", startedClass(activity));
        tabs.getItemHistory().performClick();
        assertEquals("history.ui.HistoryActivity", startedClass(activity));
        view(R.id.itemPremium).performClick();
        assertEquals("subscription.SubsActivity", startedClass(activity));
        view(R.id.itemQuickTranslator).performClick();
        assertEquals("quick.ui.QuickTranslatorPermission", startedClass(activity));
        ((ToolbarView) view(R.id.toolbarView)).getEditView().performClick();
        assertEquals("more.ui.MoreActivity", startedClass(activity));
    }
}
