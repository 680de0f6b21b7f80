package com.galsalia.didi.presenter.bean;

/**
 * Gson model of the court booking details (api/Order/playBook1). Field names must match the JSON
 * keys.
 */
public class BookedDetailBean {

    private String code;
    private String description;
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Prices are strings like "120.00"; the holiday_* prices apply on Saturday and Sunday.
     * verification 1 means the member price was already used today.
     */
    public static class ResultBean {
        private String address;
        private String balance;
        private String price;
        private String m_price;
        private String holiday_price;
        private String holiday_m_price;
        private int verification;

        public String getAddress() {
            return address;
        }

        public String getBalance() {
            return balance;
        }

        public String getPrice() {
            return price;
        }

        public String getM_price() {
            return m_price;
        }

        public String getHoliday_price() {
            return holiday_price;
        }

        public String getHoliday_m_price() {
            return holiday_m_price;
        }

        public int getVerification() {
            return verification;
        }
    }
}
