/*
 * Integer codes for API operations; ApiController queues requests under their decimal strings as
 * tags.
 */
package com.galromex.sim.main.controller;

public class ApiRequest {

    public static final int LOGIN = 0;
    public static final int READ_ALL = 1;
    public static final int CREATE = 2;
    public static final int READ = 3;
    public static final int UPDATE = 4;
    public static final int DELETE = 5;

    public ApiRequest() {

    }

}
