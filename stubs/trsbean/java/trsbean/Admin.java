package trsbean;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ibm.icu.text.Transliterator;

/**
 * trsbean stand-in: the natives of configuration, options, users, groups, formats, views, rights,
 * indexes, statistics, system and backup information and the simplified/traditional conversion.
 * Options and dictionaries are kept as state here, checked against the objects they name and
 * reported back by the calls that read them. Sizes in statistics are bytes; sizes and memory in
 * system information are MB (getIntPropertValue parses them as int).
 */
class Admin extends Core {
	/** The system settings that TRSConnection knows, in its order. */
	static final String[] CONFIG_NAMES = { "DATAPATHSET", "TEMPPATH", "BACKUPDEVICE", "LANGUAGE",
			"KNOWASSNUM", "MAXLOGINTIME", "MINLOGINTIME", "IDLESTARTCLOCK", "IDLEOVERCLOCK", "MEMORYSIZE",
			"MAXHISTSTEPS", "MAXSEARCHTIME", "MAXSORTRECORD", "MAXDOWNLOAD", "INDEXSTEM", "CASESENSITIVE",
			"IGNOREDIGIT" };
	/** The dictionaries of a language and the database types (TCE_SEGMENT...) each may name. */
	static final String[] DICT_NAMES = { "SEGMENT", "STOP", "THESAURUS", "SYNONYM", "ANTONYM" };
	static final int[][] DICT_TYPES = { { 49, 50 }, { 51, 52 }, { 54 }, { 55 }, { 56 } };
	/** TCM_ALLPRIV: select, update, index, alter, drop. */
	static final int ALL_RIGHTS = 31, TCM_SELECT = 1, TCM_UPDATE = 2;
	/** The auto-extend bits, TCM_ALLKAX with TCM_KAXLE, TCM_KAXCST and TCM_KAXECX. */
	static final int ALL_KAX = 2047 | 2048 | 16384 | 32768;

	/** System settings that SetConfig stored; the others read their starting value. */
	static final Map<String, String> g_mConfig = new ConcurrentHashMap<String, String>();
	/** The dictionaries of languages 0x60-0x63 by name. */
	static final List<Map<String, String>> g_lKnowAss = new ArrayList<Map<String, String>>();
	/** Rights: (view, upper-case column or "" for the view) to user to mask. */
	static final Map<Map.Entry<Obj, String>, Map<Obj, Integer>> g_mRights =
			new HashMap<Map.Entry<Obj, String>, Map<Obj, Integer>>();
	/** The last DOCID a database column's index covers, once an index call set it. */
	static final Map<Obj, Long> g_mIndexed = new HashMap<Obj, Long>();
	/** The extend attributes of views. */
	static final Map<Obj, Integer> g_mExtendAttr = new HashMap<Obj, Integer>();
	static Transliterator g_oToTraditional = null, g_oToSimplified = null;

	static {
		for (int i = 0; i < 4; i++) {
			Map<String, String> _mDicts = new LinkedHashMap<String, String>();
			for (String _sName : DICT_NAMES)
				_mDicts.put(_sName, "");
			g_lKnowAss.add(_mDicts);
		}
	}

	// ---------------------------------------------------------------------
	// 辅助函数

	/** A name that find can't tell apart from "owner.name", or an empty one. */
	static boolean badName(String sName) {
		return sName == null || sName.trim().length() == 0 || sName.indexOf('.') >= 0;
	}

	/** The object of a type by name and owner, the owner matched exactly ("" only matches ""). */
	static Obj exact(int iType, String sName, String sOwner) {
		synchronized (g_lObjects) {
			for (Obj _oObj : g_lObjects) {
				if (_oObj.m_iType == iType && _oObj.name().equalsIgnoreCase(sName)
						&& _oObj.owner().equalsIgnoreCase(sOwner == null ? "" : sOwner))
					return _oObj;
			}
		}
		return null;
	}

	/** The view by name and owner, or null with the error recorded. */
	static Obj view(long lHandle, String sName, String sOwner) {
		return find(lHandle, "视图", TCE_VIEW, sName, sOwner);
	}

	/**
	 * The databases whose records a source shows: a database itself, a view those of its
	 * DATABASES list (ones deleted since are left out).
	 */
	static List<Obj> bases(Obj oSource) {
		if (oSource.m_iType == TCE_DATABASE)
			return Collections.singletonList(oSource);
		List<Obj> _lBases = new ArrayList<Obj>();
		for (String _sBase : split(oSource.get("DATABASES"), ",")) {
			Obj _oBase = find(TCE_DATABASE, _sBase, null);
			if (_oBase != null)
				_lBases.add(_oBase);
		}
		return _lBases;
	}

	/** The database column names a view column reads: BASECOLS, or its own name. */
	static String[] baseNames(Obj oCol) {
		String[] _saNames = split(oCol.get("BASECOLS"), ",");
		return _saNames.length == 0 ? new String[] { oCol.name() } : _saNames;
	}

	/** The columns a source shows: its own, or for a view without columns its databases'. */
	static List<Obj> columns(Obj oSource) {
		if (oSource.m_iType == TCE_DATABASE || !oSource.m_lColumns.isEmpty())
			return oSource.m_lColumns;
		List<Obj> _lColumns = new ArrayList<Obj>();
		for (Obj _oBase : bases(oSource)) {
			for (Obj _oCol : _oBase.m_lColumns) {
				if (column(_lColumns, _oCol.name()) == null)
					_lColumns.add(_oCol);
			}
		}
		return _lColumns;
	}

	/** The names of the columns a view shows ("*", "" or null) or the listed ones, each shown. */
	static List<String> viewColumns(long lHandle, Obj oView, String sColumns) {
		List<String> _lNames = new ArrayList<String>();
		if (sColumns == null || sColumns.trim().length() == 0 || sColumns.trim().equals("*")) {
			for (Obj _oCol : columns(oView)) {
				if (!_lNames.contains(_oCol.name().toUpperCase()))
					_lNames.add(_oCol.name().toUpperCase());
			}
			return _lNames;
		}
		for (String _sName : split(sColumns, ",")) {
			if (column(columns(oView), _sName) == null) {
				fail(lHandle, ERR_NOTFOUND, "视图" + oView.fullName() + "没有字段" + _sName);
				return null;
			}
			_lNames.add(_sName.toUpperCase());
		}
		return _lNames;
	}

	/** The {database, column} pairs that the view's named columns read. */
	static List<Obj[]> baseColumns(Obj oView, List<String> lNames) {
		List<Obj[]> _lPairs = new ArrayList<Obj[]>();
		for (String _sName : lNames) {
			Obj _oCol = oView.column(_sName);
			for (Obj _oBase : bases(oView)) {
				for (String _sBaseCol : _oCol == null ? new String[] { _sName } : baseNames(_oCol)) {
					if (_oBase.column(_sBaseCol) != null)
						_lPairs.add(new Obj[] { _oBase, _oBase.column(_sBaseCol) });
				}
			}
		}
		return _lPairs;
	}

	/** The last DOCID a database column's index covers: all unless NOTINDEX or an index call said so. */
	static long indexedUpTo(Obj oCol) {
		Long _lUpTo = g_mIndexed.get(oCol);
		if (_lUpTo != null)
			return _lUpTo;
		String _sNot = oCol.get("NOTINDEX");
		return _sNot.equals("1") || _sNot.equalsIgnoreCase("true") ? 0 : Long.MAX_VALUE;
	}

	/** The bytes of a record's value in a column, text as UTF-8 or the bytes written. */
	static long size(Rec oRec, String sColumn) {
		byte[] _baValue = oRec.m_mBytes.get(sColumn.toUpperCase());
		return _baValue != null ? _baValue.length : oRec.get(sColumn).getBytes(StandardCharsets.UTF_8).length;
	}

	/** The bytes a column's index covers: its values in the records up to the index's last DOCID. */
	static long indexSize(Obj oBase, Obj oCol) {
		long _lSize = 0;
		for (Rec _oRec : oBase.m_mRecords.headMap(indexedUpTo(oCol), true).values())
			_lSize += size(_oRec, oCol.name());
		return _lSize;
	}

	/** The folder of the server's data: the DATAPATHSET setting. */
	static String dataPath() {
		String _sPath = g_mConfig.get("DATAPATHSET");
		return _sPath != null ? _sPath : new File(System.getProperty("java.io.tmpdir"), "trsbean").getPath();
	}

	/**
	 * Checks a view column's TYPE and BASECOLS against the view's databases and fills its TYPE
	 * (from the first database column it reads) and BASECOLNUM; 0 or the error code.
	 */
	static int checkColumn(long lHandle, List<Obj> lBases, Obj oCol) {
		if (badName(oCol.name()))
			return fail(lHandle, ERR_ARGUMENT, "字段名称不正确:" + oCol.name());
		if (oCol.get("TYPE").length() != 0 && (oCol.colType() < TCE_DATE || oCol.colType() > TCE_BIT))
			return fail(lHandle, ERR_ARGUMENT, "字段类型不正确:" + oCol.get("TYPE"));
		Obj _oFirst = null;
		for (String _sName : baseNames(oCol)) {
			Obj _oFound = null;
			for (Obj _oBase : lBases) {
				if (_oFound == null)
					_oFound = _oBase.column(_sName);
			}
			if (_oFound == null)
				return fail(lHandle, ERR_NOTFOUND, "视图的数据库中没有字段" + _sName);
			if (_oFirst == null)
				_oFirst = _oFound;
		}
		if (oCol.get("TYPE").length() == 0)
			oCol.m_mProps.put("TYPE", String.valueOf(_oFirst.colType()));
		oCol.m_mProps.put("BASECOLNUM", String.valueOf(baseNames(oCol).length));
		return 0;
	}

	/** A DATABASES list as the databases' full names, or null with the error recorded. */
	static String databases(long lHandle, String sNames) {
		List<String> _lNames = new ArrayList<String>();
		for (String _sName : split(sNames, ",")) {
			Obj _oBase = find(lHandle, "数据库", TCE_DATABASE, _sName, null);
			if (_oBase == null)
				return null;
			if (!_lNames.contains(_oBase.fullName()))
				_lNames.add(_oBase.fullName());
		}
		return String.join(",", _lNames);
	}

	/** Checks that each comma-separated name is a dictionary database of the kind; 0 or the error code. */
	static int dictionaries(long lHandle, String sKind, String sNames) {
		int _iKind = Arrays.asList(DICT_NAMES).indexOf(sKind.toUpperCase());
		if (_iKind < 0)
			return fail(lHandle, ERR_ARGUMENT, "不存在的词典类型:" + sKind);
		for (String _sName : split(sNames, ",")) {
			Obj _oBase = find(TCE_DATABASE, _sName, null);
			int _iType = _oBase == null || !_oBase.get("TYPE").trim().matches("\\d{1,9}") ? 0
					: Integer.parseInt(_oBase.get("TYPE").trim());
			boolean _bFits = false;
			for (int _iAllowed : DICT_TYPES[_iKind])
				_bFits |= _iType == _iAllowed;
			if (!_bFits)
				return fail(lHandle, ERR_NOTFOUND, sKind.toUpperCase() + "词典" + _sName + "不存在");
		}
		return 0;
	}

	static Object newInstance(Class<?> clsType) throws ReflectiveOperationException {
		Constructor<?> _oConstructor = clsType.getDeclaredConstructor();
		_oConstructor.setAccessible(true);
		return _oConstructor.newInstance();
	}

	/** A folder as TRSDeviceInfo reads it; sizes in MB of the disk that holds it (or its nearest parent). */
	static String device(String sName, String sFeatures) {
		File _oFile = new File(sName).getAbsoluteFile();
		while (!_oFile.exists() && _oFile.getParentFile() != null)
			_oFile = _oFile.getParentFile();
		return "NAME=" + sName + "\u0001FEATURES=" + sFeatures + "\u0001TOTALSIZE=" + (_oFile.getTotalSpace() >> 20)
				+ "\u0001AVAILSIZE=" + (_oFile.getUsableSpace() >> 20) + "\u0001";
	}

	static InetAddress localHost() {
		try {
			return InetAddress.getLocalHost();
		} catch (Exception e) {
			return InetAddress.getLoopbackAddress();
		}
	}

	/** This machine's address: the host name's, or when that is loopback the first IPv4 one of an interface. */
	static String address() {
		InetAddress _oAddress = localHost();
		try {
			for (NetworkInterface _oFace : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress _oOther : Collections.list(_oFace.getInetAddresses())) {
					if (_oAddress.isLoopbackAddress() && _oFace.isUp() && !_oFace.isLoopback()
							&& _oOther instanceof Inet4Address)
						return _oOther.getHostAddress();
				}
			}
		} catch (Exception e) {
			// no interfaces to read: the host name's
		}
		return _oAddress.getHostAddress();
	}

	/** The 1, 5 and 15 minute load averages, from /proc/loadavg where there is one. */
	static double[] loads() {
		double[] _daLoads = { ManagementFactory.getOperatingSystemMXBean().getSystemLoadAverage(), 0, 0 };
		try {
			String[] _saLoads = new String(Files.readAllBytes(Paths.get("/proc/loadavg"))).trim().split("\\s+");
			for (int i = 0; i < 3; i++)
				_daLoads[i] = Double.parseDouble(_saLoads[i]);
		} catch (Exception e) {
			// no /proc: the 1 minute load only
		}
		return _daLoads;
	}

	// ---------------------------------------------------------------------
	// 选项

	/**
	 * TRSConnection passes the column divider (kept on its side for each insert), the multi-value
	 * separator, the user group, the security code and whether to output record IDs.
	 */
	public static int TRS_SetMaintOptions(long lHandle, char cCommand, String strName, String strSource,
			int iFlag, boolean bFlag) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		if (strSource != null && strSource.length() != 0 && find(lHandle, "用户组", TCE_GROUP, strSource, null) == null)
			return ERR_NOTFOUND;
		if (strName != null && strName.length() != 0)
			_oSession.m_sMultiSep = strName;
		_oSession.m_mOptions.put("USERGROUP", strSource == null ? "" : strSource);
		_oSession.m_mOptions.put("SECURITYCODE", String.valueOf(iFlag));
		_oSession.m_mOptions.put("OUTRECORDID", bFlag ? "1" : "0");
		return 0;
	}

	public static int TRS_SetControlFile(long lHandle, String strName) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		_oSession.m_sControlFile = strName;
		return 0;
	}

	/** An option of this connection by upper-case name; a null value removes it. */
	public static int TRS_SetConnectOption(long lHandle, String strName, String strValue) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		if (strName == null || strName.trim().length() == 0)
			return fail(lHandle, ERR_ARGUMENT, "选项名称为空");
		if (strValue == null)
			_oSession.m_mOptions.remove(strName.trim().toUpperCase());
		else
			_oSession.m_mOptions.put(strName.trim().toUpperCase(), strValue);
		return 0;
	}

	/** TRSConnection passes the thesaurus, synonym and antonym dictionaries and the TCM_KAX mask. */
	public static int TRS_SetAutoExtend(long lHandle, String strDatabase, String strFile, String strType,
			int iSize) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		String[] _saDicts = { strDatabase, strFile, strType };
		for (int i = 0; i < 3; i++) {
			int _iCode = dictionaries(lHandle, DICT_NAMES[i + 2], _saDicts[i]);
			if (_iCode < 0)
				return _iCode;
		}
		if ((iSize & ~ALL_KAX) != 0)
			return fail(lHandle, ERR_ARGUMENT, "扩展选项不正确:" + iSize);
		for (int i = 0; i < 3; i++)
			_oSession.m_mOptions.put("AUTOEXTEND." + DICT_NAMES[i + 2], _saDicts[i] == null ? "" : _saDicts[i]);
		_oSession.m_mOptions.put("AUTOEXTEND", String.valueOf(iSize));
		return 0;
	}

	// ---------------------------------------------------------------------
	// 配置

	/** A setting's value: what SetConfig stored, else its starting value. */
	static String config(String sName) {
		String _sValue = g_mConfig.get(sName);
		if (_sValue != null)
			return _sValue;
		switch (sName) {
		case "DATAPATHSET":
			return dataPath();
		case "TEMPPATH":
			return g_sTempPath;
		case "BACKUPDEVICE":
			return new File(dataPath(), "backup").getPath();
		case "LANGUAGE":
			return "96";
		case "MEMORYSIZE":
			return String.valueOf(Runtime.getRuntime().maxMemory() >> 20);
		default:
			// limits and switches: 0, as the stand-in keeps no limit (KNOWASSNUM, MAX...) and
			// ignores case
			return "0";
		}
	}

	public static String TRS_GetConfig(long lHandle) {
		if (session(lHandle) == null)
			return null;
		StringBuilder _sb = new StringBuilder();
		synchronized (g_mConfig) {
			for (String _sName : CONFIG_NAMES)
				_sb.append(_sName).append('=').append(config(_sName)).append('\u0001');
		}
		return _sb.toString();
	}

	/** "LANGUAGE=<decimal>\001SEGMENT=..\001..." for each of the languages 0x60-0x63. */
	public static String[] TRS_GetKnowAss(long lHandle) {
		if (session(lHandle) == null)
			return null;
		String[] _saKnowAss = new String[4];
		synchronized (g_mConfig) {
			for (int i = 0; i < 4; i++) {
				StringBuilder _sb = new StringBuilder("LANGUAGE=" + (0x60 + i) + "\u0001");
				for (Map.Entry<String, String> _e : g_lKnowAss.get(i).entrySet())
					_sb.append(_e.getKey()).append('=').append(_e.getValue()).append('\u0001');
				_saKnowAss[i] = _sb.toString();
			}
		}
		return _saKnowAss;
	}

	/**
	 * Stores the staged settings ("NAME=value\001...") and dictionaries (one string a language),
	 * all or none: an unknown name, a LANGUAGE outside 96-99, a number that isn't one or a
	 * dictionary that isn't a database of its kind is refused.
	 */
	public static int TRS_SetConfig(long lHandle, String strName, String[] strValue) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Map<String, String> _mSettings = parseProps(strName);
		for (Map.Entry<String, String> _e : _mSettings.entrySet()) {
			int _iPos = Arrays.asList(CONFIG_NAMES).indexOf(_e.getKey());
			String _sValue = _e.getValue().trim();
			_e.setValue(_sValue);
			if (_iPos < 0)
				return fail(lHandle, ERR_ARGUMENT, "不存在的配置:" + _e.getKey());
			if (_iPos < 3 && _sValue.length() == 0)
				return fail(lHandle, ERR_ARGUMENT, "配置" + _e.getKey() + "的路径为空");
			if (_iPos >= 14 && !_sValue.matches("(?i)[01]|true|false"))
				return fail(lHandle, ERR_ARGUMENT, "配置" + _e.getKey() + "不是逻辑值:" + _sValue);
			if (_iPos >= 14)
				_e.setValue(_sValue.equals("1") || _sValue.equalsIgnoreCase("true") ? "1" : "0");
			else if (_iPos >= 3 && !_sValue.matches("-?\\d{1,9}"))
				return fail(lHandle, ERR_ARGUMENT, "配置" + _e.getKey() + "不是整数:" + _sValue);
			if (_iPos == 3 && (Integer.parseInt(_sValue) < 0x60 || Integer.parseInt(_sValue) > 0x63))
				return fail(lHandle, ERR_ARGUMENT, "错误的语言类型:" + _sValue);
		}
		List<Map<String, String>> _lDicts = new ArrayList<Map<String, String>>();
		for (int i = 0; strValue != null && i < strValue.length; i++) {
			Map<String, String> _mDicts = parseProps(strValue[i]);
			String _sLanguage = _mDicts.remove("LANGUAGE");
			if (_sLanguage == null || !_sLanguage.trim().matches("9[6-9]"))
				return fail(lHandle, ERR_ARGUMENT, "错误的语言类型:" + _sLanguage);
			for (Map.Entry<String, String> _e : _mDicts.entrySet()) {
				int _iCode = dictionaries(lHandle, _e.getKey(), _e.getValue());
				if (_iCode < 0)
					return _iCode;
			}
			_mDicts.put("LANGUAGE", _sLanguage.trim());
			_lDicts.add(_mDicts);
		}
		synchronized (g_mConfig) {
			g_mConfig.putAll(_mSettings);
			for (Map<String, String> _mDicts : _lDicts) {
				int _iLanguage = Integer.parseInt(_mDicts.remove("LANGUAGE"));
				for (Map.Entry<String, String> _e : _mDicts.entrySet())
					g_lKnowAss.get(_iLanguage - 0x60).put(_e.getKey(), _e.getValue().trim());
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------------
	// 用户, 用户组, 格式

	/** A user from TRSUser's property string; "group.name" comes as OWNER, kept as GROUP. */
	public static int TRS_Admin_CreateUser(long lHandle, String strProperties) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Map<String, String> _mProps = parseProps(strProperties);
		String _sOwner = _mProps.remove("OWNER");
		if (!_mProps.containsKey("GROUP") && _sOwner != null)
			_mProps.put("GROUP", _sOwner);
		Obj _oUser = new Obj(TCE_USER, _mProps);
		if (badName(_oUser.name()))
			return fail(lHandle, ERR_ARGUMENT, "用户名称不正确:" + _oUser.name());
		if (_oUser.get("TYPE").length() == 0)
			_oUser.m_mProps.put("TYPE", "35");
		_oUser.m_mProps.put("CREATEDATE", now());
		synchronized (g_lObjects) {
			if (find(TCE_USER, _oUser.name(), null) != null)
				return fail(lHandle, ERR_EXISTS, "用户" + _oUser.name() + "已存在");
			int _iCode = alterUser(lHandle, _oUser, _mProps);
			if (_iCode < 0)
				return _iCode;
			g_lObjects.add(_oUser);
		}
		return 0;
	}

	/** Applies a user's properties: GROUP must be a group, TYPE 32-35. */
	static int alterUser(long lHandle, Obj oUser, Map<String, String> mProps) {
		String _sGroup = mProps.get("GROUP"), _sType = mProps.get("TYPE");
		if (_sGroup != null && _sGroup.length() != 0 && find(lHandle, "用户组", TCE_GROUP, _sGroup, null) == null)
			return ERR_NOTFOUND;
		if (_sType != null && !_sType.trim().matches("3[2-5]"))
			return fail(lHandle, ERR_ARGUMENT, "用户类型不正确:" + _sType);
		for (Map.Entry<String, String> _e : mProps.entrySet()) {
			if (!_e.getKey().matches("NAME|OWNER|CREATEDATE"))
				oUser.m_mProps.put(_e.getKey(), _e.getValue());
		}
		return 0;
	}

	/** Alters the user NAME names (user names are unique, so its group isn't needed to find it). */
	public static int TRS_Admin_AlterUser(long lHandle, String strProperties) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Map<String, String> _mProps = parseProps(strProperties);
		synchronized (g_lObjects) {
			Obj _oUser = find(lHandle, "用户", TCE_USER, _mProps.get("NAME"), null);
			if (_oUser == null)
				return ERR_NOTFOUND;
			int _iCode = alterUser(lHandle, _oUser, _mProps);
			if (_iCode < 0)
				return _iCode;
			_oUser.m_mProps.put("UPDATEDATE", now());
		}
		return 0;
	}

	public static int TRS_Admin_CreateGroup(long lHandle, String strProperties) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Obj _oGroup = new Obj(TCE_GROUP, parseProps(strProperties));
		if (badName(_oGroup.name()))
			return fail(lHandle, ERR_ARGUMENT, "用户组名称不正确:" + _oGroup.name());
		_oGroup.m_mProps.put("CREATEDATE", now());
		synchronized (g_lObjects) {
			if (find(TCE_GROUP, _oGroup.name(), null) != null)
				return fail(lHandle, ERR_EXISTS, "用户组" + _oGroup.name() + "已存在");
			g_lObjects.add(_oGroup);
		}
		return 0;
	}

	public static int TRS_Admin_AlterGroup(long lHandle, String strProperties) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Map<String, String> _mProps = parseProps(strProperties);
		synchronized (g_lObjects) {
			Obj _oGroup = find(lHandle, "用户组", TCE_GROUP, _mProps.get("NAME"), null);
			if (_oGroup == null)
				return ERR_NOTFOUND;
			_mProps.keySet().removeAll(Arrays.asList("NAME", "CREATEDATE"));
			_oGroup.m_mProps.putAll(_mProps);
			_oGroup.m_mProps.put("UPDATEDATE", now());
		}
		return 0;
	}

	/** A format from TRSFormat's property string; "class.name" comes as OWNER, kept as CLASS. */
	public static int TRS_Admin_CreateFormat(long lHandle, String strProperties) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Map<String, String> _mProps = parseProps(strProperties);
		String _sOwner = _mProps.remove("OWNER");
		if (!_mProps.containsKey("CLASS") && _sOwner != null)
			_mProps.put("CLASS", _sOwner);
		Obj _oFormat = new Obj(TCE_FORMAT, _mProps);
		if (badName(_oFormat.name()))
			return fail(lHandle, ERR_ARGUMENT, "格式名称不正确:" + _oFormat.name());
		synchronized (g_lObjects) {
			if (exact(TCE_FORMAT, _oFormat.name(), _oFormat.owner()) != null)
				return fail(lHandle, ERR_EXISTS, "格式" + _oFormat.fullName() + "已存在");
			g_lObjects.add(_oFormat);
		}
		return 0;
	}

	/** Alters the format NAME and OWNER (its class) name. */
	public static int TRS_Admin_AlterFormat(long lHandle, String strProperties) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Map<String, String> _mProps = parseProps(strProperties);
		String _sName = _mProps.remove("NAME"), _sClass = _mProps.remove("OWNER");
		synchronized (g_lObjects) {
			Obj _oFormat = exact(TCE_FORMAT, _sName, _sClass);
			if (_oFormat == null)
				return fail(lHandle, ERR_NOTFOUND, "格式" + (_sClass == null ? "" : _sClass + ".") + _sName + "不存在");
			String _sNewClass = _mProps.containsKey("CLASS") ? _mProps.get("CLASS") : _oFormat.owner();
			Obj _oOther = exact(TCE_FORMAT, _sName, _sNewClass);
			if (_oOther != null && _oOther != _oFormat)
				return fail(lHandle, ERR_EXISTS, "格式" + _sNewClass + "." + _sName + "已存在");
			_oFormat.m_mProps.putAll(_mProps);
		}
		return 0;
	}

	/**
	 * Renames an object: TRSObject.rename passes (type, name, owner, null, new name);
	 * TRSView.renameColumn passes (21, view, owner, old column, new column). A database keeps its
	 * records and its place in the views that read it; a group keeps its users; a view column
	 * that read the database column of its own name goes on reading it.
	 */
	public static int TRS_Admin_RenameObject(long lHandle, int iType, String strSource, String strTarget,
			String strDatabase, String strOption) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		if (badName(strOption))
			return fail(lHandle, ERR_ARGUMENT, "新名称不正确:" + strOption);
		synchronized (g_lObjects) {
			if (iType == TCE_VIEWCOL) {
				Obj _oView = view(lHandle, strSource, strTarget);
				if (_oView == null)
					return ERR_NOTFOUND;
				Obj _oCol = _oView.column(strDatabase == null ? "" : strDatabase);
				if (_oCol == null)
					return fail(lHandle, ERR_NOTFOUND, "视图" + _oView.fullName() + "没有字段" + strDatabase);
				Obj _oOther = _oView.column(strOption);
				if (_oOther != null && _oOther != _oCol)
					return fail(lHandle, ERR_EXISTS, "视图" + _oView.fullName() + "已有字段" + strOption);
				if (_oCol.get("BASECOLS").length() == 0)
					_oCol.m_mProps.put("BASECOLS", _oCol.name());
				Map<Obj, Integer> _mRights = g_mRights.remove(new AbstractMap.SimpleEntry<Obj, String>(_oView,
						_oCol.name().toUpperCase()));
				if (_mRights != null)
					g_mRights.put(new AbstractMap.SimpleEntry<Obj, String>(_oView, strOption.toUpperCase()), _mRights);
				_oCol.m_mProps.put("NAME", strOption);
				return 0;
			}
			if (iType != TCE_GROUP && iType != TCE_USER && iType != TCE_DATABASE && iType != TCE_VIEW
					&& iType != TCE_FORMAT)
				return fail(lHandle, ERR_ARGUMENT, "不能改名的对象类型:" + iType);
			Obj _oObj = iType == TCE_FORMAT ? exact(iType, strSource, strTarget)
					: find(iType, strSource, iType == TCE_USER ? null : strTarget);
			if (_oObj == null)
				return fail(lHandle, ERR_NOTFOUND, "对象" + strSource + "不存在");
			Obj _oOther = iType == TCE_FORMAT ? exact(iType, strOption, _oObj.owner()) : find(iType, strOption, null);
			if (_oOther != null && _oOther != _oObj)
				return fail(lHandle, ERR_EXISTS, "对象" + strOption + "已存在");
			String _sOldFullName = _oObj.fullName();
			_oObj.m_mProps.put("NAME", strOption);
			for (Obj _oOwned : g_lObjects) {
				if (iType == TCE_GROUP && _oOwned.m_iType == TCE_USER && _oOwned.get("GROUP").equalsIgnoreCase(strSource))
					_oOwned.m_mProps.put("GROUP", strOption);
				if (iType == TCE_DATABASE && _oOwned.m_iType == TCE_VIEW) {
					List<String> _lNames = new ArrayList<String>();
					for (String _sBase : split(_oOwned.get("DATABASES"), ","))
						_lNames.add(_sBase.equalsIgnoreCase(_sOldFullName) ? _oObj.fullName() : _sBase);
					_oOwned.m_mProps.put("DATABASES", String.join(",", _lNames));
				}
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------------
	// 视图

	/**
	 * A view from TRSView's property string (DATABASES names its databases, each of which must
	 * exist) and one property string a column (BASECOLS must name columns of those databases).
	 */
	public static int TRS_Admin_CreateView(long lHandle, String strProperties, String[] strColumns) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		Obj _oView = new Obj(TCE_VIEW, parseProps(strProperties));
		if (badName(_oView.name()))
			return fail(lHandle, ERR_ARGUMENT, "视图名称不正确:" + _oView.name());
		if (_oView.get("OWNER").length() == 0)
			_oView.m_mProps.put("OWNER", _oSession.m_sUser);
		if (_oView.get("TYPE").length() == 0)
			_oView.m_mProps.put("TYPE", "40");
		if (!_oView.get("TYPE").trim().matches("4[0-2]"))
			return fail(lHandle, ERR_ARGUMENT, "视图类型不正确:" + _oView.get("TYPE"));
		_oView.m_mProps.put("CREATEDATE", now());
		synchronized (g_lObjects) {
			if (find(TCE_VIEW, _oView.name(), null) != null)
				return fail(lHandle, ERR_EXISTS, "视图" + _oView.name() + "已存在");
			String _sBases = databases(lHandle, _oView.get("DATABASES"));
			if (_sBases == null)
				return ERR_NOTFOUND;
			_oView.m_mProps.put("DATABASES", _sBases);
			int _iCode = addColumns(lHandle, _oView, strColumns);
			if (_iCode < 0)
				return _iCode;
			g_lObjects.add(_oView);
		}
		return 0;
	}

	/** Adds view columns from property strings, each checked; COLUMNNUM and DATABASENUM follow. */
	static int addColumns(long lHandle, Obj oView, String[] saColumns) {
		List<Obj> _lBases = bases(oView);
		for (int i = 0; saColumns != null && i < saColumns.length; i++) {
			Obj _oCol = new Obj(TCE_VIEWCOL, parseProps(saColumns[i]));
			if (oView.column(_oCol.name()) != null)
				return fail(lHandle, ERR_EXISTS, "视图" + oView.fullName() + "已有字段" + _oCol.name());
			int _iCode = checkColumn(lHandle, _lBases, _oCol);
			if (_iCode < 0)
				return _iCode;
			oView.m_lColumns.add(_oCol);
		}
		oView.m_mProps.put("COLUMNNUM", String.valueOf(oView.m_lColumns.size()));
		oView.m_mProps.put("DATABASENUM", String.valueOf(_lBases.size()));
		return 0;
	}

	/**
	 * TRSView.updateAlter passes the view's properties, the columns to add and to alter (property
	 * strings) and the columns to delete (comma-separated). All are checked before any applies.
	 */
	public static int TRS_Admin_AlterView(long lHandle, String strProperties, String[] strColumns,
			String[] strValues, String strOption) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Map<String, String> _mProps = parseProps(strProperties);
		synchronized (g_lObjects) {
			Obj _oView = view(lHandle, _mProps.remove("NAME"), _mProps.remove("OWNER"));
			if (_oView == null)
				return ERR_NOTFOUND;
			// a copy takes the changes; it replaces the view's state once all are accepted
			Obj _oNew = new Obj(TCE_VIEW, _oView.m_mProps);
			_oNew.m_lColumns.addAll(_oView.m_lColumns);
			for (String _sKey : new String[] { "CREATEDATE", "COLUMNNUM", "DATABASENUM" })
				_mProps.remove(_sKey);
			_oNew.m_mProps.putAll(_mProps);
			if (!_oNew.get("TYPE").trim().matches("4[0-2]"))
				return fail(lHandle, ERR_ARGUMENT, "视图类型不正确:" + _oNew.get("TYPE"));
			String _sBases = databases(lHandle, _oNew.get("DATABASES"));
			if (_sBases == null)
				return ERR_NOTFOUND;
			_oNew.m_mProps.put("DATABASES", _sBases);
			List<String> _lDeleted = new ArrayList<String>();
			for (String _sName : split(strOption, ",")) {
				Obj _oCol = _oNew.column(_sName);
				if (_oCol == null)
					return fail(lHandle, ERR_NOTFOUND, "视图" + _oView.fullName() + "没有字段" + _sName);
				_oNew.m_lColumns.remove(_oCol);
				_lDeleted.add(_oCol.name().toUpperCase());
			}
			for (int i = 0; strValues != null && i < strValues.length; i++) {
				Map<String, String> _mCol = parseProps(strValues[i]);
				Obj _oOld = _oNew.column(_mCol.containsKey("NAME") ? _mCol.get("NAME") : "");
				if (_oOld == null)
					return fail(lHandle, ERR_NOTFOUND, "视图" + _oView.fullName() + "没有字段" + _mCol.get("NAME"));
				Obj _oCol = new Obj(TCE_VIEWCOL, _oOld.m_mProps);
				_oCol.m_mProps.putAll(_mCol);
				_oCol.m_mProps.put("NAME", _oOld.name());
				int _iCode = checkColumn(lHandle, bases(_oNew), _oCol);
				if (_iCode < 0)
					return _iCode;
				_oNew.m_lColumns.set(_oNew.m_lColumns.indexOf(_oOld), _oCol);
				// rights on the column stay with its name
			}
			int _iCode = addColumns(lHandle, _oNew, strColumns);
			if (_iCode < 0)
				return _iCode;
			for (String _sName : _lDeleted)
				g_mRights.remove(new AbstractMap.SimpleEntry<Obj, String>(_oView, _sName));
			_oView.m_mProps.clear();
			_oView.m_mProps.putAll(_oNew.m_mProps);
			_oView.m_mProps.put("UPDATEDATE", now());
			_oView.m_lColumns.clear();
			_oView.m_lColumns.addAll(_oNew.m_lColumns);
		}
		return 0;
	}

	/** TRSView.expandView passes (view, owner, database, database owner, 0): adds a database. */
	public static int TRS_Admin_ExpandView(long lHandle, String sServer, String strView, String strInclude,
			String strExclude, int iOption) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		synchronized (g_lObjects) {
			Obj _oView = view(lHandle, sServer, strView);
			if (_oView == null)
				return ERR_NOTFOUND;
			Obj _oBase = find(lHandle, "数据库", TCE_DATABASE, strInclude, strExclude);
			if (_oBase == null)
				return ERR_NOTFOUND;
			if (bases(_oView).contains(_oBase))
				return fail(lHandle, ERR_EXISTS, "视图" + _oView.fullName() + "已包含数据库" + _oBase.fullName());
			String _sBases = _oView.get("DATABASES");
			_oView.m_mProps.put("DATABASES", (_sBases.length() == 0 ? "" : _sBases + ",") + _oBase.fullName());
			_oView.m_mProps.put("DATABASENUM", String.valueOf(bases(_oView).size()));
			_oView.m_mProps.put("UPDATEDATE", now());
		}
		return 0;
	}

	/** TRSView.extendAttribute passes (view, owner, bits to add, bits to remove); gives the new bits. */
	public static int TRS_Admin_ExtendAttribute(long lHandle, String sOption, String sServer, int iFlag,
			int iMode) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		if (iFlag < 0 || iMode < 0)
			return fail(lHandle, ERR_ARGUMENT, "扩展属性不正确:" + iFlag + "," + iMode);
		synchronized (g_lObjects) {
			Obj _oView = view(lHandle, sOption, sServer);
			if (_oView == null)
				return ERR_NOTFOUND;
			Integer _iOld = g_mExtendAttr.get(_oView);
			int _iNew = ((_iOld == null ? 0 : _iOld) | iFlag) & ~iMode;
			g_mExtendAttr.put(_oView, _iNew);
			return _iNew;
		}
	}

	// ---------------------------------------------------------------------
	// 权限

	/** Whether the user is a DBA or the view's owner, who hold all rights on it and grant them. */
	static boolean isOwner(Obj oUser, Obj oView) {
		return oUser != null && (oUser.get("TYPE").equals("32") || oUser.name().equalsIgnoreCase(oView.get("OWNER")));
	}

	/**
	 * The TCM_ rights a user holds on a database or view, with those on a view column when one is
	 * named: all on a database (nothing is granted on them) and for a view's owner or a DBA; else
	 * what was granted to the user on the view.
	 */
	static int rights(Obj oUser, Obj oSource, String sColumn) {
		if (oSource.m_iType != TCE_VIEW || isOwner(oUser, oSource))
			return ALL_RIGHTS;
		int _iMask = 0;
		for (String _sKey : new String[] { "", sColumn == null ? "" : sColumn.trim().toUpperCase() }) {
			Map<Obj, Integer> _mMasks = g_mRights.get(new AbstractMap.SimpleEntry<Obj, String>(oSource, _sKey));
			if (_mMasks != null)
				_iMask |= _mMasks.getOrDefault(oUser, 0);
		}
		return _iMask;
	}

	/** The user, view and columns of a right call, checked; the keys of the rights they name. */
	static List<Map.Entry<Obj, String>> rightKeys(long lHandle, Obj oView, String sColumns) {
		List<Map.Entry<Obj, String>> _lKeys = new ArrayList<Map.Entry<Obj, String>>();
		if (sColumns == null || sColumns.trim().length() == 0) {
			_lKeys.add(new AbstractMap.SimpleEntry<Obj, String>(oView, ""));
			return _lKeys;
		}
		List<String> _lNames = viewColumns(lHandle, oView, sColumns);
		if (_lNames == null)
			return null;
		for (String _sName : _lNames)
			_lKeys.add(new AbstractMap.SimpleEntry<Obj, String>(oView, _sName));
		return _lKeys;
	}

	/** Grants (bGrant) or revokes the mask to the comma-separated users on the view or its columns. */
	static int right(long lHandle, boolean bGrant, int iMask, String sUsers, String sView, String sOwner,
			String sColumns) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		if (iMask <= 0 || (iMask & ~ALL_RIGHTS) != 0)
			return fail(lHandle, ERR_ARGUMENT, "权限不正确:" + iMask);
		synchronized (g_lObjects) {
			Obj _oView = view(lHandle, sView, sOwner);
			if (_oView == null)
				return ERR_NOTFOUND;
			if (!isOwner(find(TCE_USER, _oSession.m_sUser, null), _oView))
				return fail(lHandle, ERR_RIGHT, "只有DBA或视图" + _oView.fullName() + "的所有者可以授权");
			List<Obj> _lUsers = new ArrayList<Obj>();
			for (String _sUser : split(sUsers, ",")) {
				Obj _oUser = find(lHandle, "用户", TCE_USER, _sUser, null);
				if (_oUser == null)
					return ERR_NOTFOUND;
				_lUsers.add(_oUser);
			}
			if (_lUsers.isEmpty())
				return fail(lHandle, ERR_ARGUMENT, "没有给出用户");
			List<Map.Entry<Obj, String>> _lKeys = rightKeys(lHandle, _oView, sColumns);
			if (_lKeys == null)
				return ERR_NOTFOUND;
			for (Map.Entry<Obj, String> _oKey : _lKeys) {
				Map<Obj, Integer> _mMasks = g_mRights.computeIfAbsent(_oKey, _oNew -> new HashMap<Obj, Integer>());
				for (Obj _oUser : _lUsers) {
					int _iOld = _mMasks.getOrDefault(_oUser, 0);
					_mMasks.put(_oUser, bGrant ? _iOld | iMask : _iOld & ~iMask);
				}
			}
		}
		return 0;
	}

	/** TRSView passes (mask, users, view, owner, columns or null for the view). */
	public static int TRS_Admin_GrantRight(long lHandle, int iType, String strTable, String strDatabase,
			String strOption, String strTarget) {
		return right(lHandle, true, iType, strTable, strDatabase, strOption, strTarget);
	}

	public static int TRS_Admin_RevokeRight(long lHandle, int iType, String strTable, String strDatabase,
			String strOption, String strTarget) {
		return right(lHandle, false, iType, strTable, strDatabase, strOption, strTarget);
	}

	/**
	 * TRSView passes (user, view, owner, column or null): the user's rights on the view, with
	 * those on the column when one is named.
	 */
	public static int TRS_Admin_GetRightInfo(long lHandle, String strName, String strTable, String strOption,
			String strDatabase) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		synchronized (g_lObjects) {
			Obj _oUser = find(lHandle, "用户", TCE_USER, strName, null);
			if (_oUser == null)
				return ERR_NOTFOUND;
			Obj _oView = view(lHandle, strTable, strOption);
			if (_oView == null)
				return ERR_NOTFOUND;
			if (strDatabase != null && strDatabase.trim().length() != 0 && column(columns(_oView), strDatabase) == null)
				return fail(lHandle, ERR_NOTFOUND, "视图" + _oView.fullName() + "没有字段" + strDatabase);
			return rights(_oUser, _oView, strDatabase);
		}
	}

	// ---------------------------------------------------------------------
	// 索引

	/** The view's named columns ("*" or empty for all) as the database columns they read. */
	static List<Obj[]> indexColumns(long lHandle, String sView, String sOwner, String sColumns) {
		Obj _oView = view(lHandle, sView, sOwner);
		if (_oView == null)
			return null;
		List<String> _lNames = viewColumns(lHandle, _oView, sColumns);
		return _lNames == null ? null : baseColumns(_oView, _lNames);
	}

	/** TRSView.createIndex passes (view, owner, columns, last record to index, 0 for all). */
	public static int TRS_Admin_CreateIndex(long lHandle, String strDatabase, String strColumn,
			String strFeatures, long lOption) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		synchronized (g_lObjects) {
			List<Obj[]> _lCols = indexColumns(lHandle, strDatabase, strColumn, strFeatures);
			if (_lCols == null)
				return ERR_NOTFOUND;
			for (Obj[] _oaCol : _lCols)
				g_mIndexed.put(_oaCol[1], lOption > 0 ? lOption : Long.MAX_VALUE);
		}
		return 0;
	}

	/** TRSView.deleteIndex passes (view, owner, columns, first record to drop, 0 for all). */
	public static int TRS_Admin_DeleteIndex(long lHandle, String strDatabase, String strTable,
			String strColumn, long lOption) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		synchronized (g_lObjects) {
			List<Obj[]> _lCols = indexColumns(lHandle, strDatabase, strTable, strColumn);
			if (_lCols == null)
				return ERR_NOTFOUND;
			for (Obj[] _oaCol : _lCols)
				g_mIndexed.put(_oaCol[1], Math.min(indexedUpTo(_oaCol[1]), Math.max(lOption - 1, 0)));
		}
		return 0;
	}

	/** TRSView.validateIndex passes (view, owner, columns): refused where an index misses records. */
	public static int TRS_Admin_ValidateIndex(long lHandle, String strTable, String strColumn,
			String strDatabase) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		synchronized (g_lObjects) {
			List<Obj[]> _lCols = indexColumns(lHandle, strTable, strColumn, strDatabase);
			if (_lCols == null)
				return ERR_NOTFOUND;
			for (Obj[] _oaCol : _lCols) {
				long _lLast = _oaCol[0].m_mRecords.isEmpty() ? 0 : _oaCol[0].m_mRecords.lastKey();
				if (indexedUpTo(_oaCol[1]) < _lLast)
					return fail(lHandle, ERR_NOTFOUND, "数据库" + _oaCol[0].fullName() + "字段" + _oaCol[1].name()
							+ "的索引不完整");
			}
		}
		return 0;
	}

	/**
	 * TRSView.optimize passes (view, owner, columns, device). Records are kept compact in memory,
	 * so there is nothing to reclaim; the view, the columns and the device folder are checked.
	 */
	public static int TRS_Admin_OptimizeDatabase(long lHandle, String strTable, String strColumn,
			String strDatabase, String strOption) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		if (indexColumns(lHandle, strTable, strColumn, strDatabase) == null)
			return ERR_NOTFOUND;
		if (strOption != null && strOption.length() != 0 && !new File(strOption).isDirectory())
			return fail(lHandle, ERR_NOTFOUND, "设备" + strOption + "不存在");
		return 0;
	}

	// ---------------------------------------------------------------------
	// 统计

	/** A database's figures in bytes: its values (DATASIZE), what its indexes cover (INDEXSIZE). */
	public static String TRS_Admin_StatDatabase(long lHandle, String strDatabase) {
		if (session(lHandle) == null)
			return null;
		synchronized (g_lObjects) {
			Obj _oBase = find(lHandle, "数据库", TCE_DATABASE, strDatabase, null);
			if (_oBase == null)
				return null;
			long _lData = 0, _lIndex = 0;
			for (Rec _oRec : _oBase.m_mRecords.values()) {
				java.util.Set<String> _setColumns = new java.util.HashSet<String>(_oRec.m_mValues.keySet());
				_setColumns.addAll(_oRec.m_mBytes.keySet());
				for (String _sColumn : _setColumns)
					_lData += size(_oRec, _sColumn);
			}
			for (Obj _oCol : _oBase.m_lColumns)
				_lIndex += indexSize(_oBase, _oCol);
			return "DATAPATH=" + new File(dataPath(), _oBase.fullName()).getPath() + "\u0001TOTALSIZE="
					+ Math.min(_lData + _lIndex, Integer.MAX_VALUE) + "\u0001DATASIZE=" + Math.min(_lData, Integer.MAX_VALUE)
					+ "\u0001INDEXSIZE=" + Math.min(_lIndex, Integer.MAX_VALUE)
					+ "\u0001TOTALMINUS=0\u0001DATAMINUS=0\u0001INDEXMINUS=0\u0001COLUMNNUM=" + _oBase.m_lColumns.size()
					+ "\u0001";
		}
	}

	/** TRSConnection passes (database, column name or "@n", n counted from 0). */
	public static String TRS_Admin_StatCol(long lHandle, String strTerm, String strTable) {
		if (session(lHandle) == null)
			return null;
		synchronized (g_lObjects) {
			Obj _oBase = find(lHandle, "数据库", TCE_DATABASE, strTerm, null);
			if (_oBase == null)
				return null;
			Obj _oCol = strTable == null ? null : _oBase.column(strTable);
			if (strTable != null && strTable.matches("@\\d{1,9}")) {
				int _iCol = Integer.parseInt(strTable.substring(1));
				_oCol = _iCol < _oBase.m_lColumns.size() ? _oBase.m_lColumns.get(_iCol) : null;
			}
			if (_oCol == null) {
				fail(lHandle, ERR_NOTFOUND, "数据库" + _oBase.fullName() + "没有字段" + strTable);
				return null;
			}
			return "COLUMN=" + _oCol.name() + "\u0001INDEXPATH="
					+ new File(new File(dataPath(), _oBase.fullName()), _oCol.name() + ".idx").getPath()
					+ "\u0001INDEXSIZE=" + Math.min(indexSize(_oBase, _oCol), Integer.MAX_VALUE) + "\u0001INDEXMINUS=0\u0001";
		}
	}

	// ---------------------------------------------------------------------
	// 系统信息

	/** This machine as one TRSSystemInfo of the caller's class; memory in MB, CPU in percent. */
	public static Object[] TRS_GetSystemInfo(long lHandle, int iType, Class clsType) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return null;
		try {
			Object _oInfo = newInstance(clsType);
			com.sun.management.OperatingSystemMXBean _oOS = (com.sun.management.OperatingSystemMXBean) ManagementFactory
					.getOperatingSystemMXBean();
			double _dUsed = Math.max(_oOS.getCpuLoad(), 0) * 100;
			double[] _daLoads = loads();
			set(_oInfo, "ServerName", localHost().getHostName());
			set(_oInfo, "ServerID", ProcessHandle.current().pid());
			set(_oInfo, "OSLabel", System.getProperty("os.name") + " " + System.getProperty("os.version") + " "
					+ System.getProperty("os.arch"));
			set(_oInfo, "IPAddress", address());
			set(_oInfo, "CPUAmount", (long) Runtime.getRuntime().availableProcessors());
			set(_oInfo, "CPUElapsed", _dUsed);
			set(_oInfo, "CPUIdled", 100 - _dUsed);
			set(_oInfo, "CPULoad1", _daLoads[0]);
			set(_oInfo, "CPULoad5", _daLoads[1]);
			set(_oInfo, "CPULoad15", _daLoads[2]);
			set(_oInfo, "MemTotal", _oOS.getTotalMemorySize() >> 20);
			set(_oInfo, "MemAvail", _oOS.getFreeMemorySize() >> 20);
			set(_oInfo, "Charset", g_iCharset);
			List<String> _lDisks = new ArrayList<String>();
			for (File _oRoot : File.listRoots()) {
				try {
					_lDisks.add(device(_oRoot.getPath(), Files.getFileStore(_oRoot.toPath()).type()));
				} catch (java.io.IOException e) {
					// a drive without a medium
				}
			}
			set(_oInfo, "GlobalDisks", _lDisks.toArray(new String[0]));
			set(_oInfo, "SystemPaths", new String[] { device(dataPath(), "DATAPATH"),
					device(_oSession.m_sTempPath, "TEMPPATH"), device(config("BACKUPDEVICE"), "BACKUPDEVICE") });
			Object[] _oaInfos = (Object[]) Array.newInstance(clsType, 1);
			_oaInfos[0] = _oInfo;
			return _oaInfos;
		} catch (Exception e) {
			fail(lHandle, ERR_ARGUMENT, "取系统信息失败:" + e);
			return null;
		}
	}

	/**
	 * The backup groups whose name matches sGroupNames (empty or "*" for all) and, unless iType is
	 * 0, whose number is iType: one, named after this machine, with this server as its member.
	 */
	public static Object[] TRS_GetBackInfo(long lHandle, String strDatabase, int iType, Class clsType) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return null;
		try {
			String _sHost = localHost().getHostName();
			boolean _bMatch = (strDatabase == null || strDatabase.trim().length() == 0)
					|| Arrays.stream(split(strDatabase, ",")).anyMatch(_sPattern -> like(_sPattern, _sHost));
			_bMatch &= iType == 0 || iType == 1;
			Object[] _oaGroups = (Object[]) Array.newInstance(clsType, _bMatch ? 1 : 0);
			if (!_bMatch)
				return _oaGroups;
			double _dLoad = Math.max(loads()[0], 0) * 100 / Runtime.getRuntime().availableProcessors();
			String _sOS = System.getProperty("os.name");
			// SYSTEMTYPE: 1 Windows, 2 Unix and the like
			String _sServer = "NAME=" + _sHost + "\u0001SYSTEMNAME=" + _sOS + "\u0001SYSTEMTYPE="
					+ (_sOS.startsWith("Windows") ? 1 : 2) + "\u0001ACCESSADDRESS=" + address()
					+ "\u0001ACCESSPORT=" + _oSession.m_sPort + "\u0001PORTALUSER=" + _oSession.m_sUser + "\u0001LOADFACTOR="
					+ Math.round(_dLoad) + "\u0001";
			Object _oGroup = newInstance(clsType);
			set(_oGroup, "Name", _sHost);
			set(_oGroup, "SerialNo", 1);
			set(_oGroup, "OwnerID", (int) ProcessHandle.current().pid());
			set(_oGroup, "m_saBackServers", new String[] { _sServer });
			_oaGroups[0] = _oGroup;
			return _oaGroups;
		} catch (Exception e) {
			fail(lHandle, ERR_ARGUMENT, "取备份信息失败:" + e);
			return null;
		}
	}

	// ---------------------------------------------------------------------
	// 繁简转换, by ICU4J

	public static synchronized String TRS_Utils_SimplifiedToTraditional(String strValue) {
		if (strValue == null)
			return null;
		if (g_oToTraditional == null)
			g_oToTraditional = Transliterator.getInstance("Simplified-Traditional");
		return g_oToTraditional.transliterate(strValue);
	}

	public static synchronized String TRS_Utils_TraditionalToSimplified(String strText) {
		if (strText == null)
			return null;
		if (g_oToSimplified == null)
			g_oToSimplified = Transliterator.getInstance("Traditional-Simplified");
		return g_oToSimplified.transliterate(strText);
	}
}
