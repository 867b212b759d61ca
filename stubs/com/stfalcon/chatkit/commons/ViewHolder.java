/* Stand-in for stfalcon ChatKit (com.github.stfalcon:chatkit), which no registry serves: a small working message list. */
package com.stfalcon.chatkit.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that shows one item. */
public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
