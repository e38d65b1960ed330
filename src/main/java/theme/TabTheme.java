package theme;

/**
 * Colours of the recommend tab host's bar: tab titles, toolbar icons, indicator and background;
 * online: the online skin's resources may stand in for the icons and background.
 */
public class TabTheme {

    public int normalTabColor;
    public int selectedTabColor;
    public int normalIconColor;
    public int titleIconColor;
    public int menuIconColor;
    public int historyIconColor;
    public int indicatorColor;
    public int backgroundColor;
    public boolean online;

    public TabTheme copy() {
        TabTheme theme = new TabTheme();
        theme.normalTabColor = normalTabColor;
        theme.selectedTabColor = selectedTabColor;
        theme.normalIconColor = normalIconColor;
        theme.titleIconColor = titleIconColor;
        theme.menuIconColor = menuIconColor;
        theme.historyIconColor = historyIconColor;
        theme.indicatorColor = indicatorColor;
        theme.backgroundColor = backgroundColor;
        theme.online = online;
        return theme;
    }
}
