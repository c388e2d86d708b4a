/*
 * A RecyclerView adapter over a List<Object> whose items must all be newMovie1, since
 * onBindViewHolder casts each one. Each cell is an inflated sticker_item whose root is the image
 * view. Binding sets the cell's image and a click handler that forwards to the listener set
 * through setOnItemClickListener.
 */
package com.QuasaRia.photomovie.maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/** Shows one image cell per newMovie1; a tap reports the item's image resource and position. */
public class sts_ofline1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int resId, int pos);
    }

    private final Context mContext;
    /**
     * The list is held, not copied, so the caller's later changes show up only once the adapter is
     * notified.
     */
    private final List<Object> mItems;
    private OnRecyclerViewItemClickListener mListener;

    /** The native ads would lie among the items, but the ad stand-in never loads one. */
    public sts_ofline1(Context context, List<Object> items, List<UnifiedNativeAd> ads) {
        // The ads argument is not read here; the cells come from items alone.
        mContext = context;
        mItems = items;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. Every cell has
        // the same single view type.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sticker_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Any item that is not a newMovie1 fails this cast, and the layout's root must be an
        // ImageView for the cast on the next line.
        final newMovie1 item = (newMovie1) mItems.get(position);
        ((ImageView) holder.itemView).setImageResource(item.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it gives the cell's current
                // position even if the list shifted after binding. The listener must be set before
                // the first click.
                mListener.onItemClick(v, item.image, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
