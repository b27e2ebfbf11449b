/*
 * Gson shape of the user answer that login and user share. Its token_key and token_val match the
 * keys UserSession reads, and TemplateConfigHelper reads three of its ids.
 */
package com.renteto.parents.api.response;

public class LoginResponse extends BaseResponse {
    public User result;

    public static class User {
        public String token_key;
        public String token_val;
        public String parent_id;
        public String user_id;
        public String user_name;
        public String nick_name;
        public String phone;
        public String avatar;
        public String merchant_id;
        public String project_id;
    }
}
