/*
 * Shows history entries in a RecyclerView for multi-select editing. Conversations get one row
 * layout and single translations another, chosen from each item's type string. Selection is kept
 * in selectedPositions as adapter positions. The select, deselect, selectAll and clear methods
 * change that list and then redraw every row, and each bind reads the list to set its row's
 * checkbox. A tap on a row changes no selection itself; it only reports the row's position to the
 * listener.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import text.voice.camera.translate.activities.saved.ui.SavedItemEditActivity;

import translateallpro.translate.translator.com.R;

public class HistoryEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the caller, and all positions in this class index into it.
     */
    private List<HistoryItem> items;
    private SavedItemEditActivity.SelectionListener listener;
    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; every type string other than
     * CONVERSATION maps to the translation value.
     */
    public static int VIEW_TYPE_CONVERSATION = 1;
    public static int VIEW_TYPE_TRANSLATION = 2;
    /**
     * Stores positions rather than items, so it no longer matches the rows if items are inserted
     * or removed while entries remain in it.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    public HistoryEditAdapter(List<HistoryItem> items, SavedItemEditActivity.SelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Appends without checking for an existing entry, so selecting 3 twice stores [3, 3];
     * notifyDataSetChanged rebinds all rows so their checkboxes refresh.
     */
    public void selectPosition(int position) {
        selectedPositions.add(position);
        notifyDataSetChanged();
    }

    /**
     * Clears first, so the result is exactly 0 to size-1 once each; three items give [0, 1, 2].
     */
    public void selectAll() {
        selectedPositions.clear();
        for (int i = 0; i < items.size(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first matching entry, so after [3, 3] one call still leaves 3 selected. A
     * position that is absent changes nothing, but every row is still redrawn.
     */
    public void deselectPosition(int position) {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                // The Integer is unboxed here, so values are compared rather than object identity.
                if (selectedPositions.get(i) == position) {
                    selectedPositions.remove(i);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelections()
    {
        selectedPositions.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item or null type throws here, and any type other than CONVERSATION gets the
        // translation layout.
        if(items.get(position).getType().equals("CONVERSATION"))
        {
            return VIEW_TYPE_CONVERSATION;
        }
        else
        {
            return VIEW_TYPE_TRANSLATION;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is checked again before each cast. The casts hold only while CONVERSATION items
        // are Conversation objects and TRANSLATION items are HistoryRecord objects, and an item of
        // any other type is not bound here.
        HistoryItem item = items.get(position);
        if (item != null) {
            if(item.getType().equals("CONVERSATION")) {
                ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;
                conversationViewHolder.bind((Conversation) item, position);
                // The listener captures the position at bind time. The checkbox updates only after
                // the listener's code calls a selection method, which redraws the rows.
                conversationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemToggled(position);
                        }
                    }
                });
            }
            if(item.getType().equals("TRANSLATION"))
            {
                TranslationViewHolder translationViewHolder = (TranslationViewHolder) holder;
                translationViewHolder.bind((HistoryRecord) item, position);
                translationViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemToggled(position);
                        }
                    }
                });
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both layouts must provide the text and checkbox ids that the holders look up, and the
        // conversation layout must also provide tvCount.
        if(viewType == VIEW_TYPE_CONVERSATION) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_history_edit_item, viewGroup, false);
            return new ConversationViewHolder(itemView);
        }
        else
        {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_history_edit_item2, viewGroup, false);
            return new TranslationViewHolder(itemView);
        }
    }
    /**
     * Inner rather than static, so that bind can read the adapter's selectedPositions.
     */
    public class TranslationViewHolder extends RecyclerView.ViewHolder {
        public final TextView sourceTextView;
        public final TextView translatedTextView;
        public final CheckBox checkBox;
        public TranslationViewHolder(View view) {
            super(view);
            sourceTextView = itemView.findViewById(R.id.text_to_translate);
            translatedTextView = itemView.findViewById(R.id.translate_text);
            checkBox = itemView.findViewById(R.id.ic_Checked);
        }

        public void bind(HistoryRecord item, int position) {
            if(item != null) {
                sourceTextView.setText(item.getSource().getText());
                translatedTextView.setText(item.getTarget().getText());
                // Detaching the change listener first means setting the state on a recycled
                // checkbox fires no callback.
                checkBox.setOnCheckedChangeListener(null);
                if (selectedPositions.contains(position)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        public final TextView sourceTextView;
        public final TextView translatedTextView;
        public final TextView countView;
        public final CheckBox checkBox;
        public ConversationViewHolder(View view) {
            super(view);
            sourceTextView = itemView.findViewById(R.id.text_to_translate);
            translatedTextView = itemView.findViewById(R.id.translate_text);
            countView = itemView.findViewById(R.id.tvCount);
            checkBox = itemView.findViewById(R.id.ic_Checked);
        }

        public void bind(Conversation item, int position) {

            // Its first element serves as the preview; an empty conversation shows blank texts and
            // a count of 0.
            if(item != null && item.getElements().size() > 0) {
                HistoryRecord historyRecord = item.getElements().get(0);
                sourceTextView.setText(historyRecord.getSource().getText());
                translatedTextView.setText(historyRecord.getTarget().getText());
                // Concatenating with an empty string passes a CharSequence, so setText does not
                // treat the count as a string resource id.
                countView.setText(""+ item.getElements().size());
                checkBox.setOnCheckedChangeListener(null);
                if (selectedPositions.contains(position)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                sourceTextView.setText("");
                translatedTextView.setText("");
                countView.setText("0");
                checkBox.setOnCheckedChangeListener(null);
                // Even an empty or null conversation still shows its selection state.
                checkBox.setChecked(selectedPositions.contains(position));
            }
        }
    }
}
