/*
 * Describes one bank entry parsed from remote config, and looks banks up by code in the list
 * cached by Asset.data().getBanks.
 */
package co.garrivio.android.data;

import android.content.Context;

import app.support.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class BankInfo {

    public String code = "";
    public String text = "";
    public String image = "";
    public String packageName = "";

    /**
     * Wrapper for the JSON object whose bank_list field holds the array of banks.
     */
    public class Loader {
        public ArrayList<BankInfo> bank_list = null;
    }

    /**
     * Keeps the banks whose code equals the given code exactly and returns the text of the first
     * match. For example, if no bank has that code it returns "", not null.
     */
    public static String getBankName(Context context, final String code) {
        List<BankInfo> banks = Asset.data().getBanks(context);

        List<BankInfo> filterBankList = CollectionUtils2.filter(banks, new CollectionUtils2.Predicate<BankInfo>() {
            @Override
            public boolean match(BankInfo item) {
                return item.code.equals(code);
            }
        });

        if (filterBankList.isEmpty()) {
            return "";
        }

        return filterBankList.get(0).text;
    }

    /**
     * Same lookup as getBankName, but it returns the first matching entry itself, or null when
     * none match.
     */
    public static BankInfo getBankInfo(Context context, final String code) {
        List<BankInfo> banks = Asset.data().getBanks(context);

        List<BankInfo> filterBankList = CollectionUtils2.filter(banks, new CollectionUtils2.Predicate<BankInfo>() {
            @Override
            public boolean match(BankInfo item) {
                return item.code.equals(code);
            }
        });

        if (filterBankList.isEmpty()) {
            return null;
        }

        return filterBankList.get(0);
    }
}
