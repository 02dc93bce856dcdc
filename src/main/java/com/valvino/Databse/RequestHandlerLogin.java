/*
 * Opens an HttpURLConnection, writes the parameters as a UTF-8 URL-encoded form body, and reads
 * the reply only when the status is 200. The call blocks, and Activity_Signup runs it inside an
 * AsyncTask's background step. A non-200 status and any exception both produce an empty string.
 */
package com.valvino.Databse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a form to the backend and gives back the body of the answer.
 */
public class RequestHandlerLogin {

    /**
     * On any failure the answer is the empty string, which the callers fail to parse.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        StringBuilder response = new StringBuilder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            OutputStream os = conn.getOutputStream();
            // The body has to be written and the stream closed before getResponseCode, which
            // completes the request and reads the status.
            os.write(getPostDataString(postDataParams).getBytes("UTF-8"));
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                String line;
                // readLine strips line breaks, so a multi-line reply is joined into a single line.
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.toString();
    }

    private String getPostDataString(HashMap<String, String> params) throws Exception {
        StringBuilder result = new StringBuilder();
        // Entries come out in HashMap order, so parameter order is not fixed; for example, a=1 and
        // b="x y" become "a=1&b=x+y". A null value makes URLEncoder throw, and sendPostRequest
        // then returns an empty string.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }
}
