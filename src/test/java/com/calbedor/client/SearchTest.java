/*
 * Tests, against a running server, how records are inserted, updated and deleted, how conditions
 * select them and how a result set is read: moving over records, columns, marked hits, pages,
 * sections, classes, index words and picks. All tests share one DBA connection, but each builds
 * its own database with TestBases.base, so they share no data. Records are written as
 * "COLUMN=value" pairs joined by DIVIDER, or by '|' when passed to base. A refused call must throw
 * TRSException with a negative error code and, where checked, a message that names the bad value.
 */
package com.calbedor.client;

import static com.calbedor.client.TestBases.*;
import static org.junit.Assert.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Records, search and reading results. */
public class SearchTest {
	/**
	 * Opened once in setUp and closed in close; every test uses it, so a test that closed it would
	 * break the ones after it.
	 */
	static TRSConnection g_oConn;

	@BeforeClass
	public static void setUp() throws TRSException {
		g_oConn = connect();
	}

	@AfterClass
	public static void close() {
		g_oConn.close();
	}

	@Test
	public void insertsUpdatesAndDeletesRecords() throws TRSException {
		// Columns are "NAME:TYPE"; the refused values further down show that PRICE (65) takes
		// numbers and DAY (64) dates.
		base(g_oConn, "SrchRec", "TITLE:66 PRICE:65 DAY:64");
		// executeInsert gives the new record's DOCID, counted from 1 in a new database, so the
		// three inserts give 1, 2 and 3.
		assertEquals(1, g_oConn.executeInsert("SrchRec", "", "TITLE=red apple" + DIVIDER + "PRICE=3"));
		assertEquals(2, g_oConn.executeInsert("SrchRec", DBA, "TITLE=green apple" + DIVIDER + "DAY=2024-3-1"));
		assertEquals(3, g_oConn.executeInsert("SrchRec", "", "TITLE=pear"));
		// The condition TITLE=apple matches records 1 and 2, so both get PRICE=5 and 2 is
		// returned; pear keeps no price.
		assertEquals(2, g_oConn.executeUpdate("SrchRec", "", "PRICE=5", "TITLE=apple"));
		assertEquals("red apple,green apple", values(g_oConn.executeSelect("SrchRec", "PRICE=5", false), "TITLE"));

		// on a result set: the current record, or those a condition names
		TRSResultSet _rs = g_oConn.executeSelect("SrchRec", "", "DOCID", "", null, 0, 0, false);
		// Sorted by DOCID with no condition, so the first record is red apple.
		_rs.moveFirst();
		_rs.setString("TITLE", "red cherry");
		// update() without a condition writes the pending setString values to the current record
		// only.
		assertTrue(_rs.update());
		assertEquals("red cherry", _rs.getString("TITLE"));
		_rs.setString("PRICE", "8");
		// With a condition, the pending PRICE=8 goes to every match: red cherry and pear, so 2.
		assertEquals(2, _rs.update("TITLE=red OR TITLE=pear"));
		_rs.setString("TITLE", "kiwi");
		// The new record takes DOCID 4, the next after 3.
		assertEquals(4, _rs.insert());
		// The current record is still red cherry, so it is deleted. Pear is then the only PRICE=8
		// record, kiwi goes by DOCID, and green apple is left.
		_rs.delete();
		assertEquals(1, _rs.delete("PRICE=8", true));
		assertEquals(1, g_oConn.executeDelete("SrchRec", "", "DOCID=4", false));
		assertEquals("green apple", values(g_oConn.executeSelect("SrchRec", "", false), "TITLE"));

		// the divider that setMaintOptions sets
		TRSConnection _oConn = connect();
		// The divider is set on this second connection only, so here '|' joins the columns while
		// g_oConn keeps DIVIDER. The record takes DOCID 5 even though 4 was deleted.
		_oConn.setMaintOptions('|', null, null, 0, 0);
		assertEquals(5, _oConn.executeInsert("SrchRec", "", "TITLE=plum|PRICE=1"));
		assertEquals(1, _oConn.executeSelect("SrchRec", "TITLE=plum AND PRICE=1", false).getRecordCount());
		_oConn.close();

		// refused values change nothing
		String[][] _saBad = { { "SrchRec", "NOPE=1", "NOPE" }, { "SrchNone", "TITLE=x", "SrchNone" },
				{ "SrchRec", "PRICE=cheap", "cheap" }, { "SrchRec", "DAY=2024-13-1", "2024-13-1" },
				{ "SrchRec", "TITLE", "TITLE" } };
		// Each case gives a database, the values to insert and a text the message must contain: an
		// unknown column, an unknown database, a price that isn't a number, month 13, and a pair
		// without '='.
		for (String[] _saCase : _saBad) {
			TRSException _e = assertThrows(TRSException.class, () -> g_oConn.executeInsert(_saCase[0], "", _saCase[1]));
			assertTrue(_e.getErrorCode() < 0);
			assertTrue(_e.getMessage(), _e.getMessage().contains(_saCase[2]));
			// The same bad pair followed by TITLE=changed must also fail as an update of every
			// record. The check after the loop finds no TITLE=changed, so a refused update writes
			// none of its columns.
			assertThrows(TRSException.class,
					() -> g_oConn.executeUpdate(_saCase[0], "", _saCase[1] + DIVIDER + "TITLE=changed", ""));
		}
		assertEquals(0, g_oConn.executeSelect("SrchRec", "TITLE=changed", false).getRecordCount());
	}

	@Test
	public void readsTheRecordsFound() throws TRSException {
		// TITLE gets two aliases, caption and head. The first DAY is written with slashes, and the
		// other two records leave DAY empty.
		base(g_oConn, "SrchRead", "TITLE:66:caption,head BODY:68 PRICE:65 DAY:64",
				"TITLE=one|BODY=first text|PRICE=2.5|DAY=2024/3/1",
				"TITLE=two|BODY=second text|PRICE=7", "TITLE=three|BODY=no match|PRICE=1");
		// BODY=text matches one and two; "+PRICE" sorts them ascending, so one (2.5) comes before
		// two (7).
		TRSResultSet _rs = g_oConn.executeSelect("SrchRead", "BODY=text", "+PRICE", "", null, 0, 0, false);
		assertEquals(2, _rs.getRecordCount());
		assertEquals(2, _rs.getValidCount());
		assertEquals("BODY=text", _rs.getWhereExpression());
		assertTrue(_rs.moveLast());
		assertEquals("two", _rs.getString("TITLE"));
		// Two's DAY was never set, so it reads as null.
		assertTrue(_rs.isNull("DAY"));
		assertTrue(_rs.movePrevious());
		// At the first record movePrevious returns false and stays there, so head, an alias of
		// TITLE, reads one.
		assertFalse(_rs.movePrevious());
		assertEquals("one", _rs.getString("head"));
		// Columns count from 0 in the order they were created (TITLE, BODY, PRICE, DAY).
		// findColumn ignores case, so price gives 2.
		assertEquals(4, _rs.getColumnCount());
		assertEquals("BODY", _rs.getColumnName(1));
		assertEquals(2, _rs.findColumn("price"));
		assertEquals(64, _rs.getColumnType("DAY"));
		assertEquals(2.5f, _rs.getFloat("PRICE"), 0);
		// The summary int of 2.5 drops the fraction, giving 2.
		assertEquals(2, _rs.getSummaryInt("PRICE"));
		// The date comes back as "y.m.d h:m:s", with no leading zeros and a time of 0:0:0.
		assertEquals("2024.3.1 0:0:0", _rs.getDate("DAY").getTRSFormat());
		assertEquals("first text", _rs.getSummaryString("BODY"));
		assertEquals(1, _rs.getRecordID());
		assertEquals(1.0, _rs.getRelevance(), 0);
		assertEquals("SrchRead", _rs.getRecord().strName);
		assertEquals("SrchRead", _rs.GetBaseName());
		assertEquals(DBA, _rs.GetRecOwner());
		assertEquals(2, _rs.GetPhysicsID(1));
		assertEquals(-1, _rs.GetPhysicsID(2));
		assertEquals(DBA, _rs.getSectionInfo(0).strOwner);
		// Selecting from an unknown database fails with its name in the message.
		assertTrue(assertThrows(TRSException.class,
				() -> g_oConn.executeSelect("SrchNone", "", false)).getMessage().contains("SrchNone"));
	}

	@Test
	public void readsMultiValuesAndBytes() throws Exception {
		base(g_oConn, "SrchMulti", "TAGS:66 BODY:68", "TAGS=a;b,c,d|BODY=plain words");
		TRSResultSet _rs = g_oConn.executeSelect("SrchMulti", "", false);
		_rs.moveFirst();
		// With the default separator, "a;b,c,d" splits only at ';' into two values, so value 1 is
		// "b,c,d".
		assertEquals(2, _rs.getColumnMultiValue("TAGS"));
		assertEquals("b,c,d", new String(_rs.getBytes("TAGS", 1), StandardCharsets.UTF_8));
		// The third argument, ',', becomes the separator as well: a, b, c and d. The count reads 3
		// and value 2 is d, while index 3 is refused with a negative code.
		_rs.setReadOptions(0, null, ",");
		assertEquals(3, _rs.getColumnMultiValue("TAGS"));
		assertEquals("d", new String(_rs.getBytes("TAGS", 2), StandardCharsets.UTF_8));
		assertTrue(assertThrows(TRSException.class, () -> _rs.getBytes("TAGS", 3)).getErrorCode() < 0);

		// a document column holding text, no file
		assertEquals("", _rs.getFile("BODY", 0));
		// BODY holds plain text and no file, so the file name is empty and no binary objects are
		// counted. Its stream still yields the text.
		assertEquals("text/plain", _rs.getContentType("BODY", 0));
		assertEquals("TEXT", _rs.getContentFormat("BODY", 0));
		assertEquals(0, _rs.getBinaryObjectCount("BODY"));
		try (InputStream _in = _rs.getBinaryStream("BODY", 0)) {
			assertEquals("plain words", new String(_in.readAllBytes(), StandardCharsets.UTF_8));
		}
		TRSField _oField = _rs.getField("BODY", 0);
		assertEquals("BODY", _oField.strName);
		assertEquals(68, _oField.iType);
		// 11 is the byte length of "plain words".
		assertEquals(11, _oField.iLength);
		assertFalse(_oField.bValueInFile);
		// TAGS, type 66, is not a document column like BODY (68), so asking for its content type
		// fails.
		assertThrows(TRSException.class, () -> _rs.getContentType("TAGS", 0));
	}

	@Test
	public void conditionsFollowTheirRules() throws TRSException {
		base(g_oConn, "SrchCond", "TITLE:66 PRICE:65 DAY:64 NOTE:66", "TITLE=Red Apple|PRICE=3|DAY=2024-03-01 08:30",
				"TITLE=green apple|PRICE=3.0", "TITLE=red pear|PRICE=4|DAY=2024-03-02|NOTE=apple pie");
		// Each case gives a condition, the DOCIDs expected in DOCID order and, optionally, the
		// columns that bare words search. Matching ignores case, and 3 matches 3.0. A date matches
		// on the day alone, while a given time must match: 8:30:00 finds 1 and 8:31 finds nothing.
		// A quoted phrase must match whole. A bare "apple" finds 3 through NOTE's "apple pie"
		// unless only TITLE is searched.
		String[][] _saCases = { { "title=APPLE", "1,2" }, { "red and not pear", "1" }, { "pear Or (green AND apple)", "2,3" },
				{ "PRICE=3", "1,2" }, { "DAY=2024.3.1", "1" }, { "DAY=\"2024.3.1 8:30:00\"", "1" }, { "DAY=\"2024.3.1 8:31\"", "" },
				{ "DOCID=3", "3" }, { "\"red apple\"", "1" }, { "", "1,2,3" }, { "apple", "1,2,3" },
				{ "apple", "1,2", "TITLE" }, { "3 OR pie", "1,2,3", "NOTE;PRICE" } };
		for (String[] _saCase : _saCases) {
			// The fifth argument carries the case's columns for bare words, or null when it gives
			// none.
			TRSResultSet _rs = g_oConn.executeSelect("SrchCond", _saCase[0], "DOCID", "",
					_saCase.length > 2 ? _saCase[2] : null, 0, 0, false);
			StringBuilder _sb = new StringBuilder();
			while (_rs.moveNext())
				_sb.append(_sb.length() == 0 ? "" : ",").append(_rs.getRecordID());
			assertEquals(_saCase[0], _saCase[1], _sb.toString());
		}
		// Each must fail: '>' on a text column, an unclosed parenthesis or quote, two bare words
		// with no operator, a dangling AND, an unknown column, a bad number, date or DOCID, an "@"
		// result number never produced, and an empty value.
		String[] _saBad = { "TITLE>3", "(red", "red pear", "red AND", "NOPE=1", "PRICE=cheap", "DAY=today", "@99999",
				"TITLE=\"red", "DOCID=x", "TITLE=" };
		for (String _sBad : _saBad)
			assertTrue(_sBad, assertThrows(TRSException.class,
					() -> g_oConn.executeSelect("SrchCond", _sBad, false)).getErrorCode() < 0);
		// The sort must name a real column. TITLE is refused as the fourth argument, the one that
		// in the sections test names the number column to total.
		assertThrows(TRSException.class, () -> g_oConn.executeSelect("SrchCond", "", "NOPE", "", null, 0, 0, false));
		assertThrows(TRSException.class, () -> g_oConn.executeSelect("SrchCond", "", "", "TITLE", null, 0, 0, false));
	}

	@Test
	public void continuedSearchesNarrowTheLastResult() throws TRSException {
		base(g_oConn, "SrchCont", "TITLE:66", "TITLE=red apple", "TITLE=green apple", "TITLE=red pear");
		TRSResultSet _rs = g_oConn.executeSelect("SrchCont", "apple", false);
		// true continues from the connection's last result: the condition becomes "@<id> AND
		// (red)", which leaves only red apple.
		TRSResultSet _rsRed = g_oConn.executeSelect("SrchCont", "red", true);
		assertEquals("@" + _rs.getResultID() + " AND (red)", _rsRed.getWhereExpression());
		assertEquals(1, _rsRed.getRecordCount());
		_rsRed.moveFirst();
		// the hits of the earlier result count too
		assertEquals("<font color=red>red</font> <font color=red>apple</font>", _rsRed.getString("TITLE", "red"));
		// An empty continued condition keeps the last result as it is: red apple alone.
		assertEquals(1, g_oConn.executeSelect("SrchCont", "", true).getRecordCount());

		// A result set built on the connection continues its own last condition instead, joined as
		// "(red) and (pear)" with no "@" reference.
		TRSResultSet _rsOwn = new TRSResultSet(g_oConn);
		_rsOwn.executeSelect("SrchCont", "red", false);
		_rsOwn.executeSelect("SrchCont", "pear", true);
		assertEquals("(red) and (pear)", _rsOwn.getWhereExpression());
		assertEquals("red pear", values(_rsOwn, "TITLE"));
	}

	@Test
	public void pagesOverTheResult() throws TRSException {
		base(g_oConn, "SrchPage", "N:65", "N=1", "N=2", "N=3", "N=4", "N=5", "N=6", "N=7");
		TRSResultSet _rs = g_oConn.executeSelect("SrchPage", "", "+N", "", null, 0, 0, false);
		// Seven records at three a page make 3 pages, and the third holds only N=7.
		_rs.setPageSize(3);
		assertEquals(3, _rs.getPageCount());
		_rs.setPage(3);
		assertEquals(7, _rs.getInt("N"));
		assertEquals(3, _rs.getPage());
		// Page 4 is past the end, so the position stays at 6, the last record counted from 0.
		_rs.setPage(4);
		assertEquals(6, _rs.getPosition());
		// After this the page count is 4, as for pages of 2: 7/2 rounded up.
		_rs.setBufferSize(100, 2);
		assertEquals(4, _rs.getPageCount());
		_rs.clearBuffer(null);
		// Moving back two records from position 6 (N=7) lands on N=5.
		_rs.moveTo(1, -2);
		assertEquals(5, _rs.getInt("N"));
	}

	@Test
	public void marksTheHits() throws TRSException {
		// The second BODY line holds the word twice, once in capitals. TITLE holds it too, but the
		// condition names BODY only.
		base(g_oConn, "SrchHit", "TITLE:66 BODY:68", "TITLE=search|BODY=First line.\nWe search here, and SEARCH there.");
		TRSResultSet _rs = g_oConn.executeSelect("SrchHit", "BODY=search", false);
		_rs.moveFirst();
		assertEquals(2, _rs.getTotalHitPoint());
		TRSHitPoint[] _aoHits = _rs.getHitPoints("BODY");
		assertEquals(2, _aoHits.length);
		// The second hit, SEARCH, starts at character 32 (the first line's 11 characters, the
		// newline, then "We search here, and "). It has length 6 and is word 7, in sentence 2 and
		// segment 2. It runs from row 2, column 21 to column 26, counted from 1.
		int[] _aiWanted = { 32, 6, 2, 7, 2, 2, 21, 2, 26 };
		int[] _aiGot = { _aoHits[1].iStart, _aoHits[1].iLength, _aoHits[1].iSentence, _aoHits[1].iPosition,
				_aoHits[1].iSegment, _aoHits[1].iBeginRow, _aoHits[1].iBeginCol, _aoHits[1].iEndRow, _aoHits[1].iEndCol };
		assertArrayEquals(_aiWanted, _aiGot);
		assertEquals("First line.\nWe <font color=red>search</font> here, and <font color=red>SEARCH</font> there.",
				_rs.getString("BODY", "red"));
		// cut to 10 characters around the first hit
		assertEquals("e <font color=blue>search</font> h", _rs.getStringWithCutsize("BODY", 10, "blue"));
		assertEquals("e search h", _rs.getSummaryStringWithCutsize("BODY", 10, ""));
		// After setCutSize, plain getString cuts the same way.
		_rs.setCutSize(10, false);
		assertEquals("e <font color=red>search</font> h", _rs.getString("BODY", "red"));
		// This form marks the condition's hits in the text passed in, again ignoring case.
		assertEquals("to <font color=red>Search</font>", _rs.getString("to Search", "BODY", "red"));
		// the condition names BODY only
		assertEquals("search", _rs.getString("TITLE", "red"));
	}

	@Test
	public void sectionsClassesSortingAndStatistics() throws TRSException {
		base(g_oConn, "SrchSecA", "KIND:66 N:65", "KIND=fruit|N=2", "KIND=nut|N=5", "KIND=fruit|N=1");
		base(g_oConn, "SrchSecB", "KIND:66 N:65", "KIND=fruit;nut|N=10");
		// Two databases are searched as two sections, the second named with its owner; the result
		// is sorted by -N, and its statistic totals N.
		TRSResultSet _rs = g_oConn.executeSelect("SrchSecA," + DBA + ".SrchSecB", "", "-N", "N", null, 0, 0, false);
		assertEquals(2, _rs.getSectionCount());
		SectionInfo _oSection = _rs.getSectionInfo(1);
		assertEquals("SrchSecB KIND;N 2 18 1", _oSection.strName + " " + _oSection.strColumns + " "
				+ _oSection.iColumnNum + " " + _oSection.iType + " " + _oSection.iRecordNum);
		assertEquals(1, _rs.getStatisticCount());
		// Each section's total of N: SrchSecA's 2+5+1=8 and SrchSecB's 10.
		assertEquals(8.0, _rs.getStatistic(0, 0), 0);
		assertEquals(10.0, _rs.getStatistic(1, 0), 0);
		assertEquals("10,5,2,1", values(_rs, "N"));
		_rs.moveFirst();
		// The first record, N=10, is DOCID 1 of section 1, so record IDs count within each
		// section.
		assertEquals(1, _rs.getRecordID());
		assertEquals(1, _rs.getRecordSect());
		_rs.sortResult("+N", true);
		// After sorting, the first record is N=1, which is DOCID 3 of SrchSecA.
		assertEquals(3, _rs.getRecordID());
		assertEquals("1,2,5,10", values(_rs, "N"));
		// With false, the result is ordered within each section and the sections keep their order:
		// A's 5,2,1, then B's 10.
		_rs.sortResult("-N", false);
		assertEquals("5,2,1,10", values(_rs, "N"));

		// Classing by KIND counts 2 values. Fruit's 3 records are A's two plus B's multi-value
		// "fruit;nut".
		assertEquals(2, _rs.classResult("KIND", "", 0, "", false, false));
		ClassInfo _oClass = _rs.getClassInfo(0);
		assertEquals("fruit 3 2", _oClass.strValue + " " + _oClass.iRecordNum + " " + _oClass.iValidNum);
		// With the list "nut,fruit" and a limit of 1, only nut is kept, so class 1 is refused.
		assertEquals(1, _rs.classResult("KIND", "nut,fruit", 1, "", false, 1));
		assertEquals("nut", _rs.getClassInfo(0).strValue);
		assertThrows(TRSException.class, () -> _rs.getClassInfo(1));
		_rs.sortResult("N", true);
		// Sorting clears the classes.
		assertEquals(0, _rs.getClassCount());
		assertThrows(TRSException.class, () -> _rs.classResult("NOPE", "", 0, "", false, false));
	}

	@Test
	public void searchesWords() throws TRSException {
		base(g_oConn, "SrchWord", "TITLE:66 BODY:68 N:65", "TITLE=Data base|BODY=data and database, DATA|N=11",
				"TITLE=other|BODY=date");
		// Lists the index words that start with dat: Data counts 3 (TITLE's Data, BODY's data and
		// DATA), and database and date count 1 each.
		TRSResultSet _rs = g_oConn.executeSelectWord("SrchWord", "", "dat*");
		StringBuilder _sb = new StringBuilder();
		while (_rs.moveNext())
			_sb.append(_rs.getIndexWord()).append(' ').append(_rs.getIndexWordFrequence()).append(' ')
					.append(_rs.getIndexWordHitNum()).append(' ').append(_rs.getIndexWordIndentNum()).append(';');
		assertEquals("Data 3 1 1;database 1 1 1;date 1 1 1;", _sb.toString());
		// Only BODY's words containing a, by falling frequency, at most 1: data, with 2.
		_rs = g_oConn.executeSelectWord("SrchWord", DBA, "BODY=*a*", "-FREQUENCE", 1);
		assertEquals(1, _rs.getRecordCount());
		_rs.moveFirst();
		assertEquals("data 2", _rs.getIndexWord() + " " + _rs.getIndexWordFrequence());
		assertThrows(TRSException.class, () -> g_oConn.executeSelectWord("SrchWord", "", "NOPE=a*"));
		assertThrows(TRSException.class, () -> g_oConn.executeSelectWord("SrchWord", "", "*", "LENGTH", 0));
	}

	@Test
	public void picksRecords() throws TRSException {
		base(g_oConn, "SrchPick", "N:65", "N=1", "N=2", "N=3", "N=4", "N=5");
		// The -N order is 5,4,3,2,1; picking from position 2 (counted from 1) and taking 2 gives
		// 4,3.
		TRSResultSet _rs = g_oConn.executePick("SrchPick", "", "", "-N", 2, 2);
		assertEquals("4,3", values(_rs, "N"));
		// a pick on a used result set reads its own records from the first on
		_rs.moveFirst();
		assertEquals(4, _rs.getRecordID());
		// Picking again on the same result set from 1 gives N=1 as its first record.
		_rs.executePick("SrchPick", "", "", "+N", 1, 2);
		_rs.moveFirst();
		assertEquals(1, _rs.getRecordID());
		// Gives the ID of a new result. N 1 to 3 sorted +N, picked from 3 and taking up to 5,
		// leaves only N=3, which is read back through "@" plus the ID.
		long _lID = g_oConn.executePickRecord("SrchPick", "", "N=1 OR N=2 OR N=3", "+N", 3, 5);
		assertEquals("3", values(g_oConn.executeSelect("SrchPick", "@" + _lID, false), "N"));
		// An unknown database gives 0 here rather than throwing.
		assertEquals(0, g_oConn.executePickRecord("SrchNone", "", "", "", 1, 1));
	}

	@Test
	public void ignoreModeGivesTheErrorValue() throws TRSException {
		base(g_oConn, "SrchIgnore", "N:65", "N=1");
		TRSResultSet _rs = new TRSResultSet(g_oConn);
		// Mode 1 makes a failed read return the text given. The database has a single column, so
		// column 9 and NOPE both fail.
		_rs.setErrorMode(1, "n/a");
		_rs.executeSelect("SrchIgnore", "", false);
		_rs.moveFirst();
		assertEquals("n/a", _rs.getString(9));
		assertEquals("n/a", _rs.getString("NOPE"));
		// Back in mode 0, the same read throws.
		_rs.setErrorMode(0);
		assertThrows(TRSException.class, () -> _rs.getString(9));
	}
}
