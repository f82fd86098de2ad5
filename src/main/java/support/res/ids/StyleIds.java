/*
 * Declares int constants named after text-appearance and widget styles, so callers can pass these
 * style identifiers by name.
 */
package support.res.ids;

/** style id constants. */
public final class StyleIds {


    /**
     * As compile-time constants these are inlined into calling code when compiled.
     */
    public static final int TextAppearance_Compat_Notification = 2131886557;

    public static final int TextAppearance_Compat_Notification_Info = 2131886558;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131886560;

    public static final int TextAppearance_Compat_Notification_Time = 2131886563;

    public static final int TextAppearance_Compat_Notification_Title = 2131886565;

    public static final int Widget_Compat_NotificationActionContainer = 2131886927;

    public static final int Widget_Compat_NotificationActionText = 2131886928;

    public static final int Widget_Support_CoordinatorLayout = 2131887204;
}
