/*
 * Describes a car's cleanliness from JSON: a cleanliness value and a free-text comment for both
 * the hood and the saloon. Car holds one instance under the "car_condition" key and serializes it
 * along with itself.
 */
package com.belravik.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarCondition implements Serializable {

    @SerializedName("object")
    @Expose
    private String object;
    /**
     * Boxed Integer, so a missing or null JSON value stays null instead of becoming 0; unboxing it
     * without a null check would throw. The same holds for saloonCleanness.
     */
    @SerializedName("hood_cleanness")
    @Expose
    private Integer hoodCleanness;
    @SerializedName("hood_comment")
    @Expose
    private String hoodComment;
    @SerializedName("saloon_cleanness")
    @Expose
    private Integer saloonCleanness;
    @SerializedName("saloon_comment")
    @Expose
    private String saloonComment;

    /**
     * No-arg constructor, which Gson uses before it assigns the mapped fields.
     */
    public CarCondition(){

    }

    /**
     * Builds a condition directly from all five values, none of them checked for null.
     */
    public CarCondition(String object, Integer hoodCleanness, String hoodComment, Integer saloonCleanness, String saloonComment){
        this.object = object;
        this.hoodCleanness = hoodCleanness;
        this.hoodComment = hoodComment;
        this.saloonCleanness = saloonCleanness;
        this.saloonComment = saloonComment;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public Integer getHoodCleanness() {
        return hoodCleanness;
    }

    public void setHoodCleanness(Integer hoodCleanness) {
        this.hoodCleanness = hoodCleanness;
    }

    public String getHoodComment() {
        return hoodComment;
    }

    public void setHoodComment(String hoodComment) {
        this.hoodComment = hoodComment;
    }

    public Integer getSaloonCleanness() {
        return saloonCleanness;
    }

    public void setSaloonCleanness(Integer saloonCleanness) {
        this.saloonCleanness = saloonCleanness;
    }

    public String getSaloonComment() {
        return saloonComment;
    }

    public void setSaloonComment(String saloonComment) {
        this.saloonComment = saloonComment;
    }
}
