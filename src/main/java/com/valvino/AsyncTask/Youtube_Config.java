/*
 * Defines two fixed string constants: a developer key and a video code.
 */
package com.valvino.AsyncTask;

public class Youtube_Config {
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_DEVELOPER_KEY";
    public static final String  YOUTUBE_VIDEO_CODE = "HezqXyq-ljk";
}
