/*
 * Reply of the image_upload call: a success code string and a message for the user.
 */
package com.synovio.healthmedicine.retrofit.model.imageUploadmodel;

public class ImageUploadModel {
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
