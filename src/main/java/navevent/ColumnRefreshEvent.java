package navevent;

/**
 * Posted when the recommend tab host has rebuilt its column pages from a refreshed column list.
 */
public class ColumnRefreshEvent {
}
