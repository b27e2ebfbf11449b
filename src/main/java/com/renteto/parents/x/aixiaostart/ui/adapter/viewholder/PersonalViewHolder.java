/*
 * Binds one page-function entry to a row. The image is loaded from the entry's img_path, with the
 * category default picture as placeholder and as error image, and the entry's name goes to the
 * text view. ButterKnife finds both views in the constructor, so they are set before bind runs.
 */
package com.renteto.parents.x.aixiaostart.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.common.adapter.BaseViewHolder;
import com.renteto.parents.x.R;
import com.renteto.parents.x.utils.image.ImageLoader;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.bumptech.glide.request.RequestOptions;

public class PersonalViewHolder extends BaseViewHolder<FunctionSetResponse.ResultBean.PageFunction> {


    @Bind(R.id.iv_function)
    ImageView iv_function;
    @Bind(R.id.functionName)
    TextView functionName;

    public PersonalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(FunctionSetResponse.ResultBean.PageFunction data, int position) {
        ImageLoader.load(ParentApplication.getInstance(), data.img_path, iv_function, new RequestOptions().placeholder(R.mipmap.category_default).error(R.mipmap.category_default));
        functionName.setText(data.name);
    }
}
