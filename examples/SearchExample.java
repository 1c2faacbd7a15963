import com.calbedor.client.TRSConnection;
import com.calbedor.client.TRSDataBase;
import com.calbedor.client.TRSDataBaseColumn;
import com.calbedor.client.TRSResultSet;

/**
 * Connects to the server (the trsbean stand-in after the build), creates a database with two
 * columns, inserts a few records, searches them and prints what it finds with the hits marked.
 *
 * java -Djava.library.path=target/native -cp "target/classes:target/trsbean:target/lib/*" examples/SearchExample.java
 */
public class SearchExample {
	public static void main(String[] args) throws Exception {
		TRSConnection conn = new TRSConnection();
		conn.connect("localhost", "8888", System.getProperty("trsbean.user", "system"),
				System.getProperty("trsbean.password", "manager"));

		// A database NEWS with a text column TITLE (type 66) and a document column BODY (68).
		TRSDataBase db = new TRSDataBase(conn, "NEWS");
		TRSDataBaseColumn title = new TRSDataBaseColumn("NEWS", "TITLE");
		title.setProperty("TYPE", "66");
		TRSDataBaseColumn body = new TRSDataBaseColumn("NEWS", "BODY");
		body.setProperty("TYPE", "68");
		db.addColumn(new TRSDataBaseColumn[] { title, body });
		db.create();

		// Values go as COLUMN=value, joined by the column divider (by default '\u00ff').
		String[][] news = {
				{ "Full-text search", "A full-text server finds every record whose text holds the words you search for." },
				{ "Weather", "Sunny tomorrow, rain on Sunday." },
				{ "Search tips", "Combine words with AND, OR and NOT to narrow a search." } };
		for (String[] item : news)
			conn.executeInsert("NEWS", "", "TITLE=" + item[0] + '\u00ff' + "BODY=" + item[1]);

		TRSResultSet rs = conn.executeSelect("NEWS", "BODY=search", false);
		System.out.println(rs.getRecordCount() + " of " + news.length + " records hold \"search\":");
		while (rs.moveNext())
			System.out.println("  #" + rs.getRecordID() + " " + rs.getString("TITLE") + ": " + rs.getString("BODY", "red"));
		rs.close();
		conn.close();
	}
}
