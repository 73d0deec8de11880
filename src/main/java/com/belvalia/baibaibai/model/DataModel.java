/*
 * Holds a single user id string, empty by default.
 */
package com.belvalia.baibaibai.model;

public class DataModel {
    public String userid = "";
}
