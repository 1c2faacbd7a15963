/*
 * Exercises the com.brarolin.trs connection for inserting, updating and deleting records, for
 * searching, narrowing, sorting, classing and picking, and for reading values out of result sets,
 * with views as a source of records. The test databases are built through the com.calbedor.client
 * connection by TestBases.base, while every query and change goes through g_oConn. Both
 * connections are opened once in setUp, shared by all tests and closed in close, and each test
 * works on databases under its own "Osrch" names. Most assertions read results through values,
 * which walks a result from moveFirst to the end.
 */
package com.brarolin.trs;

import static com.calbedor.client.TestBases.*;
import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.calbedor.client.TRSException;
import com.calbedor.client.TRSHitPoint;

/** Records, search and reading results through this package; views as a source of records. */
public class SearchTest {
	/**
	 * Shared by every test; all searches and record changes below go through it.
	 */
	static TRSConnection g_oConn;
	/** Databases are created through the other package, which alone can. */
	static com.calbedor.client.TRSConnection g_oOther;

	@BeforeClass
	public static void setUp() throws TRSException {
		g_oConn = new TRSConnection();
		// connect logs in with the TestBases host, port and DBA account and throws TRSException on
		// failure, which fails every test in the class.
		g_oConn.connect(HOST, PORT, DBA, PASSWORD);
		// connect here is the static TestBases helper, which returns a logged-in
		// com.calbedor.client connection.
		g_oOther = connect();
	}

	@AfterClass
	public static void close() {
		g_oConn.close();
		g_oOther.close();
	}

	/** A column's values (or "" the base names) in the result's order, joined by ','. */
	static String values(TRSResultSet oRs, String sColumn) throws TRSException {
		StringBuilder _sb = new StringBuilder();
		// moveFirst returns false on an empty result, so the body never runs and "" comes back,
		// and a false moveNext ends the walk; records alpha, beta and gamma give
		// "alpha,beta,gamma".
		for (boolean _bOn = oRs.moveFirst(); _bOn; _bOn = oRs.moveNext())
			_sb.append(_sb.length() == 0 ? "" : ",").append(sColumn.isEmpty() ? oRs.GetBaseName() : oRs.getString(sColumn));
		return _sb.toString();
	}

	@Test
	public void viewsTakeRecordsAndAreSearched() throws TRSException {
		// OsrchA and OsrchB keep the title under different column names, TITLE and HEAD, with one
		// record each, so the view must map both onto one column.
		base(g_oOther, "OsrchA", "TITLE:67 N:65", "TITLE=alpha|N=1");
		base(g_oOther, "OsrchB", "HEAD:67 N:65", "HEAD=beta|N=2");
		TRSView _oView = new TRSView(g_oConn, "OsrchV");
		_oView.setProperty("DATABASES", "OsrchA,OsrchB");
		TRSViewColumn _oTitle = new TRSViewColumn("OsrchV", "T");
		// BASECOLS maps view column T onto TITLE in one database and HEAD in the other; ALIAS also
		// lets results read it as "caption".
		_oTitle.setProperty("BASECOLS", "TITLE,HEAD");
		_oTitle.setProperty("ALIAS", "caption");
		_oView.addColumn(new TRSViewColumn[] { _oTitle, new TRSViewColumn("OsrchV", "N") });
		_oView.create();
		// The insert lands in OsrchA: the next select lists OsrchA twice, and 2 is the record
		// number after its single alpha record.
		assertEquals(2, _oView.insertRecord("T=gamma" + DIVIDER + "N=3"));
		// A column the view does not define is refused.
		assertThrows(TRSException.class, () -> _oView.insertRecord("NOPE=1"));

		// An empty where expression selects every record of both databases, listed database by
		// database.
		TRSResultSet _rs = g_oConn.executeSelect("OsrchA,OsrchB", "", false);
		assertEquals("OsrchA,OsrchA,OsrchB", values(_rs, ""));
		_rs.moveFirst();
		assertEquals(0, _rs.getRecordSect());
		// "-N" sorts descending on N, so gamma (3), beta (2) and alpha (1) come out in that order;
		// the base names show gamma and alpha in OsrchA and beta in OsrchB.
		_rs = g_oConn.executeSelect("OsrchV", "T=a", "-N", "", null, 0, 0, false);
		assertEquals("gamma,beta,alpha", values(_rs, "caption"));
		assertEquals("OsrchA,OsrchB,OsrchA", values(_rs, ""));
		SectionInfo _oSection = _rs.getSectionInfo(0);
		// Each view column is listed with its alias after a comma and columns are split by ';'; 3
		// is the number of records in the result.
		assertEquals("OsrchV T,caption;N 20 3", _oSection.strName + " " + _oSection.strColumns + " " + _oSection.iType
				+ " " + _oSection.iRecordNum);

		// without columns a view shows its databases'; one that a record's database lacks fails unless ignored
		TRSView _oWide = new TRSView(g_oConn, "OsrchW");
		_oWide.setProperty("DATABASES", "OsrchA,OsrchB");
		_oWide.create();
		TRSResultSet _rsWide = g_oConn.executeSelect("OsrchW", "alpha", false);
		_rsWide.moveFirst();
		// The columns are the union of both databases' columns, with the shared N listed once and
		// HEAD, found only in OsrchB, last.
		assertEquals("TITLE;N;HEAD", _rsWide.getSectionInfo(0).strColumns);
		// The found record, alpha, comes from OsrchA, which has no HEAD; error mode 1 turns that
		// failure into an empty string.
		assertThrows(TRSException.class, () -> _rsWide.getString("HEAD"));
		_rsWide.setErrorMode(1);
		assertEquals("", _rsWide.getString("HEAD"));

		// updateRecords takes the new values first and the where expression second, and only beta
		// matches.
		assertEquals(1, _oView.updateRecords("N=7", "T=beta"));
		// alpha (N=1) and gamma (N=3) go, so beta, now N=7, is the one record the view still
		// shows.
		assertEquals(2, _oView.deleteRecords("N=1 OR N=3", false));
		assertEquals("beta", values(g_oConn.executeSelect("OsrchV", "N=7", false), "T"));
	}

	@Test
	public void changesRecordsThroughTheResultSet() throws TRSException {
		base(g_oOther, "OsrchRec", "TITLE:66 N:65", "TITLE=one|N=1", "TITLE=two|N=2", "TITLE=three|N=3");
		// The set part comes before the where part; the bare word "one" matches the record titled
		// one, so one and two get N=9 and three keeps N=3.
		assertEquals(2, g_oConn.executeUpdate("OsrchRec", "", "N=9", "one OR TITLE=two"));
		TRSResultSet _rs = g_oConn.executeSelect("OsrchRec", "", "DOCID", "", null, 0, 0, false);
		_rs.moveFirst();
		_rs.setString("TITLE", "uno");
		assertTrue(_rs.update());
		assertEquals("uno", _rs.getString("TITLE"));
		_rs.setString("N", "5");
		// The pending N=5 is applied to every record that matches N=9, not just the current one:
		// uno and two.
		assertEquals(2, _rs.update("N=9"));
		_rs.setString("TITLE", "four");
		// insert returns the new record's number, 4, which follows the three records loaded first.
		assertEquals(4, _rs.insert());
		_rs.delete();
		// After the current record is deleted, one of the two N=5 records is left, so this removes
		// 1; the inserted record 4 is removed next by its DOCID, leaving only three.
		assertEquals(1, _rs.delete("N=5", true));
		assertEquals(1, g_oConn.executeDelete("OsrchRec", DBA, "DOCID=4", true));
		assertEquals("three", values(g_oConn.executeSelect("OsrchRec", "", false), "TITLE"));

		TRSConnection _oConn = new TRSConnection();
		_oConn.connect(HOST, PORT, DBA, PASSWORD);
		// '|' is set as field separator on a separate connection that is closed right after, so
		// "TITLE=five|N=5" splits into two fields; the record gets number 5 even though 4 was
		// deleted.
		_oConn.setMaintOptions('|', null, null, 0, 0);
		assertEquals(5, _oConn.executeInsert("OsrchRec", "", "TITLE=five|N=5"));
		_oConn.close();
		assertTrue(assertThrows(TRSException.class,
				() -> g_oConn.executeInsert("OsrchNone", "", "N=1")).getMessage().contains("OsrchNone"));
		// A non-numeric value for the number column N fails with a negative error code.
		assertTrue(assertThrows(TRSException.class,
				() -> g_oConn.executeUpdate("OsrchRec", "", "N=x", "")).getErrorCode() < 0);
	}

	@Test
	public void searchesNarrowsAndReads() throws Exception {
		// The third part of "TITLE:66:caption" gives TITLE the alias caption; only the first
		// record has BODY and TAGS.
		base(g_oOther, "OsrchFind", "TITLE:66:caption BODY:68 TAGS:66", "TITLE=red apple|BODY=an apple a day|TAGS=x;y",
				"TITLE=green apple", "TITLE=red pear");
		TRSResultSet _rs = g_oConn.executeSelect("OsrchFind", "apple", false);
		assertEquals(2, _rs.getRecordCount());
		// true narrows within the connection's last result: the expression becomes "@" plus that
		// result's ID, then "AND (red)", which leaves only red apple.
		TRSResultSet _rsRed = g_oConn.executeSelect("OsrchFind", "red", true);
		assertEquals("@" + _rs.getResultID() + " AND (red)", _rsRed.getWhereExpression());
		assertEquals("red apple", values(_rsRed, "caption"));
		TRSResultSet _rsOwn = new TRSResultSet(g_oConn);
		// A result set of its own narrows within its own last search instead, joining the two
		// expressions with a lower-case "and".
		_rsOwn.executeSelect("OsrchFind", "red", false);
		_rsOwn.executeSelect("OsrchFind", "pear", true);
		assertEquals("(red) and (pear)", _rsOwn.getWhereExpression());
		assertEquals("red pear", values(_rsOwn, "TITLE"));

		// With one record per page, the two apple records make two pages; setPage(2) lands on
		// green apple, and movePrevious returns to record 1.
		_rs.setPageSize(1);
		assertEquals(2, _rs.getPageCount());
		_rs.setPage(2);
		assertEquals("green apple", _rs.getString("TITLE"));
		assertTrue(_rs.movePrevious());
		assertEquals(1, _rs.getRecordID());
		// TAGS "x;y" holds two values, indexed from 0, so index 1 is "y".
		assertEquals(2, _rs.getColumnMultiValue("TAGS"));
		assertEquals("y", new String(_rs.getBytes("TAGS", 1), StandardCharsets.UTF_8));
		assertEquals("an apple a day", new String(_rs.getBinaryStream("BODY", 0).readAllBytes(), StandardCharsets.UTF_8));
		assertEquals("text/plain", _rs.getContentType("BODY", 0));
		// 14 is the length of "an apple a day".
		assertEquals(14, _rs.getField("BODY", 0).iLength);

		TRSHitPoint[] _aoHits = _rs.getHitPoints("BODY");
		// "apple" starts at offset 3 of "an apple a day", is 5 characters long and is the second
		// word.
		assertEquals("3 5 2", _aoHits[0].iStart + " " + _aoHits[0].iLength + " " + _aoHits[0].iPosition);
		// Each hit is wrapped in a font tag of the given color; a cut size of 5 keeps only the
		// five-character hit, and the three-argument form marks hits in the text it is given,
		// matching "Apple" for the search "apple".
		assertEquals("an <font color=red>apple</font> a day", _rs.getString("BODY", "red"));
		assertEquals("<font color=red>apple</font>", _rs.getStringWithCutsize("BODY", 5, "red"));
		assertEquals("no <font color=red>Apple</font>", _rs.getString("no Apple", "BODY", "red"));

		// With error mode 1 and a default, column index 9, which this three-column database lacks,
		// returns "n/a" instead of throwing.
		_rs.setErrorMode(1, "n/a");
		assertEquals("n/a", _rs.getString(9));
		// A trailing AND makes the where expression invalid.
		assertTrue(assertThrows(TRSException.class,
				() -> g_oConn.executeSelect("OsrchFind", "apple AND", false)).getErrorCode() < 0);
	}

	@Test
	public void classesSortsCountsWordsAndPicks() throws TRSException {
		base(g_oOther, "OsrchSec", "KIND:66 N:65", "KIND=fruit|N=2", "KIND=nut|N=5", "KIND=fruit|N=1");
		// With "N" as the fourth argument, the result has one section holding all three records,
		// and its first statistic is 8, the sum 2 + 5 + 1 of N.
		TRSResultSet _rs = g_oConn.executeSelect("OsrchSec", "", "+N", "N", null, 0, 0, false);
		assertEquals(1, _rs.getSectionCount());
		assertEquals(3, _rs.getSectionInfo(0).iRecordNum);
		assertEquals(8.0, _rs.getStatistic(0, 0), 0);
		assertEquals("1,2,5", values(_rs, "N"));
		_rs.moveFirst();
		// Sorted by +N, the first record is the third one loaded, fruit with N=1.
		assertEquals(3, _rs.getRecordID());
		// Re-sorting by -N puts nut, record 2 with N=5, first.
		_rs.sortResult("-N", true);
		assertEquals(2, _rs.getRecordID());
		assertEquals("5,2,1", values(_rs, "N"));
		// Classing by KIND yields two classes, fruit and nut; class 0 is nut, with one record.
		assertEquals(2, _rs.classResult("KIND", "", 0, "", false, true));
		ClassInfo _oClass = _rs.getClassInfo(0);
		assertEquals("nut 1 1", _oClass.strValue + " " + _oClass.iRecordNum + " " + _oClass.iValidNum);

		// The word search lists index words matching f*; fruit is the only one, all four counts
		// are 2, and moveNext then finds no further word.
		_rs = g_oConn.executeSelectWord("OsrchSec", "", "KIND=f*");
		_rs.moveFirst();
		assertEquals("fruit 2 2 2", _rs.getIndexWord() + " " + _rs.getIndexWordFrequence() + " "
				+ _rs.getIndexWordHitNum() + " " + _rs.getIndexWordIndentNum());
		assertFalse(_rs.moveNext());

		// With the same last two arguments, each pick takes the first fruit record of its sort
		// order: N=2 under -N and N=1 under +N, whose record number "@" then selects.
		assertEquals("2", values(g_oConn.executePick("OsrchSec", "", "KIND=fruit", "-N", 1, 1), "N"));
		long _lID = g_oConn.executePickRecord("OsrchSec", DBA, "KIND=fruit", "+N", 1, 1);
		assertEquals("1", values(g_oConn.executeSelect("OsrchSec", "@" + _lID, false), "N"));
	}
}
