package co.garrivio.android.data;

import app.support.AppState;

import java.util.ArrayList;

public class Constants {

    public static String USER_PURPOSE = "USER_PURPOSE";                             // 투자 목적

    /**
     * Always returns the first entry of serverList, whatever getServerUrl yields.
     */
    public static String API_BASE_URL() {

        AppState.getServerUrl();

        return serverList().get(0);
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
