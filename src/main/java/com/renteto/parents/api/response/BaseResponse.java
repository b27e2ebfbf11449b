/*
 * Gson fills these fields by name; any that are absent stay false or null.
 */
package com.renteto.parents.api.response;

/** Every backend answer: whether it succeeded, its code and the message for the user. */
public class BaseResponse {
    public boolean status;
    public String code;
    public String code_user_msg;
}
