/*
 * Loads a remote text config that describes one cross-promotion ad (version, store link, image
 * name), downloads that ad's PNG, and records whether the ad version changed. The constructor sets
 * the store URL prefixes first; loadConfig reads them later. fetchConfig starts a ConfigTask. Its
 * background step runs loadConfig and then loadDialogImage, which needs the image name that
 * loadConfig sets. Its UI-thread step compares adVersion with the activity's stored version,
 * clears the show-new-app flag when they differ, and saves the new version. Results are kept in
 * public static fields that other code reads.
 */
package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mimelix.puzzlekids.girlsgames.jigactivity.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

public class AdConfigLoader {
    MainActivity activity;
    /**
     * Set once by the constructor. In the non-zero-flag config format, loadConfig appends an app
     * id to it, so the constructor must run before loadConfig.
     */
    public static String storeUrlPrefix;
    public static String storeSearchUrl;
    String configFileName="f_kidspuzzlesjigsaw.txt";
    public static int adVersion;
    public static String adImageName;
    /**
     * Built from the puzzlekids.contentHost system property, with a fallback host. loadConfig and
     * loadDialogImage rebuild it on entry, so a property set after construction still takes
     * effect.
     */
    String baseUrl=System.getProperty("puzzlekids.contentHost", "https://publisher.example") + "/wp-content/uploads/AdManager/";
    public static String adLink;
    public static Bitmap adImage;

    public AdConfigLoader(MainActivity activity) {
        this.activity = activity;
        configureStoreUrls();

    }

    /**
     * If getPackageInfo finds com.android.vending, market: URIs are used. Any exception, such as
     * the package not being found, falls back to http store web URLs.
     */
    private void configureStoreUrls() {
        try {
            activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            storeUrlPrefix = "market://details?id=";
            storeSearchUrl = "market://search?q=pub:Sample Publisher";
        } catch (Exception e) {
            storeUrlPrefix = "http://play.google.com/store/apps/details?id=";
            storeSearchUrl = "http://play.google.com/store/search?q=Sample Publisher";
        }
    }



    /**
     * Returns null in three cases: openHttpStream gives no stream (any status other than 200), an
     * IOException occurs, or BitmapFactory cannot decode the bytes.
     */
    private Bitmap downloadBitmap(String url) {
        try {
            InputStream inputStream = openHttpStream(url);
            if (null == inputStream) return null;
            Bitmap b = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return b;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Throws IOException for URLs that are not HTTP(S) and wraps any failure while connecting into
     * a plain IOException. For any response code other than 200 it returns null rather than
     * throwing, so callers must check for null.
     */
    private InputStream openHttpStream(String url) throws IOException {
        InputStream inputStream = null;
        URLConnection conn = new URL(url).openConnection();
        if (!(conn instanceof HttpURLConnection))
            throw new IOException("Not an HTTP connection");
        try {
            HttpURLConnection httpConn = (HttpURLConnection) conn;
            httpConn.setAllowUserInteraction(false);
            httpConn.setInstanceFollowRedirects(true);
            httpConn.setRequestMethod("GET");
            httpConn.connect();
            int response = httpConn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            }
        } catch (Exception ex) {
            throw new IOException("Error connecting");
        }
        return inputStream;
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which yields false
        // here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    public void loadDialogImage(){
        baseUrl=System.getProperty("puzzlekids.contentHost", "https://publisher.example") + "/wp-content/uploads/AdManager/";
        // An empty or null name (no config read) skips the download.
        if(!TextUtils.isEmpty(adImageName)){
            // For example, an adImageName of promo1 requests baseUrl followed by promo1.png. If
            // the download fails, the show-new-app flag is set to true.
            adImage = downloadBitmap (baseUrl + adImageName+".png");
            System.err.println("getDialogeNoShow png image:"+adImage+","+adImageName);
            if(adImage==null){
                MainActivity.newAppPrefs.setShowNewApp(activity.getApplicationContext(),true);
            }
        }
    }

    /**
     * With a first line of 0: version, one ignored line, count, then count links, then count image
     * names. With any other first line, that line is the version and the next line is an app id
     * appended to storeUrlPrefix. Any exception is swallowed: adVersion goes back to the saved
     * version, so the stored flag and version stay as they were, and the other fields assigned
     * before it keep their new values.
     */
    public void loadConfig() {
        baseUrl=System.getProperty("puzzlekids.contentHost", "https://publisher.example") + "/wp-content/uploads/AdManager/";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(baseUrl + configFileName).openStream()))) {
            Random random=new Random();
            int n, count;
            ArrayList<String> adLinkList=new ArrayList<String>();
            ArrayList<String> adImageList=new ArrayList<String>();
            // readLine returns null at end of stream, and parseInt(null) throws
            // NumberFormatException, which the catch below handles.
            int flag=Integer.parseInt(reader.readLine());
            System.err.println("getDialogeNoShow reading flag:"+flag);
            if(flag==0){
                adVersion=Integer.parseInt(reader.readLine());
                System.err.println("getDialogeNoShow reading:"+adVersion);
                reader.readLine();
                count=Integer.parseInt(reader.readLine());
                // Links and image names come in two back-to-back blocks of count lines. With count
                // 2, lines five and six are links and lines seven and eight are image names. If
                // the file ends early, readLine adds nulls without throwing.
                for(n=count;n>0;n--){
                    adLinkList.add(reader.readLine());
                }
                for(n=count;n>0;n--){
                    adImageList.add(reader.readLine());
                }
                // One index picks both lists, so the link and image stay paired. A count of 0
                // makes nextInt throw IllegalArgumentException, which goes to the catch.
                n=random.nextInt(count);
                adLink=adLinkList.get(n);
                adImageName=adImageList.get(n);
                // Returning from inside try-with-resources still closes the reader.
                return;
            }else{
                adVersion=flag;
                System.err.println("getDialogeNoShow reading 2:"+adVersion);
                // In this format adImageName holds the app id, so loadDialogImage then requests a
                // PNG named after that id.
                adImageName=reader.readLine();
                adLink=storeUrlPrefix+adImageName;
                reader.close();
            }
        } catch (Exception e) {
            adVersion = activity.getStoredAdVersion();
        }
    }

    public void fetchConfig() {
        // AsyncTask.execute must be called on the main thread. The three nulls fill the Void
        // varargs.
        new ConfigTask().execute(null, null, null);
    }

    private class ConfigTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... empty) {
            if (isNetworkAvailable()) {
                // Runs on a background thread, so network I/O is allowed here. loadConfig must run
                // first because it sets adImageName.
                loadConfig();
                loadDialogImage();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void empty) {
            // Runs on the UI thread. If the network dropped after the background step, the stored
            // version is left untouched.
            if (isNetworkAvailable()) {
                System.err.println("getDialogeNoShow change if before"+activity.getStoredAdVersion()+ "," +adVersion);
                // When loadConfig failed, adVersion equals the stored version, so the flag is not
                // cleared.
                if (adVersion != activity.getStoredAdVersion()) {
                    System.err.println("getDialogeNoShow change if" +activity.getStoredAdVersion()+"," + adVersion);
                    MainActivity.newAppPrefs.setShowNewApp(activity.getApplicationContext(),false);
                }else{
                    System.err.println("getDialogeNoShow change else" +activity.getStoredAdVersion()+"," + adVersion);
                }

                // Saving here means the next run compares against this version, so the flag is
                // cleared only once per version change.
                activity.saveAdVersion(adVersion);
            }
        }
    }
}
