/*
 * Carries one contact entry's five text fields (country name, toll-free number, email, flag and
 * contact person) behind getters and setters that check nothing and convert nothing; any field
 * never set reads as null.
 */
package com.dramevik.dramevik.Model;

public class ContactListModel {
    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    String country_name;
    String toll_free_no;
    String email_id;
    String country_flag;
    String contact_person;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getToll_free_no() {
        return toll_free_no;
    }

    public void setToll_free_no(String toll_free_no) {
        this.toll_free_no = toll_free_no;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public void setCountry_flag(String country_flag) {
        this.country_flag = country_flag;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }
}
