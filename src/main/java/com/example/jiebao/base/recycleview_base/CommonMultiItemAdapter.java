/*
 * Lets one RecyclerView adapter show several item layouts: a MultiItemTypeSupport maps each
 * position and item to a view type, and that type to the layout inflated for new holders.
 */
package com.example.jiebao.base.recycleview_base;

import android.view.ViewGroup;

import java.util.List;

public abstract class CommonMultiItemAdapter<T> extends CommonAdapter<T> {

    private MultiItemTypeSupport<T> multiItemTypeSupport;

    public CommonMultiItemAdapter(List<T> data, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // Passes -1 as the base layout id because onCreateViewHolder here picks the layout per
        // view type instead.
        super(-1, data);
        this.multiItemTypeSupport = multiItemTypeSupport;

        // Rejects a null type support at construction, before any binding happens.
        if (multiItemTypeSupport == null) {
            throw new IllegalArgumentException("the MultiItemTypeSupport<T> can not be null.");
        }
    }

    // 根据数据源的数据或position返回一个决定itemView类型的值，它会用作多内容布局的判定条件
    @Override
    public int getItemViewType(int position) {
        return multiItemTypeSupport.getItemViewType(position, getItem(position));
    }

    //如果是多内容布局，这里就不能直接inflate一个固定的layoutId了
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerViewHolder.get(
                parent,
                multiItemTypeSupport.getLayoutId(viewType),
                viewType,
                this);
    }
}
