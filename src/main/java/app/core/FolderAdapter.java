/*
 * Shows a list of Folder objects through item_folder views, each with its picture and name, and
 * passes the tapped folder to the FolderClickListener given at construction. The list is held by
 * reference and replaced as a whole through setFolders, which redraws every item. It must not be
 * null, since getItemCount reads its size.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import translateallpro.translate.translator.com.R;

/** The user's folders as a grid of pictures and names; a tap picks the folder. */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    public interface FolderClickListener {
        void onFolderSelected(Folder folder);
    }

    private List<Folder> folders;
    private final FolderClickListener listener;

    public FolderAdapter(List<Folder> folders, FolderClickListener listener) {
        this.folders = folders;
        this.listener = listener;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
        // Every row is rebound, since no finer change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        // Final so the click handler reports the folder this row was bound to.
        final Folder folder = folders.get(position);
        holder.name.setText(folder.name);
        showAvatar(holder.avatar, folder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFolderSelected(folder);
            }
        });
    }

    /** The folder's picture when it has one, otherwise the plain folder icon. */
    static void showAvatar(ImageView view, Folder folder) {
        if (folder.getAvatar() == null || folder.getAvatar().isEmpty()) {
            view.setImageResource(R.drawable.ic_create_folder);
        } else {
            // Glide gets the application context, so the load is tied to the app's lifecycle
            // rather than one screen's. The icon shows until the picture is ready.
            Glide.with(view.getContext().getApplicationContext()).load(folder.getAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_create_folder)).into(view);
        }
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        FolderViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on each bind.
            avatar = view.findViewById(R.id.ivAvatar);
            name = view.findViewById(R.id.tvFolderName);
        }
    }
}
