/*
 * Holds one asset's class, type, display text and ratio.
 */
package co.garrivio.android.model.data;

public class AssetInfo {

    public String asset_class;
    public String asset_type;
    public String asset_type_text;
    public Double ratio;

}
