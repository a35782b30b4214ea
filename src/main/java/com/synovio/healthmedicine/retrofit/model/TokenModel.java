/*
 * Reply of the token call, carrying just a success code.
 */
package com.synovio.healthmedicine.retrofit.model;

public class TokenModel {
    private String success;

    public String getSucess() {
        return success;
    }
}
