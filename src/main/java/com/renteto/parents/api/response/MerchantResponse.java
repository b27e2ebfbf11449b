/*
 * Gson shape of the merchant list, where each merchant has an id, a name and a logo string.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class MerchantResponse extends BaseResponse {
    public List<Merchant> result;

    public static class Merchant {
        public String id;
        public String name;
        public String logo;
    }
}
