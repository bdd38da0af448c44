/*
 * Package-private callbacks for item clicks and long clicks, given the view, position and view
 * type.
 */
package com.example.jiebao.base.recycleview_base;

import android.view.View;

interface RecyclerAdapterListener {
    void onItemClick(View v, int position, int viewType);
    boolean onItemLongClick(View v, int position, int viewType);
}
