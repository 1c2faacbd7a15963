/*
 * Tests moving records through files with this package against a live server: saving a result and
 * loading it through a view, copying between databases, backup and recovery, and writing a
 * transfer file that a view then loads. setUp runs once for the class. It connects both packages,
 * points this connection's buffer at the temporary folder, and creates FlsBSrc with three titled
 * records, an empty FlsBDst and the view FlsBView over FlsBDst. The temporary folder is a class
 * rule, so it lasts until every test has run.
 */
package com.brarolin.trs;

import static java.nio.charset.StandardCharsets.UTF_8;
import static com.calbedor.client.TestBases.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.calbedor.client.TestBases;
import com.calbedor.client.TRSException;

/** Save, load and copy through a view, backup and recover, transfer files, through this package. */
public class FilesTest {
	@ClassRule
	public static TemporaryFolder g_oTemp = new TemporaryFolder();
	static TRSConnection g_oConn;
	/** Databases are created through the other package, which alone can. */
	static com.calbedor.client.TRSConnection g_oOther;
	/** A view over FlsBDst, which takes what the view loads. */
	static TRSView g_oView;

	@BeforeClass
	public static void setUp() throws Exception {
		g_oOther = connect();
		g_oConn = new TRSConnection();
		g_oConn.connect(HOST, PORT, DBA, PASSWORD);
		g_oConn.setBufferPath(g_oTemp.newFolder("buffer").getPath());
		base("FlsBSrc", "one", "two", "three");
		base("FlsBDst");
		g_oView = new TRSView(g_oConn, "FlsBView");
		g_oView.setProperty("DATABASES", "FlsBDst");
		g_oView.create();
	}

	@AfterClass
	public static void tearDown() {
		g_oConn.close();
		g_oOther.close();
	}

	/** A database of TITLE (char) and BODY (document) with records of these titles. */
	static void base(String sName, String... saTitles) throws TRSException {
		// Each title becomes its own record with only TITLE set, inserted through this package's
		// connection.
		TestBases.base(g_oOther, sName, "TITLE:66 BODY:68");
		for (String _sTitle : saTitles)
			g_oConn.executeInsert(sName, "", "TITLE=" + _sTitle);
	}

	/** A column's values in a source's records by DOCID, joined by ','. */
	static String values(String sSource, String sColumn) throws TRSException {
		TRSResultSet _rs = g_oConn.executeSelect(sSource, "", "DOCID", "", null, 0, 0, false);
		java.util.StringJoiner _sj = new java.util.StringJoiner(",");
		while (_rs.moveNext())
			_sj.add(_rs.getString(sColumn));
		return _sj.toString();
	}

	@Test
	public void viewLoadsSavedRecordsAndCopiesWithProgress() throws Exception {
		TRSResultSet _rs = g_oConn.executeSelect("FlsBSrc", "", "TITLE", "", null, 0, 0, false);
		String _sSaved = new File(g_oTemp.getRoot(), "saved.trs").getPath();
		// Three records are saved, in TITLE order: one, three, two.
		assertEquals(3, _rs.saveResult(_sSaved, null, null, TRSConstant.TCE_TRSLOAD, 1));
		RecordReport _oReport = g_oView.loadRecords(_sSaved, null, false);
		assertEquals(3, _oReport.lSuccessNum);
		// After the load, the main progress shows the 3 records and the sub progress shows 100.
		assertEquals(3, g_oConn.getMainProgress());
		assertEquals(100, g_oConn.getSubProgress());
		_oReport = g_oView.copyRecords("FlsBSrc", "", "TITLE", "TITLE=one OR TITLE=two", "-TITLE", false);
		assertEquals(2, _oReport.lSuccessNum);
		// The loaded records come first, in ascending title order, followed by the two copies
		// sorted by -TITLE, which is descending: two, one.
		assertEquals("one,three,two,two,one", values("FlsBDst", "TITLE"));
	}

	@Test
	public void metaDataRecoversBackedUpDatabase() throws Exception {
		base("FlsBBak", "saved");
		String _sDevice = g_oTemp.newFolder("device").getPath();
		assertEquals(1, g_oConn.backupDatabases("FlsBBak", _sDevice));
		// The database is deleted through the other package, and recovery then brings it back with
		// its record.
		new com.calbedor.client.TRSDataBase(g_oOther, "FlsBBak").delete();
		assertEquals(1, g_oConn.getMetaData().recoverDatabases("FlsBBak", _sDevice, null));
		assertEquals("saved", values("FlsBBak", "TITLE"));
	}

	@Test
	public void transferFileLoadsIntoViewAndItsFailuresThrow() throws Exception {
		File _fDoc = new File(g_oTemp.getRoot(), "doc.bin"), _fPack = new File(g_oTemp.getRoot(), "pack.trs");
		Files.write(_fDoc.toPath(), new byte[] { 1, 2, (byte) 0xff });
		base("FlsBPack");
		TRSView _oView = new TRSView(g_oConn, "FlsBPackView");
		_oView.setProperty("DATABASES", "FlsBPack");
		_oView.create();
		TRSTransFile _oTrans = new TRSTransFile(g_oConn, _fPack.getPath());
		_oTrans.WriteColumn("TITLE", "ab".getBytes(UTF_8), 2, null, null);
		_oTrans.WriteColumn("BODY", _fDoc, null, null);
		// WriteRecord returns 1 once the two columns written above form a record.
		assertEquals(1, _oTrans.WriteRecord(0, null, null));
		// a record without columns is refused, and so is a column of no transfer file
		assertThrows(TRSException.class, () -> _oTrans.WriteRecord(0, null, null));
		_oTrans.flush();
		_oTrans.close();
		assertThrows(TRSException.class, () -> _oTrans.WriteColumn("TITLE", "late", null, null));
		// Creating a transfer file under pack.trs, which is a file and not a folder, fails in the
		// constructor.
		assertThrows(TRSException.class,
				() -> new TRSTransFile(g_oConn, new File(_fPack, "not/a/folder.trs").getPath()));
		// A column read from a file that does not exist throws.
		assertThrows(TRSException.class,
				() -> new TRSTransFile(g_oConn, _fPack.getPath() + "2").WriteColumn("BODY", new File(_fDoc + ".none"), null, null));

		assertEquals(1, _oView.loadRecords(_fPack.getPath(), null, false).lSuccessNum);
		TRSResultSet _rs = g_oConn.executeSelect("FlsBPack", "", false);
		_rs.moveFirst();
		assertEquals("ab", _rs.getString("TITLE"));
		// The document column keeps the source file's name, and its bytes come back unchanged,
		// 0xff included.
		assertEquals("doc.bin", _rs.getFile("BODY", 0));
		assertArrayEquals(new byte[] { 1, 2, (byte) 0xff }, _rs.getBytes("BODY", 0));
	}
}
