package trsbean;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * trsbean stand-in: save, load and copy of records, transfer files, backup and recover.
 *
 * <p>All of them use one plain text record format, UTF-8, one item a line:
 * <pre>
 * &lt;REC&gt;[DOCID[ owner.name]]  a record starts; saveResult and backup put the record's DOCID after
 *                           the marker (and, with a source mode, its database); a load ignores it
 * &lt;COLUMN&gt;=value             a column's text; in it "\\" stands for \, "\n" and "\r" for line breaks
 * &lt;COLUMN&gt;#=BASE64[ name]    a column's content written from bytes or a file, in base64, then the
 *                           file's name (escaped like a value) when it came from a file
 * # text                    a comment (the wrong-record file tells each failure's cause so)
 * </pre>
 * Blank lines are skipped. Lines before the first &lt;REC&gt; are the file's header, each
 * "&lt;NAME&gt;=value"; a backup holds the database there (&lt;DATABASE&gt;= its property string,
 * &lt;COLUMN&gt;= one a column, &lt;NEXTID&gt;=), a load ignores it. A file whose header has other lines is
 * not a record file.
 *
 * <p>While a load or copy runs, the hooked connection's main progress counts the records handled
 * and its sub progress the percent done; its abort flag is read before each record.
 */
class Files extends Search {
	// 错误代码 of this part
	static final int ERR_FILE = -1201, ERR_ABORT = -1202;

	/** A record's marker line, with the DOCID it may name. */
	static final java.util.regex.Pattern g_oMark = java.util.regex.Pattern.compile("<REC>(\\d{0,18})");

	/** A session's open transfer file (m_oTransFile): its writer, the record being written, the records written. */
	static final class Trans implements Closeable {
		final BufferedWriter m_oWriter;
		Rec m_oRec = new Rec(0);
		int m_iRecords = 0;

		Trans(BufferedWriter oWriter) {
			m_oWriter = oWriter;
		}

		public void close() throws IOException {
			m_oWriter.close();
		}
	}

	// ---------------------------------------------------------------------
	// 记录文件格式

	static String escape(String sValue) {
		return sValue.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
	}

	static String unescape(String sValue) {
		StringBuilder _sb = new StringBuilder(sValue.length());
		for (int i = 0; i < sValue.length(); i++) {
			char _c = sValue.charAt(i);
			if (_c == '\\' && i + 1 < sValue.length()) {
				char _cNext = sValue.charAt(++i);
				_c = _cNext == 'n' ? '\n' : _cNext == 'r' ? '\r' : _cNext;
			}
			_sb.append(_c);
		}
		return _sb.toString();
	}

	static BufferedWriter writer(File fFile) throws IOException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fFile), StandardCharsets.UTF_8));
	}

	/** Writes a record: the marker with sMark after it, then each column's text and content. */
	static void writeRec(Writer oWriter, Rec oRec, String sMark) throws IOException {
		oWriter.write("<REC>" + sMark + "\n");
		List<String> _lKeys = new ArrayList<String>(oRec.m_mValues.keySet());
		for (String _sKey : oRec.m_mBytes.keySet()) {
			if (!_lKeys.contains(_sKey))
				_lKeys.add(_sKey);
		}
		for (String _sKey : _lKeys) {
			byte[] _baValue = oRec.m_mBytes.get(_sKey);
			String _sFile = oRec.m_mFiles.get(_sKey);
			if (oRec.get(_sKey).length() != 0)
				oWriter.write("<" + _sKey + ">=" + escape(oRec.get(_sKey)) + "\n");
			if (_baValue != null)
				oWriter.write("<" + _sKey + ">#=" + Base64.getEncoder().encodeToString(_baValue)
						+ (_sFile == null ? "" : " " + escape(_sFile)) + "\n");
		}
	}

	/** Reads one "<COLUMN>=..." line into the record; false when the line is not one. */
	static boolean readColumn(Rec oRec, String sLine) {
		int _iPos = sLine.indexOf('>');
		if (!sLine.startsWith("<") || _iPos < 2)
			return false;
		String _sKey = sLine.substring(1, _iPos).trim().toUpperCase(), _sRest = sLine.substring(_iPos + 1);
		if (_sRest.startsWith("=")) {
			oRec.m_mValues.put(_sKey, unescape(_sRest.substring(1)));
			return true;
		}
		if (!_sRest.startsWith("#="))
			return false;
		int _iSpace = _sRest.indexOf(' ');
		byte[] _baValue;
		try {
			_baValue = Base64.getDecoder().decode(_iSpace < 0 ? _sRest.substring(2) : _sRest.substring(2, _iSpace));
		} catch (IllegalArgumentException e) {
			return false;
		}
		oRec.m_mBytes.put(_sKey, _baValue);
		if (_iSpace >= 0)
			oRec.m_mFiles.put(_sKey, unescape(_sRest.substring(_iSpace + 1)));
		return true;
	}

	/** Reads a record file record by record, its header first. */
	static final class RecordReader implements Closeable {
		final BufferedReader m_oReader;
		final long m_lSize;
		long m_lRead = 0;
		final List<String> m_lHeader = new ArrayList<String>();
		/** The marker line of the next record, null at the end. */
		String m_sNext = null;
		/** The lines of the record last read, and why it doesn't fit (null when it does). */
		final List<String> m_lLines = new ArrayList<String>();
		String m_sError = null;

		RecordReader(File fFile) throws IOException {
			m_lSize = Math.max(1, fFile.length());
			m_oReader = new BufferedReader(new InputStreamReader(new FileInputStream(fFile), StandardCharsets.UTF_8));
			String _sLine;
			while ((_sLine = line()) != null && !_sLine.startsWith("<REC>")) {
				if (_sLine.trim().length() == 0 || _sLine.startsWith("#"))
					continue;
				if (!readColumn(new Rec(0), _sLine)) {
					m_oReader.close();
					throw new IOException("不是记录文件:" + fFile);
				}
				m_lHeader.add(_sLine);
			}
			m_sNext = _sLine;
		}

		String line() throws IOException {
			String _sLine = m_oReader.readLine();
			if (_sLine != null)
				m_lRead += _sLine.length() + 1;
			return _sLine;
		}

		/** The next record, with the DOCID its marker names (0 for none), or null at the end. */
		Rec next() throws IOException {
			if (m_sNext == null)
				return null;
			java.util.regex.Matcher _m = g_oMark.matcher(m_sNext);
			_m.lookingAt();
			Rec _oRec = new Rec(_m.group(1).length() == 0 ? 0 : Long.parseLong(_m.group(1)));
			m_lLines.clear();
			m_lLines.add(m_sNext);
			m_sError = null;
			String _sLine;
			while ((_sLine = line()) != null && !_sLine.startsWith("<REC>")) {
				if (_sLine.startsWith("#"))
					continue;
				m_lLines.add(_sLine);
				if (_sLine.trim().length() != 0 && !readColumn(_oRec, _sLine) && m_sError == null)
					m_sError = "记录格式错误:" + _sLine;
			}
			m_sNext = _sLine;
			return _oRec;
		}

		/** How much of the file was read, in percent. */
		long percent() {
			return m_sNext == null ? 100 : Math.min(99, m_lRead * 100 / m_lSize);
		}

		public void close() throws IOException {
			m_oReader.close();
		}
	}

	// ---------------------------------------------------------------------
	// 辅助函数

	/**
	 * The columns chosen of a database or view: all for null, "" or "*", else the comma or
	 * semicolon list. Null with the error recorded for an unknown one.
	 */
	static List<Obj> chosen(long lHandle, Obj oSource, String sColumns) {
		if (sColumns == null || sColumns.trim().length() == 0 || sColumns.trim().equals("*"))
			return columns(oSource);
		List<Obj> _lColumns = new ArrayList<Obj>();
		for (String _sName : sColumns.split("[,;]")) {
			Obj _oCol = column(columns(oSource), _sName);
			if (_oCol == null) {
				fail(lHandle, ERR_NOTFOUND, oSource.fullName() + "没有字段" + _sName.trim());
				return null;
			}
			_lColumns.add(_oCol);
		}
		return _lColumns;
	}

	/** The chosen columns of a row (text, bytes and file name), by the source's column names. */
	static Rec record(Result.Row oRow, List<Obj> lColumns) {
		Rec _oRec = new Rec(oRow.m_oRec.m_lID);
		for (Obj _oCol : lColumns) {
			Obj _oBaseCol = baseColumn(_oCol, oRow.m_oBase);
			String _sKey = _oCol.name().toUpperCase(), _sBaseKey = _oBaseCol == null ? "" : _oBaseCol.name().toUpperCase();
			if (oRow.m_oRec.get(_sBaseKey).length() != 0)
				_oRec.m_mValues.put(_sKey, oRow.m_oRec.get(_sBaseKey));
			if (oRow.m_oRec.m_mBytes.containsKey(_sBaseKey))
				_oRec.m_mBytes.put(_sKey, oRow.m_oRec.m_mBytes.get(_sBaseKey));
			if (oRow.m_oRec.m_mFiles.containsKey(_sBaseKey))
				_oRec.m_mFiles.put(_sKey, oRow.m_oRec.m_mFiles.get(_sBaseKey));
		}
		return _oRec;
	}

	/**
	 * A load or copy under way: it writes the record-id and wrong-record files in the session's
	 * temp path, fills the RecordReport and updates the hooked connection's progress.
	 */
	static final class Load implements Closeable {
		final long m_lHandle;
		/** The database or view written to, and the database that takes the records. */
		final Obj m_oTarget, m_oBase;
		final Object m_oReport, m_oHook;
		final Field m_fMain, m_fSub, m_fAbort;
		BufferedWriter m_oIDs = null, m_oWrong = null;
		long m_lSuccess = 0, m_lFailure = 0;

		Load(long lHandle, Session oSession, Obj oTarget, Object oReport) throws IOException {
			m_lHandle = lHandle;
			m_oTarget = oTarget;
			m_oBase = bases(oTarget).get(0);
			m_oReport = oReport;
			m_oHook = oSession.m_oHook;
			m_fMain = field(m_oHook, "m_lMainProgress");
			m_fSub = field(m_oHook, "m_lSubProgress");
			m_fAbort = field(m_oHook, "m_bAbort");
			File _fPath = new File(oSession.m_sTempPath);
			_fPath.mkdirs();
			File _fIDs = File.createTempFile("trsload", ".rid", _fPath);
			File _fWrong = File.createTempFile("trsload", ".wrong", _fPath);
			report("RecordIDFile", _fIDs.getAbsolutePath());
			report("WrongFile", _fWrong.getAbsolutePath());
			m_oIDs = writer(_fIDs);
			m_oWrong = writer(_fWrong);
		}

		void report(String sField, Object oValue) {
			if (m_oReport != null)
				set(m_oReport, sField, oValue);
		}

		/**
		 * Adds a record (by the target's column names) to the database, or to the wrong-record
		 * file (its lines, or itself when null) when it doesn't fit; false when the connection's
		 * abort flag is set.
		 */
		boolean add(Rec oRec, String sError, List<String> lLines, long lPercent) throws IOException {
			try {
				if (m_fAbort != null && m_fAbort.getBoolean(m_oHook))
					return false;
			} catch (IllegalAccessException e) {
				// no flag to read
			}
			long _lID = 0;
			try {
				if (sError != null)
					throw new Refused(ERR_ARGUMENT, sError);
				// a column with bytes only is still checked, with an empty text
				Map<String, String> _mValues = new LinkedHashMap<String, String>(oRec.m_mValues);
				for (String _sKey : oRec.m_mBytes.keySet())
					_mValues.putIfAbsent(_sKey, "");
				synchronized (g_lObjects) {
					_lID = insertValues(m_lHandle, m_oBase, toBase(m_oTarget, m_oBase, _mValues));
					for (String _sKey : _lID > 0 ? oRec.m_mBytes.keySet() : new java.util.HashSet<String>()) {
						String _sBaseKey = baseColumn(column(columns(m_oTarget), _sKey), m_oBase).name().toUpperCase();
						m_oBase.m_mRecords.get(_lID).m_mBytes.put(_sBaseKey, oRec.m_mBytes.get(_sKey));
						if (oRec.m_mFiles.containsKey(_sKey))
							m_oBase.m_mRecords.get(_lID).m_mFiles.put(_sBaseKey, oRec.m_mFiles.get(_sKey));
					}
				}
			} catch (Refused e) {
				fail(m_lHandle, e.m_iCode, e.getMessage());
			}
			if (_lID > 0) {
				m_oIDs.write(_lID + "\n");
				m_lSuccess++;
			} else {
				m_oWrong.write("# " + escape(String.valueOf(TRS_GetLastError(m_lHandle))) + "\n");
				if (lLines == null)
					writeRec(m_oWrong, oRec, "");
				else
					for (String _sLine : lLines)
						m_oWrong.write(_sLine + "\n");
				m_lFailure++;
			}
			progress(m_lSuccess + m_lFailure, lPercent);
			return true;
		}

		void progress(long lMain, long lSub) {
			try {
				if (m_fMain != null)
					m_fMain.setLong(m_oHook, lMain);
				if (m_fSub != null)
					m_fSub.setLong(m_oHook, lSub);
			} catch (IllegalAccessException e) {
				// no progress to show
			}
		}

		/** Fills the report's counts; returns the records loaded, or the code of an abort. */
		int finish(boolean bAborted) {
			report("lSuccessNum", m_lSuccess);
			report("lFailureNum", m_lFailure);
			if (!bAborted)
				return (int) m_lSuccess;
			report("lFatalErrorNo", (long) ERR_ABORT);
			return fail(m_lHandle, ERR_ABORT, "操作已中止,已处理" + (m_lSuccess + m_lFailure) + "条记录");
		}

		public void close() throws IOException {
			if (m_oIDs != null)
				m_oIDs.close();
			if (m_oWrong != null)
				m_oWrong.close();
		}
	}

	// ---------------------------------------------------------------------
	// 保存、装载、拷贝

	/**
	 * Writes records of a result to a file in the record format and returns how many. TRSResultSet
	 * passes the file, the columns (a comma or semicolon list; null, "" or "*" for all), the
	 * records (positions from 0 as moveTo counts them, e.g. "0-2,5"; null or "" for all), the
	 * format (0, TCE_RECORD or TCE_TRSLOAD: the stand-in has this one format) and the source mode
	 * (not 0: each marker also names the record's database).
	 */
	public static int TRS_Result_SaveResult(long lHandle, String strFileName, String strFormat,
			String strOption, int iBegin, int iEnd) {
		Result _oResult = result(lHandle);
		if (_oResult == null)
			return ERR_HANDLE;
		long _lConn = _oResult.m_oSession.m_lHandle;
		if (iBegin != 0 && iBegin != 128 && iBegin != 129)
			return fail(_lConn, ERR_ARGUMENT, "不支持的保存格式:" + iBegin);
		List<Result.Row> _lRows = _oResult.m_lRows;
		TreeSet<Integer> _setPos = new TreeSet<Integer>();
		boolean _bAll = strOption == null || strOption.trim().length() == 0;
		for (int i = 0; _bAll && i < _lRows.size(); i++)
			_setPos.add(i);
		for (String _sItem : _bAll ? new String[0] : strOption.split("[,;]")) {
			java.util.regex.Matcher _m = java.util.regex.Pattern.compile("\\s*(\\d+)\\s*(?:-\\s*(\\d+)\\s*)?").matcher(_sItem);
			if (!_m.matches())
				return fail(_lConn, ERR_ARGUMENT, "记录位置不正确:" + _sItem);
			int _iFrom = Integer.parseInt(_m.group(1)), _iTo = _m.group(2) == null ? _iFrom : Integer.parseInt(_m.group(2));
			if (_iTo >= _lRows.size())
				return fail(_lConn, ERR_ARGUMENT, "记录位置超出范围:" + _sItem);
			for (int i = _iFrom; i <= _iTo; i++)
				_setPos.add(i);
		}
		// the columns chosen of each section, by its own column names
		List<List<Obj>> _lColumns = new ArrayList<List<Obj>>();
		for (Obj _oSource : _oResult.m_lSections) {
			_lColumns.add(chosen(_lConn, _oSource, strFormat));
			if (_lColumns.get(_lColumns.size() - 1) == null)
				return ERR_NOTFOUND;
		}
		try (BufferedWriter _oWriter = writer(new File(strFileName))) {
			for (int _iPos : _setPos) {
				Result.Row _oRow = _lRows.get(_iPos);
				writeRec(_oWriter, record(_oRow, _lColumns.get(_oRow.m_iSection)), _oRow.m_oRec.m_lID
						+ (iEnd == 0 ? "" : " " + _oRow.m_oBase.fullName()));
			}
		} catch (IOException | RuntimeException e) {
			return fail(_lConn, ERR_FILE, "无法写文件" + strFileName + ":" + e.getMessage());
		}
		return _setPos.size();
	}

	/**
	 * Loads a record file into a database or view. TRSConnection passes the name, owner, source
	 * file, control file, batch mode, null and the RecordReport. The stand-in's one format needs
	 * no control: a control file named (here or by setControlFile) must exist, its content is not
	 * read; batch and normal mode load alike.
	 */
	public static int TRS_Admin_LoadRecords(long lHandle, String strTable, String strDatabase,
			String strPath, String strImport, boolean bFlag, Object hWnd, Object jProgress) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		Obj _oTarget = target(lHandle, strTable, strDatabase, TCM_UPDATE);
		if (_oTarget == null)
			return ERR_NOTFOUND;
		String _sControl = strImport == null || strImport.length() == 0 ? _oSession.m_sControlFile : strImport;
		if (_sControl != null && _sControl.length() != 0 && !new File(_sControl).isFile())
			return fail(lHandle, ERR_FILE, "控制文件" + _sControl + "不存在");
		if (strPath == null || !new File(strPath).isFile() || !new File(strPath).canRead())
			return fail(lHandle, ERR_FILE, "无法读取文件" + strPath);
		try (RecordReader _oReader = new RecordReader(new File(strPath)); Load _oLoad = new Load(lHandle, _oSession, _oTarget, jProgress)) {
			for (Rec _oRec; (_oRec = _oReader.next()) != null;) {
				if (!_oLoad.add(_oRec, _oReader.m_sError, _oReader.m_lLines, _oReader.percent()))
					return _oLoad.finish(true);
			}
			return _oLoad.finish(false);
		} catch (IOException e) {
			return fail(lHandle, ERR_FILE, e.getMessage());
		}
	}

	/**
	 * Copies the chosen columns of the records of a source that match a condition, in the sort
	 * order given, into a database or view. TRSConnection passes the destination name and owner,
	 * the source name and owner, the columns (null, "" or "*" for all), the condition, the sort,
	 * sync index (no index to sync here), null and the RecordReport.
	 */
	public static int TRS_Admin_CopyRecords(long lHandle, String strTarget, String strTable,
			String strSource, String strCondition, String strDatabase, String strOption,
			String strColumns, boolean bFlag, Object hWnd, Object jProgress) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		Obj _oTarget = target(lHandle, strTarget, strTable, TCM_UPDATE);
		Obj _oSource = _oTarget == null ? null : target(lHandle, strSource, strCondition, TCM_SELECT);
		if (_oTarget == null || _oSource == null)
			return ERR_NOTFOUND;
		List<Obj> _lColumns = chosen(lHandle, _oSource, strDatabase);
		if (_lColumns == null)
			return ERR_NOTFOUND;
		List<Result.Row> _lRows = rows(lHandle, _oSession, _oSource.fullName(), strOption, strColumns);
		if (_lRows == null)
			return ERR_ARGUMENT;
		try (Load _oLoad = new Load(lHandle, _oSession, _oTarget, jProgress)) {
			for (int i = 0; i < _lRows.size(); i++) {
				Rec _oRec;
				synchronized (g_lObjects) {
					_oRec = record(_lRows.get(i), _lColumns);
				}
				if (!_oLoad.add(_oRec, null, null, (i + 1) * 100L / _lRows.size()))
					return _oLoad.finish(true);
			}
			return _oLoad.finish(false);
		} catch (IOException e) {
			return fail(lHandle, ERR_FILE, e.getMessage());
		}
	}

	// ---------------------------------------------------------------------
	// 备份、恢复

	/**
	 * Writes the databases that the comma list names ("*" patterns, "owner.name") to the device
	 * folder, one file "owner.name.bak" each: header with the definition, then the records.
	 * Returns how many; each name must match a database.
	 */
	public static int TRS_Admin_BackupDatabase(long lHandle, String strDatabase, String strOption) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		List<Obj> _lBases = new ArrayList<Obj>();
		for (String _sName : split(strDatabase, ",")) {
			List<Obj> _lFound = list(TCE_DATABASE, _sName);
			if (_lFound.isEmpty())
				return fail(lHandle, ERR_NOTFOUND, "数据库" + _sName + "不存在");
			for (Obj _oBase : _lFound) {
				if (!_lBases.contains(_oBase))
					_lBases.add(_oBase);
			}
		}
		if (_lBases.isEmpty())
			return fail(lHandle, ERR_ARGUMENT, "没有指定要备份的数据库");
		File _fDevice = new File(strOption == null ? "" : strOption);
		try {
			java.nio.file.Files.createDirectories(_fDevice.toPath());
			for (Obj _oBase : _lBases) {
				try (BufferedWriter _oWriter = writer(new File(_fDevice, _oBase.fullName() + ".bak"))) {
					_oWriter.write("<DATABASE>=" + escape(props(_oBase)) + "\n");
					for (Obj _oCol : _oBase.m_lColumns)
						_oWriter.write("<COLUMN>=" + escape(props(_oCol)) + "\n");
					synchronized (g_lObjects) {
						_oWriter.write("<NEXTID>=" + _oBase.m_lNextID + "\n");
						for (Rec _oRec : _oBase.m_mRecords.values())
							writeRec(_oWriter, _oRec, String.valueOf(_oRec.m_lID));
					}
				}
			}
		} catch (IOException | RuntimeException e) {
			return fail(lHandle, ERR_FILE, "无法备份到设备" + strOption + ":" + e);
		}
		return _lBases.size();
	}

	/**
	 * Brings back backed-up databases with their records and DOCIDs. TRSConnection passes the
	 * databases (a comma list, "*" patterns), the devices (a comma list, searched in order) and the
	 * directories to restore to (nothing to place: the stand-in keeps databases in memory). Each
	 * name must match a backup on a device, and the database must not exist. Returns how many.
	 */
	public static int TRS_Admin_RecoverDatabase(long lHandle, String strDatabase,
			String strImport, String strOption, boolean bFlag) {
		if (session(lHandle) == null)
			return ERR_HANDLE;
		// The backups on the devices, by the database they hold (the first device's first).
		Map<String, File> _mFiles = new LinkedHashMap<String, File>();
		Map<String, Obj> _mBases = new LinkedHashMap<String, Obj>();
		for (String _sDevice : split(strImport, ",")) {
			File[] _faFiles = new File(_sDevice).listFiles((fDir, sName) -> sName.endsWith(".bak"));
			for (int i = 0; _faFiles != null && i < _faFiles.length; i++) {
				Obj _oBase = definition(_faFiles[i]);
				if (_oBase != null && !_mBases.containsKey(_oBase.fullName().toUpperCase())) {
					_mBases.put(_oBase.fullName().toUpperCase(), _oBase);
					_mFiles.put(_oBase.fullName().toUpperCase(), _faFiles[i]);
				}
			}
		}
		List<String> _lChosen = new ArrayList<String>();
		for (String _sName : split(strDatabase, ",")) {
			boolean _bFound = false;
			for (Map.Entry<String, Obj> _e : _mBases.entrySet()) {
				if (matches(_sName, _e.getValue())) {
					_bFound = true;
					if (find(TCE_DATABASE, _e.getValue().name(), null) != null)
						return fail(lHandle, ERR_EXISTS, "数据库" + _e.getValue().fullName() + "已存在");
					if (!_lChosen.contains(_e.getKey()))
						_lChosen.add(_e.getKey());
				}
			}
			if (!_bFound)
				return fail(lHandle, ERR_NOTFOUND, "设备" + strImport + "上没有数据库" + _sName + "的备份");
		}
		if (_lChosen.isEmpty())
			return fail(lHandle, ERR_ARGUMENT, "没有指定要恢复的数据库");
		for (String _sKey : _lChosen) {
			Obj _oBase = _mBases.get(_sKey);
			try (RecordReader _oReader = new RecordReader(_mFiles.get(_sKey))) {
				for (Rec _oRec; (_oRec = _oReader.next()) != null;) {
					if (_oReader.m_sError != null)
						throw new IOException(_oReader.m_sError);
					long _lID = _oRec.m_lID > 0 ? _oRec.m_lID : _oBase.m_lNextID;
					Rec _oNew = new Rec(_lID);
					_oNew.m_mValues.putAll(_oRec.m_mValues);
					_oNew.m_mBytes.putAll(_oRec.m_mBytes);
					_oNew.m_mFiles.putAll(_oRec.m_mFiles);
					_oBase.m_mRecords.put(_lID, _oNew);
					_oBase.m_lNextID = Math.max(_oBase.m_lNextID, _lID + 1);
				}
			} catch (IOException | RuntimeException e) {
				return fail(lHandle, ERR_FILE, "备份文件" + _mFiles.get(_sKey) + "已损坏:" + e.getMessage());
			}
			synchronized (g_lObjects) {
				g_lObjects.add(_oBase);
			}
		}
		return _lChosen.size();
	}

	/** The database a backup file defines, without its records; null when it is not a backup. */
	static Obj definition(File fFile) {
		try (RecordReader _oReader = new RecordReader(fFile)) {
			Obj _oBase = null;
			for (String _sLine : _oReader.m_lHeader) {
				Rec _oItem = new Rec(0);
				readColumn(_oItem, _sLine);
				if (_oItem.m_mValues.containsKey("DATABASE"))
					_oBase = new Obj(TCE_DATABASE, parseProps(_oItem.get("DATABASE")));
				else if (_oBase != null && _oItem.m_mValues.containsKey("COLUMN"))
					_oBase.m_lColumns.add(new Obj(TCE_BASECOL, parseProps(_oItem.get("COLUMN"))));
				else if (_oBase != null && _oItem.m_mValues.containsKey("NEXTID"))
					_oBase.m_lNextID = Long.parseLong(_oItem.get("NEXTID").trim());
			}
			return _oBase;
		} catch (IOException | NumberFormatException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------------
	// 数据包文件 (TRSTransFile)

	/** Opens (creates) the session's transfer file; 1 on success. A file still open is closed. */
	public static int TRS_OpenTransFile(long lHandle, String strValue, boolean bCompress) {
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		try {
			Closeable _oOld = _oSession.m_oTransFile;
			_oSession.m_oTransFile = null;
			if (_oOld != null)
				_oOld.close();
			_oSession.m_oTransFile = new Trans(writer(new File(strValue)));
		} catch (IOException | RuntimeException e) {
			return fail(lHandle, ERR_FILE, "无法创建数据包文件" + strValue + ":" + e.getMessage());
		}
		return 1;
	}

	/** The open transfer file of a session, or null with the error recorded. */
	static Trans trans(long lHandle) {
		Session _oSession = session(lHandle);
		Trans _oTrans = _oSession == null ? null : (Trans) _oSession.m_oTransFile;
		if (_oSession != null && _oTrans == null)
			fail(lHandle, ERR_ARGUMENT, "没有打开的数据包文件");
		return _oTrans;
	}

	/**
	 * Ends the record whose columns were written and writes it; returns the records written so
	 * far. TRSTransFile passes the security code, user group and password, which the stand-in
	 * keeps no record of.
	 */
	public static int TRS_WriteTransRecord(long lHandle, long iFlag, String strDatabase, String strTable) {
		Trans _oTrans = trans(lHandle);
		if (_oTrans == null)
			return ERR_ARGUMENT;
		if (_oTrans.m_oRec.m_mValues.isEmpty() && _oTrans.m_oRec.m_mBytes.isEmpty())
			return fail(lHandle, ERR_ARGUMENT, "记录没有字段");
		try {
			writeRec(_oTrans.m_oWriter, _oTrans.m_oRec, "");
		} catch (IOException e) {
			return fail(lHandle, ERR_FILE, "无法写数据包文件:" + e.getMessage());
		}
		_oTrans.m_oRec = new Rec(0);
		return ++_oTrans.m_iRecords;
	}

	/**
	 * Writes a column of the record being written. TRSTransFile passes the column, the value (a
	 * file's path when the flag is set), the bytes and their length, format and storage (not
	 * kept). A file's content goes into the record and its name is kept.
	 */
	public static int TRS_WriteTransColumn(long lHandle, String strValue, String strColumn,
			byte[] baValue, int iFlag, String strDatabase, String strTable, boolean bFlag) {
		Trans _oTrans = trans(lHandle);
		if (_oTrans == null)
			return ERR_ARGUMENT;
		if (strValue == null || strValue.trim().length() == 0 || strValue.indexOf('>') >= 0)
			return fail(lHandle, ERR_ARGUMENT, "字段名称不正确:" + strValue);
		String _sKey = strValue.trim().toUpperCase();
		Rec _oRec = _oTrans.m_oRec;
		if (bFlag) {
			File _fFile = new File(String.valueOf(strColumn));
			try {
				_oRec.m_mBytes.put(_sKey, java.nio.file.Files.readAllBytes(_fFile.toPath()));
			} catch (IOException | RuntimeException e) {
				return fail(lHandle, ERR_FILE, "无法读取文件" + strColumn);
			}
			_oRec.m_mFiles.put(_sKey, _fFile.getName());
		} else if (baValue != null) {
			if (iFlag < 0 || iFlag > baValue.length)
				return fail(lHandle, ERR_ARGUMENT, "字节长度不正确:" + iFlag);
			_oRec.m_mBytes.put(_sKey, java.util.Arrays.copyOf(baValue, iFlag));
			_oRec.m_mFiles.remove(_sKey);
		} else {
			_oRec.m_mBytes.remove(_sKey);
			_oRec.m_mFiles.remove(_sKey);
			_oRec.m_mValues.put(_sKey, strColumn == null ? "" : strColumn);
			return 0;
		}
		// content that is UTF-8 text is the column's text too, as a server reads a document's text
		try {
			_oRec.m_mValues.put(_sKey, StandardCharsets.UTF_8.newDecoder()
					.decode(java.nio.ByteBuffer.wrap(_oRec.m_mBytes.get(_sKey))).toString());
		} catch (java.nio.charset.CharacterCodingException e) {
			_oRec.m_mValues.remove(_sKey);
		}
		return 0;
	}

	public static int TRS_FlushTransFile(long lHandle) {
		Trans _oTrans = trans(lHandle);
		if (_oTrans == null)
			return ERR_ARGUMENT;
		try {
			_oTrans.m_oWriter.flush();
		} catch (IOException e) {
			return fail(lHandle, ERR_FILE, "无法写数据包文件:" + e.getMessage());
		}
		return 0;
	}

	/** Closes the session's transfer file; a record not ended by WriteRecord is dropped. */
	public static int TRS_CloseTransFile(long lHandle) {
		Session _oSession = session(lHandle);
		Trans _oTrans = _oSession == null ? null : (Trans) _oSession.m_oTransFile;
		if (_oTrans == null)
			return _oSession == null ? ERR_HANDLE : fail(lHandle, ERR_ARGUMENT, "没有打开的数据包文件");
		_oSession.m_oTransFile = null;
		try {
			_oTrans.close();
		} catch (IOException e) {
			return fail(lHandle, ERR_FILE, "无法写数据包文件:" + e.getMessage());
		}
		return 0;
	}
}
