/*
 * Shows news items in a RecyclerView with a layout resource chosen by the caller. Each row shows
 * the date and title, and the description only when it is non-empty. Taps go to an optional
 * AdapterView.OnItemClickListener that is read at tap time, so it can be set after rows exist.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.News;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsAdapterViewHolder> {
    int mResId;
    List<News> mData;
    AdapterView.OnItemClickListener mListener;

    public NewsAdapter(int layRes, List<News> data) {
        mResId = layRes;
        mData = data;
    }

    @Override
    public NewsAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = (LayoutInflater) viewGroup.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(mResId, viewGroup, false);

        // Inflating with attachToRoot false leaves the view without a parent, so getRootView
        // returns the inflated view itself.
        return new NewsAdapterViewHolder(v.getRootView());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(NewsAdapterViewHolder holder, int position) {
        News mNews = mData.get(position);

        holder.date.setText(mNews.date);
        holder.title.setText(mNews.title);
        // Both visibility branches are set so a recycled holder does not keep the previous item's
        // state.
        if (TextUtils.isEmpty(mNews.description)) {
            holder.desc.setVisibility(View.GONE);
        } else {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(mNews.description);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class NewsAdapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_news_date_text)
        TextView date;
        @BindView(R.id.item_news_title_text)
        TextView title;
        @BindView(R.id.item_news_desc_text)
        TextView desc;

        public NewsAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener gets a null AdapterView and id -1, and the position is passed
            // unchecked, so it is RecyclerView.NO_POSITION if the holder is no longer bound.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (mListener != null) {
                    mListener.onItemClick(null, v, pos, -1);
                }
            });
        }
    }
}
