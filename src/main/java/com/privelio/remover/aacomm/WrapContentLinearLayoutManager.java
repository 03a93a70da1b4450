/*
 * Lays out a RecyclerView list like LinearLayoutManager, but catches any IndexOutOfBoundsException
 * thrown during layout and logs its message under the "RecyclerView" tag instead of letting it end
 * the app.
 */
package com.privelio.remover.aacomm;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("RecyclerView", e.getMessage());
        }
    }

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

}
