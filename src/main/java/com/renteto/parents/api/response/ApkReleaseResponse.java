/*
 * Gson shape of a release record; version_code is parsed as an int, and the other fields as
 * strings.
 */
package com.renteto.parents.api.response;

public class ApkReleaseResponse extends BaseResponse {
    public Apk result;

    public static class Apk {
        public int version_code;
        public String version;
        public String is_must;
        public String download_link;
        public String content;
    }
}
