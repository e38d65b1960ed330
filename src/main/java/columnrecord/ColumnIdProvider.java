package columnrecord;

/**
 * A tab host that can name the column id at a tab position ("" when there is none).
 */
public interface ColumnIdProvider {
    String getColumnId(int index);
}
