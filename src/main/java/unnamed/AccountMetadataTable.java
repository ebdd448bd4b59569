/*
 * Builds the SQL that creates the account metadata table, with one column per MetadataColumn
 * label. The table has an autoincrement id, text columns for publisher id, JSON and account, and a
 * timestamp that defaults to local time. Because of UNIQUE(Account) ON CONFLICT REPLACE, inserting
 * a second row for the same account replaces the stored one instead of failing.
 */
package unnamed;

public final class AccountMetadataTable extends TableDefinition {
  /**
   * Column names come from each constant's label, in declaration order.
   */
  public static final String[] COLUMNS = columnNames(MetadataColumn.values());

  public AccountMetadataTable(String name) {
    super(name);
  }

  @Override
  public final String createSql() {
    String id = String.valueOf(MetadataColumn.ID);
    String publisherId = String.valueOf(MetadataColumn.PUBLISHER_ID);
    String json = String.valueOf(MetadataColumn.JSON);
    String account = String.valueOf(MetadataColumn.ACCOUNT);
    String timestamp = String.valueOf(MetadataColumn.TIMESTAMP);
    String accountAgain = String.valueOf(MetadataColumn.ACCOUNT);
    // The capacity is the length of all the fixed SQL text (151 characters) plus the length of
    // each name that is appended.
    return new StringBuilder(151 + String.valueOf(tableName).length() + String.valueOf(id).length()
        + String.valueOf(publisherId).length() + String.valueOf(json).length()
        + String.valueOf(account).length() + String.valueOf(timestamp).length()
        + String.valueOf(accountAgain).length())
        .append("CREATE TABLE ")
        .append(tableName)
        .append(" (")
        .append(id)
        .append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
        .append(publisherId)
        .append(" TEXT, ")
        .append(json)
        .append(" TEXT, ")
        .append(account)
        .append(" TEXT, ")
        .append(timestamp)
        .append(" DATETIME DEFAULT (datetime('now','localtime')), UNIQUE(")
        .append(accountAgain)
        .append(") ON CONFLICT REPLACE);")
        .toString();
  }
}
