/*
 * Bottom tab bar that inflates five TabBarIconView items and gives each its icon, label and
 * starting state: text translation starts active and the rest inactive. It holds no selection
 * logic of its own. Callers fetch items through the getters and call setActive or setInactive to
 * move the highlight.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import translateallpro.translate.translator.com.R;

public class TabBarView extends FrameLayout {
    private TabBarIconView itemConversation;
    private TabBarIconView itemSaved;
    private TabBarIconView itemTextTranslate;
    private TabBarIconView itemCamera;
    private TabBarIconView itemHistory;

    public TabBarView(Context context) {
        super(context);
        initView(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TabBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Each findViewById here must resolve to a TabBarIconView in layout_tabbar_view. A missing id
     * would leave the field null, and the configuration calls below would throw.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_tabbar_view, this);

        itemTextTranslate = findViewById(R.id.itemTextTranslate);
        itemConversation = findViewById(R.id.itemConversation);
        itemCamera = findViewById(R.id.itemCamera);
        itemSaved = findViewById(R.id.itemSaved);
        itemHistory = findViewById(R.id.itemHistory);

        itemTextTranslate.getIcon().setImageResource(R.drawable.ic_text_translate);
        itemTextTranslate.getText().setText(context.getString(R.string.short_text_translate));
        // Initial selection: text translation is the only item tinted with the primary color.
        itemTextTranslate.setActive();

        itemConversation.getIcon().setImageResource(R.drawable.ic_conversation);
        itemConversation.getText().setText(context.getString(R.string.conversation));
        itemConversation.setInactive();

        // Camera keeps a label string but hides both its label and its icon and gets no image. The
        // item itself stays visible while its own content is hidden.
        itemCamera.getText().setText(context.getString(R.string.camera));
        itemCamera.getText().setVisibility(GONE);
        itemCamera.getIcon().setVisibility(GONE);
        // Set inactive anyway so the hidden parts already carry the disabled tint if a caller
        // makes them visible later.
        itemCamera.setInactive();

        itemSaved.getIcon().setImageResource(R.drawable.ic_save);
        itemSaved.getText().setText(context.getString(R.string.saved));
        itemSaved.setInactive();

        itemHistory.getIcon().setImageResource(R.drawable.ic_history);
        itemHistory.getText().setText(context.getString(R.string.history));
        itemHistory.setInactive();
    }

    public TabBarIconView getItemCamera() {
        return itemCamera;
    }

    public TabBarIconView getItemConversation() {
        return itemConversation;
    }

    public TabBarIconView getItemHistory() {
        return itemHistory;
    }

    public TabBarIconView getItemSaved() {
        return itemSaved;
    }

    public TabBarIconView getItemTextTranslate() {
        return itemTextTranslate;
    }
}
