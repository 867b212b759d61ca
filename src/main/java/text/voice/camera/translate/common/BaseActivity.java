package text.voice.camera.translate.common;

import androidx.appcompat.app.AppCompatActivity;

/** The app's screens' base: an AppCompat activity. */
public class BaseActivity extends AppCompatActivity {
}
