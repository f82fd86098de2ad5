/*
 * One portfolio card, with a code, title and image, parsed from remote config.
 */
package co.garrivio.android.data;

import java.util.ArrayList;

public class PortfolioCardListInfo {
    public int code = 0;
    public String title = "";
    public String image = "";

    public class Loader {
        public ArrayList<PortfolioCardListInfo> portfolio_card_list = null;
    }
}
