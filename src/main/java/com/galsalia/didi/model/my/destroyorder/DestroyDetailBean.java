/*
 * Holds a response made of a code, a description and a nested ResultBean whose fields have getters
 * only, while the top level also has setters. The nested fields are Strings except z_count, which
 * is an int.
 */
package com.galsalia.didi.model.my.destroyorder;

public class DestroyDetailBean {
    private String code;
    private String description;
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String coach;
        /**
         * count and s_count stay Strings, so each needs a null check before it is parsed.
         */
        private String count;
        private String number;
        private String reservation;
        private String s_count;
        private String s_id;
        private String source;
        private String title;
        private String venue_address;
        private String venue_name;
        /**
         * Unlike count and s_count, z_count is a primitive int, so an absent value reads as 0, not
         * null. Comparing it with s_count means parsing s_count first.
         */
        private int z_count;
        private String zhou;

        public String getNumber() {
            return number;
        }

        public String getTitle() {
            return title;
        }

        public String getS_id() {
            return s_id;
        }

        public String getSource() {
            return source;
        }

        public String getCount() {
            return count;
        }

        public String getReservation() {
            return reservation;
        }

        public String getVenue_address() {
            return venue_address;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public String getCoach() {
            return coach;
        }

        public String getZhou() {
            return zhou;
        }

        public String getS_count() {
            return s_count;
        }

        public int getZ_count() {
            return z_count;
        }
    }
}
