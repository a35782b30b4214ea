/*
 * Gson reply of the add_remark call: a success code string and a message from the server to show
 * the user.
 */
package com.synovio.healthmedicine.pojo;

public class Add_RemarkModel {
    private String success;
    private String message;

    public String getSucess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
