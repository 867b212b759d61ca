/*
 * Shows folders and saved items in one list. Positions below the folder count are folder rows, and
 * later positions map to items shifted by that count. The folder list is fetched again from the
 * document repository in the constructor and in setItems, so it stays in step with the items. Item
 * rows reuse HistoryAdapter.bindTexts. Each folder row lists its folder's items again at every
 * bind, to get the count and the ids its tap passes on.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.List;

import text.voice.camera.translate.activities.saved.ui.AllFragment;
import text.voice.camera.translate.activities.saved.ui.SavedItemEditActivity;
import text.voice.camera.translate.common.AppApplication;
import translateallpro.translate.translator.com.R;

/**
 * The saved list: the user's folders first, then the saved items. An item row goes to the
 * listener; a folder row opens the folder's items in SavedItemEditActivity ("FILE_LIST").
 * The folders are read again from the store whenever the items are set.
 */
public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two values only have to differ: getItemViewType returns one of them and
     * onCreateViewHolder picks the layout by it.
     */
    private static final int VIEW_TYPE_FOLDER = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    private List<HistoryItem> items;
    /**
     * getItemCount and getItemViewType call size() on it without a null check, so the repository's
     * folders() has to return a list, empty when there are no folders.
     */
    private List<Folder> folders;
    private final AllFragment.ListInteractionListener listener;

    public HistoryListAdapter(List<HistoryItem> items, AllFragment.ListInteractionListener listener) {
        this.items = items;
        this.folders = AppApplication.instance.documentRepository.folders();
        this.listener = listener;
    }

    public void setItems(List<HistoryItem> items) {
        this.items = items;
        this.folders = AppApplication.instance.documentRepository.folders();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 2 folders and 5 items the list has 7 rows.
        return folders.size() + (items == null ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 folders, positions 0 and 1 are folder rows and positions 2 to 6 are item rows.
        return position < folders.size() ? VIEW_TYPE_FOLDER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_FOLDER) {
            return new FolderViewHolder(inflater.inflate(R.layout.item_saved_folder, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_saved, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class follows the view type chosen for this position, so a FolderViewHolder
        // always sits at a folder position.
        if (holder instanceof FolderViewHolder) {
            ((FolderViewHolder) holder).bind(folders.get(position));
            return;
        }
        // Takes away the folder count: with 2 folders, position 4 shows items.get(2).
        final HistoryItem item = items.get(position - folders.size());
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        HistoryAdapter.bindTexts(item, itemHolder.sourceText, itemHolder.targetText, itemHolder.infoText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null; taps on item rows then do nothing.
                if (listener != null) listener.onItemClicked(item);
            }
        });
    }

    /**
     * Same text views as HistoryAdapter's holder, but no bookmark icon, so bindTexts fills it the
     * same way.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView sourceText;
        final TextView targetText;
        final TextView infoText;

        ItemViewHolder(View view) {
            super(view);
            sourceText = view.findViewById(R.id.tvSourceText);
            targetText = view.findViewById(R.id.tvTargetText);
            infoText = view.findViewById(R.id.tvInfo);
        }
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView count;

        FolderViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.ivAvatar);
            name = view.findViewById(R.id.tvFolderName);
            count = view.findViewById(R.id.tvInfo);
        }

        void bind(Folder folder) {
            // Built at bind time, so the count and the ids the tap passes on match the store as it
            // was when the row was last bound; null entries are skipped and not counted.
            final ArrayList<String> ids = new ArrayList<>();
            for (HistoryItem item : AppApplication.instance.documentRepository.listItems(folder)) {
                if (item != null) ids.add(item.getId());
            }
            name.setText(folder.name);
            count.setText(String.valueOf(ids.size()));
            FolderAdapter.showAvatar(avatar, folder);
            // An empty list would make the edit screen show every saved item, so an empty folder
            // does not open.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ids.isEmpty()) return;
                    Context context = view.getContext();
                    Intent intent = new Intent(context, SavedItemEditActivity.class);
                    // The edit screen gets just the ids of this folder's items, under the key
                    // "FILE_LIST".
                    intent.putStringArrayListExtra("FILE_LIST", ids);
                    context.startActivity(intent);
                }
            });
        }
    }
}
