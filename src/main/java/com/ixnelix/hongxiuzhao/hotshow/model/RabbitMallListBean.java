/*
 * Plain holder for one shop listing entry: an integer ID, a price, a stock count and text fields
 * for name, category, image and summary, each read and written through its own getter and setter.
 */
package com.ixnelix.hongxiuzhao.hotshow.model;

public class RabbitMallListBean {

    /**
     * Exposed as getId/setId, so the bean property name differs from the field name ID.
     */
    private int ID;
    /**
     * Price is a double, unlike the int prices in RecommendItem.
     */
    private double Price;
    private int Stock;
    private String Name;
    private String Category;
    private String Image;
    private String Summary;

    public int getId() {
        return ID;
    }

    public void setId(int id) {
        ID = id;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }
}
