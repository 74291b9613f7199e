/*
 * Builds Volley string requests for a REST backend and hands each one to the request queue held by
 * App, so every method returns at once and the outcome reaches the caller only through the Volley
 * listeners it passed in. GET requests send JSON Accept and Content-Type headers, while create,
 * update and delete send form-encoded headers. A delete travels as a POST carrying a
 * method-override header. Each request gets an Authorization header from getAuthorization and is
 * queued under the decimal string of an ApiRequest code as its tag.
 */
package com.galromex.sim.main.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.galromex.sim.main.app.App;
import com.galromex.sim.tournament.model.base.Model;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
public class ApiController {

    public static final String UNAUTHENTICATED = "Unauthenticated";

    /**
     * Queues a GET to the endpoint exactly as given; the response body arrives as a String in
     * responseListener, and failures arrive in errorListener.
     */
    public void readAll(String endpoint, Response.Listener responseListener, Response.ErrorListener errorListener) {

        // The anonymous subclass overrides getHeaders, replacing Volley's empty default header map
        // with the JSON and authorization headers each time the request is sent.
        StringRequest request = new StringRequest(Request.Method.GET, endpoint, responseListener, errorListener) {

            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersWithAuthorization();
            }
        };

        // The tag is String.valueOf(ApiRequest.READ_ALL), which is "1"; both readAll overloads use
        // the same tag.
        App.getInstance().addToRequestQueue(request, String.valueOf(ApiRequest.READ_ALL));
    }

    /**
     * The query is appended to endpoint with no separator and no encoding, so it must already
     * begin with "?" and be URL-encoded; for example, "…/teams" plus "?page=2" requests
     * "…/teams?page=2".
     */
    public void readAll(String endpoint, String query, Response.Listener responseListener, Response.ErrorListener errorListener) {

        StringRequest request = new StringRequest(Request.Method.GET, endpoint + query, responseListener, errorListener) {

            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersWithAuthorization();
            }
        };

        App.getInstance().addToRequestQueue(request, String.valueOf(ApiRequest.READ_ALL));
    }


    /**
     * Queues a GET tagged "3"; the fetched body reaches the caller only through responseListener.
     */
    public Model read(String endpoint, Response.Listener responseListener, Response.ErrorListener errorListener) {

        StringRequest request = new StringRequest(Request.Method.GET, endpoint, responseListener, errorListener) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() {
                return getHeadersWithAuthorization();
            }
        };

        App.getInstance().addToRequestQueue(request, String.valueOf(ApiRequest.READ));
        return null;
    }

    /**
     * Sent as a POST with an X-HTTP-Method-Override: DELETE header, which leaves it to the server
     * to read the request as a delete; it is tagged "5".
     */
    public void delete(String endpoint, Response.Listener responseListener, Response.ErrorListener errorListener) {

        StringRequest request = new StringRequest(Request.Method.POST, endpoint, responseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                // getHeadersFormWithAuthorization builds a fresh map on every call, so adding the
                // override header here does not affect any other request.
                Map<String, String> headers = getHeadersFormWithAuthorization();
                headers.put("X-HTTP-Method-Override", "DELETE");
                return headers;
            }

            // Returning null from getParams makes Volley's getBody produce no body, so this POST
            // carries no form fields.
            @Override
            protected Map<String, String> getParams() {
                return null;
            }
        };

        App.getInstance().addToRequestQueue(request, String.valueOf(ApiRequest.DELETE));
    }


    public void create(String endpoint, Response.Listener responseListener, Response.ErrorListener errorListener) {

        // A POST tagged "2" with form headers and, because getParams returns null, no body.
        StringRequest request = new StringRequest(Request.Method.POST, endpoint, responseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFormWithAuthorization();
            }

            @Override
            protected Map<String, String> getParams() {
                return null;
            }
        };
        App.getInstance().addToRequestQueue(request, String.valueOf(ApiRequest.CREATE));
    }

    // Add params
    public void create(String endpoint, final Map<String, String> params, final Response.Listener<String> responseListener,
                       Response.ErrorListener errorListener) {

        // params is captured as final so that getParams can hand it to Volley when the body is
        // built; Volley form-encodes each key/value pair, and a null or empty map sends no body.
        StringRequest request = new StringRequest(Request.Method.POST, endpoint, responseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFormWithAuthorization();
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request, String.valueOf(ApiRequest.CREATE));

    }


    /**
     * Sends a real PUT with no override header, tagged "4"; because getParams returns null, there
     * is no body.
     */
    public void update(String endpoint, Response.Listener responseListener, Response.ErrorListener errorListener) {

        StringRequest request = new StringRequest(Request.Method.PUT, endpoint, responseListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                return getHeadersFormWithAuthorization();
            }

            @Override
            protected Map<String, String> getParams() {
                return null;
            }
        };

        App.getInstance().addToRequestQueue(request, String.valueOf(ApiRequest.UPDATE));
    }


    /**
     * Used only by the GET methods: accepts JSON and declares JSON content.
     */
    private Map<String, String> getHeadersWithAuthorization() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Authorization", getAuthorization());
        return headers;
    }

    /**
     * Used by create, update and delete; delete adds its override header to the map this returns.
     */
    private Map<String, String> getHeadersFormWithAuthorization() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", " application/x-www-form-urlencoded");
        headers.put("Authorization", getAuthorization());
        return headers;
    }

    public ApiController() {
    }

    public ApiController(Context context) {
    }

    private String getAuthorization() {
        return null;
    }

}
