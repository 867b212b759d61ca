/*
 * Fills history rows from a list of HistoryItem and passes taps to the activity's listener.
 * onBindViewHolder fills the texts through the static bindTexts, which HistoryListAdapter also
 * calls for its own rows, then reads the saved state for the bookmark icon from the document
 * repository. setItems swaps the list and redraws every row.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import text.voice.camera.translate.activities.history.ui.HistoryActivity;
import text.voice.camera.translate.common.AppApplication;
import translateallpro.translate.translator.com.R;

/**
 * History rows: a translation pair, or a conversation shown by its first message. The bookmark
 * icon asks the store at each bind whether the item is saved; a tap on it or on the row goes to
 * the listener.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemViewHolder> {

    /**
     * May be null: getItemCount then reports zero rows, so onBindViewHolder is never asked to read
     * from it.
     */
    private List<HistoryItem> items;
    private final HistoryActivity.HistoryItemListener listener;

    public HistoryAdapter(List<HistoryItem> items, HistoryActivity.HistoryItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so each bookmark icon is read from the store again
     * too.
     */
    public void setItems(List<HistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The final item is what both click listeners capture; a recycled holder gets fresh
        // listeners on its next bind, replacing those of the row it showed before.
        final HistoryItem item = items.get(position);
        bindTexts(item, holder.sourceText, holder.targetText, holder.infoText);
        // The saved state is asked for only here, so after a save the icon changes only once the
        // row is bound again, for example after setItems.
        holder.bookmark.setImageResource(AppApplication.instance.documentRepository.isSaved(item)
                ? R.drawable.ic_bookmark_fill : R.drawable.ic_bookmark);
        holder.bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSaveClick(item);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemOpen(item);
            }
        });
    }

    /** A pair's two texts and language codes; a conversation's first message, languages and size. */
    static void bindTexts(HistoryItem item, TextView sourceText, TextView targetText, TextView infoText) {
        // Stays null for a conversation with no elements; both text views are then cleared, so a
        // recycled row shows no old text.
        HistoryRecord first = null;
        if (item instanceof Conversation) {
            Conversation conversation = (Conversation) item;
            if (conversation.getElements().size() > 0) first = conversation.getElements().get(0);
            // A conversation between "en" and "fr" with 3 elements reads "en ⇄ fr (3)".
            infoText.setText(conversation.getFirstLanguage() + " ⇄ " + conversation.getSecondLanguage()
                    + " (" + conversation.getElements().size() + ")");
        } else if (item instanceof HistoryRecord) {
            first = (HistoryRecord) item;
            // The ids are the language codes of each side, so an English to German pair reads "en
            // → de".
            infoText.setText(first.getSource().getId() + " → " + first.getTarget().getId());
        }
        sourceText.setText(first == null ? "" : first.getSource().getText());
        targetText.setText(first == null ? "" : first.getTarget().getText());
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView sourceText;
        final TextView targetText;
        final TextView infoText;
        final ImageView bookmark;

        ItemViewHolder(View view) {
            super(view);
            sourceText = view.findViewById(R.id.tvSourceText);
            targetText = view.findViewById(R.id.tvTargetText);
            infoText = view.findViewById(R.id.tvInfo);
            bookmark = view.findViewById(R.id.ivBookmark);
        }
    }
}
