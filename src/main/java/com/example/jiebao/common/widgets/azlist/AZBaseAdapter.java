package com.example.jiebao.common.widgets.azlist;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Base for A-Z list adapters. Subclasses bind rows from mDataList; the letter headers come from
 * AZTitleDecoration, which reads the letters through getSortLetters.
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Held by reference, so sorting the caller's list after construction also orders the rows.
     */
    protected List<AZItemEntity<T>> mDataList;

    public AZBaseAdapter(List<AZItemEntity<T>> dataList) {
        this.mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The letter of the row at position, or null outside the list.
     */
    public String getSortLetters(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position).getSortLetters();
    }

    /**
     * Position of the first row filed under letter, or -1 when there is none.
     */
    public int getSortLettersFirstPosition(String letter) {
        if (mDataList == null || letter == null) {
            return -1;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (letter.equals(mDataList.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }
}
