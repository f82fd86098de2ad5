/*
 * Holds one portfolio's rates, dates and value series; the Loader pairs a list of these with KOSPI
 * change and annual rates for comparison.
 */
package co.garrivio.android.data;

import co.garrivio.android.model.api.main.APIMainInfo;

import java.util.ArrayList;

public class OtherPortfolioInfo {

    public int type;
    public double annual_rate;
    public String max_income_date;
    public double max_income_rate;
    public String max_change_date;
    public double max_change_rate;
    public ArrayList<APIMainInfo.ValueData> portfolio_value_list = null;

    /**
     * The KOSPI rates default to 0 when the JSON leaves them out.
     */
    public class Loader {
        public ArrayList<OtherPortfolioInfo> portfolio_list = null;

        public double kospi_change_rate = 0;
        public double kospi_annual_rate = 0;
    }

}
