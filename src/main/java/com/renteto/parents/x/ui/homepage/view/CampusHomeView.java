/*
 * Receives a campus's detail and its comments, with the comment count given as a String alongside
 * the list.
 */
package com.renteto.parents.x.ui.homepage.view;

import com.renteto.parents.api.response.CampusDetailResponse;
import com.renteto.parents.api.response.GoodsCommentsResponse;

import java.util.List;

public interface CampusHomeView {

    void showCampusDetail(CampusDetailResponse.Result result);

    void showComments(String commentCounterString, List<GoodsCommentsResponse.Result.GoodsComment> commentsList);
}
