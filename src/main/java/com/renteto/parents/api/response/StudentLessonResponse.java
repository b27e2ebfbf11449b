/*
 * Declares only an empty ResultBean, so parsing fills BaseResponse's fields alone.
 */
package com.renteto.parents.api.response;

public class StudentLessonResponse extends BaseResponse {
    public static class ResultBean {
    }
}
