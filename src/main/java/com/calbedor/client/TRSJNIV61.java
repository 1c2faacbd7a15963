/*
 * Static bridge to the native library "trsbean": every server, admin, result and utility operation
 * is a static native method, and TRSFormat and TRSGroup call it with the handle from TRSObject.
 * The static initializer loads the library once, checks the native version against a Java
 * constant, sets a charset and passes the JVM temp directory down. Load failures are not thrown;
 * they are kept in two static fields that callers can read through getDLLErrorCode and
 * getDLLErrorString.
 */
package com.calbedor.client;

public final class TRSJNIV61 {
	/**
	 * Version this Java side expects; the initializer compares it with TRS_GetJNIVersion, and
	 * getBeanVersion returns it unchanged.
	 */
	private static final int g_iBeanVersion = 6103262;

	/**
	 * 0 while the library loaded, 1 after an UnsatisfiedLinkError and 2 after a SecurityException
	 * in the initializer.
	 */
	private static int g_iDLLErrorCode = 0;

	/**
	 * Holds the caught error's toString text and stays null when the initializer caught nothing.
	 */
	private static String g_sDLLErrorString = null;

	public static int getDLLErrorCode() {
		return g_iDLLErrorCode;
	}

	public static String getDLLErrorString() {
		return g_sDLLErrorString;
	}

	public static int getBeanVersion() {
		return g_iBeanVersion;
	}

	static {
		// Runs once when the class initializes, before the first static method of this class is
		// used.
		try {
			System.loadLibrary("trsbean");
			// Calling a native method here also needs the library, so if TRS_GetJNIVersion is not
			// found, the UnsatisfiedLinkError lands in the same catch as a failed load.
			int _iJNIVersion = TRS_GetJNIVersion();
			// A mismatch is reported on both standard output and standard error, and setup then
			// goes on with the loaded library.
			if (_iJNIVersion != g_iBeanVersion) {
				System.out.println("Warning:TRS Javabean JAR/JNI Version Mismatch,"
						+ g_iBeanVersion + "," + _iJNIVersion);
				System.err.println("Warning:TRS Javabean JAR/JNI Version Mismatch,"
						+ g_iBeanVersion + "," + _iJNIVersion);
			}
			// Runs whether or not the version matched.
			TRS_SetCharset(1, true);
			String _strTmpDir = System.getProperty("java.io.tmpdir");
			// If java.io.tmpdir is unset, no temp path is sent.
			if (_strTmpDir != null) {
				// 去掉结尾的路径分隔符
				if (_strTmpDir.endsWith("/") || _strTmpDir.endsWith("\\")) {
					// Only one trailing separator is cut: "/tmp/" becomes "/tmp", while "/tmp//"
					// becomes "/tmp/".
					_strTmpDir = _strTmpDir.substring(0, _strTmpDir.length() - 1);
				}
				// Passes 0 as the handle argument, where TRSFormat and TRSGroup pass their
				// object's handle.
				TRS_SetTempPath(0, _strTmpDir);
			}
		} catch (UnsatisfiedLinkError ex) {
			// The error is recorded instead of rethrown, so the class still initializes; any later
			// call to a native method then throws UnsatisfiedLinkError again.
			g_iDLLErrorCode = 1;
			g_sDLLErrorString = ex.toString();
		} catch (java.lang.SecurityException ex) {
			// A SecurityException is recorded the same way with code 2; other runtime exceptions
			// are not caught here and would fail class initialization.
			g_iDLLErrorCode = 2;
			g_sDLLErrorString = ex.toString();
		}
	}

	/**
	 * Installs any Java object as a hook for the given handle and returns a long; TRS_RemoveHook
	 * below takes a long hMsg and returns a boolean.
	 */
	public static native long TRS_InstallHook(long lHandle, Object oHook);

	public static native boolean TRS_RemoveHook(long lHandle, long hMsg);

	/**
	 * Returns a long, the same type that every handle parameter below uses; TRS_Reconnect takes
	 * the same arguments plus a session string.
	 */
	public static native long TRS_Connect(String strServer, String strUser, String strPassword,
			String strDatabase, String strOption);

	public static native long TRS_Reconnect(String strServer, String strUser, String strPassword,
			String strDatabase, String strOption, String strSession);

	public static native boolean TRS_Close(long lHandle);

	public static native boolean TRS_Cleanup(long lHandle);

	public static native int TRS_GetJNIVersion();

	public static native String TRS_GetFullVersion(long lHandle);

	public static native String TRS_GetLastError(long lHandle);

	/**
	 * cCommand is passed as a single Java char, which JNI carries as a 16-bit value.
	 */
	public static native int TRS_SetMaintOptions(long lHandle, char cCommand,
			String strName, String strSource, int iFlag, boolean bFlag);

	public static native int TRS_SetControlFile(long lHandle, String strName);

	/**
	 * The static initializer calls this with handle 0 and the JVM temp directory, with one
	 * trailing separator removed.
	 */
	public static native int TRS_SetTempPath(long lHandle, String strPath);

	public static native String TRS_GetConfig(long lHandle);

	/**
	 * Takes a Class argument and returns Object[], so the array's elements are built on the native
	 * side; TRS_GetBackInfo has the same shape with a database name added.
	 */
	public static native Object[] TRS_GetSystemInfo(long lHandle, int iType, Class clsType);

	public static native Object[] TRS_GetBackInfo(long lHandle, String strDatabase,
			int iType, Class clsType);

	public static native String[] TRS_GetKnowAss(long lHandle);

	public static native int TRS_SetConfig(long lHandle, String strName, String[] strValue);

	public static native int TRS_SetAutoExtend(long lHandle, String strDatabase, String strFile,
			String strType, int iSize);

	public static native int TRS_SetConnectOption(long lHandle, String strName, String strValue);

	public static native int TRS_SetResultOption(long lHandle, String strName, String strValue);

	/**
	 * Admin calls return an int; TRSFormat and TRSGroup treat any negative result as failure and
	 * throw.
	 */
	public static native int TRS_Admin_CreateDataBase(long lHandle,
			String strProperties, String[] saSettings);

	public static native int TRS_Admin_CreateFormat(long lHandle, String strProperties);

	public static native int TRS_Admin_CreateGroup(long lHandle, String strProperties);

	public static native int TRS_Admin_CreateUser(long lHandle, String strProperties);

	/**
	 * Carries the view's columns as a separate String array next to the property string.
	 */
	public static native int TRS_Admin_CreateView(long lHandle, String strProperties,
			String[] strColumns);

	public static native int TRS_Admin_CreateIndex(long lHandle, String strDatabase,
			String strColumn, String strFeatures, long lOption);

	public static native int TRS_Admin_DeleteIndex(long lHandle, String strDatabase, String strTable,
			String strColumn, long lOption);

	public static native int TRS_Admin_DeleteObject(long lHandle, int iType, String strName);

	public static native int TRS_Admin_RenameObject(long lHandle, int iType, String strSource,
			String strTarget, String strDatabase, String strOption);

	public static native int TRS_Admin_AlterDataBase(long lHandle, String strProperties,
			String[] saSettings, String[] saColumns, String strOption);

	public static native int TRS_Admin_AlterFormat(long lHandle, String strProperties);

	public static native int TRS_Admin_AlterGroup(long lHandle, String strProperties);

	public static native int TRS_Admin_AlterUser(long lHandle, String strProperties);

	public static native int TRS_Admin_AlterView(long lHandle, String strProperties,
			String[] strColumns, String[] strValues, String strOption);

	public static native int TRS_Admin_AutomateViewEx(long lHandle, String sView,
			String sServer, String strOption);

	public static native int TRS_Admin_ExpandView(long lHandle, String sServer,
			String strView, String strInclude, String strExclude, int iOption);

	public static native int TRS_Admin_CopyDataBase(long lHandle, String strSource,
			String strTarget);

	public static native int TRS_Admin_BackupDatabase(long lHandle, String strDatabase, String strOption);

	public static native int TRS_Admin_RecoverDatabase(long lHandle, String strDatabase,
			String strImport, String strOption, boolean bFlag);

	public static native int TRS_Admin_LockDatabase(long lHandle, String strDatabase, int iFlag);

	public static native int TRS_Admin_OptimizeDatabase(long lHandle, String strTable,
			String strColumn, String strDatabase, String strOption);

	public static native int TRS_Admin_ValidateIndex(long lHandle, String strTable, String strColumn,
			String strDatabase);

	public static native String TRS_Admin_StatDatabase(long lHandle, String strDatabase);

	public static native String TRS_Admin_StatCol(long lHandle, String strTerm, String strTable);

	/**
	 * TRS_GetObjectList and TRS_GetIndexInfo return String arrays and take an int type and an int
	 * right code.
	 */
	public static native String[] TRS_GetObjectList(long lHandle, int iType, int iRight,
			String strDatabase, String strOption, int iFlag);

	public static native String[] TRS_GetIndexInfo(long lHandle, int iType, int iRight, String strTable,
			String strOption, int iFlag);

	public static native String TRS_Admin_GetSourceInfo(long lHandle, String strTable, String strOption,
			String strDatabase);

	public static native int TRS_Admin_ExtendAttribute(long lHandle, String sOption, String sServer,
			int iFlag, int iMode);

	public static native int TRS_Admin_GetRightInfo(long lHandle, String strName, String strTable,
			String strOption, String strDatabase);

	public static native int TRS_Admin_GrantRight(long lHandle, int iType, String strTable,
			String strDatabase, String strOption, String strTarget);

	public static native int TRS_Admin_RevokeRight(long lHandle, int iType, String strTable,
			String strDatabase, String strOption, String strTarget);

	/**
	 * Takes hWnd and jProgress as plain Objects, so any Java object can be passed there.
	 */
	public static native int TRS_Admin_CopyRecords(long lHandle, String strTarget, String strTable,
			String strSource, String strCondition, String strDatabase, String strOption,
			String strColumns, boolean bFlag, Object hWnd, Object jProgress);

	public static native int TRS_Admin_LoadRecords(long lHandle, String strTable, String strDatabase,
			String strPath, String strImport, boolean bFlag, Object hWnd, Object jProgress);

	public static native int TRS_Admin_DeleteRecord(long lHandle, String strDatabase,
			String strSource, String strCondition, boolean bFlag);

	public static native int TRS_Admin_InsertRecord(long lHandle, String strColumn, String strDatabase,
			String strTable, char cOption);

	public static native int TRS_Admin_UpdateRecord(long lHandle, String strOption, String strTable,
			String strDatabase, String strColumn, char cOption);

	/**
	 * Returns a long and receives an Object for exceptions; iBegin and iEnd are ints here, while
	 * the Result_ calls take record positions as long.
	 */
	public static native long TRS_ExecuteSelectRecord(long lHandle, String strTable,
			String strColumn, String strDatabase, String strOption, String strCondition,
			int iBegin, int iEnd, Object objException);

	public static native long TRS_ExecuteSelectWordEx(long lHandle, String strTable,
			String strColumn, String strDatabase, String strCondition, int iShownum,
			Object objException);

	/**
	 * Result_ methods take a long handle first, like the admin calls.
	 */
	public static native int TRS_Result_Close(long lHandle);

	public static native int TRS_Result_SetBufferSize(long lHandle, int iRecord, int iClass, int iMem,
			boolean bFlag);

	public static native int TRS_Result_ClearBuffer(long lHandle, long[] lValue);

	public static native int TRS_Result_SetReadOptions(long lHandle, String strName, String strValue,
			String strOption, int iBegin, int iEnd);

	public static native int TRS_Result_SaveResult(long lHandle, String strFileName,
			String strFormat, String strOption, int iBegin, int iEnd);

	public static native int TRS_Result_LockupResult(long lHandle, long[] lValue);

	public static native int TRS_Result_SortResult(long lHandle, String strSortColumns,
			boolean bASC, Object objCallback);

	public static native int TRS_Result_ClassResult(long lHandle, String strClassColumn,
			String strClassResult, int iOption, String strLogical, boolean bIsClassValue,
			int iShowNum, Object objCallback);

	/**
	 * Record positions are long while column IDs stay int throughout the Result_ calls.
	 */
	public static native int TRS_Result_GetRecordInfo(long lHandle, long iRecordPos,
			int iType, Object objValue);

	public static native int TRS_Result_GetIndexWordInfo(long lHandle, long iRecordID,
			Object objCallback);

	public static native int TRS_Result_GetColumnInfo(long lHandle, long iRecordPos,
			int iColID, int iType, Object objValue);

	public static native int TRS_Result_GetSectionInfo(long lHandle, int iType, Object objValue);

	public static native int TRS_Result_GetClassInfo(long lHandle, int iType, Object objValue);

	public static native double TRS_Result_GetStatisticInfo(long lHandle, int iColID, int iType);

	public static native int TRS_Result_GetMultiCount(long lHandle, long iRecordPos, int iColID);

	/**
	 * GetBytes returns the column content as bytes, while GetDetail, GetFileName, GetContentType
	 * and GetContentFormat take the same four arguments and return a String.
	 */
	public static native byte[] TRS_Result_GetBytes(long lHandle, long iRecordPos, int iColID,
			int iLength);

	public static native String TRS_Result_GetDetail(long lHandle, long iRecordPos, int iColID,
			int iLength);

	public static native String TRS_Result_GetFileName(long lHandle, long iRecordPos, int iColID,
			int iLength);

	public static native String TRS_Result_GetContentType(long lHandle, long iRecordPos, int iColID,
			int iLength);

	public static native String TRS_Result_GetContentFormat(long lHandle, long iRecordPos, int iColID,
			int iLength);

	public static native String TRS_Result_GetRecordBase(long lHandle, long iRecordPos);

	public static native String TRS_Result_GetDetailWithHitPoints(long lHandle, long iRecordPos,
			int iColID, int iType, String strID);

	public static native String[] TRS_Result_GetHitPoints(long lHandle, long iRecordPos, int iColID);

	public static native String TRS_Result_AddHitPoints(long lHandle, long lRecordPos, int iID,
			String strOption, String strValue);

	public static native String TRS_GetLicenceCode(long lHandle);

	public static native boolean TRS_TestLicenceCode(long lHandle);

	/**
	 * The static initializer calls this with 1 and true before any connection exists.
	 */
	public static native boolean TRS_SetCharset(int iFlag, boolean bFlag);

	public static native int TRS_GetCharset(boolean bFlag);

	/**
	 * The two Utils converters take no handle, so they need only the loaded library and no
	 * connection.
	 */
	public static native String TRS_Utils_SimplifiedToTraditional(String strValue);

	public static native String TRS_Utils_TraditionalToSimplified(String strText);

	public static native long TRS_ExecutePickRecord(long lHandle, String strColumn, String strDatabase,
			String strCondition, String strOption, int iPreRecord, int iShownum, Object objException);

	/**
	 * The trans-file calls share one handle, and TRS_WriteTransColumn takes both a String value
	 * and a byte array in the same call.
	 */
	public static native int TRS_OpenTransFile(long lHandle, String strValue, boolean bCompress);

	public static native int TRS_WriteTransRecord(long lHandle, long iFlag, String strDatabase,
			String strTable);

	public static native int TRS_WriteTransColumn(long lHandle, String strValue, String strColumn,
			byte[] baValue, int iFlag, String strDatabase, String strTable, boolean bFlag);

	public static native int TRS_FlushTransFile(long lHandle);

	public static native int TRS_CloseTransFile(long lHandle);

}
