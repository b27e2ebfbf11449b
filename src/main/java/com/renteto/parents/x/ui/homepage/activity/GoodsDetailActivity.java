/*
 * Starts the goods detail screen from any Context, passing goods name, student id and goods id
 * under GOODS_NAME, STUDENT_ID and GOODS_ID.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.content.Context;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class GoodsDetailActivity extends ExtrasPageActivity {
    public static void start(Context c, String goodsName, String studentId, String goodsId) {
        c.startActivity(intent(c, GoodsDetailActivity.class, "GOODS_NAME", goodsName, "STUDENT_ID", studentId, "GOODS_ID", goodsId));
    }
}
