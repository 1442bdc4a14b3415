/*
 * Holds the outcome of one HTTP exchange: the status code, the body as text, the response headers
 * and, if the four-argument constructor is used, an input stream. Fields are set only by the
 * constructors and read back through the getters.
 */
package com.drameno.f.webstorage.polink.sugarsync.util;

import java.io.InputStream;

import org.apache.commons.httpclient.Header;

public class HttpResponse {

    private Integer httpStatusCode;
    private String responseBody;
    private Header[] headers;
    /**
     * Stays null when the three-argument constructor is used.
     */
    private InputStream inputStream;

    public HttpResponse(Integer httpStatusCode, String responseBody, Header[] headers) {
        this.httpStatusCode = httpStatusCode;
        this.responseBody = responseBody;
        this.headers = headers;
    }

    public HttpResponse(Integer httpStatusCode, String responseBody, Header[] headers,
            InputStream inputStream) {
        this.httpStatusCode = httpStatusCode;
        this.responseBody = responseBody;
        this.headers = headers;
        this.inputStream = inputStream;
    }

    public Integer getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Header[] getHeaders() {
        return headers;
    }

    /**
     * Scans the headers in order and returns the first one whose name matches exactly
     * (case-sensitive), or null if none matches; the headers array must not be null here.
     */
    public Header getHeader(String name) {
        for (Header header : headers) {
            if (header.getName().equals(name)) {
                return header;
            }
        }
        return null;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

}
