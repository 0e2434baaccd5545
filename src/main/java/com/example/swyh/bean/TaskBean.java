package com.example.swyh.bean;

/**
 * Captcha reply: data.url is the image as "data:image/png;base64,...", data.code_key its key.
 */
public class TaskBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        /**
         * Named to match the JSON key, since Gson maps keys to fields by name.
         */
        private String code_key;

        public String getUrl() {
            return url;
        }

        public String getCode_key() {
            return code_key;
        }
    }
}
