/*
 * Backs the language picker with one flat list of ListItem that mixes header rows and languages.
 * filter rebuilds that list from LanguageManager and redraws, and the constructor calls it with an
 * empty query for the full list. Each item reports its own view type, which picks the layout, and
 * a tap on a language row goes to the Listener.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageHeaderItem;
import translateallpro.translate.translator.com.R;

/**
 * The language picker's list: the recent languages under their header row, then all of the
 * engine's languages under theirs; a search shows only the languages whose name holds the query.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caps the recent section at five languages.
     */
    private static final int RECENT_COUNT = 5;

    public interface Listener {
        void onLanguageSelected(Language language);
    }

    private final Listener listener;
    /**
     * Owned by the adapter and cleared and refilled in place by every filter call.
     */
    private final List<ListItem> items = new ArrayList<>();

    public LanguageAdapter(Context context, Listener listener) {
        this.listener = listener;
        filter(context, "");
    }

    /** A blank query gives the full list with its two headers. */
    public void filter(Context context, String query) {
        items.clear();
        // The query must not be null. Trimming and lowercasing with Locale.ROOT lets "  SPA "
        // match "Spanish" whatever the device locale is.
        String search = query.trim().toLowerCase(Locale.ROOT);
        if (search.isEmpty()) {
            items.add(new LanguageHeaderItem(context.getString(R.string.recent_languages)));
            items.addAll(new ArrayList<>(LanguageManager.INSTANCE.getRecentLanguages(RECENT_COUNT)));
            items.add(new LanguageHeaderItem(context.getString(R.string.all_languages)));
            // A recent language is also in the full list, so it can appear twice, once in each
            // section.
            items.addAll(LanguageManager.INSTANCE.getLanguages());
        } else {
            // Search results get no header rows, only the matching languages in the engine's
            // order.
            for (Language language : LanguageManager.INSTANCE.getLanguages()) {
                if (language.getName().toLowerCase(Locale.ROOT).contains(search)) {
                    items.add(language);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 1 is the header type, as ListItem defines it; any other value gets a language row.
        if (viewType == 1) {
            return new HeaderHolder(inflater.inflate(R.layout.item_language_header, parent, false));
        }
        return new LanguageHolder(inflater.inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).label.setText(((LanguageHeaderItem) item).getLabel());
            return;
        }
        final Language language = (Language) item;
        LanguageHolder row = (LanguageHolder) holder;
        row.name.setText(language.getName());
        // Glide is tied to the ImageView, so loading into a reused row replaces the request left
        // from the language it showed before.
        Glide.with(row.flag).load(language.getFlagUrl()).into(row.flag);
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is used without a null check, so the adapter has to be given one.
                listener.onLanguageSelected(language);
            }
        });
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView label;

        HeaderHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tvHeader);
        }
    }

    static class LanguageHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;

        LanguageHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.ivFlag);
            name = view.findViewById(R.id.tvName);
        }
    }
}
