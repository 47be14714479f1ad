/*
 * Pairs a location string with an array of past days. The array is null until setData is called,
 * and it is stored and returned without copying.
 */
package com.lanvolix.fmgrural.dto.rural;

public class PastData {

    private String location;
    private PastDataDay[] data;

    public PastDataDay[] getData() {
        return data;
    }

    public String getLocation() {
        return location;
    }

    public void setData(PastDataDay[] data) {
        this.data = data;
    }

    public void setLocation(String location) {
        this.location = location;
    }

}
