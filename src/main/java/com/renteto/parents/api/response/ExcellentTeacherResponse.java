/*
 * Declares nothing of its own, so answers parse into BaseResponse's three fields.
 */
package com.renteto.parents.api.response;

public class ExcellentTeacherResponse extends BaseResponse {
}
