package com.valvino.AsyncTask;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the body of the URL it is executed with, in the background; get() gives it back.
 * On any failure the body is the empty string.
 */
public class Myclass extends AsyncTask<String, Void, String> {

    /**
     * Only urls[0] is read. Any other arguments are ignored.
     */
    @Override
    protected String doInBackground(String... urls) {
        StringBuilder response = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Both timeouts are 15 s. A timeout, or any other failure, leaves whatever was read so
            // far, which is usually nothing.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                // readLine strips line breaks, so the lines are joined with no separator.
                response.append(line);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.toString();
    }
}
