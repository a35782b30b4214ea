/*
 * Gson fills these fields by name from the JSON reply. getSucess returns the success field, a
 * string code that callers compare with "1" or "0".
 */
package com.synovio.healthmedicine.pojo;

/**
 * Reply to the send and verify OTP calls. On a verified OTP, data holds the user's fields.
 */
public class OtpModel {
    private String success;
    private String message;
    private UserDetail data;

    public String getSucess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public UserDetail getData() {
        return data;
    }
}
