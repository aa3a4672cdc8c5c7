/*
 * Holds a raw integer status together with an enum that translates it, where 0 maps to not_set and
 * 1 maps to manual_set.
 */
package com.allelor.dl.connection.server.model.response;

public class CheckPasswordResponse {
    /**
     * Stays a raw int, so callers convert it with Status.fromValue.
     */
    public int status;

    public enum Status {
        not_set(0),
        manual_set(1);

        private int value;

        Status(int value) {
            this.value = value;
        }

        /**
         * Scans every constant for a matching value. Any unmatched number, such as 5 or -1, falls
         * back to not_set instead of failing.
         */
        public static Status fromValue(int result) {
            for (Status value : Status.values()) {
                if (value.value == result) {
                    return value;
                }
            }
            return not_set;
        }

        public int getValue() {
            return value;
        }
    }

    public CheckPasswordResponse(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CheckPasswordResponse{" +
                "status=" + status +
                '}';
    }
}
