/*
 * Shows goods comments as single-line list rows, each reading the commenter's name, a full-width
 * colon, then the comment text.
 */
package com.renteto.parents.x.ui.homepage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renteto.parents.api.response.GoodsCommentsResponse.Result.GoodsComment;
import com.renteto.parents.x.wrapper.ParentApplication;

import java.util.List;

public class CommentsAdapter extends ArrayAdapter<GoodsComment> {

    public CommentsAdapter(List<GoodsComment> comments) {
        // Uses the application context, so the adapter holds no reference to an activity.
        super(ParentApplication.getAppContext(), android.R.layout.simple_list_item_1, comments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base ArrayAdapter inflates or reuses the simple_list_item_1 TextView, and its
        // default text is then overwritten.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).user_name + "：" + getItem(position).content);
        return row;
    }
}
