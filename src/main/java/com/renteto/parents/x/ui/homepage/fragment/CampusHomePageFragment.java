/*
 * Shows a campus's home tab: phone, distance, address, a media strip and recent comments, loaded
 * through CampusHomePresenter. onViewCreated reads CAMPUS_ID, wires click streams for the
 * comments, media and location links, and then requests the campus detail and the comments. The
 * presenter answers through showCampusDetail and showComments. The loaded detail is kept in
 * campusDetail for the click handlers and is also passed to the hosting activity through
 * CampusDetailListener. The detail is requested again each time the tab becomes visible.
 */
package com.renteto.parents.x.ui.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.renteto.parents.api.response.CampusDetailResponse;
import com.renteto.parents.api.response.GoodsCommentsResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.homepage.activity.BranchCampusImageActivity;
import com.renteto.parents.x.ui.homepage.activity.CampusLocationActivity;
import com.renteto.parents.x.ui.homepage.activity.MediasActivity;
import com.renteto.parents.x.ui.homepage.adapter.CommentsAdapter;
import com.renteto.parents.x.ui.homepage.adapter.MediaAdapter;
import com.renteto.parents.x.ui.homepage.presenter.CampusHomePresenter;
import com.renteto.parents.x.ui.homepage.view.CampusHomeView;
import com.renteto.parents.x.ui.timetable.activity.CommentsActivity;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.widget.FixedListView;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseLoadFragment;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CampusHomePageFragment extends BaseLoadFragment implements CampusHomeView {

    @Bind(R.id.tvCampusPhone)
    TextView tvCampusPhone;
    @Bind(R.id.distanceCounter)
    TextView distanceCounter;
    @Bind(R.id.distanceArea)
    View distanceArea;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.locationVisitor)
    View locationVisitor;
    @Bind(R.id.mediaCounter)
    TextView mediaCounter;
    @Bind(R.id.mediaVisitor)
    TextView mediaVisitor;
    @Bind(R.id.medias)
    RecyclerView medias;
    @Bind(R.id.mediaEmptyTip)
    TextView mediaEmptyTip;
    @Bind(R.id.mediaContainer)
    LinearLayout mediaContainer;
    @Bind(R.id.commentsVisitor)
    TextView commentsVisitor;
    @Bind(R.id.commentCounter)
    TextView commentCounter;
    @Bind(R.id.comments)
    FixedListView comments;
    @Bind(R.id.commentsContainer)
    LinearLayout commentsContainer;
    /**
     * Set from the host context in onAttach, so the hosting activity must implement
     * CampusDetailListener or the cast throws ClassCastException.
     */
    private CampusDetailListener listener;
    /**
     * Phone number from the latest showCampusDetail, read by both the dial button and dialPhone.
     */
    private String telephone;


    private String campusId = null;

    private MediaAdapter mediaAdapter;
    /**
     * Null until the first showCampusDetail. The media and location handlers do nothing while it
     * is null.
     */
    private CampusDetailResponse.Result campusDetail;

    @Override
    protected BasePresenter createPresenter() {
        return createCampusPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (CampusDetailListener) context;
    }

    protected CampusHomePresenter createCampusPresenter() {
        return new CampusHomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_campus_homepage;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        medias.setLayoutManager(layoutManager);

        if (getArguments() != null) {
            campusId = getArguments().getString("CAMPUS_ID", null);
        }

        addSubscription(RxView.clicks(commentsVisitor).compose(RxTransformers.<Void>applySchedulers()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Comments open even before the detail arrives, with a null campus name in that
                // case.
                CommentsActivity.start(CampusHomePageFragment.this, campusDetail == null ? null : campusDetail.name, campusId,null);
            }
        }));
        addSubscription(RxView.clicks(mediaVisitor).compose(RxTransformers.<Void>applySchedulers()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (campusDetail != null) {
                    Intent intent = new Intent(getHostActivity(), MediasActivity.class);
                    intent.putExtra("CAMPUS_ID", campusId);
                    intent.putParcelableArrayListExtra("CAMPUS_MEDIA_IMAGES", (ArrayList<? extends Parcelable>) campusDetail.goods_img_videos);
                    startActivity(intent);
                }
            }
        }));
        addSubscription(RxView.clicks(locationVisitor).compose(RxTransformers.<Void>applySchedulers()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (campusDetail != null) {
                    CampusLocationActivity.start(CampusHomePageFragment.this, campusId, campusDetail.campus_address, campusDetail.lng, campusDetail.lat);
                }
            }
        }));

        ((CampusHomePresenter) presenter).loadCampusDetail(campusId);
        ((CampusHomePresenter) presenter).loadComments(campusId);
    }

    @Override
    public void showCampusDetail(final CampusDetailResponse.Result result) {
        campusDetail = result;
        distanceArea.setVisibility(View.VISIBLE);
        distanceCounter.setText(result.distance);
        telephone = result.telephone;
        tvCampusPhone.setText(telephone);
        tvCampusPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button dials only when candial is "1". ACTION_DIAL opens the dialer with the
                // number filled in instead of placing the call. The number is read from the field
                // at tap time, so a later detail load changes it.
                if ("1".equals(result.candial)){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + CampusHomePageFragment.this.telephone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CampusHomePageFragment.this.startActivity(intent);
                }
            }
        });

        address.setText(result.campus_address);
        // Forwards every loaded detail to the host, including reloads triggered from
        // setUserVisibleHint.
        if (listener != null) {
            listener.onCampusDetailLoaded(result);
        }

        // Empty image or video counts are shown as 0.
        mediaCounter.setText(getString(R.string.text_medias_counter, TextUtils.isEmpty(result.img_count) ? 0 : result.img_count,
                TextUtils.isEmpty(result.video_count) ? 0 : result.video_count));
        // A null or empty media list changes nothing here, so mediaContainer, mediaEmptyTip and
        // any earlier adapter keep their current state.
        if (result.goods_img_videos != null && result.goods_img_videos.size() != 0) {
            mediaContainer.setVisibility(View.VISIBLE);
            mediaEmptyTip.setVisibility(View.GONE);
            // A new adapter is built on every detail load with media, replacing the previous one.
            mediaAdapter = new MediaAdapter(result.goods_img_videos);
            mediaAdapter.setOnMediaClickListener(new MediaAdapter.OnMediaClickListener() {
                @Override
                public void onMediaClick(CampusDetailResponse.Result.Media media, int position) {
                    if (media.type == 1) { //图片
                        Intent intent = new Intent(getHostActivity(), BranchCampusImageActivity.class);
                        ArrayList<CampusDetailResponse.Result.Media> imageList = new ArrayList<>();
                        // index among images only: skip the non-image items before the clicked one
                        int clickedPosition = position;
                        for (int i = 0;i<result.goods_img_videos.size();i++){
                            if (result.goods_img_videos.get(i).type == 1){
                                imageList.add(result.goods_img_videos.get(i) );
                            }else if (i < clickedPosition){
                                // For example, with items [video, image, video, image] and a tap
                                // at position 3, both videos lie before index 3, so position drops
                                // to 1. imageList is then [item 1, item 3], and index 1 is the
                                // tapped image.
                                position--;
                            }
                        }
                        intent.putParcelableArrayListExtra("CAMPUS_MEDIA_IMAGES", imageList);
                        intent.putExtra("CAMPUS_MEDIA_IMAGES_INDEX", position);
                        startActivity(intent);
                    } else { //视频
                        Uri uri = Uri.parse(media.url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        startActivity(intent);
                    }
                }
            });
            medias.setAdapter(mediaAdapter);
        }

    }

    @Override
    public void showComments(String commentCounterString, List<GoodsCommentsResponse.Result.GoodsComment> commentsList) {
        // A null or empty list leaves commentsContainer as it is. One counter string fills both
        // the link text and the heading.
        if (commentsList != null && commentsList.size() != 0) {
            commentsContainer.setVisibility(View.VISIBLE);
            commentsVisitor.setText(getString(R.string.text_retrieve_comments_counter, commentCounterString));
            commentCounter.setText(getString(R.string.text_comments_counter, commentCounterString));
            comments.setAdapter(new CommentsAdapter(commentsList));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only the detail, and only once the view exists and campusId is known. Visibility
        // reported before onViewCreated is covered by the load there.
        if (getView() != null && isVisibleToUser && campusId != null) {
            ((CampusHomePresenter) presenter).loadCampusDetail(campusId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 100:
                // Request code 100 calls dialPhone once the first requested permission is granted,
                // and an empty or denied result does nothing. Other codes go to the superclass.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dialPhone();
                }
                break;
        default:
            super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        break;
        }

    }

   private void dialPhone(){
       Intent intent = new Intent();
       // ACTION_CALL places the call straight away, unlike the ACTION_DIAL button handler. In this
       // class it runs only from the granted branch of onRequestPermissionsResult.
       intent.setAction(Intent.ACTION_CALL);
       intent.setData(Uri.parse("tel:" + telephone));
       startActivity(intent);
   }

    /**
     * Implemented by the hosting activity to receive each loaded campus detail.
     */
    public interface CampusDetailListener {
        void onCampusDetailLoaded(CampusDetailResponse.Result result);
    }

}
