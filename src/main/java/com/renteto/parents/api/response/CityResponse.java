/*
 * Gson shape of the city list, where each city has an id and a name.
 */
package com.renteto.parents.api.response;

import java.util.List;

public class CityResponse extends BaseResponse {
    public List<City> result;

    public static class City {
        public String id;
        public String name;
    }
}
