/*
 * Gson shape of the campus detail answer, whose media list holds both images and videos. Media is
 * Parcelable so the list can go into a Bundle.
 */
package com.renteto.parents.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CampusDetailResponse extends BaseResponse {
    public Result result;

    public static class Result {
        public String name, telephone, candial, distance, campus_address, lng, lat, img_count, video_count;
        public ArrayList<Media> goods_img_videos;

        public static class Media implements Parcelable {
            /** 1 image, 2 video. */
            public int type;
            public String url;

            @Override
            public int describeContents() {
                // Zero, since no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes type, then url. createFromParcel reads them back in that order, so a new
                // field must take the same position in both.
                dest.writeInt(type);
                dest.writeString(url);
            }

            @Override
            public String toString() {
                // Printing a Media, or joining a list of them, yields just the url.
                return url;
            }

            /**
             * Parcelable requires this static CREATOR. newArray sizes the arrays that the platform
             * unparcels into.
             */
            public static final Creator<Media> CREATOR = new Creator<Media>() {
                @Override
                public Media createFromParcel(Parcel in) {
                    Media media = new Media();
                    media.type = in.readInt();
                    media.url = in.readString();
                    return media;
                }

                @Override
                public Media[] newArray(int size) {
                    return new Media[size];
                }
            };
        }
    }
}
