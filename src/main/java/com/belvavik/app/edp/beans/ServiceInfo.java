/*
 * Carries the customer service's phone and email, offering getters but no setter or constructor to
 * fill them.
 */
package com.belvavik.app.edp.beans;

/**
 * Contact details of the customer service.
 */
public class ServiceInfo {
    private String customerServicePhone;
    private String customerServiceEmail;

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public String getCustomerServiceEmail() {
        return customerServiceEmail;
    }
}
