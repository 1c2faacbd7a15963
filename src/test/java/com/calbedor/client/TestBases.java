package com.calbedor.client;

/** What the tests of both packages share: the DBA's connection and databases to work on. */
public class TestBases {
	public static final String HOST = "localhost", PORT = "8888";
	public static final String DBA = System.getProperty("trsbean.user", "system");
	public static final String PASSWORD = System.getProperty("trsbean.password", "manager");
	/** The column divider of an insert unless setMaintOptions sets another. */
	public static final char DIVIDER = '\u00ff';

	public static TRSConnection connect(String sUser, String sPassword) throws TRSException {
		TRSConnection _oConn = new TRSConnection();
		_oConn.connect(HOST, PORT, sUser, sPassword);
		return _oConn;
	}

	public static TRSConnection connect() throws TRSException {
		return connect(DBA, PASSWORD);
	}

	/** A database of the type (0: the default) with columns "NAME:TYPE[:ALIAS]" separated by blanks. */
	public static TRSDataBase base(TRSConnection oConn, String sName, int iType, String sColumns) throws TRSException {
		TRSDataBase _oBase = new TRSDataBase(oConn, sName);
		if (iType != 0)
			_oBase.setIntProperty("TYPE", iType);
		for (String _sColumn : sColumns.isEmpty() ? new String[0] : sColumns.split(" ")) {
			String[] _saParts = _sColumn.split(":");
			TRSDataBaseColumn _oCol = new TRSDataBaseColumn(sName, _saParts[0]);
			_oCol.setProperty("TYPE", _saParts[1]);
			if (_saParts.length > 2)
				_oCol.setProperty("ALIAS", _saParts[2]);
			_oBase.addColumn(new TRSDataBaseColumn[] { _oCol });
		}
		_oBase.create();
		return _oBase;
	}

	/** A database as above, of the default type, with records of values joined by '|'. */
	public static void base(TRSConnection oConn, String sName, String sColumns, String... saRecords)
			throws TRSException {
		base(oConn, sName, 0, sColumns);
		for (String _sRecord : saRecords)
			oConn.executeInsert(sName, "", _sRecord.replace('|', DIVIDER));
	}

	/** A column's values in the result's order, joined by ','. */
	public static String values(TRSResultSet oRs, String sColumn) throws TRSException {
		java.util.StringJoiner _sj = new java.util.StringJoiner(",");
		for (boolean _bOn = oRs.moveFirst(); _bOn; _bOn = oRs.moveNext())
			_sj.add(oRs.getString(sColumn));
		return _sj.toString();
	}
}
