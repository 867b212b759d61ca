/*
 * Header view that shows a dictionary word with its US phonetic line and lets the user hear the
 * word through the shared SpeechManager. initViews inflates the layout, hides every view except
 * the word, and wires the two audio buttons. setUp later fills in the word and reveals the US
 * phonetic line and its button when the data carries a US phone value. Both buttons speak the
 * stored TranslationResult's return phrase in English. Each button swaps its own icon between play
 * and stop as the speech listener reports start and stop.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ConciseData;
import app.core.SpeechManager;
import app.core.TranslationResult;

import translateallpro.translate.translator.com.R;

public class PronunciationView extends LinearLayout {

    private TextView wordView;

    private TextView phoneticView;

    private ImageView usAudioButton;

    private TextView secondaryView;

    private ImageView ukAudioButton;

    /**
     * Assigned only by setUp when the data has a translation; both audio handlers read the phrase
     * from it.
     */
    private TranslationResult pronunciation;

    public PronunciationView(Context context) {
        super(context);
        initViews();
    }

    public PronunciationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PronunciationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the child views and click handlers exist before setUp can
     * run.
     */
    public void initViews() {
        inflate(getContext(), R.layout.layout_pronunciation_view, this);

        this.wordView = findViewById(R.id.word);
        this.phoneticView = findViewById(R.id.text1);
        this.secondaryView = findViewById(R.id.text2);
        this.usAudioButton = findViewById(R.id.image1);
        this.ukAudioButton = findViewById(R.id.image2);

        // Everything but the word starts hidden, so a view that never gets data shows nothing
        // else.
        usAudioButton.setVisibility(View.GONE);
        ukAudioButton.setVisibility(View.GONE);
        phoneticView.setVisibility(View.GONE);
        secondaryView.setVisibility(View.GONE);

        usAudioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Speech in progress, whichever button or screen started it, is stopped instead of
                // starting new speech, so one tap stops and the next tap speaks.
                if (SpeechManager.getInstance().isSpeaking()) {
                    SpeechManager.getInstance().stopSpeaking();
                    // The icon is reset here directly as well as in the listener's onStop.
                    usAudioButton.setImageResource(R.drawable.ic_volume_out);
                } else {
                    // The language is always "en", whatever language the phrase is in.
                    SpeechManager.getInstance().speak(getContext(), pronunciation.getReturnPhrase(), "en", new SpeechManager.SpeechListener() {

                        @Override
                        public void onStart() {
                            usAudioButton.setImageResource(R.drawable.ic_volume_stop_out);
                        }

                        @Override
                        public void onStop() {
                            usAudioButton.setImageResource(R.drawable.ic_volume_out);
                        }
                    });
                }

            }
        });

        ukAudioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (SpeechManager.getInstance().isSpeaking()) {
                    SpeechManager.getInstance().stopSpeaking();
                    ukAudioButton.setImageResource(R.drawable.ic_volume_out);
                } else {
                    SpeechManager.getInstance().speak(getContext(), pronunciation.getReturnPhrase(), "en", new SpeechManager.SpeechListener() {

                        @Override
                        public void onStart() {
                            ukAudioButton.setImageResource(R.drawable.ic_volume_stop_out);
                        }

                        @Override
                        public void onStop() {
                            ukAudioButton.setImageResource(R.drawable.ic_volume_out);
                        }
                    });
                }
            }
        });
    }

    public void setUp(ConciseData data) {

        // Missing data or a missing translation hides the extra views again but leaves the word
        // text and the stored pronunciation as they were.
        if ((data == null) || (data.getTranslation() == null)) {
            usAudioButton.setVisibility(View.GONE);
            ukAudioButton.setVisibility(View.GONE);
            phoneticView.setVisibility(View.GONE);
            secondaryView.setVisibility(View.GONE);
            return;
        }

        TranslationResult item = data.getTranslation();
        this.pronunciation = item;
        this.wordView.setText(item.getReturnPhrase());
        if (item.getUsPhone() == null) {
            phoneticView.setVisibility(GONE);
            usAudioButton.setVisibility(GONE);
        } else {
            phoneticView.setVisibility(VISIBLE);
            usAudioButton.setVisibility(VISIBLE);
            // For a US phone value "ab" the line reads "US  /ab/", with two spaces after US.
            phoneticView.setText("US  /" + item.getUsPhone() + "/");
        }
    }
}
