/*
 * Exercises the com.calbedor.client administration calls against a live server: loading the native
 * library and reporting versions, logging in, losing and resuming a session, reading and storing
 * server configuration and dictionaries, connection options, users, groups, formats, databases
 * with their statistics, machine information and Chinese script conversion. setUp gives each test
 * a fresh DBA connection from TestBases.connect, and tearDown closes it. Tests create their
 * objects under names starting with "adm". Refusals are checked by error code and by the exception
 * message, which puts the code and a comma before the server's text.
 */
package com.calbedor.client;

import static com.calbedor.client.TestBases.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Connections, configuration, users, groups, formats, databases and system information. */
public class AdminTest {
	/**
	 * Replaced before each test, so no test sees another's connection state.
	 */
	TRSConnection m_oConn;

	@Before
	public void setUp() throws TRSException {
		m_oConn = connect();
	}

	@After
	public void tearDown() {
		m_oConn.close();
	}

	/** Started without java.library.path: prints what new TRSConnection() throws. */
	public static class NoLibrary {
		/**
		 * Run in a child JVM that has the same class path but no java.library.path, so the native
		 * library cannot load; if the constructor does not throw, nothing is printed and the
		 * parent's check fails.
		 */
		public static void main(String[] saArgs) throws Exception {
			try {
				new TRSConnection();
			} catch (TRSException e) {
				// The message is written as UTF-8 bytes rather than printed, so the parent, which
				// decodes the output as UTF-8, gets the Chinese text unchanged whatever the
				// child's default charset.
				System.out.write(e.getMessage().getBytes(StandardCharsets.UTF_8));
				System.out.flush();
			}
		}
	}

	@Test
	public void loadsTheLibraryAndTellsItsVersions() throws Exception {
		// The JNI id and the bean version are the same number, and TRSMetaData reports them and
		// the full version consistently.
		assertEquals("6103262", m_oConn.getVersion("JNIID"));
		assertEquals("6103262", m_oConn.getVersion("Bean"));
		TRSMetaData _oMeta = m_oConn.getMetaData();
		assertEquals(m_oConn.getVersion("Full"), _oMeta.getFullVersion());
		assertTrue(_oMeta.getFullVersion().contains("6103262"));
		assertEquals("6103262", _oMeta.getBeanVersion());
		assertEquals(6103262, _oMeta.getBeanJNIid());
		// stderr is merged into stdout, so the check sees whatever the child writes to either;
		// readAllBytes returns only once the child closes its output.
		Process _oChild = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), NoLibrary.class.getName()).redirectErrorStream(true).start();
		String _sOut = new String(_oChild.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The constructor turns the UnsatisfiedLinkError into a TRSException whose message names
		// that error; the output doubles as the failure message.
		assertTrue(_sOut, _sOut.startsWith("没有找到本地方法库:java.lang.UnsatisfiedLinkError"));
	}

	@Test
	public void connectsRefusesBadLoginsAndResumesASession() throws Exception {
		TRSConnection _oConn = new TRSConnection();
		// A new connection is closed until connect succeeds; the five-argument form takes null as
		// its last argument.
		assertTrue(_oConn.isClosed());
		assertTrue(_oConn.connect("127.0.0.1", PORT, DBA, PASSWORD, null));
		base(_oConn, "admOpen", "N:65", "N=1");
		TRSResultSet _rs = _oConn.executeSelect("admOpen", "", false);
		// Connecting again on the same object drops the first session, and its result set then
		// reports 0 records; reconnect with the licence code does the same to _rsAgain.
		assertTrue(_oConn.connect(HOST, PORT, DBA, PASSWORD));
		// the result sets of a handle given up are closed with it
		assertEquals(0, _rs.getRecordCount());
		TRSResultSet _rsAgain = _oConn.executeSelect("admOpen", "", false);
		assertTrue(_oConn.reconnect(HOST, PORT, _oConn.getLicenceCode()));
		assertEquals(0, _rsAgain.getRecordCount());
		assertEquals(DBA, _oConn.getCurrUser());
		assertEquals(HOST, _oConn.getServerHost());
		assertEquals(PORT, _oConn.getServerPort());
		assertFalse(_oConn.isValid());
		String _sCode = _oConn.getLicenceCode();
		// clean closes the connection but leaves the licence code usable: reconnect resumes with
		// it and keeps the same code.
		_oConn.clean();
		assertTrue(_oConn.isClosed());
		assertTrue(_oConn.reconnect(HOST, PORT, _sCode));
		assertEquals(_sCode, _oConn.getLicenceCode());
		// the resumed session is the DBA's: what it creates, the DBA owns
		new TRSDataBase(_oConn, "admResumed").create();
		// Read through m_oConn, a separate connection, so the owner is the one the server stored.
		assertEquals(DBA, m_oConn.getDataBases("admResumed")[0].getOwner());
		_oConn.close();
		assertTrue(_oConn.isClosed());

		// A wrong password gives -1003; the exception message is the code, a comma and the text,
		// while getLastError holds the text alone.
		TRSException _e = assertThrows(TRSException.class, () -> _oConn.connect(HOST, PORT, DBA, "wrong"));
		assertEquals(-1003, _e.getErrorCode());
		assertEquals("-1003,用户" + DBA + "的口令错误", _e.getMessage());
		assertEquals("用户" + DBA + "的口令错误", _oConn.getLastError());
		assertEquals("-1003,用户admNobody不存在",
				assertThrows(TRSException.class, () -> _oConn.connect(HOST, PORT, "admNobody", "x")).getMessage());
		// A host that does not resolve gives -1002.
		assertEquals(-1002, assertThrows(TRSException.class,
				() -> _oConn.connect("nohost.invalid", PORT, DBA, PASSWORD)).getErrorCode());
		// After close, the old licence code no longer resumes the session: the call gives -1007
		// and the connection stays closed.
		assertEquals(-1007,
				assertThrows(TRSException.class, () -> _oConn.reconnect(HOST, PORT, _sCode)).getErrorCode());
		assertTrue(_oConn.isClosed());
	}

	@Test
	public void readsAndStoresTheConfigurationAndDictionaries() throws Exception {
		// getConfig loads the server's configuration into the connection, and the get*Config, keys
		// and list calls read that loaded copy.
		m_oConn.getConfig();
		assertEquals(96, m_oConn.getIntConfig("LANGUAGE"));
		assertTrue(new File(m_oConn.getStrConfig("TEMPPATH")).isDirectory());
		assertFalse(m_oConn.getBoolConfig("CASESENSITIVE"));
		// keys and list share one order, and list gives each entry as KEY=value.
		assertEquals("LANGUAGE", m_oConn.keys()[3]);
		assertEquals("LANGUAGE=96", m_oConn.list()[3]);
		int _iDownload = m_oConn.getIntConfig("MAXDOWNLOAD") + 7;
		m_oConn.setIntConfig("MAXDOWNLOAD", _iDownload);
		m_oConn.setBoolConfig("IGNOREDIGIT", true);
		// admStop is created with type 51 and no columns, to be named as the STOP dictionary.
		base(m_oConn, "admStop", 51, "");
		m_oConn.setKnowAss(0, "STOP", "admStop");
		// setConfig stores the values set above on the server, as the fresh connection shows after
		// its own getConfig.
		m_oConn.setConfig();
		TRSConnection _oOther = connect();
		_oOther.getConfig();
		assertEquals(_iDownload, _oOther.getIntConfig("MAXDOWNLOAD"));
		assertTrue(_oOther.getBoolConfig("IGNOREDIGIT"));
		// The dictionary set under 0 reads back under 0x60.
		assertEquals("admStop", _oOther.getKnowAss(0x60, "STOP"));
		_oOther.close();

		// refused as a whole: a language outside 96-99, a dictionary that is no database of its kind
		m_oConn.initConfig();
		// Language 5 is refused, so the whole setConfig fails and MAXDOWNLOAD's "1" is not stored
		// either; the later getConfig still reads the value stored earlier.
		m_oConn.setIntConfig("LANGUAGE", 5);
		m_oConn.setStrConfig("MAXDOWNLOAD", "1");
		TRSException _e = assertThrows(TRSException.class, m_oConn::setConfig);
		assertEquals(-1006, _e.getErrorCode());
		assertEquals("错误的语言类型:5", m_oConn.getLastError());
		m_oConn.initConfig();
		// Naming admStop as the SYNONYM dictionary is refused with -1005.
		m_oConn.setKnowAss(0x61, "SYNONYM", "admStop");
		assertEquals("-1005,SYNONYM词典admStop不存在",
				assertThrows(TRSException.class, m_oConn::setConfig).getMessage());
		m_oConn.getConfig();
		assertEquals(_iDownload, m_oConn.getIntConfig("MAXDOWNLOAD"));
		m_oConn.initConfig();
		// After initConfig, the stored STOP dictionary is still readable.
		assertEquals("admStop", m_oConn.getKnowAss(0x60, "STOP"));
	}

	@Test
	public void keepsOptionsCheckedAgainstWhatTheyName() throws Exception {
		base(m_oConn, "admSynonyms", 55, "");
		// admSynonyms, of type 55, is accepted as the second argument; as the first it gives
		// -1005, and flag 1 << 20 gives -1006.
		m_oConn.setAutoExtend(null, "admSynonyms", "", 1 | 2048);
		assertEquals(-1005, assertThrows(TRSException.class,
				() -> m_oConn.setAutoExtend("admSynonyms", null, null, 1)).getErrorCode());
		assertEquals(-1006, assertThrows(TRSException.class,
				() -> m_oConn.setAutoExtend(null, null, null, 1 << 20)).getErrorCode());
		m_oConn.SetExtendOption("SORTLIMIT", "100");
		// An empty option name is refused with -1006.
		assertEquals(-1006, assertThrows(TRSException.class, () -> m_oConn.SetExtendOption("", "1")).getErrorCode());
		m_oConn.setMaintOptions(';', "|", null, 0, 1);
		// The group argument must name an existing group.
		assertEquals("-1005,用户组admNoGroup不存在", assertThrows(TRSException.class,
				() -> m_oConn.setMaintOptions(';', "|", "admNoGroup", 0, 0)).getMessage());
		m_oConn.setControlFile("adm.ctl");
		// These are called on the class, not on m_oConn; after setLang(1) the charset reads 2, and
		// setCharset(1, true) changes it to 1.
		TRSConnection.setLang(1);
		assertEquals(2, TRSConnection.getCharset(false));
		assertTrue(TRSConnection.setCharset(1, true));
		assertEquals(1, TRSConnection.getCharset(false));
	}

	@Test
	public void createsAltersRenamesAndDeletesUsers() throws Exception {
		new TRSGroup(m_oConn, "admTeam").create();
		// "group.user" puts the user into group admTeam, which getOwner reports; TYPE 34 reads
		// back as RESOURCE, and 40 is refused below with -1006.
		TRSUser _oUser = new TRSUser(m_oConn, "admTeam.admAnn");
		_oUser.setIntProperty("TYPE", 34);
		assertTrue(_oUser.create("pw1"));
		connect("admAnn", "pw1").close();
		TRSUser[] _oaUsers = m_oConn.getUsers("admTeam.adm*", 0);
		assertEquals(1, _oaUsers.length);
		assertEquals("admTeam", _oaUsers[0].getOwner());
		assertEquals("RESOURCE", _oaUsers[0].getTypeName());
		_oaUsers[0].setProperty("COMMENT", "测试员");
		// updateAlter stores the changed COMMENT, which a new lookup reads back.
		_oaUsers[0].updateAlter();
		assertEquals("测试员", m_oConn.getUsers("admAnn", 0)[0].getComment());
		_oaUsers[0].changePassword("pw2");
		// After changePassword, the old password fails with -1003.
		assertEquals(-1003, assertThrows(TRSException.class, () -> connect("admAnn", "pw1")).getErrorCode());
		// After the rename, only the new name finds the user and logs in.
		_oaUsers[0].rename("admBob");
		assertEquals(0, m_oConn.getUsers("admAnn", 0).length);
		connect("admBob", "pw2").close();
		assertTrue(m_oConn.getUsers("admBob", 0)[0].delete());
		// Deleting a user that no longer exists fails with -1005, naming the object.
		assertEquals("-1005,对象admBob不存在",
				assertThrows(TRSException.class, () -> new TRSUser(m_oConn, "admBob").delete()).getMessage());
		// refused: a name taken, a group that doesn't exist, a type that is no user type
		assertEquals(-1004,
				assertThrows(TRSException.class, () -> new TRSUser(m_oConn, DBA).create("x")).getErrorCode());
		// A user in a group that does not exist fails with -1005, naming the group.
		assertEquals("-1005,用户组admNoGroup不存在", assertThrows(TRSException.class,
				() -> new TRSUser(m_oConn, "admNoGroup.admCy").create("x")).getMessage());
		TRSUser _oBad = new TRSUser(m_oConn, "admCy");
		_oBad.setIntProperty("TYPE", 40);
		assertEquals(-1006, assertThrows(TRSException.class, () -> _oBad.create("x")).getErrorCode());
	}

	@Test
	public void createsAndAltersGroupsAndFormats() throws Exception {
		TRSGroup _oGroup = new TRSGroup(m_oConn, "admClub");
		_oGroup.setProperty("COMMENT", "a");
		_oGroup.create();
		// changeComment is stored at once, as the metadata lookup shows.
		_oGroup.changeComment("b");
		assertEquals("b", m_oConn.getMetaData().getGroups("admCl*")[0].getComment());
		// A second group with the same name fails with -1004.
		assertEquals(-1004,
				assertThrows(TRSException.class, () -> new TRSGroup(m_oConn, "admClub").create()).getErrorCode());
		// "admText.admTxt" puts format admTxt into class admText, which getOwner reports.
		TRSFormat _oFormat = new TRSFormat(m_oConn, "admText.admTxt");
		_oFormat.setProperty("SUFFIX", "txt");
		_oFormat.create();
		_oFormat.setProperty("SUFFIX", "text");
		_oFormat.updateAlter();
		TRSFormat[] _oaFormats = m_oConn.getMetaData().getFormats("admText.admTxt");
		assertEquals("text", _oaFormats[0].getProperty("SUFFIX"));
		assertEquals("admText", _oaFormats[0].getOwner());
		// delete returns false and the format stays, so creating it again below still fails with
		// -1004.
		assertFalse(_oaFormats[0].delete());
		// one name may stand in two classes, not twice in one
		new TRSFormat(m_oConn, "admTxt").create();
		// admTxt without a class is a second format with the same name, so two are found.
		assertEquals(2, m_oConn.getFormats("admTxt").length);
		assertEquals(-1004, assertThrows(TRSException.class,
				() -> new TRSFormat(m_oConn, "admText.admTxt").create()).getErrorCode());
		assertEquals(DBA, m_oConn.getMetaData().getUsers(DBA, 0)[0].getName());
	}

	@Test
	public void createsListsStatsRenamesAndDeletesDatabases() throws Exception {
		// Type 48 reads back as USERDEF, and column type 65 reads back as NUMBER.
		TRSDataBase _oBase = base(m_oConn, "admBooks", 48, "TITLE:66 PRICE:65");
		TRSDataBase[] _oaBases = m_oConn.getMetaData().getDataBases(DBA + ".admB*");
		assertEquals(1, _oaBases.length);
		assertEquals("USERDEF", _oaBases[0].getTypeName());
		TRSDataBaseColumn[] _oaCols = _oaBases[0].getColumns();
		assertEquals(66, _oaCols[0].getColType());
		assertEquals("NUMBER", _oaCols[1].getColTypeName());
		// Creating the database again fails with -1004, naming it.
		assertEquals("-1004,数据库admBooks已存在", assertThrows(TRSException.class, _oBase::create).getMessage());

		m_oConn.executeInsert("admBooks", DBA, "TITLE=红楼梦\u00ffPRICE=42");
		TRSDataProperty _oStat = m_oConn.getStatDatabase("admBooks");
		assertEquals(2, _oStat.ColumnNum);
		// DataSize is 11: 9 for the title, the same as TITLE's index size below, plus 2 for the
		// digits of 42; TotalSize adds the index size.
		assertEquals(9 + 2, _oStat.DataSize);
		assertEquals(_oStat.DataSize + _oStat.IndexSize, _oStat.TotalSize);
		m_oConn.getConfig();
		// The data path is DATAPATHSET joined with the database's DBA-prefixed full name.
		assertEquals(new File(m_oConn.getStrConfig("DATAPATHSET"), DBA + ".admBooks").getPath(), _oStat.strDataPath);
		TRSColProperty _oCol = m_oConn.getStatCol("admBooks", "TITLE");
		assertEquals(9, _oCol.IndexSize);
		// Columns are numbered from 0, so 1 is PRICE and 2 is past the last of the two.
		assertEquals("PRICE", m_oConn.getStatCol("admBooks", 1).strColumn);
		assertEquals("-1005,数据库" + DBA + ".admBooks没有字段@2",
				assertThrows(TRSException.class, () -> m_oConn.getStatCol("admBooks", 2)).getMessage());
		// renamed, it keeps its records
		_oaBases[0].rename("admNovels");
		// The rename gives the DBA-prefixed full name, frees the old name and keeps the 11 bytes
		// of data.
		assertEquals(DBA + ".admNovels", _oaBases[0].getFullName());
		assertEquals(0, m_oConn.getDataBases("admBooks").length);
		assertEquals(11, m_oConn.getStatDatabase(DBA + ".admNovels").DataSize);
		assertTrue(m_oConn.getDataBases("admNovels")[0].delete());
		// Once the database is deleted, the statistics call fails with -1005.
		assertEquals(-1005,
				assertThrows(TRSException.class, () -> m_oConn.getStatDatabase("admNovels")).getErrorCode());
	}

	@Test
	public void reportsThisMachine() throws Exception {
		String _sTemp = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
		// The buffer path set here shows up as system path 1, marked TEMPPATH, with its total size
		// in MiB (bytes shifted right by 20).
		m_oConn.setBufferPath(_sTemp);
		TRSSystemInfo _oInfo = m_oConn.getSystemInfos(0)[0];
		assertEquals(Runtime.getRuntime().availableProcessors(), _oInfo.CPUAmount);
		assertTrue(_oInfo.OSLabel.startsWith(System.getProperty("os.name")));
		assertTrue(_oInfo.MemTotal >= _oInfo.MemAvail && _oInfo.MemAvail > 0);
		TRSDeviceInfo _oTemp = _oInfo.getSystemPaths()[1];
		assertEquals(_sTemp, _oTemp.Name);
		assertEquals("TEMPPATH", _oTemp.Features);
		assertEquals(new File(_sTemp).getTotalSpace() >> 20, _oTemp.TotalSize);
		assertTrue(_oInfo.getGlobalDisks()[0].TotalSize > 0);
		// With an empty group name, the first back server reported is this connection's: it has
		// the machine's server name, the port and the DBA as portal user; a missing group returns
		// none.
		TRSBackServerInfo _oServer = m_oConn.getBackInfos("", 0)[0].getServerInfos()[0];
		assertEquals(_oInfo.ServerName, _oServer.Name);
		assertEquals(PORT, _oServer.AccessPort);
		assertEquals(DBA, _oServer.PortalUser);
		assertEquals(0, m_oConn.getBackInfos("admNoGroup", 0).length);
	}

	@Test
	public void convertsSimplifiedAndTraditionalChinese() {
		// Both conversions are static and need no connection.
		assertEquals("簡體中文", TRSUtils.simplifiedToTraditional("简体中文"));
		assertEquals("简体中文", TRSUtils.traditionalToSimplified("簡體中文"));
	}
}
