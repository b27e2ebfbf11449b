/*
 * Response type whose nested result and teacher classes declare no members.
 */
package com.renteto.parents.api.response;

public class TeacherInfoResponse extends BaseResponse {
    public static class ResultBean {
        public static class TeacherBean {
        }
    }
}
