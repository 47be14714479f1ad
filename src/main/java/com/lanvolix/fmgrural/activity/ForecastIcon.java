/*
 * Ties each weather condition to drawable resource ids: a list icon, a widget icon, and a full and
 * thumbnail background for a default look and for five named cities, plus a display word. A
 * condition is reached from forecast text through translateFromForecastWord, which falls back to
 * BLANK, or from a stored position through getForecastIcon, and getIndex gives that position back.
 * The is* helpers compare a town name with each of those city names. Apart from the bundled
 * images, one user image per condition can be kept in a lanvolix directory on external storage,
 * named after the constant. persistImageForForecast writes it with a thumbnail, the load methods
 * read it as a Drawable, and userSavedFileExists and deleteUserSavedFile check and remove it.
 */
package com.lanvolix.fmgrural.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.lanvolix.fmgrural.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public enum ForecastIcon {
    /**
     * A row repeats the default background wherever a city has no image of its own. CLOUDY, for
     * example, passes w_cloudy for Wellington but city-specific images for Auckland, Dunedin,
     * Hamilton and Christchurch.
     */
    CLOUDY(R.drawable.icon_weather70_cloudy, R.drawable.icon_widget128_cloudy, R.drawable.w_cloudy, R.drawable.thumb_w_cloudy, R.drawable.w_cloudy, R.drawable.thumb_w_cloudy, R.drawable.w_akl_cloudy, R.drawable.thumb_w_akl_cloudy, R.drawable.w_dun_cloudy, R.drawable.thumb_w_dun_cloudy, R.drawable.w_ham_cloudy, R.drawable.thumb_w_ham_cloudy, R.drawable.w_chch_cloudy, R.drawable.thumb_w_chch_cloudy, "Cloudy"),
    DRIZZLE(R.drawable.icon_weather70_drizzle, R.drawable.icon_widget128_drizzle, R.drawable.w_drizzle, R.drawable.thumb_w_drizzle, R.drawable.w_drizzle, R.drawable.thumb_w_drizzle, R.drawable.w_drizzle, R.drawable.thumb_w_drizzle, R.drawable.w_drizzle, R.drawable.thumb_w_drizzle, R.drawable.w_drizzle, R.drawable.thumb_w_drizzle, R.drawable.w_drizzle, R.drawable.thumb_w_drizzle, "Drizzle"),
    FEWSHOWERS(R.drawable.icon_weather70_few_showers, R.drawable.icon_widget128_few_showers, R.drawable.w_few_showers, R.drawable.thumb_w_few_showers, R.drawable.w_few_showers, R.drawable.thumb_w_few_showers, R.drawable.w_few_showers, R.drawable.thumb_w_few_showers, R.drawable.w_few_showers, R.drawable.thumb_w_few_showers, R.drawable.w_few_showers, R.drawable.thumb_w_few_showers, R.drawable.w_few_showers, R.drawable.thumb_w_few_showers, "Few showers"),
    FINE(R.drawable.icon_weather70_fine, R.drawable.icon_widget128_fine, R.drawable.w_fine, R.drawable.thumb_w_fine, R.drawable.w_wgtn_fine, R.drawable.thumb_w_wgtn_fine, R.drawable.w_akl_fine, R.drawable.thumb_w_akl_fine, R.drawable.w_dun_fine, R.drawable.thumb_w_dun_fine, R.drawable.w_ham_fine, R.drawable.thumb_w_ham_fine, R.drawable.w_chch_fine, R.drawable.thumb_w_chch_fine, "Fine"),
    FOG(R.drawable.icon_weather70_fog, R.drawable.icon_widget128_fog, R.drawable.w_fog, R.drawable.thumb_w_fog, R.drawable.w_wgtn_fog, R.drawable.thumb_w_wgtn_fog, R.drawable.w_akl_fog, R.drawable.thumb_w_akl_fog, R.drawable.w_dun_fog, R.drawable.thumb_w_dun_fog, R.drawable.w_ham_fog, R.drawable.thumb_w_ham_fog, R.drawable.w_chch_fog, R.drawable.thumb_w_chch_fog, "Fog"),
    HAIL(R.drawable.icon_weather70_hail, R.drawable.icon_widget128_hail, R.drawable.w_hail, R.drawable.thumb_w_hail, R.drawable.w_hail, R.drawable.thumb_w_hail, R.drawable.w_hail, R.drawable.thumb_w_hail, R.drawable.w_hail, R.drawable.thumb_w_hail, R.drawable.w_hail, R.drawable.thumb_w_hail, R.drawable.w_hail, R.drawable.thumb_w_hail, "Hail"),
    PARTLYCLOUDY(R.drawable.icon_weather70_partly_cloudy, R.drawable.icon_widget128_partly_cloudy, R.drawable.w_part_cloudy, R.drawable.thumb_w_part_cloudy, R.drawable.w_wgtn_part_cloudy, R.drawable.thumb_w_wgtn_part_cloudy, R.drawable.w_akl_part_cloudy, R.drawable.thumb_w_akl_part_cloudy, R.drawable.w_dun_part_cloudy, R.drawable.thumb_w_dun_part_cloudy, R.drawable.w_ham_part_cloudy, R.drawable.thumb_w_ham_part_cloudy, R.drawable.w_chch_part_cloudy, R.drawable.thumb_w_chch_part_cloudy, "Partly cloudy"),
    RAIN(R.drawable.icon_weather70_rain, R.drawable.icon_widget128_rain, R.drawable.w_rain, R.drawable.thumb_w_rain, R.drawable.w_rain, R.drawable.thumb_w_rain, R.drawable.w_rain, R.drawable.thumb_w_rain, R.drawable.w_rain, R.drawable.thumb_w_rain, R.drawable.w_rain, R.drawable.thumb_w_rain, R.drawable.w_rain, R.drawable.thumb_w_rain, "Rain"),
    SHOWERS(R.drawable.icon_weather70_showers, R.drawable.icon_widget128_showers, R.drawable.w_showers, R.drawable.thumb_w_showers, R.drawable.w_showers, R.drawable.thumb_w_showers, R.drawable.w_showers, R.drawable.thumb_w_showers, R.drawable.w_showers, R.drawable.thumb_w_showers, R.drawable.w_showers, R.drawable.thumb_w_showers, R.drawable.w_showers, R.drawable.thumb_w_showers, "Showers"),
    SNOW(R.drawable.icon_weather70_snow, R.drawable.icon_widget128_snow, R.drawable.w_snow, R.drawable.thumb_w_snow, R.drawable.w_snow, R.drawable.thumb_w_snow, R.drawable.w_snow, R.drawable.thumb_w_snow, R.drawable.w_snow, R.drawable.thumb_w_snow, R.drawable.w_snow, R.drawable.thumb_w_snow, R.drawable.w_snow, R.drawable.thumb_w_snow, "Snow"),
    THUNDER(R.drawable.icon_weather70_thunderstorms, R.drawable.icon_widget128_thunderstorms, R.drawable.w_thunder, R.drawable.thumb_w_thunder, R.drawable.w_thunder, R.drawable.thumb_w_thunder, R.drawable.w_thunder, R.drawable.thumb_w_thunder, R.drawable.w_thunder, R.drawable.thumb_w_thunder, R.drawable.w_thunder, R.drawable.thumb_w_thunder, R.drawable.w_thunder, R.drawable.thumb_w_thunder, "Thunder"),
    /**
     * WIND has a separate background only for Wellington. Every other city gets the default w_wind
     * pair.
     */
    WIND(R.drawable.icon_weather70_windy, R.drawable.icon_widget128_windy, R.drawable.w_wind, R.drawable.thumb_w_wind, R.drawable.w_wgtn_wind, R.drawable.thumb_w_wgtn_wind, R.drawable.w_wind, R.drawable.thumb_w_wind, R.drawable.w_wind, R.drawable.thumb_w_wind, R.drawable.w_wind, R.drawable.thumb_w_wind, R.drawable.w_wind, R.drawable.thumb_w_wind, "Wind"),
    WINDRAIN(R.drawable.icon_weather70_windrain, R.drawable.icon_widget128_windrain, R.drawable.w_windrain, R.drawable.thumb_w_windrain, R.drawable.w_windrain, R.drawable.thumb_w_windrain, R.drawable.w_windrain, R.drawable.thumb_w_windrain, R.drawable.w_windrain, R.drawable.thumb_w_windrain, R.drawable.w_windrain, R.drawable.thumb_w_windrain, R.drawable.w_windrain, R.drawable.thumb_w_windrain, "Wind-rain"),
    /**
     * FROST has its own icons but borrows the FINE backgrounds: the Wellington fine image for
     * Wellington and the default fine image for all other cities.
     */
    FROST(R.drawable.icon_weather70_frost, R.drawable.icon_widget128_frost, R.drawable.w_fine, R.drawable.thumb_w_fine, R.drawable.w_wgtn_fine, R.drawable.thumb_w_wgtn_fine, R.drawable.w_fine, R.drawable.thumb_w_fine, R.drawable.w_fine, R.drawable.thumb_w_fine, R.drawable.w_fine, R.drawable.thumb_w_fine, R.drawable.w_fine, R.drawable.thumb_w_fine, "Frost"),
    /**
     * BLANK is what translateFromForecastWord returns for unknown or null text. It shows FINE's
     * city backgrounds, and its empty word is still unique among the constants.
     */
    BLANK(R.drawable.icon_weather70_blank, R.drawable.icon_widget128_blank, R.drawable.w_fine, R.drawable.thumb_w_fine, R.drawable.w_wgtn_fine, R.drawable.thumb_w_wgtn_fine, R.drawable.w_akl_fine, R.drawable.thumb_w_akl_fine, R.drawable.w_dun_fine, R.drawable.thumb_w_dun_fine, R.drawable.w_ham_fine, R.drawable.thumb_w_ham_fine, R.drawable.w_chch_fine, R.drawable.thumb_w_chch_fine, "");
    
    /**
     * Bitmap.compress ignores the quality hint for PNG, so IMAGE_QUALITY does not change the saved
     * files.
     */
    private static final int IMAGE_QUALITY = 24;
    /**
     * The thumbnail is forced to exactly 90 by 90 pixels whatever the source shape. Changing these
     * only affects thumbnails saved afterwards.
     */
    private static final int THUMBNAIL_HEIGHT = 90;
    private static final int THUMBNAIL_WIDTH = 90;
    private int backround_resource;
    private int backround_resource_auckland;
    private int backround_resource_christchurch;
    private int backround_resource_dunedin;
    private int backround_resource_hamilton;
    private int backround_resource_wellington;
    /**
     * Every constant has a different word, and getIndex depends on that to find the right
     * position.
     */
    private String forecast_word;
    private int icon_resource;
    private int thumb_backround_resource;
    private int thumb_backround_resource_auckland;
    private int thumb_backround_resource_christchurch;
    private int thumb_backround_resource_dunedin;
    private int thumb_backround_resource_hamilton;
    private int thumb_backround_resource_wellington;
    private int widgetIconResource;

    public static ForecastIcon getForecastIcon(int forecastIndex) {
        // Looks up by declaration order, so 3 gives FINE and 14 gives BLANK. Any index outside 0
        // to 14 throws ArrayIndexOutOfBoundsException. Reordering or inserting constants changes
        // what a stored index means.
        return values()[forecastIndex];
    }

    public static boolean isAuckland(String town) {
        // Calls equalsIgnoreCase on the argument, so a null town throws NullPointerException here
        // and in the Christchurch, Dunedin and Hamilton checks. isWellington calls it on the
        // literal and returns false for null instead.
        return town.equalsIgnoreCase("auckland");
    }

    public static boolean isChristchurch(String town) {
        return town.equalsIgnoreCase("christchurch");
    }

    public static boolean isDunedin(String town) {
        return town.equalsIgnoreCase("dunedin");
    }

    public static boolean isHamilton(String town) {
        return town.equalsIgnoreCase("hamilton");
    }

    public static boolean isWellington(String town) {
        return "wellington".equalsIgnoreCase(town);
    }

    /**
     * Matching is whole-string and case-insensitive with no trimming, so " fine" gives BLANK. Both
     * "windy" and "wind" give WIND. Only "wind rain" gives WINDRAIN; the hyphenated display word
     * "Wind-rain" does not.
     */
    public static ForecastIcon translateFromForecastWord(String forecast) {
        if (forecast != null) {
            if (forecast.equalsIgnoreCase("cloudy")) {
                return CLOUDY;
            }
            if (forecast.equalsIgnoreCase("drizzle")) {
                return DRIZZLE;
            }
            if (forecast.equalsIgnoreCase("few showers")) {
                return FEWSHOWERS;
            }
            if (forecast.equalsIgnoreCase("fine")) {
                return FINE;
            }
            if (forecast.equalsIgnoreCase("fog")) {
                return FOG;
            }
            if (forecast.equalsIgnoreCase("hail")) {
                return HAIL;
            }
            if (forecast.equalsIgnoreCase("partly cloudy")) {
                return PARTLYCLOUDY;
            }
            if (forecast.equalsIgnoreCase("rain")) {
                return RAIN;
            }
            if (forecast.equalsIgnoreCase("showers")) {
                return SHOWERS;
            }
            if (forecast.equalsIgnoreCase("snow")) {
                return SNOW;
            }
            if (forecast.equalsIgnoreCase("thunder")) {
                return THUNDER;
            }
            if (forecast.equalsIgnoreCase("windy")) {
                return WIND;
            }
            if (forecast.equalsIgnoreCase("wind")) {
                return WIND;
            }
            if (forecast.equalsIgnoreCase("frost")) {
                return FROST;
            }
            if (forecast.equalsIgnoreCase("wind rain")) {
                return WINDRAIN;
            }
        }
        return BLANK;
    }

    /**
     * The arguments come in this order: icon, widget icon, then background and thumbnail pairs for
     * default, Wellington, Auckland, Dunedin, Hamilton and Christchurch, then the display word.
     */
    private ForecastIcon(int icon_resource, int widgetIconResource, int backround_resource, int thumb_backround_resource, int backround_resource_wellington, int thumb_backround_resource_wellington, int backround_resource_auckland, int thumb_backround_resource_auckland, int backround_resource_dunedin, int thumb_backround_resource_dunedin, int backround_resource_hamilton, int thumb_backround_resource_hamilton, int backround_resource_christchurch, int thumb_backround_resource_christchurch, String forecast_word) {
        this.icon_resource = icon_resource;
        this.widgetIconResource = widgetIconResource;
        this.backround_resource = backround_resource;
        this.backround_resource_auckland = backround_resource_auckland;
        this.backround_resource_wellington = backround_resource_wellington;
        this.backround_resource_dunedin = backround_resource_dunedin;
        this.backround_resource_hamilton = backround_resource_hamilton;
        this.backround_resource_christchurch = backround_resource_christchurch;
        this.thumb_backround_resource = thumb_backround_resource;
        this.thumb_backround_resource_auckland = thumb_backround_resource_auckland;
        this.thumb_backround_resource_wellington = thumb_backround_resource_wellington;
        this.thumb_backround_resource_dunedin = thumb_backround_resource_dunedin;
        this.thumb_backround_resource_hamilton = thumb_backround_resource_hamilton;
        this.thumb_backround_resource_christchurch = thumb_backround_resource_christchurch;
        this.forecast_word = forecast_word;
    }

    /**
     * Removes NAME.png and NAME_thumb.png where NAME is the constant name. Nothing is deleted when
     * the lanvolix directory is missing.
     */
    public void deleteUserSavedFile() {
        File userFile = getUserFile();
        if (userFile != null) {
            // File.delete returns false without throwing when the file is absent, so having no
            // saved image is not an error here.
            userFile.delete();
        }
        userFile = getUserThumbFile();
        if (userFile != null) {
            userFile.delete();
        }
    }

    public int getBackgroundResource() {
        return this.backround_resource;
    }

    public int getBackgroundResourceAuckland() {
        return this.backround_resource_auckland;
    }

    public int getBackgroundResourceChristchurch() {
        return this.backround_resource_christchurch;
    }

    public int getBackgroundResourceDunedin() {
        return this.backround_resource_dunedin;
    }

    public int getBackgroundResourceHamilton() {
        return this.backround_resource_hamilton;
    }

    public int getBackgroundResourceWellington() {
        return this.backround_resource_wellington;
    }

    public String getForecastWordString() {
        return this.forecast_word;
    }

    public int getIconResource() {
        return this.icon_resource;
    }

    /**
     * A linear search by display word. Because the words are unique, it returns the same number as
     * ordinal(), for example 3 for FINE, making it the inverse of getForecastIcon. This constant
     * is itself in values(), so the loop always returns before the throw.
     */
    public int getIndex() {
        ForecastIcon[] icons = values();
        for (int i = 0; i < icons.length; i++) {
            if (icons[i].getForecastWordString().equals(getForecastWordString())) {
                return i;
            }
        }
        throw new IllegalArgumentException("Should not happen");
    }

    public int getThumb_backround_resource() {
        return this.thumb_backround_resource;
    }

    public int getThumb_backround_resource_auckland() {
        return this.thumb_backround_resource_auckland;
    }

    public int getThumb_backround_resource_christchurch() {
        return this.thumb_backround_resource_christchurch;
    }

    public int getThumb_backround_resource_dunedin() {
        return this.thumb_backround_resource_dunedin;
    }

    public int getThumb_backround_resource_hamilton() {
        return this.thumb_backround_resource_hamilton;
    }

    public int getThumb_backround_resource_wellington() {
        return this.thumb_backround_resource_wellington;
    }

    /**
     * Gives <external storage>/lanvolix/NAME.png, for example FINE.png. It is null only when the
     * directory is missing; the file itself may still not exist.
     */
    private File getUserFile() {
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            // A child path with leading and trailing slashes still resolves to the lanvolix
            // directory inside the storage root. Enum toString() is not overridden, so the file
            // name is the constant name, such as FINE.png.
            file = new File(file, "/lanvolix/");
            if (file.exists()) {
                return new File(file, toString() + ".png");
            }
        }
        return null;
    }

    /**
     * Builds the same directory by string joining and names the file NAME_thumb.png. Like
     * getUserFile, it returns null only when the directory is missing.
     */
    private File getUserThumbFile() {
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            file = new File(file.getAbsolutePath() + "/lanvolix/");
            if (file.exists()) {
                return new File(file.getAbsoluteFile() + "/" + toString() + "_thumb.png");
            }
        }
        return null;
    }

    public int getWidgetIconResource() {
        return this.widgetIconResource;
    }

    /**
     * Reads the image for the forecastIcon argument rather than for this constant. Returns null
     * when the directory or file is missing, or when Drawable.createFromPath cannot decode the
     * file.
     */
    public Drawable loadUserFile(ForecastIcon forecastIcon) {
        // Unlike getUserFile, this does not check getExternalStorageDirectory for null before
        // calling getAbsolutePath.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanvolix/");
        if (file.exists()) {
            file = new File(file.getAbsoluteFile() + "/" + forecastIcon.toString() + ".png");
            if (file.exists()) {
                return Drawable.createFromPath(file.toString());
            }
        }
        return null;
    }

    /**
     * Same lookup as loadUserFile, but for the NAME_thumb.png file of the argument.
     */
    public Drawable loadUserThumbFile(ForecastIcon forecastIcon) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanvolix/");
        if (file.exists()) {
            file = new File(file.getAbsoluteFile() + "/" + forecastIcon.toString() + "_thumb.png");
            if (file.exists()) {
                return Drawable.createFromPath(file.toString());
            }
        }
        return null;
    }

    /**
     * Saves the image as NAME.png and a 90x90 copy as NAME_thumb.png under <external
     * storage>/lanvolix/, first renaming any existing pair to _NAME.png and _NAME_thumb.png.
     */
    public void persistImageForForecast(Bitmap image, ForecastIcon forecastIcon) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanvolix/");
        if (!file.exists()) {
            // mkdir creates only the last directory level and its result is not checked. If it
            // fails, the streams below throw FileNotFoundException, which is caught and logged.
            file.mkdir();
        }
        File output = new File(file.getAbsoluteFile() + "/" + forecastIcon.toString() + ".png");
        if (output.exists()) {
            // Keep the previous image under a "_" prefixed name
            File oldfile = new File(file.getAbsoluteFile() + "/_" + forecastIcon.toString() + ".png");
            output.renameTo(oldfile);
            output = new File(file.getAbsoluteFile() + "/" + forecastIcon.toString() + ".png");
        }
        File thumb = new File(file.getAbsoluteFile() + "/" + forecastIcon.toString() + "_thumb.png");
        if (thumb.exists()) {
            File oldfile = new File(file.getAbsoluteFile() + "/_" + forecastIcon.toString() + "_thumb.png");
            thumb.renameTo(oldfile);
            thumb = new File(file.getAbsoluteFile() + "/" + forecastIcon.toString() + "_thumb.png");
        }
        try {
            // A failure here is logged and the method carries on. FileOutputStream creates the
            // file itself when it can.
            output.createNewFile();
            thumb.createNewFile();
        } catch (IOException createException) {
            Log.e("Error Creating file", "" + createException.toString());
        }
        FileOutputStream iout = null;
        Bitmap thumbImage = null;
        try {
            iout = new FileOutputStream(output);
            image.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, iout);
            iout.flush();
            iout.close();
            iout = new FileOutputStream(output);
            image.compress(Bitmap.CompressFormat.PNG, IMAGE_QUALITY, iout);
            iout.close();
            // Filtering is off, so scaling uses nearest-neighbour sampling and ignores aspect
            // ratio. A 720 by 1280 photo is squashed to 90 by 90.
            thumbImage = Bitmap.createScaledBitmap(image, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, false);
            iout = new FileOutputStream(thumb);
            // The quality value 25 is ignored for PNG in the same way as IMAGE_QUALITY. This
            // stream is left open for the finally block to close.
            thumbImage.compress(Bitmap.CompressFormat.PNG, 25, iout);
        } catch (FileNotFoundException findException) {
            Log.e("Error finding file", "Error" + findException.toString());
        } catch (IOException writeException) {
            Log.e("Error writing file", "Error" + writeException.toString());
        } finally {
            // The caller's bitmap is recycled on every path, including failures, so it must not be
            // drawn or reused after this call.
            image.recycle();
            if (thumbImage != null) {
                thumbImage.recycle();
            }
            // Closes whichever stream was opened last. On success that is the thumbnail stream; if
            // an earlier write failed, it is the one left open.
            if (iout != null) {
                try {
                    iout.flush();
                    iout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean userSavedFileExists() {
        File userFile = getUserFile();
        // Checks only the full-size NAME.png. A missing or stale thumbnail does not change the
        // result.
        return userFile != null && userFile.exists();
    }
}
