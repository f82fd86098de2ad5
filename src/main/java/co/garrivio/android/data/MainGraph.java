/*
 * Holds the main-screen graph explanation title and its list of graph entries, as parsed from the
 * main_graph remote-config file.
 */
package co.garrivio.android.data;

import java.util.ArrayList;

public class MainGraph {

    public String explanation_title = "";
    public ArrayList<MainGraphData> main_graph_list = new ArrayList<>();

    public class MainGraphData {
        public String image_url;
        public String title;
        public String start_date;
        public String end_date;
        public String location;
    }

    /**
     * Top-level JSON wrapper whose main_graph field holds the object.
     */
    public class Loader {
        public MainGraph main_graph = null;
    }
}
