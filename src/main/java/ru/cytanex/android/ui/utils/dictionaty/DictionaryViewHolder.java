/*
 * Plain holder for an item view, adding no state of its own.
 */
package ru.cytanex.android.ui.utils.dictionaty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DictionaryViewHolder extends RecyclerView.ViewHolder {
    public DictionaryViewHolder(View itemView) {
        super(itemView);
    }
}
