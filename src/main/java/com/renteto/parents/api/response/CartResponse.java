/*
 * Gson shape of the cart: result is a list of items with only an id and a name.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class CartResponse extends BaseResponse {
    public List<CartItem> result;

    public static class CartItem {
        public String id, name;
    }
}
