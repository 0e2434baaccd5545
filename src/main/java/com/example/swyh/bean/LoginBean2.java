/*
 * Reply bean whose private fields Gson fills by reflection; there are no setters.
 */
package com.example.swyh.bean;

public class LoginBean2 {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
