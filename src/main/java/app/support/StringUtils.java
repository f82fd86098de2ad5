package app.support;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Toast;

import co.garrivio.android.R;
import co.garrivio.android.scene.base.ActivityManager;
import co.garrivio.android.scene.base.view.AIMToast;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    public static String base64Decoding(String data) {
        try {
            // NO_WRAP means the encoded text has no line breaks. Malformed input gives an empty
            // string, and the decoded bytes are read in the platform default charset.
            byte[] byteData = Base64.decode(data, Base64.NO_WRAP);
            return new String(byteData);
        } catch (Exception e) {}
        return "";
    }

    public static String base64Encoding(String data) {
        try {
            byte[] byteData = data.getBytes();
            byte[] result = Base64.encode(byteData, Base64.NO_WRAP);
            return new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        return "";
    }

    public static String doubleToMoneyRoundString(double amount) {
        // Converts the amount to units of 10,000, rounding half up. For example, 123456789 becomes
        // 12345.6789, which rounds to 12346 and is shown as "12,346".
        double roundValue = Math.round((amount/10000));
        return toStringFrom1000(roundValue);
    }

    public static String doubleToSignString(double amount) {
        if (amount == 0) return "0";

        try {
            // Adds a space after the sign: 3.14159 gives "+ 3.14" and -2.5 gives "- 2.50". Zero
            // gives "0" with no decimals.
            if (amount > 0) {
                return "+ " + String.format("%.2f", amount);
            } else {
                return (""+String.format("%.2f", amount)).replace("-", "- ");
            }
        } catch (Exception e) { return "0"; }
    }

    public static String doubleToMoneyString(double amount) {
        // The cast happens before the division, so the fraction is dropped and the integer
        // division then truncates. For example, 123456789.9 gives 12345, shown as "12,345".
        long val = (long)amount / 10000;
        return toStringFrom1000(val);
    }

    public static void emailDomainCheck(final Context toastContext, final String email, final Task fallback) {
        // The DNS lookup runs off the main thread. The toast or the callback is then posted to the
        // UI thread of whatever activity is current at that moment.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // Takes everything after the first @. With no @, indexOf returns -1, so the
                    // whole string is looked up.
                    String domain = email.substring(email.indexOf("@")+1);
                    String domainAddress = InetAddress.getByName(domain).getHostAddress();
                    if (domainAddress == null || domainAddress.isEmpty()) {
                        (ActivityManager.instance().getCurrentActivity()).runOnUiThread(new Runnable() {
                            public void run() {
                                AIMToast.makeText(toastContext, toastContext.getString(R.string.toast_wrong_email_address), Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }

                } catch (UnknownHostException e) {
                    (ActivityManager.instance().getCurrentActivity()).runOnUiThread(new Runnable() {
                        public void run() {
                            AIMToast.makeText(toastContext, toastContext.getString(R.string.toast_wrong_email_address), Toast.LENGTH_SHORT).show();
                        }
                    });

                    return;
                }

                (ActivityManager.instance().getCurrentActivity()).runOnUiThread(new Runnable() {
                    public void run() {
                        fallback.run();
                    }
                });
            }
        });
    }

    public static String getDoubleDigit(int time) {
        // Pads single digits to two places, so 7 becomes "07".
        if (time < 10) {
            return "0" + time;
        }
        return  time + "";
    }

    public static boolean isEmailPattern(String email)
    {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static Bundle jsonStringToBundle(String json) {
        Bundle bundle;

        try {
            JSONObject jsonObj = new JSONObject(json);
            bundle = new Bundle();

            Iterator<String> keys = jsonObj.keys();
            while(keys.hasNext() ){

                String key = keys.next();
                // getString stores every value as text, so numbers and nested objects arrive in
                // their string form. Invalid JSON returns null rather than an empty Bundle.
                String value = jsonObj.getString(key);
                bundle.putString(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bundle = null;
        }
        return bundle;
    }

    public static String numberToKorean(String number) {
        long value = 0;

        try {
            value = Long.parseLong(number.replaceAll(",", ""));
        } catch (Exception e) { return ""; }

        String[] unit = { "", "만", "억", "조", "경" };
        List<String> tmpStringList = new ArrayList<String>();
        List<Long> tmpLongList = new ArrayList<Long>();
        StringBuilder buff = new StringBuilder();

        // Splits the value into four-digit groups, lowest group first, one group per unit. For
        // example, 123456789 gives 6789, 2345 and 1.
        for (int i = 0; i < unit.length; i++) {
            tmpLongList.add((long) Math.floor(value % Math.pow(10000, i + 1) / Math.pow(10000, i)));
            tmpStringList.add(String.valueOf(tmpLongList.get(i)));
        }

        // Each non-zero group is prepended with its unit and zero groups are skipped, so the
        // example becomes "1억2345만6789 원". An input of 0 gives only " 원".
        for (int i = 0; i < tmpStringList.size(); i++) {
            if (tmpStringList.get(i) != null && !tmpStringList.get(i).equals("0")) {
                buff.insert(0, tmpStringList.get(i) + unit[i]);
            }
        }

        return buff.toString() + " 원";
    }

    public static String sha256(String base) {
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Hashes the UTF-8 bytes. Each byte is masked to 0..255 and padded to two hex digits,
            // giving 64 lowercase hex characters.
            byte[] hash = digest.digest(base.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    public static String toDoubleStringFrom1000(double amount) {
        // "#,###" groups thousands and shows no decimal digits, so 1234567.0 gives "1,234,567".
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(amount);
    }

    public static String toDoubleStringFrom1000Point(double amount) {
        // Groups thousands and keeps two decimals, so 1234.5 gives "1,234.50".
        return String.format("%,.2f", amount);
    }

    public static String toDoubleStringPoint(double amount) {
        if (amount == 0) return "0.00";

        try {
            return String.format("%.2f", amount);
        } catch (Exception e) { return "0.00"; }
    }

    public static String toStringFrom1000(float amount) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(amount);
    }

    public static String toStringFrom1000(double amount) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(amount);
    }

    public static String toStringFrom1000(int amount) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(amount);
    }

    public static String toStringFrom1000(long amount) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(amount);
    }

    public static String toStringFrom1000(String amount_string) {
        // Parses a plain long, so a string that already contains commas or a decimal point throws
        // NumberFormatException.
        long amount = Long.parseLong(amount_string);
        DecimalFormat formatter = new DecimalFormat("#,###");
        return formatter.format(amount);
    }

    public static String toDoubleStringFrom1000Point(String amount_string) {
        if (amount_string == null) return "0.00";

        double amount = Double.parseDouble(amount_string);
        return toDoubleStringFrom1000Point(amount);
    }

    public static String toTransferString(Context ctx, Boolean isAddType, AppState.ContractType type) {
        // Only a non-add transfer on an add contract uses the move_money text; every other
        // combination uses aim_fee_transferring.
        if (isAddType == false && type == AppState.ContractType.add) {
            return ctx.getString(R.string.move_money);
        }

        return ctx.getString(R.string.aim_fee_transferring);
    }

}
