/*
 * Pairs one asset class name with its assets and sums their ratios.
 */
package co.garrivio.android.model.data;

import java.util.List;

public class AssetGroup {

    public String asset_class = "";
    public List<AssetInfo> asset_list = null;

    public AssetGroup(String class_, List<AssetInfo> list) {
        asset_class = class_;
        asset_list = list;
    }

    /**
     * Starts from 0.0, so an empty list gives 0.0. asset_list and every item's ratio must be
     * non-null, because the loop iterates the list and unboxes each ratio.
     */
    public Double getRatio() {

        Double result = 0.0;

        for(AssetInfo item : asset_list)
            result += item.ratio;

        return result;
    }
}
