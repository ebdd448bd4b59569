/*
 * Column names for the account metadata table; toString gives the SQL column label.
 */
package unnamed;

public enum MetadataColumn {
  ID("_id"),
  PUBLISHER_ID("PublisherId"),
  JSON("Json"),
  ACCOUNT("Account"),
  TIMESTAMP("Timestamp");
  private String label;

  MetadataColumn(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
