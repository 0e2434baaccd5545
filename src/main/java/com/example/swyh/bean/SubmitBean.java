/*
 * Reply bean with only a numeric code; Gson skips any other JSON fields.
 */
package com.example.swyh.bean;

public class SubmitBean {

    private int code;

    public int getCode() {
        return code;
    }
}
