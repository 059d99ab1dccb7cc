/*
 * Binds a list to a RecyclerView with one row layout: onCreateViewHolder inflates layoutId into a
 * BaseViewHolder, onBindViewHolder hands each holder its position and item to the subclass's
 * BindAdapterData, and getItemCount reads the list's size. The RecyclerView captured in
 * onAttachedToRecyclerView is the parent that a row tap passes to the OnItemClickListener.
 */
package com.slh.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.slh.library.base.BaseViewHolder;

import java.util.List;

/**
 * Adapter of one row layout over a list; a tap on a row reports that row's position.
 */
public abstract class SingleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * The list is held as given, so changes the caller makes to it show only after the adapter is
     * notified.
     */
    protected List<T> mDatas;
    private final int layoutId;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public SingleAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    public abstract void BindAdapterData(BaseViewHolder holder, int position, T item);

    public void setOnItemSingleClickListen(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        BindAdapterData(holder, position, mDatas.get(position));
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, because rows can
                // move after binding; a tap on a row at NO_POSITION, as while it is being removed,
                // is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(recyclerView, v, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }
}
