/*
 * Turns a JSON array text into a list of ad unit records, each read from an object with five
 * required keys. Parsing errors never escape: the first failure is printed and the records built
 * before it are returned.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigParser {

    /**
     * Objects are read in array order. If the second of three lacks "name", getString throws, the
     * loop stops, and the returned list holds only the first record. Text that is not a JSON array
     * yields an empty list.
     */
    public static List<AdUnitConfig> parseAdUnits(String jsonString) {
        List<AdUnitConfig> adUnits = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String adUnitId = jsonObject.getString("adUnitId");
                String format = jsonObject.getString("format");
                int queueSize = jsonObject.getInt("queueSize");
                int loadInterval = jsonObject.getInt("loadInterval");
                String name = jsonObject.getString("name");
                AdUnitConfig adUnitConfig = new AdUnitConfig(adUnitId, format, queueSize, loadInterval, name);
                adUnits.add(adUnitConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adUnits;
    }

    /**
     * Hands the string unchanged to parseAdUnits, so it returns exactly what that method returns.
     */
    public static List<AdUnitConfig> parseAdUnitsOrEmpty(String jsonString) {
        if (jsonString == "") {
            jsonString = "";
        }
        return parseAdUnits(jsonString);
    }

    public static class AdUnitConfig {
        String adUnitId;
        String format;
        int queueSize;
        int loadInterval;
        String name;

        public AdUnitConfig(String adUnitId, String format, int queueSize, int loadInterval, String name) {
            this.adUnitId = adUnitId;
            this.format = format;
            this.queueSize = queueSize;
            this.loadInterval = loadInterval;
            this.name = name;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public String getName() {
            return name;
        }

        /**
         * The text form leaves out name.
         */
        @Override
        public String toString() {
            return "{" +
                    "adUnitId='" + adUnitId + '\'' +
                    ", format='" + format + '\'' +
                    ", queueSize=" + queueSize +
                    ", loadInterval=" + loadInterval +
                    '}';
        }
    }

}
