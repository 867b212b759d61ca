/*
 * A list header row that carries a label. Its view type 1 separates it from Language rows, which
 * report 0.
 */
package text.voice.camera.translate.activities.language.model;

import app.core.ListItem;

public class LanguageHeaderItem implements ListItem {
    private String label;

    public LanguageHeaderItem(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
