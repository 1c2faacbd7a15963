/*
 * Exercises saving, loading and copying records, backup and recovery, transfer files, progress and
 * abort against a live server. A class-level temporary folder holds a "buffer" folder, and the
 * local connect sets it as buffer path on every connection it makes, so report files land there.
 * setUp makes that folder, then the shared connection, then FlsCSrc with three records, which the
 * tests only read from or fail to load into. The helpers create databases with one column set,
 * read a column in DOCID order and write or read UTF-8 files.
 */
package com.calbedor.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Save, load and copy of records, backup and recover, transfer files, progress and abort. */
public class FilesTest {
	/**
	 * The rule creates the folder before setUp and deletes it, with its contents, after tearDown.
	 */
	@ClassRule
	public static TemporaryFolder g_oTemp = new TemporaryFolder();
	static TRSConnection g_oConn;
	static File g_fBuffer;

	/**
	 * Shadows TestBases.connect and reads g_fBuffer, so it works only after setUp has made the
	 * folder.
	 */
	static TRSConnection connect() throws TRSException {
		TRSConnection _oConn = TestBases.connect();
		_oConn.setBufferPath(g_fBuffer.getPath());
		return _oConn;
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// The folder comes first because connect reads it.
		g_fBuffer = g_oTemp.newFolder("buffer");
		g_oConn = connect();
		base("FlsCSrc", "TITLE=alpha|BODY=first\nline|N=1", "TITLE=beta|BODY=second|N=2", "TITLE=gamma|BODY=third|N=3");
	}

	@AfterClass
	public static void tearDown() {
		g_oConn.close();
	}

	/** A database of TITLE (char), BODY (document) and N (number) with records of values joined by '|'. */
	static void base(String sName, String... saRecords) throws TRSException {
		TestBases.base(g_oConn, sName, "TITLE:66 BODY:68 N:65", saRecords);
	}

	/** A column's values in a database's records by DOCID, joined by ','. */
	static String values(String sBase, String sColumn) throws TRSException {
		// Sorting by DOCID gives the order in which records were inserted.
		return TestBases.values(g_oConn.executeSelect(sBase, "", "DOCID", "", null, 0, 0, false), sColumn);
	}

	static File file(String sName, String sText) throws IOException {
		File _fFile = new File(g_oTemp.getRoot(), sName);
		Files.write(_fFile.toPath(), sText.getBytes(UTF_8));
		return _fFile;
	}

	static String read(String sFile) throws IOException {
		return new String(Files.readAllBytes(new File(sFile).toPath()), UTF_8);
	}

	@Test
	public void savesChosenRecordsAndColumnsThatLoadBack() throws Exception {
		TRSResultSet _rs = g_oConn.executeSelect("FlsCSrc", "", "-N", "", null, 0, 0, false);
		File _fSaved = new File(g_oTemp.getRoot(), "saved.trs");
		// "0,2" picks result positions 0 and 2 of the -N order, gamma (N=3) and alpha (N=1); only
		// TITLE and BODY are written, so the loaded N values are empty; positions count from 0, so
		// "1-3" reaches past the last position, 2, and gives -1006.
		assertEquals(2, _rs.saveResult(_fSaved.getPath(), "TITLE;BODY", "0,2", 0, 0));
		base("FlsCSave");
		RecordReport _oReport = g_oConn.loadRecords("FlsCSave", "", _fSaved.getPath(), null, false);
		assertEquals(2, _oReport.lSuccessNum);
		assertEquals(0, _oReport.lFailureNum);
		// RecordIDFile lists the new record numbers, one per line.
		assertEquals("1\n2\n", read(_oReport.RecordIDFile));
		assertEquals("gamma,alpha", values("FlsCSave", "TITLE"));
		// The newline inside first's BODY survives save and load.
		assertEquals("third,first\nline", values("FlsCSave", "BODY"));
		assertEquals(",", values("FlsCSave", "N"));
		// positions count from 0, as moveTo does
		assertEquals(-1006, assertThrows(TRSException.class,
				() -> _rs.saveResult(_fSaved.getPath(), null, "1-3", 0, 0)).getErrorCode());
	}

	@Test
	public void reportCountsWrongRecordsAndItsFilesGoWithTheNextLoad() throws Exception {
		base("FlsCLoad");
		// The first record loads; the second fails on the unknown column NOPE and the third on a
		// non-numeric N, giving 1 success and 2 failures.
		File _fMixed = file("mixed.trs", "<REC>\n<TITLE>=good\n<N>=7\n<REC>\n<TITLE>=bad\n<NOPE>=x\n<REC>\n<N>=many\n");
		RecordReport _oReport = g_oConn.loadRecords("FlsCLoad", "", _fMixed.getPath(), null, false);
		assertEquals(1, _oReport.lSuccessNum);
		assertEquals(2, _oReport.lFailureNum);
		// Report files are written into the buffer folder set by connect.
		assertEquals(g_fBuffer.getAbsolutePath(), new File(_oReport.WrongFile).getParent());
		String _sWrong = read(_oReport.WrongFile);
		assertTrue(_sWrong, _sWrong.contains("<TITLE>=bad\n<NOPE>=x\n") && _sWrong.contains("<N>=many\n"));
		assertEquals("good", values("FlsCLoad", "TITLE"));

		// Copying FlsCLoad onto itself is the connection's next operation: it removes the previous
		// report's files, writes its own under a new name and adds a second good record.
		RecordReport _oCopy = g_oConn.copyRecords("FlsCLoad", "", "FlsCLoad", "", null, "", null, false);
		assertFalse(new File(_oReport.RecordIDFile).exists() || new File(_oReport.WrongFile).exists());
		assertNotEquals(_oReport.RecordIDFile, _oCopy.RecordIDFile);
		assertTrue(new File(_oCopy.RecordIDFile).exists());
		TRSConnection _oOther = connect();
		// A load on another connection leaves no report files once that connection is closed; it
		// adds the third good record.
		_oReport = _oOther.loadRecords("FlsCLoad", "", _fMixed.getPath(), null, false);
		_oOther.close();
		assertFalse(new File(_oReport.RecordIDFile).exists() || new File(_oReport.WrongFile).exists());
		assertEquals("good,good,good", values("FlsCLoad", "TITLE"));
	}

	@Test
	public void loadRefusesWhatItCannotRead() throws Exception {
		// A missing database gives -1005; a missing file, a file with no records and a control
		// file that does not exist each give -1201, and FlsCSrc keeps its three titles.
		File _fText = file("plain.txt", "no records here");
		assertEquals(-1005, assertThrows(TRSException.class,
				() -> g_oConn.loadRecords("FlsCNone", "", _fText.getPath(), null, false)).getErrorCode());
		assertEquals(-1201, assertThrows(TRSException.class,
				() -> g_oConn.loadRecords("FlsCSrc", "", _fText.getPath() + ".none", null, false)).getErrorCode());
		assertEquals(-1201, assertThrows(TRSException.class,
				() -> g_oConn.loadRecords("FlsCSrc", "", _fText.getPath(), null, false)).getErrorCode());
		File _fOne = file("one.trs", "<REC>\n<TITLE>=delta\n");
		assertEquals(-1201, assertThrows(TRSException.class,
				() -> g_oConn.loadRecords("FlsCSrc", "", _fOne.getPath(), _fOne + ".ctl", false)).getErrorCode());
		assertEquals("alpha,beta,gamma", values("FlsCSrc", "TITLE"));
	}

	@Test
	public void copiesChosenColumnsOfMatchingRecordsInSortOrder() throws Exception {
		base("FlsCCopy");
		// copyRecords takes the target first and the source second, and copies only TITLE and N of
		// alpha and gamma sorted by -N, so gamma comes first and BODY stays empty.
		RecordReport _oReport = g_oConn.copyRecords("FlsCCopy", "", "FlsCSrc", "", "TITLE,N", "TITLE=alpha OR N=3", "-N", false);
		assertEquals(2, _oReport.lSuccessNum);
		assertEquals("1\n2\n", read(_oReport.RecordIDFile));
		assertEquals("gamma,alpha", values("FlsCCopy", "TITLE"));
		assertEquals("3,1", values("FlsCCopy", "N"));
		assertEquals(",", values("FlsCCopy", "BODY"));
		// a second connect on the same object keeps its progress hooked
		TRSConnection _oConn = connect();
		// The object from connect is connected a second time; getMainProgress still reports the
		// two copied records.
		_oConn.connect(TestBases.HOST, TestBases.PORT, TestBases.DBA, TestBases.PASSWORD);
		_oConn.copyRecords("FlsCCopy", "", "FlsCSrc", "", "TITLE,N", "TITLE=alpha OR N=3", "-N", false);
		assertEquals(2, _oConn.getMainProgress());
		_oConn.close();
	}

	@Test
	public void recoversBackedUpDatabaseWithItsRecords() throws Exception {
		base("FlsCBak", "TITLE=kept|N=5");
		String _sDevice = new File(g_oTemp.getRoot(), "device/new").getPath();
		// backup and recover each report 1; after recovery the records are back and the next
		// insert gets number 2.
		assertEquals(1, g_oConn.backup("FlsCBak", _sDevice));
		new TRSDataBase(g_oConn, "FlsCBak").delete();
		assertEquals(1, g_oConn.recover("FlsCBak", _sDevice, null));
		assertEquals("kept", values("FlsCBak", "TITLE"));
		assertEquals("5", values("FlsCBak", "N"));
		assertEquals(2, g_oConn.executeInsert("FlsCBak", "", "TITLE=next"));

		// Backing up a missing database gives -1005, recovering from an empty folder gives -1005,
		// and recovering over an existing database gives -1004.
		assertEquals(-1005,
				assertThrows(TRSException.class, () -> g_oConn.backup("FlsCNone", _sDevice)).getErrorCode());
		String _sEmpty = g_oTemp.newFolder("empty").getPath();
		assertEquals(-1005, assertThrows(TRSException.class,
				() -> g_oConn.recoverDatabases("FlsCBak", _sEmpty, null)).getErrorCode());
		assertEquals(-1004,
				assertThrows(TRSException.class, () -> g_oConn.recover("FlsCBak", _sDevice, null)).getErrorCode());
	}

	@Test
	public void transferFileLoadsWithFileContent() throws Exception {
		File _fDoc = file("doc.txt", "file text"), _fPack = new File(g_oTemp.getRoot(), "pack.trs");
		TRSTransFile _oTrans = new TRSTransFile(g_oConn, _fPack.getPath());
		// A column takes a string, a file, whose content and name are stored, or bytes with a
		// length, where 3 keeps "raw"; WriteRecord returns the count of records written so far.
		_oTrans.WriteColumn("TITLE", "packed", null, null);
		_oTrans.WriteColumn("BODY", _fDoc, null, null);
		assertEquals(1, _oTrans.WriteRecord(0, null, null));
		_oTrans.WriteColumn("TITLE", "raw bytes".getBytes(UTF_8), 3, null, null);
		assertEquals(2, _oTrans.WriteRecord(0, null, null));
		// flush and close finish the file before loadRecords reads it.
		_oTrans.flush();
		_oTrans.close();
		base("FlsCPack");
		assertEquals(2, g_oConn.loadRecords("FlsCPack", "", _fPack.getPath(), null, false).lSuccessNum);
		TRSResultSet _rs = g_oConn.executeSelect("FlsCPack", "", "DOCID", "", null, 0, 0, false);
		_rs.moveFirst();
		// getFile returns the stored file's name and getBytes its content.
		assertEquals("doc.txt", _rs.getFile("BODY", 1));
		assertArrayEquals("file text".getBytes(UTF_8), _rs.getBytes("BODY", 1));
		assertEquals("packed,raw", values("FlsCPack", "TITLE"));

		// A missing file is refused when it is written, and a closed connection when the transfer
		// file is made.
		assertThrows(TRSException.class,
				() -> new TRSTransFile(g_oConn, _fPack.getPath()).WriteColumn("BODY", new File(_fDoc + ".none"), null, null));
		TRSConnection _oClosed = connect();
		_oClosed.close();
		assertThrows(TRSException.class, () -> new TRSTransFile(_oClosed, _fPack.getPath()));
	}

	@Test
	public void abortStopsARunningLoad() throws Exception {
		base("FlsCBig");
		StringBuilder _sb = new StringBuilder();
		// 200000 records make a load long enough to abort midway.
		for (int i = 0; i < 200000; i++)
			_sb.append("<REC>\n<N>=").append(i).append('\n');
		File _fBig = file("big.trs", _sb.toString());
		TRSConnection _oConn = connect();
		// The one-element array carries the thread's exception out of the lambda, which can only
		// capture effectively final locals.
		TRSException[] _aeFailure = new TRSException[1];
		Thread _oLoad = new Thread(() -> {
			try {
				_oConn.loadRecords("FlsCBig", "", _fBig.getPath(), null, false);
			} catch (TRSException e) {
				_aeFailure[0] = e;
			}
		});
		_oLoad.start();
		// Spins until the load reports progress or the thread ends, so that abort hits a running
		// load.
		while (_oLoad.isAlive() && _oConn.getMainProgress() == 0)
			Thread.onSpinWait();
		// abort is called from this thread on the connection the loading thread uses, and the load
		// then fails with -1202.
		_oConn.abort();
		_oLoad.join();
		assertEquals(-1202, _aeFailure[0].getErrorCode());
		long _lDone = _oConn.getMainProgress();
		assertTrue(_lDone > 0 && _lDone < 200000);
		// Records loaded before the abort stay: FlsCBig holds exactly as many records as the
		// progress reached, between 1 and 199999.
		assertEquals(_lDone, g_oConn.executeSelect("FlsCBig", "", false).getRecordCount());
		_oConn.close();
	}
}
