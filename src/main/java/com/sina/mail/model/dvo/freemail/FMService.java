package com.sina.mail.model.dvo.freemail;

import java.util.List;

/**
 * The paid services of an account as 1/getservice returns them: one entry a service, with its id,
 * whether it is set, and its end time as the server's text.
 */
public class FMService {
    private List<ServicesBean> services;

    public List<ServicesBean> getServices() {
        return services;
    }

    public static class ServicesBean {
        private String id;
        private boolean set;
        private String endTime;

        public String getId() {
            return id;
        }

        public boolean isSet() {
            return set;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
