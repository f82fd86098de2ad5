/*
 * Declares one int constant per attribute name, so code can refer to these attribute identifiers
 * by name instead of by raw number.
 */
package support.res.ids;

/** attr id constants. */
public final class AttrIds {


    /**
     * Each field is a compile-time constant, so Java inlines its value into the code that uses it,
     * and changing it here needs those users recompiled too.
     */
    public static final int coordinatorLayoutStyle = 2130903364;

    public static final int alpha = 2130903084;

    public static final int font = 2130903528;

    public static final int fontProviderAuthority = 2130903530;

    public static final int fontProviderCerts = 2130903531;

    public static final int fontProviderFetchStrategy = 2130903532;

    public static final int fontProviderFetchTimeout = 2130903533;

    public static final int fontProviderPackage = 2130903534;

    public static final int fontProviderQuery = 2130903535;

    public static final int fontStyle = 2130903537;

    public static final int fontVariationSettings = 2130903538;

    public static final int fontWeight = 2130903539;

    public static final int keylines = 2130903647;

    public static final int layout_anchor = 2130903659;

    public static final int layout_anchorGravity = 2130903660;

    public static final int layout_behavior = 2130903661;

    public static final int layout_dodgeInsetEdges = 2130903710;

    public static final int layout_insetEdge = 2130903721;

    public static final int layout_keyline = 2130903722;

    public static final int statusBarBackground = 2130904096;

    public static final int ttcIndex = 2130904289;
}
