package co.garrivio.android.data;

import app.support.AppState;

import java.util.ArrayList;

public class Constants {

    public static String USER_PURPOSE = "USER_PURPOSE";                             // 투자 목적

    /**
     * Returns the stored server_url when one is set, else the first entry of serverList.
     */
    public static String API_BASE_URL() {

        String serverUrl = AppState.getServerUrl();

        return serverUrl.isEmpty() ? serverList().get(0) : serverUrl;
    }

    /**
     * Builds a new list on every call, so callers can change it.
     */
    public static final ArrayList<String> serverList() {
        final ArrayList<String> serverList = new ArrayList<>();

        serverList.add("https://neo.backend.example");

        return serverList;
    }
    public static String API_BASE_FIRMBAKING_URL() {

        return "https://firmbanking.backend.example";

    }

    public static  String  PACKAGE_HASH = "";

}
