/*
 * One redirect rule with a name, source, target and checkable flag, parsed from remote config.
 */
package co.garrivio.android.data;

import java.util.ArrayList;

public class RedirectInfo {

    public String name = "";
    public String source = "";
    public String target = "";
    public boolean checkable = false;

    public class Loader {
        public ArrayList<RedirectInfo> redirect_list = null;
    }
}
