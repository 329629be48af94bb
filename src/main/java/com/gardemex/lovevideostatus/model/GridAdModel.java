/*
 * Gson target for a response with a success flag and a list of grid entries, each holding a
 * grid_Id, a Name, an Image and an AppUrl, all as strings. Each @SerializedName gives the JSON key
 * its field is read from, so a Java field can be renamed and still parse as long as the annotation
 * stays. Missing keys leave Success at 0 and the list and the strings null.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridAdModel {

    @SerializedName("categoryData")
    @Expose
    private List<CategoryData> Categorydata ;


    @SerializedName("success")
    @Expose
    private int Success;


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
        /**
         * grid_Id is a String, unlike the int add_Id in BannerAdModel, so Gson accepts either a
         * JSON string or a JSON number here and stores a number as its text.
         */
        @SerializedName("grid_Id")
        @Expose
        private String grid_Id;

        @SerializedName("Name")
        @Expose
        private String Name;

        @SerializedName("Image")
        @Expose
        private String Image;

        @SerializedName("AppUrl")
        @Expose
        private String AppUrl;

        public String getGrid_Id() {
            return grid_Id;
        }

        public void setGrid_Id(String grid_Id) {
            this.grid_Id = grid_Id;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        public String getAppUrl() {
            return AppUrl;
        }

        public void setAppUrl(String appUrl) {
            AppUrl = appUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

    }
}
