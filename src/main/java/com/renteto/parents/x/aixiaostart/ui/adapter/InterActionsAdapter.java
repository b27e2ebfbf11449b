/*
 * Lists function entries with an icon and a name in the item_interaction layout. The base adapter
 * gets an ItemHolder from createViewHolder for each row. initView must run before bind, since bind
 * uses the views it finds.
 */
package com.renteto.parents.x.aixiaostart.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.renteto.parents.api.response.FunctionSetResponse.ResultBean.PageFunction;
import com.renteto.parents.x.R;
import com.renteto.parents.x.aixiaostart.ui.adapter.viewholder.BaseViewHolderAdapter;
import com.renteto.parents.x.aixiaostart.ui.adapter.viewholder.ItemHolder;
import com.renteto.parents.x.utils.image.ImageLoader;
import com.renteto.parents.x.wrapper.ParentApplication;

import java.util.List;

/** Function entries as icon and name. */
public class InterActionsAdapter extends BaseViewHolderAdapter<PageFunction> {

    /**
     * The list is handed to BaseViewHolderAdapter as given.
     */
    public InterActionsAdapter(List<PageFunction> items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_interaction;
    }

    @Override
    protected ItemHolder<PageFunction> createViewHolder(int position) {
        // Each call makes a fresh anonymous holder, so every row keeps its own view references.
        // The position is not used to pick a layout.
        return new ItemHolder<PageFunction>() {
            ImageView icon;
            TextView name;

            @Override
            public void initView(View view) {
                // Both ids must exist in item_interaction, or these fields stay null when bind
                // runs.
                icon = (ImageView) view.findViewById(R.id.iv_icon);
                name = (TextView) view.findViewById(R.id.tv_name);
            }

            @Override
            public void bind(PageFunction item, int position) {
                name.setText(item.name);
                // Loads with the application instance rather than the row's context.
                // category_default shows while loading and when the path fails.
                ImageLoader.load(ParentApplication.getInstance(), item.img_path, icon,
                        new RequestOptions().placeholder(R.mipmap.category_default).error(R.mipmap.category_default));
            }
        };
    }
}
