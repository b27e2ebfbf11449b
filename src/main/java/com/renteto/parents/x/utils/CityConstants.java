/*
 * Holds fixed values for order calls: the single City with its code and name, and VerifyType,
 * whose constant names are sent as text by OrderPresenter.addOrder.
 */
package com.renteto.parents.x.utils;

public class CityConstants {

    public enum City {
        DEFAULT("440100", "广州");

        private final String code;
        private final String name;

        City(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /** Which checks the server makes when an order is added. */
    public enum VerifyType {
        /**
         * Renaming a constant changes the text the server receives, since the name itself is sent.
         */
        Verification, AmountDiffUnValidate, NonVerification
    }
}
