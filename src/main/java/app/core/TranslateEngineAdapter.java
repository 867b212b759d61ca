/*
 * RecyclerView adapter that lists translation engines from EngineManager's shared instance. Each
 * row shows the engine's display name and tooltip, plus a check icon on the engine that is
 * currently selected. Taps go to a SelectListener, and when it returns true every row is rebound
 * so the check mark moves to the new row. After destroy clears the listener, taps do nothing.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import text.voice.camera.translate.activities.language.model.LanguageGroup;
import translateallpro.translate.translator.com.R;

public class TranslateEngineAdapter extends RecyclerView.Adapter<TranslateEngineAdapter.EngineViewHolder> {

    private SelectListener listener;
    private List<LanguageGroup> languages;

    public TranslateEngineAdapter(SelectListener listener){
        this.listener = listener;
        // The engine list is fetched once in the constructor, and getItemCount and
        // onBindViewHolder both read this field.
        languages = EngineManager.instance.getEngines();
    }

    @Override
    public void onBindViewHolder(EngineViewHolder holder, final int position) {
        final LanguageGroup group = languages.get(position);
        // The selection is read again on every bind, so a rebind reflects any change made by the
        // listener.
        LanguageGroup langSelected = EngineManager.instance.getSelectedEngine();
        // For a null entry the holder's views are left unchanged, so a recycled row keeps the text
        // and icon it showed before.
        if (group != null) {
            holder.engineName.setText(group.getDisplayName());
            holder.subtitle.setText(group.getTooltip());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onItemSelected(group, position)){
                        // Rebinding all rows is what hides the old check icon and shows the new
                        // one. A false return leaves the rows as they are.
                        notifyDataSetChanged();
                    }
                }
            });

            // With no selected engine, equals(null) is false, so no row shows the check icon.
            boolean isChecked = group.equals(langSelected);
            holder.checkIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }

    public void destroy() { listener = null; }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public EngineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.translate_engine_item, viewGroup, false);
        return new EngineViewHolder(view);
    }

    public static class EngineViewHolder extends RecyclerView.ViewHolder {
        public TextView engineName;
        public TextView subtitle;
        public ImageView checkIcon;

        public EngineViewHolder(View v) {
            super(v);
            engineName = v.findViewById(R.id.tvEngine);
            subtitle = v.findViewById(R.id.tvSubEngine);
            checkIcon = v.findViewById(R.id.ivCheckEngine);
        }
    }

    public interface SelectListener {
        boolean onItemSelected(LanguageGroup group, int position);
    }
}
