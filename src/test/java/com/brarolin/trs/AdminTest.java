/*
 * Checks this package's administration calls against a live server: sessions, configuration, users
 * and object lists, views with their columns, rights, indexes and machine information. Before each
 * test, setUp opens this package's connection as the DBA and takes the other package's from
 * TestBases.connect, and tearDown closes both. Databases come from TestBases.base on the other
 * connection and are then used through this one. Error codes and messages are asserted word for
 * word, so any change in how errors are reported shows here.
 */
package com.brarolin.trs;

import static com.calbedor.client.TestBases.*;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.calbedor.client.TRSDeviceInfo;
import com.calbedor.client.TRSException;

/** Connections, configuration, users and lists through this package; views, rights and indexes. */
public class AdminTest {
	/**
	 * This package's connection, which the tests and the view helper work through.
	 */
	TRSConnection m_oConn;
	/** Databases are created through the other package, which alone can. */
	com.calbedor.client.TRSConnection m_oOther;

	/** A view over databases with columns "NAME" or "NAME=BASECOLS". */
	TRSView view(String sName, String sBases, String... saColumns) throws TRSException {
		// Only the name is given here; the DATABASES list and every column go to the server in the
		// single create call, and then the first view that getViews finds by name is returned, so
		// callers see what the server stored.
		TRSView _oView = new TRSView(m_oConn, sName);
		_oView.setProperty("DATABASES", sBases);
		for (String _sColumn : saColumns) {
			// A spec such as CONTENT=BODY gives a view column CONTENT that reads base column BODY;
			// a bare spec such as TITLE sets no BASECOLS.
			TRSViewColumn _oCol = new TRSViewColumn(sName, _sColumn.split("=")[0]);
			if (_sColumn.contains("="))
				_oCol.setProperty("BASECOLS", _sColumn.split("=")[1]);
			_oView.addColumn(new TRSViewColumn[] { _oCol });
		}
		_oView.create();
		return m_oConn.getViews(sName)[0];
	}

	@Before
	public void setUp() throws TRSException {
		m_oConn = new TRSConnection();
		m_oConn.connect(HOST, PORT, DBA, PASSWORD);
		m_oOther = connect();
	}

	@After
	public void tearDown() {
		m_oConn.close();
		m_oOther.close();
	}

	@Test
	public void connectsAndResumesThroughThisPackage() throws Exception {
		TRSConnection _oConn = new TRSConnection();
		// A wrong password fails with -1003, and the server's message can still be read through
		// getLastError on the same object.
		assertEquals(-1003,
				assertThrows(TRSException.class, () -> _oConn.connect(HOST, PORT, DBA, "wrong", null)).getErrorCode());
		assertEquals("用户" + DBA + "的口令错误", _oConn.getLastError());
		_oConn.connect(HOST, PORT, DBA, PASSWORD);
		base(m_oOther, "abrOpen", "N:65", "N=1");
		TRSResultSet _rs = _oConn.executeSelect("abrOpen", "", false);
		_oConn.connect(HOST, PORT, DBA, PASSWORD);
		// the result sets of a handle given up are closed with it
		assertEquals(0, _rs.getRecordCount());
		_rs = _oConn.executeSelect("abrOpen", "", false);
		// Reconnecting with the live session's licence code also gives up the old handle, but the
		// logged-in user stays the same.
		_oConn.reconnect(HOST, PORT, _oConn.getLicenceCode());
		assertEquals(0, _rs.getRecordCount());
		assertEquals(DBA, _oConn.getCurrUser());
		assertEquals(String.valueOf(6103262), _oConn.getMetaData().getBeanVersion());
		String _sCode = _oConn.getLicenceCode();
		// The licence code survives clean: reconnecting with the saved code gives back that same
		// code.
		_oConn.clean();
		_oConn.reconnect(HOST, PORT, _sCode);
		assertEquals(_sCode, _oConn.getLicenceCode());
		_oConn.close();
		assertTrue(_oConn.isClosed());
	}

	@Test
	public void storesTheConfigurationThroughThisPackage() throws Exception {
		base(m_oOther, "abrThesaurus", 54, "");
		String _sDevice = new File(System.getProperty("java.io.tmpdir"), "abr").getPath();
		// The first getConfig loads the current settings; setConfig follows the set calls, and the
		// second getConfig reloads from the server, so the asserts read stored values.
		m_oConn.getConfig();
		m_oConn.setStrConfig("BACKUPDEVICE", _sDevice);
		m_oConn.setKnowAss(0x62, "THESAURUS", "abrThesaurus");
		m_oConn.setConfig();
		m_oConn.getConfig();
		assertEquals(_sDevice, m_oConn.getStrConfig("BACKUPDEVICE"));
		assertEquals("abrThesaurus", m_oConn.getKnowAss(0x62, "THESAURUS"));
		// An association set under one code leaves the lookup under another code as an empty
		// string, not null.
		assertEquals("", m_oConn.getKnowAss(0x63, "THESAURUS"));
	}

	@Test
	public void createsUsersAndListsObjectsThroughThisPackage() throws Exception {
		TRSUser _oUser = new TRSUser(m_oConn, "abrUser");
		_oUser.create("pw1");
		_oUser.changePassword("pw2");
		new TRSConnection().connect(HOST, PORT, "abrUser", "pw2");
		TRSUser _oFound = m_oConn.getUsers("abr*", 35)[0];
		_oFound.setProperty("MAXDOWNLOAD", "10");
		_oFound.updateAlter();
		assertEquals(10, m_oConn.getMetaData().getUsers("abrUser", 0)[0].getIntProperty("MAXDOWNLOAD"));
		new com.calbedor.client.TRSGroup(m_oOther, "abrGroup").create();
		new com.calbedor.client.TRSFormat(m_oOther, "abrFormat").create();
		base(m_oOther, "abrListed", 48, "TITLE:66");
		TRSMetaData _oMeta = m_oConn.getMetaData();
		assertEquals("abrGroup", _oMeta.getGroups("abrG*")[0].getName());
		assertEquals("abrFormat", _oMeta.getFormats("abrF*")[0].getName());
		// a bare name that two classes share is no one format to delete
		new com.calbedor.client.TRSFormat(m_oOther, "abrCls.abrFormat").create();
		assertEquals(-1006, assertThrows(TRSException.class,
				() -> m_oConn.getFormats("abrCls.abrFormat")[0].delete()).getErrorCode());
		// The failed delete removed nothing: the bare name still lists both formats.
		assertEquals(2, m_oConn.getFormats("abrFormat").length);
		assertEquals(DBA, _oMeta.getDataBases("abrL*")[0].getOwner());
		assertEquals(1, m_oConn.getDataBases(DBA + ".abrListed").length);
	}

	@Test
	public void createsAltersRenamesAndExpandsViews() throws Exception {
		base(m_oOther, "abrNews", 48, "TITLE:66 BODY:68 DAY:64");
		base(m_oOther, "abrMore", 48, "TITLE:66");
		TRSView _oView = view("abrView", "abrNews", "TITLE", "CONTENT=BODY");
		// The view was given the bare name abrNews, but DATABASES comes back qualified by the
		// owner.
		assertEquals(DBA + ".abrNews", _oView.getDatabases());
		assertEquals(40, _oView.getType());
		assertEquals(1, m_oOther.getViews("abrV*").length);
		TRSViewColumn[] _oaCols = _oView.getColumns();
		// Index 1 is CONTENT, the second column added, and it takes its type name from base column
		// BODY.
		assertEquals("BODY", _oaCols[1].getBaseCols());
		assertEquals("DOCUMENT", _oaCols[1].getTypeName());

		TRSViewColumn _oAlias = new TRSViewColumn("abrView", "CONTENT");
		_oAlias.setProperty("ALIAS", "正文");
		// These changes are followed by updateAlter. After it TITLE is gone, so CONTENT moves to
		// index 0, and DAY, added without BASECOLS, takes index 1 with its base column's type 64.
		_oView.alterColumn(new TRSViewColumn[] { _oAlias });
		_oView.addColumn(new TRSViewColumn[] { new TRSViewColumn("abrView", "DAY") });
		_oView.deleteColumn("TITLE");
		_oView.updateAlter();
		_oaCols = _oView.getColumns();
		assertEquals("CONTENT", _oaCols[0].getName());
		assertEquals("正文", _oaCols[0].getProperty("ALIAS"));
		assertEquals(64, _oaCols[1].getType());
		// a renamed column goes on reading the database column of its old name
		_oView.renameColumn("DAY", "ISSUED");
		assertEquals("DAY", _oView.getColumns("ISSUED")[0].getBaseCols());
		_oView.expandView("abrMore", DBA);
		_oView.extendAttribute(256, 0);
		// a database keeps its place in the views that read it when renamed
		TRSDataBase _oMore = m_oConn.getDataBases("abrMore")[0];
		_oMore.rename("abrExtra");
		assertEquals("abrExtra", _oMore.getName());
		assertEquals(DBA + ".abrNews," + DBA + ".abrExtra", m_oConn.getViews("abrView")[0].getDatabases());

		assertEquals("-1005,数据库abrNone不存在",
				assertThrows(TRSException.class, () -> view("abrBad", "abrNone")).getMessage());
		assertEquals("-1005,视图的数据库中没有字段NOPE",
				assertThrows(TRSException.class, () -> view("abrBad", "abrNews", "NOPE")).getMessage());
		assertEquals(-1004, assertThrows(TRSException.class, () -> _oView.expandView("abrNews", null)).getErrorCode());
		// TITLE was deleted from the view above, so renaming it fails.
		assertEquals(-1005, assertThrows(TRSException.class, () -> _oView.renameColumn("TITLE", "X")).getErrorCode());
		TRSView _oGone = new TRSView(m_oConn, "abrGone");
		assertEquals("-1005,视图abrGone不存在",
				assertThrows(TRSException.class, () -> _oGone.extendAttribute(1, 0)).getMessage());
	}

	@Test
	public void grantsRevokesAndReportsRights() throws Exception {
		base(m_oOther, "abrRightBase", 48, "TITLE:66");
		new TRSUser(m_oConn, "abrReader").create("pw");
		TRSView _oView = view("abrRights", "abrRightBase");
		TRSConnection _oReader = new TRSConnection();
		_oReader.connect(HOST, PORT, "abrReader", "pw");
		// Without rights the reader can neither select through the view nor grant itself a right,
		// and a listing filtered by TCM_SELECT finds nothing.
		assertEquals(-1008, assertThrows(TRSException.class, () -> _oReader.executeSelect("abrRights", "", false)).getErrorCode());
		assertEquals(-1008, assertThrows(TRSException.class,
				() -> _oReader.getViews("abrRights")[0].grantUserRight("abrReader", 1)).getErrorCode());
		assertEquals(0, _oReader.getViews("abrRights", TRSConstant.TCM_SELECT).length);
		_oView.grantUserRight("abrReader", TRSConstant.TCM_SELECT | TRSConstant.TCM_UPDATE);
		_oReader.executeSelect("abrRights", "", false);
		_oView.grantUserRight("abrReader", "TITLE", TRSConstant.TCM_INDEX);
		// The column report includes the view-wide rights as well as the column's own: it is 7
		// with TCM_INDEX added on TITLE, and 1 once UPDATE and INDEX are revoked below.
		assertEquals(3, _oView.getUserRightInfo("abrReader"));
		assertEquals(7, _oView.getUserRightInfo("abrReader", "TITLE"));
		_oView.revokeUserRight("abrReader", TRSConstant.TCM_UPDATE);
		_oView.revokeUserRight("abrReader", "TITLE", TRSConstant.TCM_INDEX);
		// After UPDATE is revoked, the reader still lists the view under TCM_SELECT but not under
		// TCM_SELECT | TCM_UPDATE.
		assertEquals(1, _oReader.getViews("abrRights", TRSConstant.TCM_SELECT).length);
		assertEquals(0, _oReader.getViews("abrRights", TRSConstant.TCM_SELECT | TRSConstant.TCM_UPDATE).length);
		_oReader.close();
		assertEquals(1, _oView.getUserRightInfo("abrReader", "TITLE"));
		assertEquals(TRSConstant.TCM_ALLPRIV, _oView.getUserRightInfo(DBA));
		assertEquals("-1005,用户abrNobody不存在",
				assertThrows(TRSException.class, () -> _oView.grantUserRight("abrNobody", 1)).getMessage());
		assertEquals(-1005,
				assertThrows(TRSException.class, () -> _oView.grantUserRight("abrReader", "NOPE", 1)).getErrorCode());
		assertEquals(-1006,
				assertThrows(TRSException.class, () -> _oView.grantUserRight("abrReader", 64)).getErrorCode());
		assertEquals(-1005,
				assertThrows(TRSException.class, () -> _oView.getUserRightInfo("abrReader", "NOPE")).getErrorCode());
	}

	@Test
	public void buildsDropsAndChecksIndexes() throws Exception {
		base(m_oOther, "abrIndexed", 48, "TITLE:66");
		// The titles are 3 and 5 characters long. The index sizes below match them: 3 after the
		// delete, the length of abc alone, and 8, that is 3 plus 5, after the rebuild.
		m_oConn.executeInsert("abrIndexed", DBA, "TITLE=abc");
		m_oConn.executeInsert("abrIndexed", DBA, "TITLE=defgh");
		TRSView _oView = view("abrIndexView", "abrIndexed");
		assertTrue(_oView.validateIndex("TITLE"));
		_oView.deleteIndex("TITLE", 2);
		assertEquals(3, m_oConn.getStatCol("abrIndexed", "TITLE").IndexSize);
		// With the index incomplete, validateIndex(null) fails with a message that names the
		// qualified database and the column.
		assertEquals("-1005,数据库" + DBA + ".abrIndexed字段TITLE的索引不完整",
				assertThrows(TRSException.class, () -> _oView.validateIndex(null)).getMessage());
		// After createIndex("*", 0) the index validates again and covers both titles.
		_oView.createIndex("*", 0);
		assertTrue(_oView.validateIndex("TITLE"));
		assertEquals(8, m_oConn.getStatCol("abrIndexed", 0).IndexSize);
		// optimize succeeds with a folder that exists and fails with -1005 for one that does not.
		assertTrue(_oView.optimize("TITLE", System.getProperty("java.io.tmpdir")));
		assertEquals(-1005,
				assertThrows(TRSException.class, () -> _oView.optimize("TITLE", "/abr/none")).getErrorCode());
		assertEquals(-1005, assertThrows(TRSException.class, () -> _oView.createIndex("NOPE", 0)).getErrorCode());
	}

	@Test
	public void reportsThisMachineAndConvertsChineseThroughThisPackage() throws Exception {
		TRSSystemInfo _oInfo = m_oConn.getSystemInfos(0)[0];
		assertTrue(_oInfo.CPUAmount > 0);
		// The first path of the first machine is its data path, with free space above zero and no
		// more than the total.
		TRSDeviceInfo _oData = _oInfo.getSystemPaths()[0];
		assertEquals("DATAPATH", _oData.Features);
		assertTrue(_oData.TotalSize >= _oData.AvailSize && _oData.AvailSize > 0);
		TRSBackGroupInfo _oGroup = m_oConn.getBackInfos("*", 1)[0];
		assertEquals(_oGroup.Name, _oGroup.getServerInfos()[0].Name);
		assertEquals(0, m_oConn.getBackInfos("*", 2).length);
		assertEquals("簡體中文", TRSUtils.simplifiedToTraditional("简体中文"));
		assertEquals("简体中文", TRSUtils.traditionalToSimplified("簡體中文"));
	}
}
