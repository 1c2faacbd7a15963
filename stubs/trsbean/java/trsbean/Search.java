package trsbean;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * trsbean stand-in: records (insert, update, delete), conditions, search, word search, pick and
 * what a result gives back (record, section and column info, values, bytes, files, hit points,
 * classes, statistics, a new sort order).
 *
 * Conditions: COLUMN=value (a text column contains the value, ignoring case; numbers and dates
 * equal), a bare value (any text column contains it), DOCID=n, @id (an earlier result of the
 * session), AND, OR, NOT and parentheses, keywords in any case; a value with blanks or operators
 * goes in double quotes. An empty condition takes every record. Anything else is refused.
 * Hits are the condition's values found in a text column; the hit colour wraps each one as
 * &lt;font color=COLOUR&gt;hit&lt;/font&gt;.
 */
class Search extends Admin {
	static final int ERR_CONDITION = -1101, ERR_VALUE = -1102, ERR_RANGE = -1103;

	/** A refused request: its code and message go to TRS_GetLastError. */
	static final class Refused extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int m_iCode;

		Refused(int iCode, String sMessage) {
			super(sMessage, null, false, false);
			m_iCode = iCode;
		}
	}

	/** A word: a run of Chinese characters, or of other letters and digits. */
	static final Pattern g_oWord = Pattern.compile("\\p{IsHan}+|[[\\p{L}\\p{N}]&&[^\\p{IsHan}]]+");
	static final Pattern g_oDate = Pattern.compile(
			"(\\d{4})[./-](\\d{1,2})[./-](\\d{1,2})(?:\\s+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
	static final Pattern g_oNumber = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

	// ---------------------------------------------------------------------
	// 数据库、视图与字段

	/** A database or view by "name" or "owner.name", or by name and owner; null when none. */
	static Obj source(String sName, String sOwner) {
		Obj _oSource = find(TCE_DATABASE, sName, sOwner);
		return _oSource != null ? _oSource : find(TCE_VIEW, sName, sOwner);
	}

	/**
	 * The database column that a source's column reads in a record of oBase: the first of a view
	 * column's BASECOLS that oBase has, else the one of the same name; null when there is none.
	 */
	static Obj baseColumn(Obj oCol, Obj oBase) {
		for (String _sName : oCol.m_iType == TCE_VIEWCOL ? baseNames(oCol) : new String[] { oCol.name() }) {
			if (oBase.column(_sName) != null)
				return oBase.column(_sName);
		}
		return null;
	}

	/** A source column's type: a view column's own TYPE, else that of the column it reads. */
	static int type(Obj oCol, Obj oSource) {
		int _iType = oCol.colType();
		if (oCol.m_iType != TCE_VIEWCOL || (oCol.get("TYPE").length() != 0 && _iType >= TCE_DATE && _iType <= TCE_BIT))
			return _iType;
		for (Obj _oBase : bases(oSource)) {
			Obj _oBaseCol = baseColumn(oCol, _oBase);
			if (_oBaseCol != null)
				return _oBaseCol.colType();
		}
		return TCE_CHAR;
	}

	static boolean isText(int iType) {
		return iType == TCE_CHAR || iType == TCE_PHRASE || iType == TCE_DOCUMENT;
	}

	/** "yyyy.MM.dd" or "yyyy.MM.dd HH:mm:ss" for a date ('.', '-' or '/' between), else null. */
	static String date(String sValue) {
		Matcher _m = g_oDate.matcher(sValue.trim());
		if (!_m.matches())
			return null;
		try {
			LocalDateTime _oTime = LocalDateTime.of(Integer.parseInt(_m.group(1)), Integer.parseInt(_m.group(2)),
					Integer.parseInt(_m.group(3)), _m.group(4) == null ? 0 : Integer.parseInt(_m.group(4)),
					_m.group(5) == null ? 0 : Integer.parseInt(_m.group(5)),
					_m.group(6) == null ? 0 : Integer.parseInt(_m.group(6)));
			return String.format(_m.group(4) == null ? "%1$tY.%1$tm.%1$td" : "%1$tY.%1$tm.%1$td %1$tH:%1$tM:%1$tS",
					_oTime);
		} catch (DateTimeException e) {
			return null;
		}
	}

	static double number(String sValue) {
		return g_oNumber.matcher(sValue.trim()).matches() ? Double.parseDouble(sValue.trim())
				: Double.NEGATIVE_INFINITY;
	}

	/** Whether a stored value meets "COLUMN=value" for a column of the type. */
	static boolean meets(int iType, String sStored, String sWanted) {
		if (iType == TCE_NUMBER)
			return sStored.trim().length() != 0 && number(sStored) == number(sWanted);
		if (iType == TCE_DATE) {
			String _sWanted = date(sWanted);
			// A date without a time takes the whole day.
			return _sWanted != null && sStored.startsWith(_sWanted) && (_sWanted.length() > 10 || sStored.length() <= 10
					|| sStored.charAt(10) == ' ');
		}
		return Pattern.compile(Pattern.quote(sWanted), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
				.matcher(sStored).find();
	}

	// ---------------------------------------------------------------------
	// 检索表达式

	/** A parsed condition: a tree of AND, OR, NOT over terms, DOCID and earlier results. */
	static final class Cond {
		static final int ALL = 0, AND = 1, OR = 2, NOT = 3, TERM = 4, DOCID = 5, RESULT = 6;
		final int m_iKind;
		Cond m_oLeft, m_oRight;
		String m_sColumn, m_sValue;
		long m_lID;
		Set<Rec> m_setRecords;

		Cond(int iKind, Cond oLeft, Cond oRight) {
			m_iKind = iKind;
			m_oLeft = oLeft;
			m_oRight = oRight;
		}

		boolean matches(Obj oSource, Obj oBase, Rec oRec) {
			switch (m_iKind) {
			case AND:
				return m_oLeft.matches(oSource, oBase, oRec) && m_oRight.matches(oSource, oBase, oRec);
			case OR:
				return m_oLeft.matches(oSource, oBase, oRec) || m_oRight.matches(oSource, oBase, oRec);
			case NOT:
				return !m_oLeft.matches(oSource, oBase, oRec);
			case DOCID:
				return oRec.m_lID == m_lID;
			case RESULT:
				return m_setRecords.contains(oRec);
			case TERM:
				for (Obj _oCol : columns(oSource)) {
					if (m_sColumn == null ? !isText(type(_oCol, oSource)) : !_oCol.name().equalsIgnoreCase(m_sColumn))
						continue;
					Obj _oBaseCol = baseColumn(_oCol, oBase);
					if (_oBaseCol != null && meets(_oBaseCol.colType(), oRec.get(_oBaseCol.name()), m_sValue))
						return true;
				}
				return false;
			default:
				return true;
			}
		}
	}

	/** Parses a condition against the sections of a result and adds its values to the terms. */
	static final class Parser {
		final List<String> m_lTokens = new ArrayList<String>();
		final Result m_oResult;
		/** The select's default columns, which a bare value searches; none: any text column. */
		final String[] m_saDefaultCols;
		int m_iPos = 0, m_iNegated = 0;

		Parser(String sCondition, String sDefaultCols, Result oResult) {
			m_oResult = oResult;
			m_saDefaultCols = split(sDefaultCols == null ? "" : sDefaultCols.replace(';', ','), ",");
			String _s = sCondition == null ? "" : sCondition;
			for (int i = 0; i < _s.length();) {
				char _c = _s.charAt(i);
				if (Character.isWhitespace(_c)) {
					i++;
				} else if (_c == '(' || _c == ')') {
					m_lTokens.add(String.valueOf(_c));
					i++;
				} else {
					int _iStart = i;
					while (i < _s.length() && !Character.isWhitespace(_s.charAt(i)) && _s.charAt(i) != '('
							&& _s.charAt(i) != ')') {
						if (_s.charAt(i) == '"') {
							int _iEnd = _s.indexOf('"', i + 1);
							if (_iEnd < 0)
								throw refuse("引号不成对");
							i = _iEnd;
						}
						i++;
					}
					m_lTokens.add(_s.substring(_iStart, i));
				}
			}
		}

		Refused refuse(String sWhy) {
			return new Refused(ERR_CONDITION, "检索表达式不正确(" + sWhy + ")");
		}

		boolean keyword(String sKeyword) {
			return m_iPos < m_lTokens.size() && m_lTokens.get(m_iPos).equalsIgnoreCase(sKeyword);
		}

		Cond parse() {
			if (m_lTokens.isEmpty())
				return new Cond(Cond.ALL, null, null);
			Cond _oCond = or();
			if (m_iPos < m_lTokens.size())
				throw refuse("多余的" + m_lTokens.get(m_iPos));
			return _oCond;
		}

		Cond or() {
			Cond _oCond = and();
			while (keyword("OR")) {
				m_iPos++;
				_oCond = new Cond(Cond.OR, _oCond, and());
			}
			return _oCond;
		}

		Cond and() {
			Cond _oCond = not();
			while (keyword("AND")) {
				m_iPos++;
				_oCond = new Cond(Cond.AND, _oCond, not());
			}
			return _oCond;
		}

		Cond not() {
			if (!keyword("NOT"))
				return primary();
			m_iPos++;
			m_iNegated++;
			Cond _oCond = new Cond(Cond.NOT, not(), null);
			m_iNegated--;
			return _oCond;
		}

		Cond primary() {
			if (m_iPos >= m_lTokens.size())
				throw refuse("表达式不完整");
			String _sToken = m_lTokens.get(m_iPos++);
			if (_sToken.equals("(")) {
				Cond _oCond = or();
				if (m_iPos >= m_lTokens.size() || !m_lTokens.get(m_iPos++).equals(")"))
					throw refuse("括号不成对");
				return _oCond;
			}
			if (_sToken.equals(")") || _sToken.equalsIgnoreCase("AND") || _sToken.equalsIgnoreCase("OR")
					|| _sToken.equalsIgnoreCase("NOT"))
				throw refuse("意外的" + _sToken);
			return term(_sToken);
		}

		/** The first section that has the column; refused when none has. */
		Obj sectionOf(String sColumn) {
			for (Obj _oSource : m_oResult.m_lSections) {
				if (column(columns(_oSource), sColumn) != null)
					return _oSource;
			}
			throw new Refused(ERR_NOTFOUND, "字段" + sColumn + "不存在");
		}

		/** A value as written: a quoted one as it stands, a plain one without operators. */
		String value(String sValue) {
			if (sValue.length() >= 2 && sValue.startsWith("\"") && sValue.endsWith("\""))
				return sValue.substring(1, sValue.length() - 1);
			if (sValue.length() == 0 || sValue.matches(".*[<>!~=\"].*"))
				throw refuse("不支持的检索项:" + sValue);
			return sValue;
		}

		Cond term(String sToken) {
			boolean _bHit = m_iNegated % 2 == 0;
			Cond _oCond;
			if (sToken.startsWith("@")) {
				Result _oEarlier;
				try {
					_oEarlier = m_oResult.m_oSession.m_mResults.get(Integer.valueOf(sToken.substring(1)));
				} catch (NumberFormatException e) {
					throw refuse("结果集编号不正确:" + sToken);
				}
				if (_oEarlier == null)
					throw new Refused(ERR_NOTFOUND, "结果集" + sToken + "不存在");
				_oCond = new Cond(Cond.RESULT, null, null);
				_oCond.m_setRecords = new HashSet<Rec>();
				for (Result.Row _oRow : _oEarlier.m_lRows)
					_oCond.m_setRecords.add(_oRow.m_oRec);
				if (_bHit)
					m_oResult.m_lTerms.addAll(_oEarlier.m_lTerms);
				return _oCond;
			}
			int _iPos = sToken.indexOf('=');
			if ((_iPos < 0 || sToken.startsWith("\"")) && m_saDefaultCols.length != 0) {
				_oCond = null;
				String _sValue = value(sToken);
				for (String _sColumn : m_saDefaultCols) {
					Cond _oTerm = new Cond(Cond.TERM, null, null);
					_oTerm.m_sColumn = column(columns(sectionOf(_sColumn)), _sColumn).name();
					_oTerm.m_sValue = _sValue;
					if (_bHit)
						m_oResult.m_lTerms.add(new Result.Term(_oTerm.m_sColumn, _oTerm.m_sValue));
					_oCond = _oCond == null ? _oTerm : new Cond(Cond.OR, _oCond, _oTerm);
				}
				return _oCond;
			}
			if (_iPos < 0 || sToken.startsWith("\"")) {
				_oCond = new Cond(Cond.TERM, null, null);
				_oCond.m_sValue = value(sToken);
				if (_bHit)
					m_oResult.m_lTerms.add(new Result.Term(null, _oCond.m_sValue));
				return _oCond;
			}
			String _sColumn = sToken.substring(0, _iPos), _sValue = value(sToken.substring(_iPos + 1));
			if (_sColumn.equalsIgnoreCase("DOCID")) {
				_oCond = new Cond(Cond.DOCID, null, null);
				try {
					_oCond.m_lID = Long.parseLong(_sValue.trim());
				} catch (NumberFormatException e) {
					throw refuse("记录号不正确:" + _sValue);
				}
				return _oCond;
			}
			Obj _oSource = sectionOf(_sColumn), _oCol = column(columns(_oSource), _sColumn);
			int _iType = type(_oCol, _oSource);
			if ((_iType == TCE_NUMBER && number(_sValue) == Double.NEGATIVE_INFINITY)
					|| (_iType == TCE_DATE && date(_sValue) == null))
				throw refuse("字段" + _sColumn + "的值不正确:" + _sValue);
			_oCond = new Cond(Cond.TERM, null, null);
			_oCond.m_sColumn = _oCol.name();
			_oCond.m_sValue = _sValue;
			if (_bHit && isText(_iType))
				m_oResult.m_lTerms.add(new Result.Term(_oCol.name(), _sValue));
			return _oCond;
		}
	}

	// ---------------------------------------------------------------------
	// 检索

	/** Refused unless the session's user holds all of the TCM_ rights on the database or view. */
	static void need(Session oSession, Obj oSource, int iRight) {
		if ((rights(find(TCE_USER, oSession.m_sUser, null), oSource, null) & iRight) != iRight)
			throw new Refused(ERR_RIGHT, "用户" + oSession.m_sUser + "没有" + oSource.fullName() + "的权限" + iRight);
	}

	/**
	 * The records of the sources (comma-separated, each "name" or "owner.name", or named with
	 * sOwner apart) that meet the condition, sorted, as a result not yet opened. The session's
	 * user must hold the TCM_ rights iRight on each source; a bare value searches the default
	 * columns (comma or ';' between) when some are named.
	 */
	static Result search(Session oSession, long lResult, String sSources, String sOwner, String sCondition,
			String sDefaultCols, String sSort, int iRight) {
		Result _oResult = new Result(lResult, oSession);
		for (String _sName : split(sSources, ",")) {
			Obj _oSource = source(_sName, sOwner);
			if (_oSource == null)
				throw new Refused(ERR_NOTFOUND, "数据库或视图" + _sName + "不存在");
			need(oSession, _oSource, iRight);
			_oResult.m_lSections.add(_oSource);
		}
		if (_oResult.m_lSections.isEmpty())
			throw new Refused(ERR_ARGUMENT, "没有指定检索的数据库");
		Cond _oCond = new Parser(sCondition, sDefaultCols, _oResult).parse();
		Comparator<Result.Row> _oOrder = order(_oResult, sSort);
		for (int i = 0; i < _oResult.m_lSections.size(); i++) {
			Obj _oSource = _oResult.m_lSections.get(i);
			for (Obj _oBase : bases(_oSource)) {
				for (Rec _oRec : _oBase.m_mRecords.values()) {
					if (!_oCond.matches(_oSource, _oBase, _oRec))
						continue;
					Result.Row _oRow = new Result.Row(_oBase, _oRec, i);
					for (Obj _oCol : columns(_oSource))
						_oRow.m_dRelevance += hits(_oResult, _oRow, _oCol, text(_oResult, _oRow, _oCol, true)).size();
					_oResult.m_lRows.add(_oRow);
				}
			}
		}
		_oResult.m_lRows.sort(_oOrder);
		return _oResult;
	}

	/**
	 * The order of a sort method: keys separated by ';' or ',', each RELEVANCE (more hits first;
	 * '+' fewer first), DOCID or a column, ascending unless '-' comes before it.
	 */
	static Comparator<Result.Row> order(Result oResult, String sSort) {
		Comparator<Result.Row> _oOrder = (a, b) -> 0;
		for (String _sKey : (sSort == null ? "" : sSort).split("[;,]")) {
			_sKey = _sKey.trim();
			if (_sKey.length() == 0)
				continue;
			char _cSign = _sKey.charAt(0);
			String _sName = (_cSign == '+' || _cSign == '-') ? _sKey.substring(1).trim() : _sKey;
			Comparator<Result.Row> _oKey;
			if (_sName.equalsIgnoreCase("RELEVANCE")) {
				_oKey = Comparator.comparingDouble(oRow -> oRow.m_dRelevance);
				_oOrder = _oOrder.thenComparing(_cSign == '+' ? _oKey : _oKey.reversed());
				continue;
			}
			if (_sName.equalsIgnoreCase("DOCID")) {
				_oKey = Comparator.comparingLong(oRow -> oRow.m_oRec.m_lID);
			} else {
				boolean _bKnown = false;
				for (Obj _oSource : oResult.m_lSections)
					_bKnown |= column(columns(_oSource), _sName) != null;
				if (!_bKnown)
					throw new Refused(ERR_NOTFOUND, "排序字段" + _sName + "不存在");
				_oKey = (a, b) -> compare(oResult, a, b, _sName);
			}
			_oOrder = _oOrder.thenComparing(_cSign == '-' ? _oKey.reversed() : _oKey);
		}
		return _oOrder;
	}

	/** Two rows by a column: numbers by value, text and dates as text ignoring case. */
	static int compare(Result oResult, Result.Row a, Result.Row b, String sColumn) {
		Obj _oSourceA = oResult.m_lSections.get(a.m_iSection), _oSourceB = oResult.m_lSections.get(b.m_iSection);
		Obj _oColA = column(columns(_oSourceA), sColumn), _oColB = column(columns(_oSourceB), sColumn);
		String _sA = _oColA == null ? "" : text(oResult, a, _oColA, true);
		String _sB = _oColB == null ? "" : text(oResult, b, _oColB, true);
		if (_oColA != null && _oColB != null && type(_oColA, _oSourceA) == TCE_NUMBER
				&& type(_oColB, _oSourceB) == TCE_NUMBER)
			return Double.compare(number(_sA), number(_sB));
		return _sA.compareToIgnoreCase(_sB);
	}

	/**
	 * Gives the result a result ID in its session and its handle, and sets on the result set
	 * object handed in what its fields say.
	 */
	static void open(Result oResult, Object oResultSet) {
		synchronized (oResult.m_oSession) {
			oResult.m_iResultID = ++oResult.m_oSession.m_iLastResultID;
			oResult.m_oSession.m_mResults.put(oResult.m_iResultID, oResult);
		}
		if (oResult.m_lHandle != 0)
			g_mResults.put(oResult.m_lHandle, oResult);
		if (oResultSet == null)
			return;
		long _lCount = oResult.m_lRows.size(), _lHits = 0;
		for (Result.Row _oRow : oResult.m_lRows)
			_lHits += (long) _oRow.m_dRelevance;
		set(oResultSet, "m_hSelect", oResult.m_lHandle);
		set(oResultSet, "m_iResultID", oResult.m_iResultID);
		set(oResultSet, "m_iSectionNum", oResult.m_lSections.size());
		set(oResultSet, "m_iStatisticNum", oResult.m_lStatistics.size());
		set(oResultSet, "m_lHitPointsNum", _lHits);
		set(oResultSet, "m_lRecordNum", _lCount);
		set(oResultSet, "m_lValidNum", _lCount);
	}

	/** The records of the sources that meet the condition, sorted; null with the error recorded. */
	static List<Result.Row> rows(long lHandle, Session oSession, String sSources, String sCondition, String sSort) {
		try {
			synchronized (g_lObjects) {
				return search(oSession, 0, sSources, null, sCondition, null, sSort, TCM_SELECT).m_lRows;
			}
		} catch (Refused e) {
			fail(lHandle, e.m_iCode, e.getMessage());
			return null;
		}
	}

	public static long TRS_ExecuteSelectRecord(long lHandle, String strTable, String strColumn,
			String strDatabase, String strOption, String strCondition, int iBegin, int iEnd, Object objException) {
		// TRSResultSet passes the sources, the condition, the sort method, the statistic columns,
		// the default columns, an option, the hit point type and itself.
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return 0;
		try {
			Result _oResult;
			synchronized (g_lObjects) {
				_oResult = search(_oSession, g_lNextHandle.incrementAndGet(), strTable, null, strColumn, strCondition,
						strDatabase, TCM_SELECT);
				for (String _sName : split(strOption == null ? "" : strOption.replace(';', ','), ",")) {
					boolean _bNumber = false;
					for (Obj _oSource : _oResult.m_lSections) {
						Obj _oCol = column(columns(_oSource), _sName);
						_bNumber |= _oCol != null && type(_oCol, _oSource) == TCE_NUMBER;
					}
					if (!_bNumber)
						throw new Refused(ERR_NOTFOUND, "统计字段" + _sName + "不存在或不是数值字段");
					_oResult.m_lStatistics.add(_sName);
				}
			}
			_oResult.m_iHitPointType = iEnd;
			open(_oResult, objException);
			return _oResult.m_lHandle;
		} catch (Refused e) {
			fail(lHandle, e.m_iCode, e.getMessage());
			return 0;
		}
	}

	/**
	 * Picks up to iShownum (0: all) matching records from rank iPreRecord (from 1) on. A result
	 * set handed in gets the result and its handle; the connection handed in gets the result ID.
	 */
	public static long TRS_ExecutePickRecord(long lHandle, String strColumn, String strDatabase,
			String strCondition, String strOption, int iPreRecord, int iShownum, Object objException) {
		// Both callers pass the sources, their owner, the condition, the sort method, the start
		// rank, the limit and the result set or the connection.
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return 0;
		boolean _bResultSet = field(objException, "m_hSelect") != null;
		try {
			Result _oResult;
			synchronized (g_lObjects) {
				_oResult = search(_oSession, _bResultSet ? g_lNextHandle.incrementAndGet() : 0, strColumn,
						strDatabase, strCondition, null, strOption, TCM_SELECT);
			}
			int _iFrom = Math.min(Math.max(iPreRecord, 1) - 1, _oResult.m_lRows.size());
			int _iTo = iShownum > 0 ? Math.min(_iFrom + iShownum, _oResult.m_lRows.size()) : _oResult.m_lRows.size();
			List<Result.Row> _lPicked = new ArrayList<Result.Row>(_oResult.m_lRows.subList(_iFrom, _iTo));
			_oResult.m_lRows.clear();
			_oResult.m_lRows.addAll(_lPicked);
			open(_oResult, _bResultSet ? objException : null);
			return _bResultSet ? _oResult.m_lHandle : _oResult.m_iResultID;
		} catch (Refused e) {
			fail(lHandle, e.m_iCode, e.getMessage());
			return 0;
		}
	}

	/**
	 * The words of a database's or view's text columns that match the expression: "COLUMN=pattern"
	 * for one column, or "pattern" for every text column, '*' as wildcard, ignoring case. Words
	 * that differ only in case count as one, shown as first met; lIndentNum counts that exact form.
	 * Sort: WORD, HITNUM or FREQUENCE, '-' before it for descending; iShownum > 0 keeps that many.
	 */
	public static long TRS_ExecuteSelectWordEx(long lHandle, String strTable, String strColumn,
			String strDatabase, String strCondition, int iShownum, Object objException) {
		// TRSResultSet passes the database, its owner, the expression, the sort method, the prune
		// limit and itself.
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return 0;
		try {
			Obj _oSource = source(strTable, strColumn);
			if (_oSource == null)
				throw new Refused(ERR_NOTFOUND, "数据库或视图" + strTable + "不存在");
			need(_oSession, _oSource, TCM_SELECT);
			String _sColumn = null, _sPattern = strDatabase == null ? "" : strDatabase.trim();
			int _iPos = _sPattern.indexOf('=');
			if (_iPos >= 0) {
				_sColumn = _sPattern.substring(0, _iPos).trim();
				_sPattern = _sPattern.substring(_iPos + 1).trim();
				if (column(columns(_oSource), _sColumn) == null)
					throw new Refused(ERR_NOTFOUND, "字段" + _sColumn + "不存在");
			}
			if (_sPattern.length() == 0)
				_sPattern = "*";
			Result _oResult = new Result(g_lNextHandle.incrementAndGet(), _oSession);
			_oResult.m_lSections.add(_oSource);
			Map<String, Result.Word> _mWords = new LinkedHashMap<String, Result.Word>();
			synchronized (g_lObjects) {
				for (Obj _oBase : bases(_oSource)) {
					for (Rec _oRec : _oBase.m_mRecords.values()) {
						Result.Row _oRow = new Result.Row(_oBase, _oRec, 0);
						Set<String> _setSeen = new HashSet<String>();
						for (Obj _oCol : columns(_oSource)) {
							if (_sColumn == null ? !isText(type(_oCol, _oSource)) : !_oCol.name().equalsIgnoreCase(_sColumn))
								continue;
							Matcher _m = g_oWord.matcher(text(_oResult, _oRow, _oCol, true));
							while (_m.find()) {
								if (!like(_sPattern, _m.group()))
									continue;
								String _sKey = _m.group().toLowerCase();
								Result.Word _oWord = _mWords.get(_sKey);
								if (_oWord == null) {
									_mWords.put(_sKey, _oWord = new Result.Word());
									_oWord.m_sWord = _m.group();
								}
								_oWord.m_lFrequence++;
								_oWord.m_lIndentNum += _m.group().equals(_oWord.m_sWord) ? 1 : 0;
								_oWord.m_lHitNum += _setSeen.add(_sKey) ? 1 : 0;
							}
						}
					}
				}
			}
			_oResult.m_lWords.addAll(_mWords.values());
			String _sSort = strCondition == null ? "" : strCondition.trim();
			boolean _bDown = _sSort.startsWith("-");
			_sSort = _sSort.replaceFirst("^[-+]", "").trim().toUpperCase();
			Comparator<Result.Word> _oOrder;
			if (_sSort.length() == 0 || _sSort.equals("WORD"))
				_oOrder = (a, b) -> a.m_sWord.compareToIgnoreCase(b.m_sWord);
			else if (_sSort.equals("HITNUM"))
				_oOrder = Comparator.comparingLong(oWord -> oWord.m_lHitNum);
			else if (_sSort.equals("FREQUENCE"))
				_oOrder = Comparator.comparingLong(oWord -> oWord.m_lFrequence);
			else
				throw new Refused(ERR_ARGUMENT, "排序方法不正确:" + strCondition);
			_oResult.m_lWords.sort(_bDown ? _oOrder.reversed() : _oOrder);
			while (iShownum > 0 && _oResult.m_lWords.size() > iShownum)
				_oResult.m_lWords.remove(_oResult.m_lWords.size() - 1);
			open(_oResult, objException);
			if (objException != null) {
				set(objException, "m_lRecordNum", (long) _oResult.m_lWords.size());
				set(objException, "m_lValidNum", (long) _oResult.m_lWords.size());
			}
			return _oResult.m_lHandle;
		} catch (Refused e) {
			fail(lHandle, e.m_iCode, e.getMessage());
			return 0;
		}
	}

	// ---------------------------------------------------------------------
	// 记录维护

	/** "COLUMN=value" pieces joined by the divider, by column name as given. */
	static Map<String, String> values(String sValues, char cDivider) {
		Map<String, String> _mValues = new LinkedHashMap<String, String>();
		for (String _sPiece : (sValues == null ? "" : sValues).split(Pattern.quote(String.valueOf(cDivider)))) {
			if (_sPiece.trim().length() == 0)
				continue;
			int _iPos = _sPiece.indexOf('=');
			if (_iPos <= 0 || _sPiece.substring(0, _iPos).trim().length() == 0)
				throw new Refused(ERR_ARGUMENT, "记录值格式不正确:" + _sPiece);
			_mValues.put(_sPiece.substring(0, _iPos).trim(), _sPiece.substring(_iPos + 1));
		}
		if (_mValues.isEmpty())
			throw new Refused(ERR_ARGUMENT, "没有记录值");
		return _mValues;
	}

	/** Values named by a source's columns, named by the columns of oBase that they write. */
	static Map<String, String> toBase(Obj oSource, Obj oBase, Map<String, String> mValues) {
		if (oSource == oBase)
			return mValues;
		Map<String, String> _mBase = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> _e : mValues.entrySet()) {
			Obj _oCol = column(columns(oSource), _e.getKey());
			Obj _oBaseCol = _oCol == null ? null : baseColumn(_oCol, oBase);
			if (_oBaseCol == null)
				throw new Refused(ERR_NOTFOUND, "视图" + oSource.name() + "的字段" + _e.getKey() + "在数据库"
						+ oBase.name() + "中不存在");
			_mBase.put(_oBaseCol.name(), _e.getValue());
		}
		return _mBase;
	}

	/** The values checked against the database's columns, by upper-case name; dates normalized. */
	static Map<String, String> checked(Obj oBase, Map<String, String> mValues) {
		Map<String, String> _mChecked = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> _e : mValues.entrySet()) {
			Obj _oCol = oBase.column(_e.getKey());
			if (_oCol == null)
				throw new Refused(ERR_NOTFOUND, "数据库" + oBase.name() + "没有字段" + _e.getKey());
			String _sValue = _e.getValue() == null ? "" : _e.getValue();
			if (_sValue.trim().length() != 0 && _oCol.colType() == TCE_NUMBER) {
				if (number(_sValue) == Double.NEGATIVE_INFINITY)
					throw new Refused(ERR_VALUE, "字段" + _oCol.name() + "的值不是数值:" + _sValue);
				_sValue = _sValue.trim();
			} else if (_sValue.trim().length() != 0 && _oCol.colType() == TCE_DATE) {
				if ((_sValue = date(_sValue)) == null)
					throw new Refused(ERR_VALUE, "字段" + _oCol.name() + "的值不是日期:" + _e.getValue());
			}
			_mChecked.put(_oCol.name().toUpperCase(), _sValue);
		}
		return _mChecked;
	}

	/** Adds a record with these values to the database: its DOCID, or a negative code. */
	static long insertValues(long lHandle, Obj oBase, Map<String, String> mValues) {
		try {
			synchronized (g_lObjects) {
				Map<String, String> _mChecked = checked(oBase, mValues);
				Rec _oRec = new Rec(oBase.m_lNextID++);
				_oRec.m_mValues.putAll(_mChecked);
				oBase.m_mRecords.put(_oRec.m_lID, _oRec);
				return _oRec.m_lID;
			}
		} catch (Refused e) {
			return fail(lHandle, e.m_iCode, e.getMessage());
		}
	}

	/**
	 * The database or view that an insert, load or copy reads or writes, by name and owner, on
	 * which the user holds the TCM_ rights iRight; null with the error recorded. A view's records
	 * go to its first database, as an insert into it does.
	 */
	static Obj target(long lHandle, String sName, String sOwner, int iRight) {
		Obj _oTarget = source(sName, sOwner);
		try {
			if (_oTarget == null)
				throw new Refused(ERR_NOTFOUND, "数据库或视图" + fullName(sOwner, sName) + "不存在");
			if (bases(_oTarget).isEmpty())
				throw new Refused(ERR_NOTFOUND, "视图" + _oTarget.fullName() + "没有数据库");
			need(g_mSessions.get(lHandle), _oTarget, iRight);
			return _oTarget;
		} catch (Refused e) {
			fail(lHandle, e.m_iCode, e.getMessage());
			return null;
		}
	}

	public static int TRS_Admin_InsertRecord(long lHandle, String strColumn, String strDatabase,
			String strTable, char cOption) {
		// TRSConnection passes the database or view, its owner, the values and the divider.
		if (session(lHandle) == null)
			return ERR_HANDLE;
		Obj _oSource = target(lHandle, strColumn, strDatabase, TCM_UPDATE);
		if (_oSource == null)
			return ERR_NOTFOUND;
		try {
			// A view's record goes to its first database.
			Obj _oBase = bases(_oSource).get(0);
			return (int) insertValues(lHandle, _oBase, toBase(_oSource, _oBase, values(strTable, cOption)));
		} catch (Refused e) {
			return fail(lHandle, e.m_iCode, e.getMessage());
		}
	}

	public static int TRS_Admin_UpdateRecord(long lHandle, String strOption, String strTable,
			String strDatabase, String strColumn, char cOption) {
		// TRSConnection passes the database or view, its owner, the values, the condition and the
		// divider.
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		try {
			Map<String, String> _mValues = values(strDatabase, cOption);
			synchronized (g_lObjects) {
				Result _oFound = search(_oSession, 0, strOption, strTable, strColumn, null, null, TCM_UPDATE);
				Obj _oSource = _oFound.m_lSections.get(0);
				// Every value is checked before any record changes.
				Map<Obj, Map<String, String>> _mByBase = new LinkedHashMap<Obj, Map<String, String>>();
				List<Obj> _lBases = bases(_oSource);
				if (!_lBases.isEmpty())
					_mByBase.put(_lBases.get(0), checked(_lBases.get(0), toBase(_oSource, _lBases.get(0), _mValues)));
				for (Result.Row _oRow : _oFound.m_lRows) {
					if (!_mByBase.containsKey(_oRow.m_oBase))
						_mByBase.put(_oRow.m_oBase, checked(_oRow.m_oBase, toBase(_oSource, _oRow.m_oBase, _mValues)));
				}
				for (Result.Row _oRow : _oFound.m_lRows)
					_oRow.m_oRec.m_mValues.putAll(_mByBase.get(_oRow.m_oBase));
				return _oFound.m_lRows.size();
			}
		} catch (Refused e) {
			return fail(lHandle, e.m_iCode, e.getMessage());
		}
	}

	public static int TRS_Admin_DeleteRecord(long lHandle, String strDatabase, String strSource,
			String strCondition, boolean bFlag) {
		// TRSConnection passes the database or view, its owner, the condition and the fast flag.
		Session _oSession = session(lHandle);
		if (_oSession == null)
			return ERR_HANDLE;
		try {
			synchronized (g_lObjects) {
				Result _oFound = search(_oSession, 0, strDatabase, strSource, strCondition, null, null, TCM_UPDATE);
				for (Result.Row _oRow : _oFound.m_lRows)
					_oRow.m_oBase.m_mRecords.remove(_oRow.m_oRec.m_lID);
				return _oFound.m_lRows.size();
			}
		} catch (Refused e) {
			return fail(lHandle, e.m_iCode, e.getMessage());
		}
	}

	// ---------------------------------------------------------------------
	// 结果集

	interface Read<T> {
		T read(Result oResult);
	}

	/** The open result of a result handle, or null with the error recorded. */
	static Result result(long lHandle) {
		Result _oResult = g_mResults.get(lHandle);
		if (_oResult == null)
			fail(lHandle, ERR_HANDLE, "无效的结果集句柄:" + lHandle);
		return _oResult;
	}

	/** Runs a read of an open result; a refusal is recorded under its connection. */
	static <T> T read(long lHandle, T oFailure, Read<T> oRead) {
		Result _oResult = result(lHandle);
		if (_oResult == null)
			return oFailure;
		try {
			synchronized (g_lObjects) {
				return oRead.read(_oResult);
			}
		} catch (Refused e) {
			fail(_oResult.m_oSession.m_lHandle, e.m_iCode, e.getMessage());
			return oFailure;
		}
	}

	static Result.Row row(Result oResult, long lPos) {
		if (lPos < 0 || lPos >= oResult.m_lRows.size())
			throw new Refused(ERR_RANGE, "记录位置超出范围:" + lPos);
		return oResult.m_lRows.get((int) lPos);
	}

	static Obj section(Result oResult, int iSection) {
		if (iSection < 0 || iSection >= oResult.m_lSections.size())
			throw new Refused(ERR_RANGE, "段号超出范围:" + iSection);
		return oResult.m_lSections.get(iSection);
	}

	/** A column of the row's section by number; null for a wrong one in ignore mode. */
	static Obj column(Result oResult, Result.Row oRow, int iCol) {
		List<Obj> _lColumns = columns(oResult.m_lSections.get(oRow.m_iSection));
		if (iCol >= 0 && iCol < _lColumns.size())
			return _lColumns.get(iCol);
		if (oResult.m_bIgnoreMissing)
			return null;
		throw new Refused(ERR_RANGE, "列号超出范围:" + iCol);
	}

	/** The text of a column in a row; a column that the record's database lacks reads "" when ignored. */
	static String text(Result oResult, Result.Row oRow, Obj oCol, boolean bIgnore) {
		if (oCol == null)
			return "";
		Obj _oBaseCol = baseColumn(oCol, oRow.m_oBase);
		if (_oBaseCol != null)
			return oRow.m_oRec.get(_oBaseCol.name());
		if (bIgnore || oResult.m_bIgnoreMissing)
			return "";
		throw new Refused(ERR_NOTFOUND, "数据库" + oRow.m_oBase.name() + "没有字段" + oCol.name());
	}

	static String multiSep(Result oResult) {
		String _sSep = oResult.m_sMultiSep != null ? oResult.m_sMultiSep : oResult.m_oSession.m_sMultiSep;
		return _sSep == null || _sSep.length() == 0 ? ";" : _sSep;
	}

	/** Whether a written file or bytes belong to the column of the row. */
	static boolean hasFile(Result.Row oRow, Obj oCol) {
		Obj _oBaseCol = oCol == null ? null : baseColumn(oCol, oRow.m_oBase);
		if (_oBaseCol == null)
			return false;
		String _sKey = _oBaseCol.name().toUpperCase();
		return oRow.m_oRec.m_mBytes.containsKey(_sKey) || oRow.m_oRec.m_mFiles.containsKey(_sKey);
	}

	/**
	 * The number of values of a column: its text split at the multi-value separator, plus the
	 * written file (a BIT column: the file alone).
	 */
	static int count(Result oResult, Result.Row oRow, Obj oCol) {
		int _iCount = split(text(oResult, oRow, oCol, false), multiSep(oResult)).length;
		if (!hasFile(oRow, oCol))
			return _iCount;
		return type(oCol, oResult.m_lSections.get(oRow.m_iSection)) == TCE_BIT ? 1 : _iCount + 1;
	}

	/** Whether a multi index names the written file of the column; a wrong index is refused. */
	static boolean isFile(Result oResult, Result.Row oRow, Obj oCol, int iIndex) {
		int _iCount = count(oResult, oRow, oCol);
		if (iIndex < 0 || (iIndex >= _iCount && !(iIndex == 0 && _iCount == 0)))
			throw new Refused(ERR_RANGE, "多值序号超出范围:" + iIndex);
		return hasFile(oRow, oCol) && iIndex == _iCount - 1;
	}

	/** The file name written to the column. */
	static String fileName(Result.Row oRow, Obj oCol) {
		String _sName = oRow.m_oRec.m_mFiles.get(baseColumn(oCol, oRow.m_oBase).name().toUpperCase());
		return _sName == null ? "" : _sName;
	}

	static String contentType(String sFileName) {
		String _sType = URLConnection.guessContentTypeFromName(sFileName);
		return _sType == null ? "application/octet-stream" : _sType;
	}

	static String contentFormat(String sFileName) {
		int _iPos = sFileName.lastIndexOf('.');
		return _iPos < 0 ? "BINARY" : sFileName.substring(_iPos + 1).toUpperCase();
	}

	/** The condition's values that a column of the row is searched for: none for a non-text column. */
	static List<String> wanted(Result oResult, Result.Row oRow, Obj oCol) {
		List<String> _lValues = new ArrayList<String>();
		if (oCol == null || !isText(type(oCol, oResult.m_lSections.get(oRow.m_iSection))))
			return _lValues;
		for (Result.Term _oTerm : oResult.m_lTerms) {
			if (_oTerm.m_sColumn == null || _oTerm.m_sColumn.equalsIgnoreCase(oCol.name()))
				_lValues.add(_oTerm.m_sValue);
		}
		return _lValues;
	}

	/** The hits in a text: start and end of each place one of the wanted values stands, in order. */
	static List<int[]> hits(Result oResult, Result.Row oRow, Obj oCol, String sText) {
		List<int[]> _lHits = new ArrayList<int[]>();
		List<String> _lValues = wanted(oResult, oRow, oCol);
		if (_lValues.isEmpty() || sText.length() == 0)
			return _lHits;
		// Longer values first, so a value inside another is not marked alone.
		_lValues.sort((a, b) -> b.length() - a.length());
		StringBuilder _sbRegex = new StringBuilder();
		for (String _sValue : _lValues)
			_sbRegex.append(_sbRegex.length() == 0 ? "" : "|").append(Pattern.quote(_sValue));
		Matcher _m = Pattern.compile(_sbRegex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
				.matcher(sText);
		while (_m.find()) {
			if (_m.end() > _m.start())
				_lHits.add(new int[] { _m.start(), _m.end() });
		}
		return _lHits;
	}

	/** The text from iFrom to iTo with each hit inside wrapped as <font color=COLOUR>hit</font>. */
	static String mark(String sText, List<int[]> lHits, int iFrom, int iTo, String sColor) {
		StringBuilder _sb = new StringBuilder();
		int _iPos = iFrom;
		for (int[] _aiHit : lHits) {
			if (sColor == null || sColor.length() == 0 || _aiHit[0] < iFrom || _aiHit[1] > iTo)
				continue;
			_sb.append(sText, _iPos, _aiHit[0]).append("<font color=").append(sColor).append('>')
					.append(sText, _aiHit[0], _aiHit[1]).append("</font>");
			_iPos = _aiHit[1];
		}
		return _sb.append(sText, _iPos, iTo).toString();
	}

	/** Counts what a pattern finds in a text. */
	static int count(Pattern oPattern, String sText) {
		int _iCount = 0;
		for (Matcher _m = oPattern.matcher(sText); _m.find();)
			_iCount++;
		return _iCount;
	}

	/**
	 * A hit point as TRSResultSet.getHitPoints reads it: START and LENGTH in characters, SEGMENT
	 * (the non-empty line), SENTENCE and POSITION (the word) from 1, BEGINROW/COL and ENDROW/COL
	 * of the first and last character from 1, BLANK the white space inside the hit; no associated
	 * part (CSTART, CLENGTH 0).
	 */
	static String hitPoint(String sText, int[] aiHit) {
		String _sBefore = sText.substring(0, aiHit[0]), _sLast = sText.substring(0, aiHit[1] - 1);
		int _iSegment = 1 + count(Pattern.compile("\\S[^\\n]*\\n"), _sBefore);
		int _iSentence = 1 + count(Pattern.compile("[.!?。！？\\n]+(?=.)", Pattern.DOTALL), _sBefore);
		int _iPosition = 1 + count(g_oWord, _sBefore);
		int _iBlank = count(Pattern.compile("\\s"), sText.substring(aiHit[0], aiHit[1]));
		return "SEGMENT=" + _iSegment + "\001SENTENCE=" + _iSentence + "\001POSITION=" + _iPosition
				+ "\001LENGTH=" + (aiHit[1] - aiHit[0]) + "\001BEGINROW=" + (1 + count(Pattern.compile("\n"), _sBefore))
				+ "\001BEGINCOL=" + (aiHit[0] - _sBefore.lastIndexOf('\n')) + "\001ENDROW="
				+ (1 + count(Pattern.compile("\n"), _sLast)) + "\001ENDCOL=" + (aiHit[1] - 1 - _sLast.lastIndexOf('\n'))
				+ "\001START=" + aiHit[0] + "\001CSTART=0\001CLENGTH=0\001BLANK=" + _iBlank;
	}

	public static int TRS_Result_Close(long lHandle) {
		return g_mResults.remove(lHandle) == null ? fail(lHandle, ERR_HANDLE, "无效的结果集句柄:" + lHandle) : 0;
	}

	/** IGNOREMISCOL TRUE/FALSE: whether a missing column reads as empty. */
	public static int TRS_SetResultOption(long lHandle, String strName, String strValue) {
		// With no result open yet (handle 0) the result set's own flag is all there is to set.
		if (lHandle == 0)
			return 0;
		return read(lHandle, -1, oResult -> {
			if (!"IGNOREMISCOL".equalsIgnoreCase(strName))
				throw new Refused(ERR_ARGUMENT, "不支持的结果集选项:" + strName);
			if (!"TRUE".equalsIgnoreCase(strValue) && !"FALSE".equalsIgnoreCase(strValue))
				throw new Refused(ERR_ARGUMENT, "选项" + strName + "的值不正确:" + strValue);
			oResult.m_bIgnoreMissing = "TRUE".equalsIgnoreCase(strValue);
			return 0;
		});
	}

	/** Keeps buffer size, read size and cut size; -1 leaves one as it is. */
	public static int TRS_Result_SetBufferSize(long lHandle, int iRecord, int iClass, int iMem, boolean bFlag) {
		// TRSResultSet passes buffer size, read size, cut size and the clear flag.
		return read(lHandle, -1, oResult -> {
			oResult.m_iBufferSize = iRecord >= 0 ? iRecord : oResult.m_iBufferSize;
			oResult.m_iReadSize = iClass >= 0 ? iClass : oResult.m_iReadSize;
			oResult.m_iCutSize = iMem >= 0 ? iMem : oResult.m_iCutSize;
			return 0;
		});
	}

	/** Nothing is buffered: the rows read the records as they are now. */
	public static int TRS_Result_ClearBuffer(long lHandle, long[] lValue) {
		return read(lHandle, -1, oResult -> 0);
	}

	/** Keeps the multi-value separator; the other options change nothing the stand-in reads. */
	public static int TRS_Result_SetReadOptions(long lHandle, String strName, String strValue,
			String strOption, int iBegin, int iEnd) {
		// TRSResultSet passes the summary set, detail set, multi-value separator, hit type and
		// URL-to-file option.
		return read(lHandle, -1, oResult -> {
			if (strOption != null && strOption.length() != 0)
				oResult.m_sMultiSep = strOption;
			return 0;
		});
	}

	/** Sorts the rows anew, across sections when bASC (TRSResultSet's mix flag) is set. */
	public static int TRS_Result_SortResult(long lHandle, String strSortColumns, boolean bASC, Object objCallback) {
		return read(lHandle, -1, oResult -> {
			Comparator<Result.Row> _oOrder = order(oResult, strSortColumns);
			oResult.m_lRows.sort(bASC ? _oOrder : Comparator.<Result.Row> comparingInt(oRow -> oRow.m_iSection)
					.thenComparing(_oOrder));
			oResult.m_lGroups.clear();
			return oResult.m_lRows.size();
		});
	}

	/**
	 * Classes the rows by a column: with no class values, one class for each value of the column
	 * (split at the multi-value separator), else one for each of the values (',' or ';' between)
	 * holding the records that meet COLUMN=value. iRecordNum counts the records of a class,
	 * iValidNum those whose whole value is the class value. Classes go by record count, most first
	 * (iShowNum 1: fewest first); iOption > 0 keeps that many.
	 */
	public static int TRS_Result_ClassResult(long lHandle, String strClassColumn, String strClassResult,
			int iOption, String strLogical, boolean bIsClassValue, int iShowNum, Object objCallback) {
		// TRSResultSet passes the column, the class values, the prune size, a sort method, the mix
		// flag and 1 for ascending.
		return read(lHandle, -1, oResult -> {
			String _sColumn = strClassColumn == null ? "" : strClassColumn.trim();
			boolean _bKnown = false;
			for (Obj _oSource : oResult.m_lSections)
				_bKnown |= column(columns(_oSource), _sColumn) != null;
			if (!_bKnown)
				throw new Refused(ERR_NOTFOUND, "分类字段" + _sColumn + "不存在");
			String[] _saValues = split(strClassResult == null ? "" : strClassResult.replace(';', ','), ",");
			Map<String, Result.Group> _mGroups = new LinkedHashMap<String, Result.Group>();
			for (String _sValue : _saValues)
				_mGroups.put(_sValue, new Result.Group(_sValue));
			for (Result.Row _oRow : oResult.m_lRows) {
				Obj _oSource = oResult.m_lSections.get(_oRow.m_iSection), _oCol = column(columns(_oSource), _sColumn);
				Obj _oBaseCol = _oCol == null ? null : baseColumn(_oCol, _oRow.m_oBase);
				if (_oBaseCol == null)
					continue;
				String _sText = _oRow.m_oRec.get(_oBaseCol.name());
				if (_saValues.length != 0) {
					for (Result.Group _oGroup : _mGroups.values()) {
						if (meets(_oBaseCol.colType(), _sText, _oGroup.m_sValue)) {
							_oGroup.m_iRecordNum++;
							_oGroup.m_iValidNum += _sText.trim().equalsIgnoreCase(_oGroup.m_sValue) ? 1 : 0;
						}
					}
					continue;
				}
				String[] _saPieces = split(_sText, multiSep(oResult));
				for (String _sPiece : new LinkedHashSet<String>(Arrays.asList(_saPieces))) {
					Result.Group _oGroup = _mGroups.computeIfAbsent(_sPiece, sKey -> new Result.Group(sKey));
					_oGroup.m_iRecordNum++;
					_oGroup.m_iValidNum += _saPieces.length == 1 ? 1 : 0;
				}
			}
			oResult.m_lGroups.clear();
			oResult.m_lGroups.addAll(_mGroups.values());
			Comparator<Result.Group> _oOrder = Comparator.comparingInt(oGroup -> oGroup.m_iRecordNum);
			oResult.m_lGroups.sort(iShowNum == 1 ? _oOrder : _oOrder.reversed());
			while (iOption > 0 && oResult.m_lGroups.size() > iOption)
				oResult.m_lGroups.remove(oResult.m_lGroups.size() - 1);
			return oResult.m_lGroups.size();
		});
	}

	public static int TRS_Result_GetClassInfo(long lHandle, int iType, Object objValue) {
		// TRSResultSet passes the class number and a ClassInfo.
		return read(lHandle, -1, oResult -> {
			if (iType < 0 || iType >= oResult.m_lGroups.size())
				throw new Refused(ERR_RANGE, "分类号超出范围:" + iType);
			Result.Group _oGroup = oResult.m_lGroups.get(iType);
			set(objValue, "strValue", _oGroup.m_sValue);
			set(objValue, "iRecordNum", _oGroup.m_iRecordNum);
			set(objValue, "iValidNum", _oGroup.m_iValidNum);
			return 0;
		});
	}

	/** The sum of a statistic column over the rows of a section. */
	public static double TRS_Result_GetStatisticInfo(long lHandle, int iColID, int iType) {
		// TRSResultSet passes the section number and the statistic number.
		return read(lHandle, -1.0, oResult -> {
			Obj _oSource = section(oResult, iColID);
			if (iType < 0 || iType >= oResult.m_lStatistics.size())
				throw new Refused(ERR_RANGE, "统计项序号超出范围:" + iType);
			Obj _oCol = column(columns(_oSource), oResult.m_lStatistics.get(iType));
			double _dSum = 0;
			for (Result.Row _oRow : oResult.m_lRows) {
				String _sValue = _oRow.m_iSection == iColID ? text(oResult, _oRow, _oCol, true) : "";
				_dSum += number(_sValue) == Double.NEGATIVE_INFINITY ? 0 : number(_sValue);
			}
			return _dSum;
		});
	}

	public static int TRS_Result_GetRecordInfo(long lHandle, long iRecordPos, int iType, Object objValue) {
		// TRSResultSet passes the position, the section it had and its ResultRecordInfo.
		return read(lHandle, -1, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oSource = oResult.m_lSections.get(_oRow.m_iSection);
			set(objValue, "strName", _oSource.name());
			set(objValue, "strOwner", _oSource.owner());
			set(objValue, "iSectionNo", _oRow.m_iSection);
			set(objValue, "iColumnNum", columns(_oSource).size());
			set(objValue, "lRecordID", _oRow.m_oRec.m_lID);
			set(objValue, "lfRelevance", _oRow.m_dRelevance);
			set(objValue, "bIsDeleted", _oRow.m_oBase.m_mRecords.get(_oRow.m_oRec.m_lID) != _oRow.m_oRec);
			set(objValue, "bIsCrypted", false);
			return 0;
		});
	}

	public static int TRS_Result_GetIndexWordInfo(long lHandle, long iRecordID, Object objCallback) {
		// TRSResultSet passes the position and its ResultIndexWordInfo.
		return read(lHandle, -1, oResult -> {
			if (iRecordID < 0 || iRecordID >= oResult.m_lWords.size())
				throw new Refused(ERR_RANGE, "词位置超出范围:" + iRecordID);
			Result.Word _oWord = oResult.m_lWords.get((int) iRecordID);
			set(objCallback, "strWord", _oWord.m_sWord);
			set(objCallback, "lHitNum", _oWord.m_lHitNum);
			set(objCallback, "lFrequence", _oWord.m_lFrequence);
			set(objCallback, "lIndentNum", _oWord.m_lIndentNum);
			return 0;
		});
	}

	/** The column's type; fills a TRSField when one is handed in. */
	public static int TRS_Result_GetColumnInfo(long lHandle, long iRecordPos, int iColID, int iType, Object objValue) {
		// TRSResultSet passes the position, the column number, a multi index and a TRSField or null.
		return read(lHandle, -1, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			if (_oCol == null)
				return 0;
			int _iType = type(_oCol, oResult.m_lSections.get(_oRow.m_iSection));
			if (objValue == null)
				return _iType;
			String _sText = text(oResult, _oRow, _oCol, false);
			boolean _bFile = iType >= 0 && isFile(oResult, _oRow, _oCol, iType);
			String _sFile = _bFile ? fileName(_oRow, _oCol) : "";
			String[] _saPieces = split(_sText, multiSep(oResult));
			set(objValue, "strName", _oCol.name());
			set(objValue, "iType", _iType);
			set(objValue, "iLength", _bFile ? bytes(_oRow, _oCol).length
					: iType >= 0 && iType < _saPieces.length ? _saPieces[iType].length() : _sText.length());
			set(objValue, "strFormat", _bFile ? contentFormat(_sFile) : "TEXT");
			set(objValue, "strSuffix", _sFile.lastIndexOf('.') < 0 ? "" : _sFile.substring(_sFile.lastIndexOf('.') + 1));
			set(objValue, "iHitPointType", oResult.m_iHitPointType);
			set(objValue, "iHitPointNum", hits(oResult, _oRow, _oCol, _sText).size());
			set(objValue, "bValueInFile", _bFile);
			set(objValue, "bHoldFile", _bFile);
			return _iType;
		});
	}

	/** strColumns "NAME;NAME,ALIAS;...", the object, its record and hit counts in this result. */
	public static int TRS_Result_GetSectionInfo(long lHandle, int iType, Object objValue) {
		// TRSResultSet passes the section number and its ResultSectionInfo.
		return read(lHandle, -1, oResult -> {
			Obj _oSource = section(oResult, iType);
			StringBuilder _sbColumns = new StringBuilder();
			for (Obj _oCol : columns(_oSource)) {
				_sbColumns.append(_sbColumns.length() == 0 ? "" : ";").append(_oCol.name());
				if (_oCol.get("ALIAS").length() != 0)
					_sbColumns.append(',').append(_oCol.get("ALIAS"));
			}
			long _lRecords = 0, _lHits = 0;
			for (Result.Row _oRow : oResult.m_lRows) {
				_lRecords += _oRow.m_iSection == iType ? 1 : 0;
				_lHits += _oRow.m_iSection == iType ? (long) _oRow.m_dRelevance : 0;
			}
			set(objValue, "strName", _oSource.name());
			set(objValue, "strOwner", _oSource.owner());
			set(objValue, "strColumns", _sbColumns.toString());
			set(objValue, "iColumnNum", columns(_oSource).size());
			set(objValue, "iObjectType", _oSource.m_iType);
			set(objValue, "lRecordNum", _lRecords);
			set(objValue, "lHitPointNum", _lHits);
			return 0;
		});
	}

	public static int TRS_Result_GetMultiCount(long lHandle, long iRecordPos, int iColID) {
		return read(lHandle, -1, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			return _oCol == null ? 0 : count(oResult, _oRow, _oCol);
		});
	}

	/** The bytes written to the column, or read from the file named there. */
	static byte[] bytes(Result.Row oRow, Obj oCol) {
		byte[] _abBytes = oRow.m_oRec.m_mBytes.get(baseColumn(oCol, oRow.m_oBase).name().toUpperCase());
		if (_abBytes != null)
			return _abBytes;
		try {
			return Files.readAllBytes(Paths.get(fileName(oRow, oCol)));
		} catch (IOException | RuntimeException e) {
			throw new Refused(ERR_NOTFOUND, "文件" + fileName(oRow, oCol) + "无法读取");
		}
	}

	/** One value of the column as bytes (UTF-8 for text), picked by the multi index. */
	public static byte[] TRS_Result_GetBytes(long lHandle, long iRecordPos, int iColID, int iLength) {
		// TRSResultSet passes the position, the column number and the multi index.
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			if (_oCol == null)
				return new byte[0];
			if (isFile(oResult, _oRow, _oCol, iLength))
				return bytes(_oRow, _oCol);
			String[] _saPieces = split(text(oResult, _oRow, _oCol, false), multiSep(oResult));
			return (_saPieces.length == 0 ? "" : _saPieces[iLength]).getBytes(StandardCharsets.UTF_8);
		});
	}

	/** The column's text; iLength > 0 gives its first iLength characters (TRSResultSet passes 0). */
	public static String TRS_Result_GetDetail(long lHandle, long iRecordPos, int iColID, int iLength) {
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			String _sText = text(oResult, _oRow, column(oResult, _oRow, iColID), false);
			return iLength > 0 && _sText.length() > iLength ? _sText.substring(0, iLength) : _sText;
		});
	}

	/** The file name written to a DOCUMENT or BIT column's value, "" for a text value. */
	public static String TRS_Result_GetFileName(long lHandle, long iRecordPos, int iColID, int iLength) {
		// TRSResultSet passes the position, the column number and the multi index.
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			return _oCol != null && isFile(oResult, _oRow, _oCol, iLength) ? fileName(_oRow, _oCol) : "";
		});
	}

	/** The MIME type of a value: from the file name's extension, text/plain for text. */
	public static String TRS_Result_GetContentType(long lHandle, long iRecordPos, int iColID, int iLength) {
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			return _oCol != null && isFile(oResult, _oRow, _oCol, iLength) ? contentType(fileName(_oRow, _oCol))
					: "text/plain";
		});
	}

	/** The format of a value: the file name's extension in upper case, TEXT for text. */
	public static String TRS_Result_GetContentFormat(long lHandle, long iRecordPos, int iColID, int iLength) {
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			return _oCol != null && isFile(oResult, _oRow, _oCol, iLength) ? contentFormat(fileName(_oRow, _oCol))
					: "TEXT";
		});
	}

	/** "owner.name" of the database that holds the record. */
	public static String TRS_Result_GetRecordBase(long lHandle, long iRecordPos) {
		return read(lHandle, null, oResult -> row(oResult, iRecordPos).m_oBase.fullName());
	}

	/**
	 * The column's text with each hit wrapped in the hit colour, cut to the cut size (this call's,
	 * else setCutSize's; 0: no cut) around the first hit.
	 */
	public static String TRS_Result_GetDetailWithHitPoints(long lHandle, long iRecordPos, int iColID, int iType,
			String strID) {
		// TRSResultSet passes the position, the column number, the cut size and the hit colour.
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			String _sText = text(oResult, _oRow, _oCol, false);
			List<int[]> _lHits = hits(oResult, _oRow, _oCol, _sText);
			int _iCut = iType > 0 ? iType : oResult.m_iCutSize, _iFrom = 0, _iTo = _sText.length();
			if (_iCut > 0 && _iCut < _sText.length()) {
				int _iCentre = _lHits.isEmpty() ? 0 : (_lHits.get(0)[0] + _lHits.get(0)[1]) / 2;
				_iFrom = Math.max(0, Math.min(_iCentre - _iCut / 2, _sText.length() - _iCut));
				_iTo = _iFrom + _iCut;
			}
			return mark(_sText, _lHits, _iFrom, _iTo, strID);
		});
	}

	public static String[] TRS_Result_GetHitPoints(long lHandle, long iRecordPos, int iColID) {
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, iRecordPos);
			Obj _oCol = column(oResult, _oRow, iColID);
			String _sText = text(oResult, _oRow, _oCol, false);
			List<String> _lPoints = new ArrayList<String>();
			for (int[] _aiHit : hits(oResult, _oRow, _oCol, _sText))
				_lPoints.add(hitPoint(_sText, _aiHit));
			return _lPoints.toArray(new String[0]);
		});
	}

	/** The caller's text with the hits of the column's values wrapped in the hit colour. */
	public static String TRS_Result_AddHitPoints(long lHandle, long lRecordPos, int iID, String strOption,
			String strValue) {
		// TRSResultSet passes the position, the column number, its text and the hit colour.
		return read(lHandle, null, oResult -> {
			Result.Row _oRow = row(oResult, lRecordPos);
			String _sText = strOption == null ? "" : strOption;
			return mark(_sText, hits(oResult, _oRow, column(oResult, _oRow, iID), _sText), 0, _sText.length(), strValue);
		});
	}
}
