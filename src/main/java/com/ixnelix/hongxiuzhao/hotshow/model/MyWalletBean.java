package com.ixnelix.hongxiuzhao.hotshow.model;

/**
 * Holds an int Id with Address, Name and Phone strings, as in the sample below. The strings stay
 * null until set.
 */
public class MyWalletBean {


    /**
     * Id : 1
     * Address : Address
     * Name : Name
     * Phone : Phone
     */

    private int Id;
    private String Address;
    private String Name;
    private String Phone;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

}
