/*
 * Shows the course home in one adapter: a text header filled from the categories, then a list of
 * hot goods rows. The header is made once in the constructor, so setCategories and setHotGoods can
 * be called in either order as their answers arrive.
 */
package com.renteto.parents.x.aixiaostart.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.coding.qzy.baselibrary.widget.adapter.BaseRecyclerAdapter;
import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse.ResultBean.Goods;
import com.renteto.parents.api.response.IXiaoCategoryResponse.ResultBean.Category;

import java.util.List;

/** Course home: the categories in the header row, then a row per hot goods item. */
public class Home010Adapter extends BaseRecyclerAdapter<Goods> {

    /**
     * The header view, kept so setCategories can update its text later.
     */
    private final TextView categoryRow;

    public Home010Adapter(Context context) {
        // Inflated with a null parent, so the list supplies the layout params. The root of
        // simple_list_item_1 is a TextView, which makes the cast hold.
        categoryRow = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
        addHeaderView(categoryRow);
    }

    public void setCategories(List<Category> categories) {
        // Each name gets two trailing spaces: Art and Music give "Art  Music  ", which the trim
        // below turns into "Art  Music". An empty list leaves the header blank.
        String names = "";
        for (Category category : categories) {
            names += category.name + "  ";
        }
        categoryRow.setText(names.trim());
    }

    public void setHotGoods(List<Goods> hotGoods) {
        // Replaces the goods rows; the header stays in place.
        setItems(hotGoods);
    }

    /**
     * Expects each row to be a TextView and shows, for example, "Piano  ￥99".
     */
    @Override
    protected void bindItem(View row, Goods item, int position) {
        ((TextView) row).setText(item.name + "  ￥" + item.price);
    }
}
