/*
 * Holds a category's image URL and description text with its numeric id; all three are set once in
 * the constructor and only read back.
 */
package com.valvino.Model;

public class Categories_Data_holder {

  private String imageUrl,bio;
  private int categories_id;

  public Categories_Data_holder(String imageUrl, String bio, int categories_id){
    this.imageUrl = imageUrl;
    this.bio = bio;
    this.categories_id=categories_id;
  }

  public String getImageUrl(){
    return imageUrl;
  }

  public String getBio(){
    return bio;
  }

  public int getCategories_id() {
    return categories_id;
  }
}
