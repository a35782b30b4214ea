/*
 * Gson reply of the banner call: a success code and a list of entries, each naming one banner
 * image. Field names must match the JSON keys as sent.
 */
package com.synovio.healthmedicine.pojo;

import java.util.List;

public class BannerModel {
    private String success;
    private List<Datum> data;

    public String getSucess() {
        return success;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        // A path relative to ApiClient.BASE_URL.
        private String banerImg;

        public String getBanerImg() {
            return banerImg;
        }
    }
}
