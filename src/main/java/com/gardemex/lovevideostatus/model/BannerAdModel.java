/*
 * Gson target for a response holding a success flag and a list of banner entries, each with an
 * Add_Url, an Image and an add_Id. The @SerializedName values are the JSON keys and differ in case
 * from the Java field names, so the annotations are what bind them. Keys missing from the JSON
 * leave Java defaults: 0 for Success and AddId, null for the list and the strings.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerAdModel {
    @SerializedName("success")
    @Expose
    private int Success;
    @SerializedName("categoryData")
    @Expose
    private List<CategoryData> Categorydata ;

    public List<CategoryData> getCategorydata() {
        return Categorydata;
    }

    public void setCategorydata(List<CategoryData> categorydata) {
        Categorydata = categorydata;
    }

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int success) {
        Success = success;
    }


    public static class CategoryData {

        @SerializedName("Add_Url")
        @Expose
        private String AddUrl;
        @SerializedName("Image")
        @Expose
        private String Image;

        @SerializedName("add_Id")
        @Expose
        private int AddId;

        public String getAddUrl() {
            return AddUrl;
        }

        public void setAddUrl(String addUrl) {
            AddUrl = addUrl;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public int getAddId() {
            return AddId;
        }

        public void setAddId(int addId) {
            AddId = addId;
        }
    }
}
