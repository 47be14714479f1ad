/*
 * Holds one past day's observations, with temperatures, rainfall and gust speed all stored as
 * strings, so any numeric parsing falls to the caller.
 */
package com.lanvolix.fmgrural.dto.rural;

public class PastDataDay {

    /**
     * Every field starts null and only the setters change it. There is no validation, so an empty
     * or non-numeric string is kept exactly as given.
     */
    private String dateObs;
    private String gustDir;
    private String gustSpeed;
    private String maxTemp;
    private String minTemp;
    private String rainFall;

    public String getDateObs() {
        return dateObs;
    }

    public String getGustDir() {
        return gustDir;
    }

    public String getGustSpeed() {
        return gustSpeed;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public String getRainFall() {
        return rainFall;
    }

    public void setDateObs(String dateObs) {
        this.dateObs = dateObs;
    }

    public void setGustDir(String gustDir) {
        this.gustDir = gustDir;
    }

    public void setGustSpeed(String gustSpeed) {
        this.gustSpeed = gustSpeed;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public void setRainFall(String rainFall) {
        this.rainFall = rainFall;
    }

}
