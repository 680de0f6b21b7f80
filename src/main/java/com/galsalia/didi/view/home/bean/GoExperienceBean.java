package com.galsalia.didi.view.home.bean;

import java.util.List;

/**
 * Gson model of the experience schedule (api/Venue/scheduleIOS2). Field names must match the
 * JSON keys.
 */
public class GoExperienceBean {

    private String code;
    private String description;
    /**
     * null when the response has no "result" key; GoToExperience then shows an error toast.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ServicesBean services;
        /**
         * Server time in seconds.
         */
        private long time;
        /**
         * Bookable days as MM-dd, same order as week.
         */
        private List<String> title;
        /**
         * Day of week per day, "1" (Monday) to "7" (Sunday).
         */
        private List<String> week;
        private List<ScheduleBean> schedule;

        public ServicesBean getServices() {
            return services;
        }

        public long getTime() {
            return time;
        }

        public List<String> getTitle() {
            return title;
        }

        public List<String> getWeek() {
            return week;
        }

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        /**
         * The service being booked. A price of exactly "0.00" marks a free service.
         */
        public static class ServicesBean {
            private String s_time;
            private String name;
            private String price;

            public String getS_time() {
                return s_time;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * One time slot: startime is HH:mm, places the free places left ("0" = full).
         */
        public static class ScheduleBean {
            private String id;
            private String s_id;
            private String startime;
            private String places;
            private String price;
            private String m_price;

            public String getId() {
                return id;
            }

            public String getS_id() {
                return s_id;
            }

            public String getStartime() {
                return startime;
            }

            public String getPlaces() {
                return places;
            }

            public String getPrice() {
                return price;
            }

            public String getM_price() {
                return m_price;
            }
        }
    }
}
