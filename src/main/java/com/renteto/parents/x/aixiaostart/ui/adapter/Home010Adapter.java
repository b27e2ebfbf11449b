package com.renteto.parents.x.aixiaostart.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse.ResultBean.Goods;
import com.renteto.parents.api.response.IXiaoCategoryResponse.ResultBean.Category;

import java.util.ArrayList;
import java.util.List;

/** Course home: a row of the categories, then one row per hot goods item (name and price). */
public class Home010Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<Category> categories = new ArrayList<>();
    private List<Goods> hotGoods = new ArrayList<>();

    public Home010Adapter(Context context) {
        this.context = context;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setHotGoods(List<Goods> hotGoods) {
        this.hotGoods = hotGoods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 1 + hotGoods.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? new LinearLayout(context)
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            LinearLayout row = (LinearLayout) holder.itemView;
            row.removeAllViews();
            for (Category category : categories) {
                TextView name = new TextView(context);
                name.setPadding(24, 24, 24, 24);
                name.setText(category.name);
                row.addView(name);
            }
        } else {
            Goods goods = hotGoods.get(position - 1);
            ((TextView) holder.itemView).setText(goods.name + "  ￥" + goods.price);
        }
    }
}
