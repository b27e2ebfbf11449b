/*
 * Gives a list's size with null counted as 0, so an emptiness test needs no null check.
 */
package com.renteto.parents.x.utils;

import java.util.List;

public class ListUtils {

    public static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
