package me.ele.uetool;

/**
 * Stands in for UETool (me.ele:uetool), the on-screen UI inspector that the settings page offers
 * in developer builds. The inspector is not rebuilt: the menu never opens.
 */
public final class UETool {

    private UETool() {
    }

    /** Shows the inspector's floating menu; answers whether it is shown (never, here). */
    public static boolean showUETMenu() {
        return false;
    }
}
