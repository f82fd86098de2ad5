/*
 * Describes a portfolio by type, title and a flat list of AssetInfo, and derives grouped views
 * from that list. getAssetGroup filters by asset class. getAssetGroupList builds groups for
 * "stock", "bond" and "cash" in that order, and getRatioList sums each group's ratios in the same
 * order. getAssetInfo looks up one asset by type.
 */
package co.garrivio.android.model.data;

import app.support.AppState;
import app.support.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class PortfolioInfo {

    public AppState.PortfolioType portfolio_type;
    public String title;
    public List<AssetInfo> asset_list = new ArrayList<AssetInfo>();

    public AssetGroup getAssetGroup(final String class_) {
        ArrayList<AssetInfo> list = CollectionUtils2.filter(asset_list, new CollectionUtils2.Predicate<AssetInfo>() {
            @Override
            public boolean match(AssetInfo item) {
                // equals is called on item.asset_class, so every asset in the list needs a
                // non-null class.
                return item.asset_class.equals(class_);
            }
        });

        return new AssetGroup(class_, list);
    }

    public ArrayList<AssetGroup> getAssetGroupList() {
        ArrayList<AssetGroup> list = new ArrayList<AssetGroup>();

        // This fixed order also fixes the index order of getRatioList, and assets with any other
        // class are left out of both. With stock 60, bond 30 and cash 10 the ratios come out as
        // [60.0, 30.0, 10.0].
        list.add(getAssetGroup("stock"));
        list.add(getAssetGroup("bond"));
        list.add(getAssetGroup("cash"));

        return list;
    }

    public AssetInfo getAssetInfo(final String type) {

        return CollectionUtils2.find(asset_list, new CollectionUtils2.Predicate<AssetInfo>() {
            @Override
            public boolean match(AssetInfo item) {
                // equals is called on item.asset_type, so every item scanned needs a non-null
                // type.
                return item.asset_type.equals(type);
            }
        });
    }

    public ArrayList<Double> getRatioList() {

        ArrayList<Double> list = new ArrayList<Double>();

        for(AssetGroup group : getAssetGroupList())
            list.add(group.getRatio());

        return list;
    }
}
