package com.belvavik.app.edp.beans;

/**
 * The user's name and phone passed to the customer service page.
 */
public class CustomerServiceBean {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
